/*
 * Shows home child modules as rows with an icon and a name. A tapped row opens its module through
 * openChildModule with the bound AppBanner.
 */
package com.vallalix.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.base.library.adapter.BaseRecyclerAdapter
import com.base.library.adapter.RecyclerHolder
import com.vallalix.app.R
import com.vallalix.app.config.openChildModule
import com.fensator.app.bean.AppBanner
import com.fensator.app.config.glide.BaseGlideApp
import kotlin.math.min

class HomeChildModuleAdapter(context: Context) : BaseRecyclerAdapter<AppBanner>(context) {

    // Shows at most four child modules
    override fun getItemCount(): Int {
        // min keeps shorter lists whole, so two items give two rows while ten items still give
        // four. Items past the fourth are never bound.
        return min(4, super.getItemCount())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_app_home_module_child, parent, false)
        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, bean: AppBanner) {
        BaseGlideApp.load(holder.itemView.context, bean.icon, holder.getView(R.id.ivLogo))
        holder.setText(R.id.tvChildName, bean.name)
        // Each bind replaces the listener, so a recycled row opens the module it now shows rather
        // than the one it showed before.
        holder.itemView.setOnClickListener {
            openChildModule(holder.itemView.context, bean)
        }
    }
}
