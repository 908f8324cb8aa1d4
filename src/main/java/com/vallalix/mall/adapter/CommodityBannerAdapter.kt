/*
 * Supplies the banner with the goods-picture page layout and a holder for each page. The banner
 * takes its page view from getLayoutId and hands it to createHolder. The holder finds its
 * ImageView in initView and loads each Picture's address into it in updateUI.
 */
package com.vallalix.mall.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.holder.Holder
import com.vallalix.mall.R
import com.vallalix.mall.bean.CommodityDetailsBean
import com.fensator.app.config.glide.BaseGlideApp

/**
 * The goods pictures of the details banner.
 */
class CommodityBannerAdapter(private val context: Context) : CBViewHolderCreator {

    override fun getLayoutId(): Int = R.layout.item_mall_commodity_banner

    override fun createHolder(itemView: View): Holder<*> = PictureHolder(itemView)

    inner class PictureHolder(itemView: View) : Holder<CommodityDetailsBean.Picture>(itemView) {
        // This is set in initView, which must run before updateUI, or the access throws.
        private lateinit var ivPicture: ImageView

        override fun initView(itemView: View) {
            ivPicture = itemView.findViewById(R.id.ivPicture)
        }

        override fun updateUI(data: CommodityDetailsBean.Picture) {
            BaseGlideApp.load(context, data.picture, ivPicture)
        }
    }
}
