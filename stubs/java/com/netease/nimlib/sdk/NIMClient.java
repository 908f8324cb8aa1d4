// Stands in for com.netease.nimlib.sdk.NIMClient of the NetEase IM SDK (the served basesdk works only
// once it is initialised with an IM app key and its native libraries, which can't be had here). There is
// no IM service here: observers are kept, and the state never changes, so they are never called.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthServiceObserver;

import java.util.ArrayList;
import java.util.List;

public class NIMClient {

    private static final AuthObservers AUTH = new AuthObservers();

    public static <T> T getService(Class<T> service) {
        if (service == AuthServiceObserver.class) return service.cast(AUTH);
        throw new IllegalArgumentException("no stand-in for " + service.getName());
    }

    private static class AuthObservers implements AuthServiceObserver {
        private final List<Observer<StatusCode>> observers = new ArrayList<>();

        @Override
        public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
            if (register) observers.add(observer);
            else observers.remove(observer);
        }
    }
}
