/*
 * Sends a request to bind a new mobile number as soon as it is built, and on success stores the
 * new number and closes the given activity. The constructor starts UpdateMobileBindingTask, which
 * shows a loading dialog on the activity, posts the binding fields with the stored user
 * identifiers, then shows the server's message and dismisses the dialog.
 */
package com.elbelia.mobilebinding;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.elbelia.app.CjolApplication;
import com.elbelia.net.HttpUtil;
import com.elbelia.view.LoadingDialog;
import com.elbelia.view.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交手机号绑定请求,成功后保存新的手机号并关闭页面.
 */
public class MobileBindingHelper {
    /**
     * mobileUserId and code are sent to the server; newMobileUserId is saved locally only after a
     * successful reply.
     */
    private String mobileUserId;
    private String newMobileUserId;
    private Activity activity;
    private String code;
    private Dialog loadingDialog;

    public MobileBindingHelper(String mobileUserId,Activity activity,String code,String newMobileUserId) {
        this.mobileUserId = mobileUserId;
        this.activity = activity;
        this.code = code;
        this.newMobileUserId = newMobileUserId;
        // The request starts here, with no separate start call, so the activity must still be
        // showing when the helper is created.
        new UpdateMobileBindingTask().execute(new String[0]);
    }

    private void showLoading() {
        if(loadingDialog == null) {
            loadingDialog = LoadingDialog.create(activity,"正在加载中...");
            loadingDialog.show();
        }
    }

    private void dismissLoading() {
        if(loadingDialog != null){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    class UpdateMobileBindingTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return sendBindingRequest((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleBindingResponse((String) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

        /**
         * Concatenating with "" turns a null mobileUserId or code into the text "null" rather than
         * failing; UGUID and JobseekerID come from user preferences and default to an empty
         * string.
         */
        protected String sendBindingRequest(String... params) {
            Map<String,String> paramsMap = new HashMap<>();
            paramsMap.put("mobileuserid",""+mobileUserId);
            paramsMap.put("token","YOUR_API_TOKEN");
            paramsMap.put("UGUID",CjolApplication.instance.userPrefs.getString("UGUID",""));
            paramsMap.put("Code",""+code);
            paramsMap.put("JobseekerID",CjolApplication.instance.userPrefs.getString("jobseekerid",""));
            String result = HttpUtil.request(paramsMap, "utf-8", CjolApplication.apiUrl + "MyJob/UpdateMobileBinding");
            return result;
        }

        protected void handleBindingResponse(String result) {
            super.onPostExecute(result);
            if(result.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int errorCode = jsonObject.optInt("errcode");
                    String errorMessage = jsonObject.optString("errmsg");
                    if(errorCode == 200) {
                        // commit writes the preference synchronously, so the new number is saved
                        // before the activity finishes.
                        CjolApplication.instance.userEditor.putString("MobileUserID",newMobileUserId);
                        CjolApplication.instance.userEditor.commit();
                        activity.finish();
                    }
                    // The server's errmsg is shown for every reply that parses, on success as well
                    // as on failure.
                    ToastUtil.makeText(activity.getApplicationContext(),errorMessage,Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that does not parse gets a generic failure toast instead of errmsg.
                    ToastUtil.makeText(activity.getApplicationContext(),"绑定失败,请稍后重试",Toast.LENGTH_SHORT).show();
                }

            }
            // An empty reply skips parsing and shows no toast; only the dialog is removed.
            dismissLoading();
        }
    }
}
