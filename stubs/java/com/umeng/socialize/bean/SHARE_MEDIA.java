// Stands in for com.umeng.socialize.bean.SHARE_MEDIA of the umeng share SDK (not served by any reachable
// registry): the platforms a share can go to; MORE is the system share sheet.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, MORE
}
