// Stands in for com.netease.nimlib.sdk.auth.AuthServiceObserver of the NetEase IM SDK (not served by any
// reachable registry).
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

public interface AuthServiceObserver {

    /** register true adds the observer, false removes it. */
    void observeOnlineStatus(Observer<StatusCode> observer, boolean register);
}
