/*
 * Shows the signed-in job seeker's resume summary and opens an editor screen for each resume
 * section. Every onResume runs ResumeStatusTask, which posts the stored jobseekerid and UGUID and
 * fills the name, score, update time, completeness labels and banner. It also stores resumeStatus,
 * delegateState, imageUrl and resumeFull, then starts ResumePhotoTask to load the avatar, which in
 * turn starts EntrustDaysTask when delegateState is 1. The click handlers read resumeStatus to
 * decide whether refresh and entrust actions may go ahead, so they act on whatever the latest
 * status response left there. Avatar changes go through PicPopDialog and PhotoPicker; the picked
 * file is uploaded, and a successful upload triggers another status reload.
 */
package com.elbelia.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elbelia.R;
import com.elbelia.activity.myresume.BasicInformationActivity;
import com.elbelia.activity.myresume.EducationBackgroundActivity;
import com.elbelia.activity.myresume.EntrustSendActivity;
import com.elbelia.activity.myresume.JobObjectiveActivity;
import com.elbelia.activity.myresume.PreviewResumeActivity;
import com.elbelia.activity.myresume.WorkExperienceActivity;
import com.elbelia.app.CjolApplication;
import com.elbelia.net.HttpHelper;
import com.elbelia.net.HttpUtil;
import com.elbelia.net.ResponseCallback;
import com.elbelia.jpush.JPushHelper;
import com.elbelia.module.MajorSkill.MajorSkillActivity;
import com.elbelia.module.languageSkills.LanguageSkillsActivity;
import com.elbelia.module.personalCertificate.PersonalCertificateActivity;
import com.elbelia.module.trainExperience.TrainExperienceActivity;
import com.elbelia.uploadPic.PicPopDialog;
import com.elbelia.uploadPic.PhotoPicker;
import com.elbelia.uploadPic.PicTypeListener;
import com.elbelia.uploadPic.PicResultListener;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.MultipleShapeImg;
import com.elbelia.view.LoadingDialog;
import com.elbelia.view.ToastUtil;
import com.elbelia.view.swipelayout.StatusBarSetting;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyResumeActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Looked up with findViewById in initViews rather than bound by ButterKnife, so they stay null
     * until initViews has run.
     */
    private LinearLayout avatarLayout, basicLayout, objectiveLayout, workLayout, educationLayout, privacyLayout,
            entrustLayout, scanLayout,projectLayout;
    @BindView(R.id.llMyResumeHideContent)
    LinearLayout llMyResumeHideContent;
    @BindView(R.id.llMyResumeUnfold)
    LinearLayout llMyResumeUnfold;
    @BindView(R.id.my_resume_open_btn)
    TextView myResumeOpenBtn;
    @BindView(R.id.llMyResumeTs)
    LinearLayout llMyResumeTs;
    @BindView(R.id.myResumeTsTv)
    TextView myResumeTsTv;
    @BindView(R.id.imgMyResumeUnfold)
    ImageView imgMyResumeUnfold;
    @BindView(R.id.tvMyResumeUnfold)
    TextView tvMyResumeUnfold;
    private LinearLayout backLayout;
    private TextView basicFullText, objectiveFullText, workFullText, educationFullText, privacyText, delegateText, scoreText,proExpText;
    private TextView nameText, refreshText, updateTimeText;
    private MultipleShapeImg avatarImg;
    /**
     * Filled in onCreate from the user preferences; each network task reads the same preference
     * keys again when it runs, so a change to the stored ids reaches the next request.
     */
    private String token, jobSeekerId, uguid;
    /**
     * Decoded from the picked file only to check that it is a readable image before the upload
     * starts; the upload itself sends the file path, not this bitmap.
     */
    Bitmap avatarBitmap;
    /**
     * Non-null exactly while a dialog created by showLoading is on screen; hideLoading resets it
     * to null so the next showLoading builds a new one.
     */
    private Dialog loadingDialog;
    private boolean needRefresh = true;
    /**
     * Avatar URL from the last successful status response; the same value is passed straight to
     * ResumePhotoTask.
     */
    private String imageUrl = "";
    /**
     * AllFull flag from the last successful status response; it is false until the first response
     * arrives, and the preview screen receives it as an extra.
     */
    private boolean resumeFull;
    /**
     * IsDelegate from the last status response; ResumePhotoTask starts the remaining-days request
     * only when it equals 1.
     */
    private int delegateState;
    /**
     * CN_ResumeFinishedStatus from the last status response (0 when the key is missing). Values 0
     * to 7, 102 and 104 block refresh and entrust. Because the int starts at 0, those actions stay
     * blocked until the first response arrives.
     */
    private int resumeStatus;
    /**
     * True while llMyResumeHideContent is treated as collapsed; onBtUnfold flips it along with the
     * arrow icon and the label.
     */
    private boolean unfolded = true;

    @BindView(R.id.jnzc)
    LinearLayout jnzc;
    @BindView(R.id.ll_pxjl)
    LinearLayout llPxjl;
    @BindView(R.id.ll_zwpj)
    LinearLayout llZwpj;
    @BindView(R.id.ll_grzs)
    LinearLayout llGrzs;
    @BindView(R.id.ll_zyjn)
    LinearLayout llZyjn;
    @BindView(R.id.ll_yynl)
    LinearLayout llYynl;
    @BindView(R.id.tv_jnzc_isAllfull)
    TextView tvJnzcIsAllfull;
    @BindView(R.id.tv_pxjl_isAllfull)
    TextView tvPxjlIsAllfull;
    @BindView(R.id.tv_zwpj_isAllfull)
    TextView tvZwpjIsAllfull;
    @BindView(R.id.tv_grzs_isAllfull)
    TextView tvGrzsIsAllfull;
    @BindView(R.id.tv_zyjn_isAllfull)
    TextView tvZyjnIsAllfull;
    @BindView(R.id.tv_yynl_isAllfull)
    TextView tvYynlIsAllfull;

    /**
     * Built by initPhotoPicker; onActivityResult forwards every result to it so that camera, album
     * and crop results reach the PicResultListener.
     */
    private PhotoPicker photoPicker;
    /**
     * Evaluated once when the activity is constructed: external storage root plus the current
     * milliseconds plus ".png". Every pick made during one activity instance writes to this same
     * path.
     */
    private String photoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + System.currentTimeMillis() + ".png";
    protected String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    private boolean permissionGranted = true;

    /**
     * Created in onCreate before initViews runs, because initViews registers the camera and album
     * listener on it.
     */
    PicPopDialog photoHelper;
    @BindView(R.id.tv_wt_delivery)
    TextView tvWtDelivery;
    @BindView(R.id.tv_ys_set)
    TextView tvYsSet;
    @BindView(R.id.tv_resume_preview)
    TextView tvResumePreview;

    /**
     * Looks up the views that ButterKnife does not bind and attaches their click listeners, then
     * builds the photo picker. It must run after setContentView and after photoHelper has been
     * created, or the lookups return null and setListener throws.
     */
    private void initViews() {

        scanLayout = (LinearLayout) findViewById(R.id.my_resume_ll_sao_miao);
        backLayout = (LinearLayout) findViewById(R.id.ll_back);
        avatarLayout = (LinearLayout) findViewById(R.id.ll_touxiang);
        basicLayout = (LinearLayout) findViewById(R.id.ll_jbxx);
        nameText = (TextView) findViewById(R.id.tv_myresum_name);
        scoreText = (TextView) findViewById(R.id.tv_wzd);
        updateTimeText = (TextView) findViewById(R.id.tv_resume_update_time);
        basicFullText = (TextView) findViewById(R.id.tv_jbxx_isfull);
        objectiveFullText = (TextView) findViewById(R.id.tv_qzyx_isfull);
        workFullText = (TextView) findViewById(R.id.tv_gzjl_isfull);
        educationFullText = (TextView) findViewById(R.id.tv_jybj_isfull);
        privacyText = (TextView) findViewById(R.id.tv_gkcd);
        delegateText = (TextView) findViewById(R.id.tv_wttd);
        avatarImg = (MultipleShapeImg) findViewById(R.id.img_mr_touxiang);
        refreshText = (TextView) findViewById(R.id.tv_refresh_resume);
        objectiveLayout = (LinearLayout) findViewById(R.id.ll_qzyx);
        workLayout = (LinearLayout) findViewById(R.id.ll_gzjl);
        educationLayout = (LinearLayout) findViewById(R.id.jybj);
        privacyLayout = (LinearLayout) findViewById(R.id.ll_gkcd);
        entrustLayout = (LinearLayout) findViewById(R.id.ll_wttd);
        projectLayout=(LinearLayout) findViewById(R.id.ll_xmjy);
        proExpText=(TextView) findViewById(R.id.tv_pro_exp);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Logs an analytics event first, so the scan tap is counted even if starting ScanActivity
        // fails.
        scanLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //脚印统计
                MobclickAgent.onEvent(MyResumeActivity.this, "Cvqr-scan");
                Intent scanIntent = new Intent(MyResumeActivity.this, ScanActivity.class);
                startActivity(scanIntent);
            }
        });

        // Only shows the chooser; the user's choice comes back through the PicTypeListener
        // registered further down in this method.
        avatarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PicPopDialog.show(MyResumeActivity.this);
            }
        });

        basicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent basicIntent = new Intent(MyResumeActivity.this, BasicInformationActivity.class);
                // BasicInformationActivity receives the extra "type" set to "yes".
                basicIntent.putExtra("type", "yes");
                startActivity(basicIntent);
            }
        });

        objectiveLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent objectiveIntent = new Intent(MyResumeActivity.this, JobObjectiveActivity.class);
                startActivity(objectiveIntent);
            }
        });

        workLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent workIntent = new Intent(MyResumeActivity.this, WorkExperienceActivity.class);
                startActivity(workIntent);
            }
        });

        educationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent educationIntent = new Intent(MyResumeActivity.this, EducationBackgroundActivity.class);
                startActivity(educationIntent);
            }
        });
        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent privacyIntent = new Intent();
                privacyIntent.setClass(MyResumeActivity.this, ResumePublicityActivityNew.class);
                startActivity(privacyIntent);
            }
        });

        // 委托投递
        entrustLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gate as the refresh button and tv_wt_delivery. For example, resumeStatus 5
                // shows the incomplete toast, 104 shows the failed-review toast, and 101 or 8
                // opens EntrustSendActivity.
                if (resumeStatus >= 0 && resumeStatus <= 7) {
                    ToastUtil.makeText(getApplicationContext(), "简历不完整，请完善后刷新~", Toast.LENGTH_SHORT).show();
                } else if (resumeStatus == 102 || resumeStatus == 104) {
                    ToastUtil.makeText(getApplicationContext(), "简历审核不通过，请先修改简历~", Toast.LENGTH_SHORT).show();
                } else {
                    Intent entrustIntent = new Intent();
                    entrustIntent.setClass(MyResumeActivity.this, EntrustSendActivity.class);
                    startActivity(entrustIntent);
                }
            }
        });

        refreshText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //脚印统计
                MobclickAgent.onEvent(MyResumeActivity.this, "Cv-refresh");
                // Checked against the last loaded status, not a fresh one. A tap before the first
                // status response sees 0 and gets the incomplete toast.
                if (resumeStatus >= 0 && resumeStatus <= 7) {
                    ToastUtil.makeText(getApplicationContext(), "简历不完整，请完善后刷新~", Toast.LENGTH_SHORT).show();
                } else if (resumeStatus == 102 || resumeStatus == 104) {
                    ToastUtil.makeText(getApplicationContext(), "简历审核不通过，请先修改简历~", Toast.LENGTH_SHORT).show();
                } else {
                    // A new task is created on each tap because an AsyncTask instance can only be
                    // executed once.
                    RefreshResumeTask refrshsh = new RefreshResumeTask();
                    refrshsh.execute();
                }
            }
        });
        projectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network check runs before the project screen is opened; when offline only a
                // toast is shown.
                if (!CjolApplication.isNetworkAvailable(getApplicationContext())) {
                    ToastUtil.makeText(getApplicationContext(), "当前网络不可用！", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(MyResumeActivity.this,AddProjectExpersenceActivity.class));
                }

            }
        });
        photoHelper.setListener(new PicTypeListener() {
            @Override
            public void onPicTypeChosen(int which) {
                // Index 0 opens the camera and index 1 opens the album; any other index is
                // ignored.
                switch (which) {
                    case 0:
                        photoPicker.openCamera();
                        break;
                    case 1:
                        photoPicker.openAlbum();
                        break;
                    default:
                        break;
                }
            }
        });
        // Called last so that the picker exists before any avatar tap can reach the listener
        // above.
        initPhotoPicker();
    }

    /**
     * Posts the ids and the image file as a multipart form to hostUrl (not apiUrl). The onResponse
     * callback is treated as failure and onResponseStream as success.
     */
    private void uploadPhoto(Map<String, String> params, List<String> imgPaths) {
        String url = CjolApplication.hostUrl + "JobSeekerPhoto/SaveJobSeekerPhoto";
        HttpHelper.getInstance().postFormWithImages(url, params, imgPaths, new ResponseCallback() {
            @Override
            public void onResponse(String code, String msg) {
                ToastUtil.makeText(MyResumeActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponseStream(String code, String msg, InputStream in) {
                // Reloads the status after the upload so that the new ImgUrl and the other labels
                // are fetched and the avatar is reloaded through ResumePhotoTask.
                new ResumeStatusTask().execute();
                ToastUtil.makeText(MyResumeActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    @SuppressLint("Override")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 0 is handled. If any of its results was denied, the dialog pointing to
        // the app settings appears.
        if (requestCode == 0) {
            boolean isGranted = allGranted(grantResults);
            if (!isGranted) {
                showPermissionDialog();
                permissionGranted = false;
            }
        }
    }

    // 判断拍照或读取权限是否被授权
    private boolean allGranted(int[] grantResults) {
        // Starts true, so an empty grantResults array counts as all granted. The loop does not
        // stop early, but the result is the same.
        boolean allGranted = true;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        return allGranted;
    }

    private void initPhotoPicker() {
        PhotoPicker.PhotoPickerBuilder builder = new PhotoPicker.PhotoPickerBuilder(this);
        // Enables cropping at a 3:2 aspect ratio and writes the output to photoPath; the chosen
        // file arrives in onPicFileChosen.
        builder.setCropEnabled(true).setAspectRatio(3,2).setOutputPath(photoPath).setResultListener(new PicResultListener() {
            @Override
            public void onPicFileChosen(File photoFile) {
                // Closes the chooser that PicPopDialog.show opened, through its static dialog
                // field, before the file is processed.
                PicPopDialog.dialog.dismiss();
                // If decodeFile returns null, the file is not a decodable image, so the else
                // branch shows a toast and nothing is uploaded.
                avatarBitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
                if (avatarBitmap != null) {
                    try {
                        Map<String, String> params = new HashMap<String, String>();
                        // Both ids default to an empty string when the preference is missing, and
                        // the request is still sent.
                        params.put("jobseekerid", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
                        params.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
                        params.put("token", "YOUR_API_TOKEN");
                        List<String> imgPaths = new ArrayList<>();
                        imgPaths.clear();
                        imgPaths.add(photoFile.getAbsolutePath());
                        uploadPhoto(params,imgPaths);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(MyResumeActivity.this, "获取图片失败", Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onPicPathChosen(String photoPath) {
                // Only shows the path in a toast; nothing is uploaded on this path.
                Toast.makeText(MyResumeActivity.this, photoPath, Toast.LENGTH_LONG).show();
            }
        });
        photoPicker = builder.build();
    }

    private void showLoading() {
        // A dialog is created only when none is showing. Two tasks that both call this share one
        // dialog, and the first hideLoading call closes it for both.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this, "正在加载中...");
            loadingDialog.show();
        }
    }

    private void hideLoading() {
        // Dismisses the dialog and clears the field, so a later showLoading starts from a clean
        // state.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Refresh button task: shows the loading dialog, posts the ids to RefreshResumeTime, then
     * shows the new update time and a result toast.
     */
    class RefreshResumeTask extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

        @Override
        protected String doInBackground(String... params) {
            Map<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("token", "YOUR_API_TOKEN");
            paramsMap.put("JobSeekerID", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
            paramsMap.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));

            String resultStr = HttpUtil.post(paramsMap, "utf-8",
                    CjolApplication.apiUrl + "resume/RefreshResumeTime");
            return resultStr;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            hideLoading();
            // An empty response is treated as a network failure, but the toast appears only when
            // the network check also reports the network as down.
            if (result.length() > 0) {
                try {
                    JSONObject resultJSonObject = new JSONObject(result);
                    // getBoolean and getString throw JSONException when a key is missing. The
                    // catch below only prints it, so no toast appears and the update time stays as
                    // it was.
                    boolean success = resultJSonObject.getBoolean("succeded");
                    String msg = resultJSonObject.getString("errmsg");
                    String otherData = resultJSonObject.getString("otherdata");
                    // Written before the success check, so the otherdata text replaces the update
                    // time on failure too.
                    updateTimeText.setText("" + otherData);
                    int errCode = resultJSonObject.optInt("errcode");
                    if (success) {
                        ToastUtil.makeText(getApplicationContext(), "刷新成功！", Toast.LENGTH_SHORT)
                                .show();
                        needRefresh = false;
                    } else {
                        // For errcode 208, all user preferences are wiped except isAgreedPtorocal.
                        // Its value is read before commit, and SharedPreferences applies clear
                        // before the puts of the same editor, so the flag survives.
                        if (errCode == 208) {
                            CjolApplication.instance.userEditor.clear();
                            CjolApplication.instance.userEditor.putBoolean("isAgreedPtorocal", CjolApplication.instance.userPrefs
                                    .getBoolean("isAgreedPtorocal", false));
                            CjolApplication.instance.userEditor.commit();
                            ToastUtil.makeText(getApplicationContext(), "身份验证已过期，请重新登录", Toast.LENGTH_SHORT)
                                    .show();
                        }
                        // Shown on every failure, so for 208 this server message follows the
                        // re-login toast.
                        ToastUtil.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT)
                                .show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                if (!CjolApplication.isNetworkAvailable(getApplicationContext())) {
                    ToastUtil.makeText(getApplicationContext(),
                            "当前网络不可用，请检查您的网络状态！", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Downloads the avatar from the URL passed as params[0] and then, when delegating, starts the
     * remaining-days request.
     */
    class ResumePhotoTask extends AsyncTask<String, Integer, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        // 获取头像图片
        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bitmap = HttpUtil.getBitmap(params[0]);
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            if (result != null) {
                avatarImg.setImageBitmap(result);
            } else {
                // On failure the default face is set as the background, not as the image, and any
                // image set earlier stays in place.
                avatarImg.setBackgroundResource(R.drawable.myface_6x);
            }
            // The remaining-days request starts only after the avatar step, so tvWtDelivery is
            // written after ResumeStatusTask has set its label.
            if (delegateState == 1) {
                new EntrustDaysTask().execute();
            }
        }
    }

    /**
     * Fetches the number of days left for delegated delivery and shows it on tvWtDelivery, using
     * the same loading dialog as the refresh task.
     */
    class EntrustDaysTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

        @Override
        protected String doInBackground(String... params) {
            Map<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("token", "YOUR_API_TOKEN");
            paramsMap.put("JobSeekerID", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
            paramsMap.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
            String requestResult = HttpUtil.post(paramsMap, "utf-8", CjolApplication.apiUrl + "Resume/GetEntrustNday");
            return requestResult;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result.length() > 0) {
                try {
                    JSONObject entrustObject = new JSONObject(result);
                    int errCode = entrustObject.optInt("errcode");
                    String entrustSecond = entrustObject.optString("data");
                    // Only errcode 200 changes the label. For example, data "3" becomes
                    // "委托中(剩3天)"; any other code leaves the label unchanged.
                    if (errCode == 200) {
                        tvWtDelivery.setText("委托中(剩" + entrustSecond + "天)");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs after parsing whether or not it succeeded, including for an empty response, so
            // the dialog opened in onPreExecute is always closed.
            hideLoading();
        }
    }

    /**
     * Main loader, started from onResume and after a successful upload. It fills every label on
     * the screen and updates the fields that the click handlers check.
     */
    class ResumeStatusTask extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        // 获取简历数据
        @Override
        protected String doInBackground(String... params) {
            Map<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("token", "YOUR_API_TOKEN");
            paramsMap.put("JobSeekerID", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
            paramsMap.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));

            String resultStr = HttpUtil.post(paramsMap, "utf-8",
                    CjolApplication.apiUrl + "resume/GetMyResumeStatus");
            return resultStr;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // An empty response falls through to the network check at the end; the labels keep
            // their previous values.
            if (result.length() > 0) {
                try {
                    JSONObject resultJSonObject = new JSONObject(result);
                    boolean success = resultJSonObject.getBoolean("succeded");
                    String msg = resultJSonObject.getString("errmsg");
                    int errCode = resultJSonObject.optInt("errcode");
                    if (success) {
                        JSONObject obj = resultJSonObject.getJSONObject("data");
                        // getInt, getString and getBoolean keys are required: one missing key
                        // throws, the catch only prints it, and every label below keeps its old
                        // text.
                        int basicFull = obj.getInt("BasicFull");
                        int objectiveFull = obj.getInt("ObjectiveFull");
                        int workFull = obj.getInt("WorkFull");
                        int educationFull = obj.getInt("EducationFull");
                        int privacyOption = obj.getInt("PrivacyOption");
                        int isDelegate = obj.getInt("IsDelegate");
                        // Stored before the later required reads, so delegateState can change even
                        // when a later missing key stops the rest of the update.
                        delegateState = isDelegate;
                        int projectExperience=obj.optInt("ProjectExperience");
                        String name = obj.getString("JobSeekersName");
                        String score = obj.getString("ResumeScore");
                        String updateTime = obj.getString("LastUpdateDate");
                        String imgUrl = obj.getString("ImgUrl");
                        // optInt returns 0 for a missing or non-numeric value, so these optional
                        // sections then show the incomplete text.
                        int skillName = obj.optInt("CN_SkillNameString");
                        int trainExperience = obj.optInt("TrainExperience");
                        int otherInfo = obj.optInt("OtherInfo");
                        int myCertificate = obj.optInt("MyCertificate");
                        int mySkill = obj.optInt("MySkill");
                        int foreignLanguage = obj.optInt("ForeignLanguage");
                        int scoreStatus = obj.optInt("CN_ResumeFinishedStatus");

                        resumeStatus = scoreStatus;
                        imageUrl = imgUrl;
                        boolean allFull = obj.getBoolean("AllFull");
                        nameText.setText(name + "");
                        scoreText.setText(score + "%");

                        // 刷新时间
                        updateTimeText.setText("" + updateTime);

                        // The order of the branches decides the banner. For example, 5 shows the
                        // incomplete text, 102 the review text, and 101 with privacyOption 1 the
                        // hidden text plus the open button. Any other value, such as 8 or 103,
                        // leaves the banner and button as they were.
                        if (scoreStatus >= 0 && scoreStatus < 8) {
                            myResumeTsTv.setText("您的简历完整度不足，无法申请职位，请完善~");
                            llMyResumeTs.setVisibility(View.VISIBLE);
                            myResumeOpenBtn.setVisibility(View.GONE);
                        } else if (scoreStatus == 102 || scoreStatus == 104) {
                            myResumeTsTv.setText("您的简历未通过审核，无法申请职位，请修改~");
                            llMyResumeTs.setVisibility(View.VISIBLE);
                            myResumeOpenBtn.setVisibility(View.GONE);
                        } else if (scoreStatus == 101) {
                            if(privacyOption==1){
                                myResumeTsTv.setText("您已隐藏简历，公开简历获得更多机会~");
                                llMyResumeTs.setVisibility(View.VISIBLE);
                                myResumeOpenBtn.setVisibility(View.VISIBLE);
                            }else{
                                llMyResumeTs.setVisibility(View.GONE);
                                myResumeOpenBtn.setVisibility(View.GONE);
                            }
                        }

                        // Only 1 and 0 change these four labels; any other value leaves the
                        // previous text.
                        if (basicFull == 1) {
                            basicFullText.setText("完整");
                        } else if (basicFull == 0) {
                            basicFullText.setText("不完整");
                        }
                        if (objectiveFull == 1) {
                            objectiveFullText.setText("完整");
                        } else if (objectiveFull == 0) {
                            objectiveFullText.setText("不完整");
                        }
                        if (workFull == 1) {
                            workFullText.setText("完整");
                        } else if (workFull == 0) {
                            workFullText.setText("不完整");
                        }
                        if (educationFull == 1) {
                            educationFullText.setText("完整");
                        } else if (educationFull == 0) {
                            educationFullText.setText("不完整");
                        }
                        if (privacyOption == 0) {
                            privacyText.setText("完全公开");
                        } else if (privacyOption == 1) {
                            privacyText.setText("已隐藏");
                        }
                        // When isDelegate is 1, tvWtDelivery is not set here; EntrustDaysTask
                        // writes the days-left text after the avatar loads.
                        if (isDelegate == 0) {//未开启;
                            delegateText.setText("未开启");
                            tvWtDelivery.setText("委托投递");
                        } else if (isDelegate == 1) {
                            delegateText.setText("已开启");
                        } else if (isDelegate == 2) {
                            delegateText.setText("拒绝");
                            tvWtDelivery.setText("委托投递");
                        }
                        // For the optional sections any non-zero value counts as complete. For
                        // example, ProjectExperience 2 still shows "完整".
                        if(projectExperience==0){
                            proExpText.setText("不完整");
                        }else{
                            proExpText.setText("完整");
                        }
                        if (skillName == 0) {
                            tvJnzcIsAllfull.setText("不完整");
                        } else {
                            tvJnzcIsAllfull.setText("完整");
                        }
                        if (trainExperience == 0) {
                            tvPxjlIsAllfull.setText("不完整");
                        } else {
                            tvPxjlIsAllfull.setText("完整");
                        }
                        if (otherInfo == 0) {
                            tvZwpjIsAllfull.setText("不完整");
                        } else {
                            tvZwpjIsAllfull.setText("完整");
                        }
                        if (myCertificate == 0) {
                            tvGrzsIsAllfull.setText("不完整");
                        } else {
                            tvGrzsIsAllfull.setText("完整");
                        }
                        if (mySkill == 0) {
                            tvZyjnIsAllfull.setText("不完整");
                        } else {
                            tvZyjnIsAllfull.setText("完整");
                        }
                        if (foreignLanguage == 0) {
                            tvYynlIsAllfull.setText("不完整");
                        } else {
                            tvYynlIsAllfull.setText("完整");
                        }
                        resumeFull = allFull;
                        // Started last so that the avatar loads, and the remaining-days request
                        // runs, only after a fully parsed successful response.
                        ResumePhotoTask photoTask = new ResumePhotoTask();
                        photoTask.execute(imgUrl);
                    } else {
                        if (errCode == 208) {
                            // Push unbinding and the preference wipe happen only when a
                            // jobseekerid is stored; the expiry toast is shown either way.
                            if(CjolApplication.instance.userPrefs.getString("jobseekerid", "").length()>0){
                                JPushHelper.unbindUser(getApplicationContext(), CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
                                // Clears all user preferences but writes back the agreement flag
                                // that was read before the commit.
                                CjolApplication.instance.userEditor.clear();
                                CjolApplication.instance.userEditor
                                        .putBoolean("isAgreedPtorocal", CjolApplication.instance.userPrefs.getBoolean("isAgreedPtorocal", false));
                                CjolApplication.instance.userEditor.commit();
                            }

                            ToastUtil.makeText(getApplicationContext(), "身份验证已过期，请重新登录！",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            ToastUtil.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT)
                                    .show();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                if (!CjolApplication.isNetworkAvailable(getApplicationContext())) {
                    ToastUtil.makeText(getApplicationContext(), "当前网络不可用，请检查您的网络连接！",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    protected void finishActivity() {
        // Removes this activity from the ActivityStackManager list.
        ActivityStackManager.getInstance().removeActivity(this);
    }

    @Override
    protected void stackActivity() {
        // Adds this activity to the ActivityStackManager list.
        ActivityStackManager.getInstance().addActivity(this);
    }

    /**
     * 跳转到设置页面弹出框
     */
    private void showPermissionDialog() {
        // The dialog cannot be dismissed by back or outside taps. Cancel does nothing, and the
        // settings button opens this app's details page.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.notifyTitle);
        builder.setMessage(R.string.notifyMsg);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }


    // 打开权限设置界面
    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package:" URI with this app's package name makes the intent open this app's own
        // settings page.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the picker, which matches its own request codes for camera, album
        // and crop.
        photoPicker.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.llMyResumeUnfold)
    public void onBtUnfold() {
        // When collapsed, the section is shown and the label and arrow switch to the collapse
        // state; the other branch reverses this.
        if (unfolded) {
            imgMyResumeUnfold.setImageResource(R.drawable.icon_arrow_w);
            tvMyResumeUnfold.setText(getResources().getString(R.string.shouqi));
            unfolded = false;
            llMyResumeHideContent.setVisibility(View.VISIBLE);
        } else {
            imgMyResumeUnfold.setImageResource(R.drawable.icon_arrow);
            tvMyResumeUnfold.setText(getResources().getString(R.string.zkgdmk));
            unfolded = true;
            llMyResumeHideContent.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_resume);
        // ButterKnife.bind must come after setContentView so that the @BindView fields and
        // @OnClick targets can be found.
        ButterKnife.bind(this);
        StatusBarSetting.setStatusBarBackground(this, ContextCompat.getColor(this, R.color.city_tabbar_color));
        // Created before initViews, which calls setListener on it.
        photoHelper = new PicPopDialog();
        token = "YOUR_API_TOKEN";
        jobSeekerId = CjolApplication.instance.userPrefs.getString("jobseekerid", "");
        uguid = CjolApplication.instance.userPrefs.getString("UGUID", "");
        // No status request is made here: onResume always follows onCreate and loads it, and it
        // loads again on each return from an editor screen.
        initViews();
    }

    @OnClick({R.id.jnzc, R.id.ll_pxjl, R.id.ll_zwpj, R.id.ll_grzs, R.id.ll_zyjn, R.id.ll_yynl})
    public void onMoreClicked(View v) {
        // One network check covers all six section rows; when offline none of the screens opens.
        if (!CjolApplication.isNetworkAvailable(getApplicationContext())) {
            ToastUtil.makeText(getApplicationContext(), "当前网络不可用", Toast.LENGTH_SHORT).show();
        } else {
            switch (v.getId()) {
                case R.id.jnzc:
                    startActivity(new Intent(this, SkillExpertiseActivity.class));
                    break;
                case R.id.ll_pxjl:
                    startActivity(new Intent(this, TrainExperienceActivity.class));
                    break;
                case R.id.ll_zwpj:
                    startActivity(new Intent(this, SelfEvaluationActivity.class));
                    break;
                case R.id.ll_grzs:
                    startActivity(new Intent(this, PersonalCertificateActivity.class));
                    break;
                case R.id.ll_zyjn:
                    startActivity(new Intent(this, MajorSkillActivity.class));
                    break;
                case R.id.ll_yynl:
                    startActivity(new Intent(this, LanguageSkillsActivity.class));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the status on every return to this screen, so changes made in the editor screens
        // show up without a manual refresh.
        new ResumeStatusTask().execute();
    }

    @OnClick(R.id.tv_resume_preview)
    public void onViewClicked() {
        Intent privacyIntent = new Intent(MyResumeActivity.this, PreviewResumeActivity.class);
        // Passes the AllFull value from the last status response; it is still false if no response
        // has arrived yet.
        privacyIntent.putExtra("isResumeFull", resumeFull);
        startActivity(privacyIntent);
    }

    @OnClick({R.id.tv_wt_delivery, R.id.tv_ys_set,R.id.my_resume_open_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_wt_delivery://委托投递
                // Same resumeStatus gate as entrustLayout, except that the incomplete-resume toast
                // text differs.
                if (resumeStatus >= 0 && resumeStatus <= 7) {
                    ToastUtil.makeText(getApplicationContext(), "简历不完整，请完善后委托~", Toast.LENGTH_SHORT).show();
                } else if (resumeStatus == 102 || resumeStatus == 104) {
                    ToastUtil.makeText(getApplicationContext(), "简历审核不通过，请先修改简历~", Toast.LENGTH_SHORT).show();
                } else {
                    Intent entrustIntent = new Intent();
                    entrustIntent.setClass(MyResumeActivity.this, EntrustSendActivity.class);
                    startActivity(entrustIntent);
                }
                break;
            case R.id.my_resume_open_btn:
            // The open-resume button and the privacy link both open the privacy screen.
            case R.id.tv_ys_set://隐私设置
                Intent privacyIntent = new Intent();
                privacyIntent.setClass(MyResumeActivity.this, ResumePublicityActivityNew.class);
                startActivity(privacyIntent);
                break;
            default:
                break;
        }
    }
}
