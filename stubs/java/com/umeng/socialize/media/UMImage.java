// Stands in for com.umeng.socialize.media.UMImage of the umeng share SDK (not served by any reachable
// registry): an image given as a resource or a URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    final int resourceId;
    final String url;

    public UMImage(Context context, int resourceId) {
        this.resourceId = resourceId;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.resourceId = 0;
        this.url = url;
    }
}
