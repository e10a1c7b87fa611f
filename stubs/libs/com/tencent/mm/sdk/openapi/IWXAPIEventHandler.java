package com.tencent.mm.sdk.openapi;

/** Stand-in for the WeChat SDK's callback (see WXAPIFactory). */
public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
