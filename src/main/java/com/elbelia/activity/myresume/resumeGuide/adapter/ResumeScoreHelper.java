/*
 * Fetches the signed-in jobseeker's resume completeness score in the background. From the reply it
 * opens either the personal card wizard or the self-introduction screen. checkResumeScore posts
 * the stored jobseekerid and UGUID to the resume-state URL on a worker, then parses the JSON on
 * completion. It hands the score and the IsIntroduction flag to navigateByScore. Nothing opens
 * when the device is offline, no jobseekerid is stored, the reply is empty or malformed, or the
 * reply lacks succeded true together with errcode 200.
 */
package com.elbelia.activity.myresume.resumeGuide.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.elbelia.activity.myresume.resumeGuide.ui.CreatePersonalCardActivity;
import com.elbelia.activity.myresume.resumeGuide.ui.SelfIntroductionActivity;
import com.elbelia.app.ApiUrls;
import com.elbelia.app.CjolApplication;
import com.elbelia.net.AsyncStringTask;
import com.elbelia.net.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取简历分数并跳转
 */
public class ResumeScoreHelper {
    public static void checkResumeScore(final Activity activity) {

        // 联网获取简历完整性分数
        if (CjolApplication.isNetworkAvailable(activity) && CjolApplication.instance.userPrefs.getString("jobseekerid", "").length() > 0) {
            new AsyncStringTask() {
                protected void handleResult(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject jsonData = new JSONObject(result);
                            boolean b = jsonData.getBoolean("succeded");
                            int j = jsonData.optInt("errcode", 0);
                            // A missing errcode defaults to 0, so the reply must carry both the
                            // success flag and an explicit 200.
                            if (b && j == 200) {
                                JSONObject data = jsonData.getJSONObject("data");
                                String resumeStatus = data.getString("resumeScore");
                                boolean isIntroduction = data.optBoolean("IsIntroduction");
                                navigateByScore(activity, resumeStatus, isIntroduction);
                            }

                        } catch (Exception e) {

                        }
                    }
                }

                @Override
                public String doJob(String input) {
                    Map<String, String> formParams = new HashMap<>();
                    formParams.put("jobseekerid", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
                    formParams.put("token", "YOUR_API_TOKEN");
                    formParams.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
                    return HttpUtil.request(formParams, "utf-8", ApiUrls.resumeStateUrl);
                }

                @Override
                protected void onPostExecute(Object o) {
                    // The response text from doJob arrives here as an Object and goes to
                    // handleResult for parsing.
                    handleResult((String) o);
                }
            }.execute("");
        }
    }

    /**
     * A score that cannot be parsed counts as 0. When isIntroduction is true, only a score of 0
     * opens the card wizard and any other score opens nothing. When it is false, the
     * self-introduction screen opens whatever the score is.
     */
    public static void navigateByScore(Activity activity,String score, final boolean isIntroduction) {
        int numberScore = 0;
        try {
            numberScore = Integer.parseInt(score);
        } catch (Exception e) {

        }
        if (isIntroduction) {// 可以创建个人名片
            if (numberScore == 0) {// 第一次创建简历
                activity.startActivity(new Intent(activity, CreatePersonalCardActivity.class));
            }
        } else {// 不可以创建个人名片有详细的简历,直接创建自我介绍

            activity.startActivity(new Intent(activity, SelfIntroductionActivity.class));
        }
    }
}
