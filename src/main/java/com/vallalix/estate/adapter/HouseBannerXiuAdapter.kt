/*
 * Supplies ConvenientBanner with one page holder per banner entry, each built from
 * item_estate_banner. updateUI does all the work on every bind: it loads the KeyValue's value as
 * the picture, derives the kind label from the key, and rebinds the click so it reports the
 * current entry.
 */
package com.vallalix.estate.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.base.library.bean.KeyValue
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.holder.Holder
import com.fensator.app.config.glide.BaseGlideApp
import com.vallalix.estate.R

/**
 * The house banner's pages: the picture of each KeyValue, marked "VR" or "视频" for those pages. A
 * tap gives the page's KeyValue to onClick.
 */
class HouseBannerXiuAdapter(private val context: Context, private val onClick: (KeyValue) -> Unit) : CBViewHolderCreator {

    override fun getLayoutId(): Int {
        return R.layout.item_estate_banner
    }

    override fun createHolder(itemView: View): Holder<KeyValue> {
        return object : Holder<KeyValue>(itemView) {
            /**
             * Left empty because updateUI looks up its views each time.
             */
            override fun initView(itemView: View) {
            }

            override fun updateUI(data: KeyValue) {
                BaseGlideApp.load(context, data.value, itemView.findViewById<ImageView>(R.id.iv))
                val tvKind = itemView.findViewById<TextView>(R.id.tvKind)
                tvKind.text = when (data.key) {
                    "VR" -> "VR"
                    "VIDEO" -> "视频"
                    else -> ""
                }
                // Example: key "PICTURE" yields an empty label, so tvKind is GONE.
                tvKind.visibility = if (tvKind.text.isEmpty()) View.GONE else View.VISIBLE
                // Set again on each update, so a reused page reports its current KeyValue.
                itemView.setOnClickListener { onClick(data) }
            }
        }
    }
}
