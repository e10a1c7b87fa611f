package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;

/**
 * Stand-in for the QQ connect SDK's user-info request (see com.tencent.tauth.Tencent): QQ's
 * server can't be reached, so it answers as QQ would for the session's openid: the signed-in
 * account's profile, or ret 100016 for a session that isn't that account's.
 */
public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        try {
            JSONObject info = new JSONObject();
            if (token.getAccessToken() == null
                    || !Tencent.openIdOf(token.getAppId(), Tencent.account).equals(token.getOpenId())) {
                info.put("ret", 100016).put("msg", "access token check failed");
            } else {
                info.put("ret", 0).put("msg", "").put("nickname", Tencent.nickname)
                        .put("figureurl", Tencent.avatarUrl).put("figureurl_qq_1", Tencent.avatarUrl);
            }
            listener.onComplete(info);
        } catch (Exception e) {
            listener.onCancel();
        }
    }
}
