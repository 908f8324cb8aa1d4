// Stands in for com.netease.nim.uikit.common.util.sys.ScreenUtil of the NetEase IM UI kit (not served by
// any reachable registry).
package com.netease.nim.uikit.common.util.sys;

import android.content.res.Resources;

public class ScreenUtil {

    /** The display's height in pixels. */
    public static int getDisplayHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
