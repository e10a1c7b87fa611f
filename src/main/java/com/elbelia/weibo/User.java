package com.elbelia.weibo;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Weibo user as users/show answers it.
 */
public class User {
    public String id;
    public String screen_name;
    public String profile_image_url;

    /** The user in the JSON, or null when it holds none. */
    public static User parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            User user = new User();
            user.id = object.optString("idstr", object.optString("id"));
            user.screen_name = object.optString("screen_name");
            user.profile_image_url = object.optString("profile_image_url");
            return TextUtils.isEmpty(user.id) ? null : user;
        } catch (JSONException e) {
            return null;
        }
    }
}
