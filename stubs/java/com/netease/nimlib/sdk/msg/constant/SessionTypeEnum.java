// Stands in for com.netease.nimlib.sdk.msg.constant.SessionTypeEnum of the NetEase IM SDK (not served by
// any reachable registry).
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P, Team
}
