package com.tencent.mm.sdk.openapi;

/** Stand-in for the WeChat SDK's shared web page (see WXAPIFactory). */
public class WXWebpageObject {
    public String webpageUrl;
}
