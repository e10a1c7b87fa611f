package com.sina.weibo.sdk.api;

/** Stand-in for the Weibo SDK's shared text (see com.sina.weibo.sdk.WbSdk). */
public class TextObject {
    public String text;
}
