// Stand-in for Easemob IM SDK: callback of an asynchronous IM operation (login, send)
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    default void onProgress(int progress, String status) {
    }
}
