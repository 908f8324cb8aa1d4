package com.umeng.library

import android.app.Dialog
import android.content.Context
import com.umeng.socialize.bean.SHARE_MEDIA
import com.vallalix.mall.R

/**
 * 分享: lists the platforms and, when shareImage is true, a "分享图片" entry of type MORE; the chosen
 * platform goes to onPick.
 */
class ShareDialog(context: Context, shareImage: Boolean = false, onPick: (SHARE_MEDIA) -> Unit) : Dialog(context) {

    init {
        val items = sharePlatforms()
        if (shareImage) {
            items.add(ShareItem(SHARE_MEDIA.MORE, R.mipmap.share_image, "分享图片"))
        }
        setShareItems(items) { onPick.invoke(it.type) }
    }
}
