// Stands in for com.umeng.socialize.media.UMMin of the umeng share SDK (not served by any reachable
// registry): a mini program page to share; the URL is the web page shown where mini programs can't open.
package com.umeng.socialize.media;

public class UMMin extends BaseMediaObject {

    private String path;
    private String userName;

    public UMMin(String url) {
        super(url);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
