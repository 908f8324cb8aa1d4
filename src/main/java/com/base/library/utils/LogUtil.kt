/*
 * Writes an error-level message to the Android log under the tag.
 */
package com.base.library.utils

import android.util.Log

object LogUtil {
    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
