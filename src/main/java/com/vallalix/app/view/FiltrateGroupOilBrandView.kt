/*
 * Filter panel that lists gas types in a grid and lets the user pick one. saveData holds the
 * committed choice and survives between openings. show() copies it into the adapter's selectData.
 * Tapping an item clears the isSelect flag on every item, marks the tapped one, replaces both
 * selectData and saveData, and then closes the panel. filterOptions turns the saved choice into a
 * comma-joined string of types.
 */
package com.vallalix.app.view

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.base.library.adapter.BaseRecyclerAdapter
import com.base.library.adapter.RecyclerHolder
import com.base.library.config.divider.GridDecoration
import com.base.library.utils.DisplayUtil
import com.base.library.view.MaxRecyclerView
import com.vallalix.app.R
import com.vallalix.app.bean.GasParameterBean
import com.fensator.app.view.FiltrateView

/**
 * 团购油类筛选
 */
class FiltrateGroupOilBrandView : FiltrateView{
    /** 内容列表  */
    private val recycler: MaxRecyclerView

    private lateinit var adapter: FilterTypeAdapter
    val saveData = ArrayList<GasParameterBean.GasType>()

    /**
     * Each saved type is added with a leading comma, and the first comma is then removed. For
     * example, types "92" and "95" build ",92,95", which returns "92,95". An empty saveData
     * returns null.
     */
    val filterOptions: String?
        get() {
            var s = ""
            for (data in saveData)
                s = s + "," + data.type

            return if (s.isEmpty()) null else s.substring(1)
        }
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.recycler = this.findViewById<MaxRecyclerView>(R.id.recycler)
        // The grid has four columns, and its height is capped at 250dp, after which the list
        // scrolls.
        this.recycler.setLayoutManager(GridLayoutManager(context, 4))
        this.recycler.addItemDecoration(GridDecoration(context).setSize(9f, 15f))
        adapter = FilterTypeAdapter(context)
        this.recycler.setMaxHeight(DisplayUtil.dp2px(250f))
        this.recycler.adapter = adapter
    }

    override fun getFilterLayout(): Int {
        return R.layout.pop_group_oil_distance
    }

    override fun show() {
        super.show()
        // Each opening resets the adapter's selection to the last committed choice.
        adapter.selectData.clear()
        adapter.selectData.addAll(saveData)
        adapter.notifyDataSetChanged()
    }

    fun setFiltrateData(datas: List<GasParameterBean.GasType>) {
        adapter.resetNotify(datas)
    }

    /**
     * 油品品牌，单选
     */
    inner class FilterTypeAdapter(mContext: Context) :
            BaseRecyclerAdapter<GasParameterBean.GasType>(mContext) {
        var  selectData: MutableList<GasParameterBean.GasType> = ArrayList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_group_filter_distance, parent, false)
            return RecyclerHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: GasParameterBean.GasType) {
            holder.setText(R.id.tvContent, bean.name)
            // The item's selected state follows the bean's isSelect flag.
            holder.itemView.isSelected = bean.isSelect
            holder.itemView.setOnClickListener {
                // All flags are cleared first so that exactly one item shows as selected after the
                // tap.
                if (datas != null) {
                    for (data in datas!!)
                        data.isSelect = false
                }
                bean.isSelect = true
                notifyDataSetChanged()

                selectData.clear()
                selectData.add(bean)

                // saveData changes only here, so only a tap commits a choice that later show calls
                // and filterOptions see.
                saveData.clear()
                saveData.addAll(selectData)
                dismiss(true)
            }
        }
    }
}
