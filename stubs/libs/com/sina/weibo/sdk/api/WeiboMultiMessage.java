package com.sina.weibo.sdk.api;

/** Stand-in for the Weibo SDK's shared message (see com.sina.weibo.sdk.WbSdk). */
public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
