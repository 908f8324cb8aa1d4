package com.base.library.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * A list adapter over [datas]. Subclasses create holders and bind either by bean
 * (onBindViewHolder(holder, bean)) or by position. When an [emptyView] is given, it is shown
 * while the list is empty after a data change and hidden otherwise.
 */
abstract class BaseRecyclerAdapter<T>(val mContext: Context, datas: List<T>? = null, private val emptyView: View? = null) :
    RecyclerView.Adapter<RecyclerHolder>() {

    var datas: MutableList<T>? = ArrayList(datas ?: emptyList())

    init {
        if (emptyView != null) {
            registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    showEmpty()
                }

                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    showEmpty()
                }

                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                    showEmpty()
                }
            })
        }
    }

    private fun showEmpty() {
        emptyView?.visibility = if (itemCount == 0) View.VISIBLE else View.GONE
    }

    open fun resetNotify(resetBeans: List<T>?) {
        datas = ArrayList(resetBeans ?: emptyList())
        notifyDataSetChanged()
    }

    fun addNotify(addBeans: List<T>?) {
        if (addBeans.isNullOrEmpty()) return
        if (datas == null) datas = ArrayList()
        datas!!.addAll(addBeans)
        notifyDataSetChanged()
    }

    fun cleanNotify() {
        datas?.clear()
        notifyDataSetChanged()
    }

    fun getItem(position: Int): T? = datas?.getOrNull(position)

    override fun getItemCount(): Int = datas?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        val bean = getItem(position) ?: return
        onBindViewHolder(holder, bean)
    }

    open fun onBindViewHolder(holder: RecyclerHolder, bean: T) {
    }
}
