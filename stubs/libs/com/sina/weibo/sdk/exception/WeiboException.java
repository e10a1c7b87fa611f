package com.sina.weibo.sdk.exception;

/** Stand-in for the Weibo SDK's request failure (see WbSdk); the message is Weibo's error JSON. */
public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
