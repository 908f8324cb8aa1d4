/*
 * Binds a decoration case into a home-list row by loading its logo, showing its title and hiding
 * the view with id view, and opens the case details screen when the row is tapped.
 */
package com.vallalix.app.adapter.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.base.library.adapter.RecyclerHolder
import com.vallalix.app.R
import com.vallalix.decoration.bean.Case
import com.vallalix.decoration.ui.CaseDetailsUI
import com.fensator.app.config.glide.BaseGlideApp

class DecorationHolder(parent: ViewGroup) : RecyclerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_app_home_decorate, parent, false)) {

    fun bindDecorationInfo(case: Case?) {
        BaseGlideApp.load(itemView.context, case?.logo, itemView.findViewById<ImageView>(R.id.ivImage))
        itemView.findViewById<TextView>(R.id.tvName).text = case?.title
        itemView.findViewById<View>(R.id.view).visibility = View.GONE
        // The listener captures this case, so each bind replaces the previous one; a null case
        // sends a null id to the details screen.
        itemView.setOnClickListener { CaseDetailsUI.start(itemView.context, case?.id) }
    }
}
