package com.umeng.library

import android.app.Dialog
import android.content.Context
import com.umeng.socialize.bean.SHARE_MEDIA
import com.vallalix.mall.R

/**
 * 分享: lists the platforms, a "复制链接" entry (MORE with icon share_copy) and, when shareImage is true,
 * a "分享图片" entry (MORE with icon share_image); the chosen entry goes to onPick.
 */
class CopyShareDialog(context: Context, shareImage: Boolean = false, onPick: (ShareItem) -> Unit) : Dialog(context) {

    init {
        val items = sharePlatforms()
        items.add(ShareItem(SHARE_MEDIA.MORE, com.base.library.R.mipmap.share_copy, "复制链接"))
        if (shareImage) {
            items.add(ShareItem(SHARE_MEDIA.MORE, R.mipmap.share_image, "分享图片"))
        }
        setShareItems(items, onPick)
    }
}
