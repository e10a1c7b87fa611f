package com.sina.weibo.sdk.net;

import java.util.LinkedHashMap;

/** Stand-in for the Weibo SDK's open-API request parameters (see WbSdk). */
public class WeiboParameters extends LinkedHashMap<String, String> {
    public WeiboParameters(String appKey) {
        put("source", appKey);
    }

    public void put(String key, long value) {
        put(key, String.valueOf(value));
    }
}
