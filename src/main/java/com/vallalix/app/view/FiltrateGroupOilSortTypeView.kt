/*
 * Presents GasParameterBean.GasValue choices in a four-column grid inside a FiltrateView and
 * allows only one choice. setFiltrateData hands the list to the adapter. A tap flags one bean,
 * copies it into saveData and calls dismiss(true). show refreshes adapter.selectData from saveData
 * before redrawing, and getFilterOptions reads saveData to build the result string.
 */
package com.vallalix.app.view

import android.content.Context
import android.support.v7.widget.GridLayoutManager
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

class FiltrateGroupOilSortTypeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : FiltrateView(context, attrs) {
    override fun getFilterLayout(): Int {
        return R.layout.pop_group_oil_distance
    }

    private val recycler = findViewById<RecyclerView>(R.id.recycler)
    private lateinit var adapter: FilterTypeAdapter
    val saveData = mutableListOf<GasParameterBean.GasValue>()

    init {
        recycler.layoutManager = GridLayoutManager(context, 4)
        recycler.addItemDecoration(GridDecoration(context).setSize(9f, 15f))
        adapter = FilterTypeAdapter(context)
        recycler.adapter = adapter
    }

    /**
     * show copies saveData into adapter.selectData, but each row's highlight comes from its bean's
     * isSelect flag, which stays set on the list last passed to setFiltrateData.
     */
    override fun show() {
        super.show()
        adapter.selectData.clear()
        adapter.selectData.addAll(saveData)
        adapter.notifyDataSetChanged()
    }

    fun setFiltrateData(datas: MutableList<GasParameterBean.GasValue>) {
        adapter.resetNotify(datas)
    }

    /**
     * An empty saveData yields null; otherwise values are joined with commas, so one saved value
     * "3" gives ",3", and substring(1) returns "3".
     */
    fun getFilterOptions(): String? {
        var result = ""
        saveData.forEach {
            result += ",${it.value}"
        }
        return if (result.isEmpty()) null else result.substring(1)
    }

    inner class FilterTypeAdapter(mContext: Context)
        : BaseRecyclerAdapter<GasParameterBean.GasValue>(mContext) {


        var selectData = mutableListOf<GasParameterBean.GasValue>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_group_filter_distance, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: GasParameterBean.GasValue) {
            holder.setText(R.id.filter_check, bean.name)

            holder.itemView.isSelected = bean.isSelect

            holder.itemView.setOnClickListener {
                // Clearing isSelect on all of datas before flagging the tapped bean keeps at most
                // one row highlighted; notifyDataSetChanged then rebinds every row with the new
                // flags.
                datas?.forEach {
                    it.isSelect = false
                }
                bean.isSelect = true
                notifyDataSetChanged()
                selectData.clear()
                selectData.add(bean)

                saveData.clear()
                saveData.addAll(selectData)

                this@FiltrateGroupOilSortTypeView.dismiss(true)
            }

        }
    }

}
