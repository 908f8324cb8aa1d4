package com.vallalix.estate.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.base.library.adapter.BaseRecyclerAdapter
import com.base.library.adapter.RecyclerHolder
import com.base.library.showToast
import com.fensator.app.bean.ImHouseBean
import com.fensator.app.config.glide.BaseGlideApp
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.vallalix.estate.R
import com.vallalix.estate.bean.AdviserBean

/**
 * A house's advisers. Each row's chat button opens a chat with the adviser, carrying the house card
 * that the ImListener gives.
 */
class AdviserAdapter(context: Context) : BaseRecyclerAdapter<AdviserBean.Adviser>(context) {

    /**
     * The first adviser of the list, the one the screen's call and appointment buttons reach.
     */
    val firstAdviser: AdviserBean.Adviser?
        get() = datas?.firstOrNull()

    private var imListener: ImListener? = null

    fun setImListener(imListener: ImListener) {
        this.imListener = imListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        return RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_estate_adviser, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerHolder, bean: AdviserBean.Adviser) {
        BaseGlideApp.loadCircle(mContext, bean.icon, holder.getView(R.id.ivIcon))
        holder.setText(R.id.tvName, bean.name)
        holder.setText(R.id.tvTel, bean.tel)
        holder.getView<View>(R.id.btnChat).setOnClickListener {
            // Same rule as the screen's appointment button: no IM account, no chat.
            if (bean.imId.isNullOrEmpty()) {
                showToast(mContext, "您的联系人未在线，请电话联系")
            } else {
                NimUIKit.startChatUI(mContext, SessionTypeEnum.P2P, bean.imId ?: "", hashMapOf<String, Any>().apply {
                    imListener?.let { put("menuType", it.getHouse()) }
                })
            }
        }
    }

    interface ImListener {
        fun getHouse(): ImHouseBean
    }
}
