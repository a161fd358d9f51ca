// Stand-in for the QQ open SDK: result listener of QQ login and share calls
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onProgress(int progress);
}
