/*
 * Shows a filter popup of option groups: a vertical list where each group row holds its own
 * four-column grid of option strings. Tapping an option records the group's name in saveTitle and
 * the option in saveData, rebinds every row and dismisses the popup. Each show() copies saveData
 * into selectData before rebinding, so reopening highlights the last committed choice. Callers
 * fill the list with setFiltrateData and read the result through getFilterOptions or saveTitle.
 */
package com.vallalix.app.view

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup

import com.base.library.adapter.BaseRecyclerAdapter
import com.base.library.adapter.RecyclerHolder
import com.base.library.config.divider.GridDecoration
import com.vallalix.app.R
import com.vallalix.app.bean.GasParameterBean
import com.fensator.app.view.FiltrateView

class FiltrateGroupOilTypeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FiltrateView(context, attrs) {

    /**
     * Declared above the init block, so it is assigned before init reads it.
     */
    private val recycler = findViewById<RecyclerView>(R.id.recycler)

    private var adapter: FilterTypeParentAdapter

    var saveTitle: String? = null
        private set

    var saveData: String? = null
        private set
    /**
     * Working selection that drives the grid highlight; show() reloads it from saveData.
     */
    private var selectData: String? = null

    /**
     * The parent call runs first, then the selection is restored and every row is rebound so its
     * highlight matches.
     */
    override fun show() {
        super.show()
        selectData = saveData
        adapter.notifyDataSetChanged()
    }

    init {
        recycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = FilterTypeParentAdapter(context)
        recycler.adapter = adapter
    }

    /**
     * Replaces the whole group list; each group's options become one nested grid.
     */
    fun setFiltrateData(datas: MutableList<GasParameterBean.GasItem>) {
        adapter.resetNotify(datas)
    }


    private inner class FilterTypeParentAdapter(mContext: Context) :
        BaseRecyclerAdapter<GasParameterBean.GasItem>(mContext) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            val holder = RecyclerHolder(
                LayoutInflater.from(mContext).inflate(
                    R.layout.item_group_filter_type,
                    parent,
                    false
                )
            )
            // The nested grid and its adapter are built once per holder; binding only swaps in the
            // group's data.
            holder.itemView.findViewById<RecyclerView>(R.id.rv).run {
                layoutManager = GridLayoutManager(mContext, 4)
                addItemDecoration(GridDecoration(this@FiltrateGroupOilTypeView.context).setSize(9f, 15f))
                // Remember the chosen value with its group title, then close the popup
                adapter = FilterTypeAdapter(mContext) { option ->
                    getItem(holder.adapterPosition).let {
                        // adapterPosition is read at click time rather than at creation, because a
                        // recycled holder can move to another group.
                        saveTitle = it?.name
                        selectData = option
                    }
                    // Commits the choice; refreshing the outer adapter rebinds every inner grid,
                    // which moves the highlight to the new group.
                    saveData = selectData
                    notifyDataSetChanged()
                    this@FiltrateGroupOilTypeView.dismiss(true)
                }
            }
            return holder
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: GasParameterBean.GasItem) {
            holder.setText(com.vallalix.college.R.id.tvTitle, bean.name)
            // The casts rely on onCreateViewHolder setting a FilterTypeAdapter on every rv. The
            // group is set before resetNotify so the rebound cells compare against the right
            // group.
            holder.itemView.findViewById<RecyclerView>(R.id.rv).run {
                (this.adapter as FilterTypeAdapter).group = bean.name
                (this.adapter as FilterTypeAdapter).resetNotify(bean.value)
            }
        }
    }

    /**
     * Returns an empty string until an option has been chosen.
     */
    fun getFilterOptions(): String {
        return saveData ?: ""
    }

    private inner class FilterTypeAdapter(mContext: Context, val onClick: (String) -> Unit) :
        BaseRecyclerAdapter<String>(mContext) {
        /** The name of the group whose options this grid shows. */
        var group: String? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(
                LayoutInflater.from(mContext).inflate(
                    R.layout.item_group_filter_distance,
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: String) {
            holder.setText(R.id.tv, bean)
            selectData?.run {
                // Matches the value within the chosen group, so equal option text in another group
                // stays plain.
                holder.itemView.isSelected = bean == this && group == saveTitle
            }
            // Forwards the tapped option text to the parent row, which commits it and closes the
            // popup.
            holder.itemView.setOnClickListener {
                onClick.invoke(bean)
            }
        }
    }

    /**
     * This layout has to contain the view with id recycler that is looked up above.
     */
    override fun getFilterLayout(): Int {
        return R.layout.pop_group_oil_type
    }
}
