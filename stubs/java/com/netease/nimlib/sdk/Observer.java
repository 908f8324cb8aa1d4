// Stands in for com.netease.nimlib.sdk.Observer of the NetEase IM SDK (the served basesdk works only
// once it is initialised with an IM app key and its native libraries, which can't be had here).
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {

    void onEvent(T t);
}
