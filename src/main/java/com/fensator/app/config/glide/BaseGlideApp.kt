/*
 * Wraps Glide with four loading styles: center crop, rounded corners, circle, and circular avatar.
 * options() builds a new RequestOptions on each call, so the crop or transform added for one style
 * never carries over to another. The default image shows while loading, on error, and, through
 * fallback, when the url is null. Avatars use their own default picture for all three cases.
 */
package com.fensator.app.config.glide

import android.content.Context
import android.widget.ImageView
import com.base.library.utils.DisplayUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.vallalix.app.R

/**
 * 图片加载: every picture of the app goes through Glide with the default image as placeholder and
 * fallback.
 */
object BaseGlideApp {

    private fun options(): RequestOptions = RequestOptions()
        .placeholder(R.drawable.vallalix_default_image)
        .error(R.drawable.vallalix_default_image)
        .fallback(R.drawable.vallalix_default_image)

    fun load(context: Context, url: String?, imageView: ImageView) {
        Glide.with(context).load(url).apply(options().centerCrop()).into(imageView)
    }

    /**
     * radius is in dp.
     */
    fun loadRound(context: Context, url: String?, imageView: ImageView, radius: Float = 4f) {
        // The radius goes through dp2px, so the default 4dp becomes 8px on a screen with density 2
        // (4 × 2 + 0.5, truncated).
        Glide.with(context).load(url)
            .apply(options().transforms(CenterCrop(), RoundedCorners(DisplayUtil.dp2px(radius))))
            .into(imageView)
    }

    fun loadCircle(context: Context, url: String?, imageView: ImageView) {
        // The image is center-cropped before CircleCrop makes it round.
        Glide.with(context).load(url).apply(options().transforms(CenterCrop(), CircleCrop())).into(imageView)
    }

    /**
     * 头像: a circle that falls back to the default avatar.
     */
    fun loadCircleAvatar(context: Context, url: String?, imageView: ImageView) {
        Glide.with(context).load(url)
            .apply(RequestOptions()
                .placeholder(R.mipmap.fensator_default_avatar)
                .error(R.mipmap.fensator_default_avatar)
                .fallback(R.mipmap.fensator_default_avatar)
                .transforms(CenterCrop(), CircleCrop()))
            .into(imageView)
    }
}
