// Stands in for com.umeng.socialize.UMShareListener of the umeng share SDK (not served by any reachable
// registry): told when a share was handed on.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {

    void onResult(SHARE_MEDIA platform);
}
