/*
 * Loads an image into an ImageView through Glide, first cropped to the view's box and then given
 * corners of 5dp converted to pixels.
 */
package com.base.library.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions

object GlideUtil {
    /**
     * Loads the url center-cropped with 5dp round corners; placeholderRes shows while loading and
     * on error.
     */
    fun loadRound(context: Context, url: String?, iv: ImageView, listener: RequestListener<Drawable>?, placeholderRes: Int) {
        // The transforms run in the listed order, so the corners are rounded on the cropped image
        // and stay visible.
        val options = RequestOptions()
            .placeholder(placeholderRes)
            .error(placeholderRes)
            .transforms(CenterCrop(), RoundedCorners(DisplayUtil.dp2px(5f)))
        Glide.with(context).load(url).apply(options).listener(listener).into(iv)
    }
}
