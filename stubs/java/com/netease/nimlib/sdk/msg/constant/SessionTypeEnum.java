// Stands in for com.netease.nimlib.sdk.msg.constant.SessionTypeEnum of the NetEase IM SDK (the served
// basesdk works only once it is initialised with an IM app key and its native libraries, which can't be
// had here).
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P, Team
}
