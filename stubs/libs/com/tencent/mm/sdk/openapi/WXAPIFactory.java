package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the WeChat SDK (not served). No WeChat client can be reached here: the stand-in
 * plays the WeChat client, when a package "com.tencent.mm" is installed. A request sent to it is
 * granted (a login gets an authorisation code) and answered, as WeChat answers, by starting the
 * app's <package>.wxapi.WXEntryActivity with the response, which handleIntent reads back. The
 * client is signed in as the account below; WeChat's web API (the stand-in backend's sns/...)
 * turns a code issued here into that account's token and profile.
 */
public class WXAPIFactory {
    /** The WeChat account signed in on this device. */
    public static String account = "wxid_20000002";
    public static String nickname = "微信用户";
    public static String avatarUrl = "https://wx.qlogo.example/mmopen/20000002/132";
    /** The authorisation codes issued and not yet exchanged, each with its app id. */
    public static final Map<String, String> ISSUED = new ConcurrentHashMap<>();

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context.getApplicationContext());
    }

    private static final class Api implements IWXAPI {
        private final Context context;
        private String registeredAppId;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            registeredAppId = appId;
            return true;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            try {
                context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (registeredAppId == null || !isWXAppSupportAPI()) {
                return false;
            }
            Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("wx_type", req.getType())
                    .putExtra("wx_transaction", req.transaction)
                    .putExtra("wx_errcode", BaseResp.ErrCode.ERR_OK);
            if (req instanceof SendAuth.Req) {
                String code = UUID.randomUUID().toString().replace("-", "");
                ISSUED.put(code, registeredAppId);
                answer.putExtra("wx_code", code)
                        .putExtra("wx_state", ((SendAuth.Req) req).state);
            }
            context.startActivity(answer);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra("wx_type")) {
                return false;
            }
            BaseResp resp;
            if (intent.getIntExtra("wx_type", 0) == SendAuth.TYPE) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra("wx_code");
                auth.state = intent.getStringExtra("wx_state");
                resp = auth;
            } else {
                resp = new SendMessageToWX.Resp();
            }
            resp.errCode = intent.getIntExtra("wx_errcode", BaseResp.ErrCode.ERR_COMM);
            resp.transaction = intent.getStringExtra("wx_transaction");
            handler.onResp(resp);
            return true;
        }
    }
}
