// Stands in for com.netease.nimlib.sdk.StatusCode of the NetEase IM SDK (the served basesdk works only
// once it is initialised with an IM app key and its native libraries, which can't be had here): the IM
// login state.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, NET_BROKEN, CONNECTING, LOGINING, LOGINED, KICKOUT, KICK_BY_OTHER_CLIENT, FORBIDDEN, PWD_ERROR;

    /** States the IM client will not log in from again by itself: the user must log in. */
    public boolean wontAutoLogin() {
        return this == KICKOUT || this == KICK_BY_OTHER_CLIENT || this == FORBIDDEN || this == PWD_ERROR;
    }
}
