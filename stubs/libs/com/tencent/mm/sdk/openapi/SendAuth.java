package com.tencent.mm.sdk.openapi;

/** Stand-in for the WeChat SDK's login request and answer (see WXAPIFactory). */
public final class SendAuth {
    static final int TYPE = 1;

    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public int getType() {
            return TYPE;
        }
    }

    public static class Resp extends BaseResp {
        public String code;
        public String state;

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
