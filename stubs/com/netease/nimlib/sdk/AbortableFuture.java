// Stand-in for the NetEase IM SDK (com.netease.nimlib), which no registry serves: only the members this app calls.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
