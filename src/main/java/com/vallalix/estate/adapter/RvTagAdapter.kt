package com.vallalix.estate.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import com.base.library.adapter.BaseRecyclerAdapter
import com.base.library.adapter.RecyclerHolder
import com.base.library.bean.KeyValue
import com.vallalix.estate.R

/**
 * The banner's kind tags (VR, video, pictures), one selected. A tap selects the tag and reports its
 * position, which is the banner page where that kind starts.
 */
class RvTagAdapter(context: Context, private val onClick: (Int) -> Unit) : BaseRecyclerAdapter<KeyValue>(context) {
    private var position = 0

    fun setPositon(position: Int) {
        this.position = position
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        return RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_estate_rv_tag, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerHolder, bean: KeyValue) {
        val tvTag = holder.getView<TextView>(R.id.tvTag)
        tvTag.text = bean.key
        tvTag.isSelected = holder.adapterPosition == position
        holder.itemView.setOnClickListener {
            // Read before setPositon: its notifyDataSetChanged leaves the holder without a position.
            val tapped = holder.adapterPosition
            setPositon(tapped)
            onClick(tapped)
        }
    }
}
