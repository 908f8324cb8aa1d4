// Stands in for com.netease.nimlib.sdk.auth.AuthServiceObserver of the NetEase IM SDK (the served
// basesdk works only once it is initialised with an IM app key and its native libraries, which can't be
// had here).
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

public interface AuthServiceObserver {

    /** register true adds the observer, false removes it. */
    void observeOnlineStatus(Observer<StatusCode> observer, boolean register);
}
