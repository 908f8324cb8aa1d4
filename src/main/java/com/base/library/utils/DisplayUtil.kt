/*
 * Converts dp to whole pixels by the system density, rounding to nearest.
 */
package com.base.library.utils

import android.content.res.Resources

object DisplayUtil {
    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
