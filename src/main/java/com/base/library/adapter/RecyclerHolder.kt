/*
 * A RecyclerView holder that finds child views by id and sets text on TextViews.
 */
package com.base.library.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

open class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * If no view with this id exists, the !! throws.
     */
    fun <T : View> getView(id: Int): T = itemView.findViewById<T>(id)!!

    fun setText(id: Int, text: CharSequence?) {
        getView<TextView>(id).text = text
    }
}
