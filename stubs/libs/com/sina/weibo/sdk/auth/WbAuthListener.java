package com.sina.weibo.sdk.auth;

/** Stand-in for the Weibo SDK's authorisation callback (see WbSdk). */
public interface WbAuthListener {
    void onSuccess(Oauth2AccessToken token);

    void cancel();

    void onFailure(WbConnectErrorMessage errorMessage);
}
