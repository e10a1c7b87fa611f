package com.sina.weibo.sdk.api;

/** Stand-in for the Weibo SDK's shared web page (see com.sina.weibo.sdk.WbSdk). */
public class WebpageObject {
    public String actionUrl;
}
