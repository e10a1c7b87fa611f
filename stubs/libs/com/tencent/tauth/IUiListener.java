package com.tencent.tauth;

/** Stand-in for the QQ connect SDK's callback (see Tencent). */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
