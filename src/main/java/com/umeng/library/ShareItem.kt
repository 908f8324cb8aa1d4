package com.umeng.library

import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.umeng.socialize.bean.SHARE_MEDIA
import com.vallalix.app.R

/**
 * One entry of a share sheet: the platform it shares to (MORE for the app's own entries, told apart by
 * icon), its icon and its name.
 */
class ShareItem(val type: SHARE_MEDIA, val icon: Int, val name: String)

/**
 * The platforms every share sheet offers.
 */
internal fun sharePlatforms(): MutableList<ShareItem> = mutableListOf(
    ShareItem(SHARE_MEDIA.WEIXIN, R.mipmap.fensator_share_weixin, "微信"),
    ShareItem(SHARE_MEDIA.WEIXIN_CIRCLE, R.mipmap.fensator_share_weixin_circle, "朋友圈"),
    ShareItem(SHARE_MEDIA.QQ, R.mipmap.fensator_share_qq, "QQ")
)

/**
 * Lays the dialog out as a bottom sheet listing items; a tap closes it and hands the item to onPick.
 */
internal fun Dialog.setShareItems(items: List<ShareItem>, onPick: (ShareItem) -> Unit) {
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    setContentView(R.layout.fensator_dialog_share)
    window?.setGravity(Gravity.BOTTOM)
    window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    val itemLayout = findViewById<LinearLayout>(R.id.shareItems)
    for (item in items) {
        val view = LayoutInflater.from(context).inflate(R.layout.fensator_item_share, itemLayout, false)
        view.findViewById<ImageView>(R.id.ivIcon).setImageResource(item.icon)
        view.findViewById<TextView>(R.id.tvName).text = item.name
        view.setOnClickListener {
            dismiss()
            onPick.invoke(item)
        }
        itemLayout.addView(view)
    }
    findViewById<TextView>(R.id.btnCancel).setOnClickListener { dismiss() }
}
