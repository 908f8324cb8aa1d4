// Stands in for com.umeng.socialize.media.UMWeb of the umeng share SDK (not served by any reachable
// registry): a web page to share.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {

    public UMWeb(String url) {
        super(url);
    }
}
