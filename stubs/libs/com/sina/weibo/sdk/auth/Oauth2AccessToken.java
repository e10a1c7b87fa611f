package com.sina.weibo.sdk.auth;

/** Stand-in for the Weibo SDK's access token (see WbSdk): the token and the user it is for. */
public class Oauth2AccessToken {
    private final String token;
    private final String uid;

    public Oauth2AccessToken(String token, String uid) {
        this.token = token;
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }
}
