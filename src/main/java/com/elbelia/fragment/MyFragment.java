/*
 * Shows the account page: a header with avatar, name, recent company and job, and resume
 * completeness, plus rows that open the resume, delivery, collection, followed-company, privacy,
 * feedback and about screens. Login state is read from CjolApplication.instance.userPrefs, where a
 * non-empty "jobseekerid" counts as logged in, and most rows send logged-out users to
 * LoginActivity instead. On create, resume, unhide, or a return with request code 1 and result
 * code 2, the header is either reset to the logged-out look or refreshed by MeIndexTask.
 * MeIndexTask calls Account/Meindex off the main thread, fills the header from the JSON reply and
 * caches name, score and company in userPrefs. When the reply is an empty string, it shows those
 * cached values instead.
 */
package com.elbelia.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elbelia.R;
import com.elbelia.activity.AboutUsActivity;
import com.elbelia.activity.AccountSetActivity;
import com.elbelia.activity.GuanZhuDeQiYeActivity;
import com.elbelia.activity.LoginActivity;
import com.elbelia.activity.MyCollectionActivity;
import com.elbelia.activity.MyInterestingJobActivity;
import com.elbelia.activity.MyResumeActivity;
import com.elbelia.activity.NoResumeActivity;
import com.elbelia.activity.ResumePublicityActivityNew;
import com.elbelia.activity.SuggestionActivity;
import com.elbelia.adapter.IndustryHotAdapter;
import com.elbelia.app.CjolApplication;
import com.elbelia.jpush.JPushHelper;
import com.elbelia.net.HttpUtil;
import com.elbelia.module.evenbusEntity.LoginOutEvent;
import com.elbelia.module.mydelivery.MyDelivetyNewActivity;
import com.elbelia.utils.ClickThrottle;
import com.elbelia.view.MultipleShapeImg;
import com.elbelia.view.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFragment extends Fragment{
    private View rootView;
    //加载图片
    private DisplayImageOptions displayOptions;
    private MultipleShapeImg imgAvatar;//头像
    private TextView tvName;//名字
    private ImageButton imgLogin;//登录
    private TextView tvCompany;//公司
    private Button accountSetButton;;//账号设置按钮
    private LinearLayout myResumeLayout;//我的简历
    private TextView tvIntegrity;//完整度
    private LinearLayout mySendLayout;//我的投递
    private LinearLayout myCollectLayout;//我的收藏
    private LinearLayout myAttentionLayout;//关注的企业
    private LinearLayout mySuggestLayout;//我的意见反馈
    private LinearLayout aboutUsLayout;//关于我们
    private TextView tvEmptyHint;
    private TextView tvPrivacy;//简历公开设置
    private LinearLayout positionLayout;
    private LinearLayout myPrivacyLayout;//简历公开设置
    private LinearLayout doubleCollectLayout;
    private TextView tvPending;//待完善
    boolean firstLaunch = true;
    private ImageLoadingListener imageLoadingListener = new IndustryHotAdapter.FadeInImageListener();

    /**
     * Must run after rootView is inflated, because every lookup goes through rootView;
     * onCreateView calls it right after inflating. It ends by wiring the listeners, so each
     * listener binds to the views just found.
     */
    private void initViews(){
        //加载头像
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.myface_6x).showImageForEmptyUri(R.drawable.myface_6x)
                .showImageOnFail(R.drawable.myface_6x).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                // 使图片失真，完整的显示图片
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(0)).build();
        doubleCollectLayout = (LinearLayout)rootView.findViewById(R.id.double_collect);
        imgAvatar = (MultipleShapeImg) rootView.findViewById(R.id.img_touxiang);
        tvName = (TextView) rootView.findViewById(R.id.tv_name);
        imgLogin = (ImageButton) rootView.findViewById(R.id.img_login_or_register);
        tvCompany = (TextView) rootView.findViewById(R.id.tv_company);
        accountSetButton = (Button) rootView.findViewById(R.id.account_set);
        myResumeLayout = (LinearLayout) rootView.findViewById(R.id.my_resume);
        tvIntegrity = (TextView) rootView.findViewById(R.id.tv_integrity);
        mySendLayout = (LinearLayout) rootView.findViewById(R.id.my_send);
        myCollectLayout = (LinearLayout) rootView.findViewById(R.id.my_collect);
        myAttentionLayout = (LinearLayout) rootView.findViewById(R.id.my_attention);
        mySuggestLayout = (LinearLayout) rootView.findViewById(R.id.my_suggest);
        aboutUsLayout = (LinearLayout) rootView.findViewById(R.id.about_us);
        tvEmptyHint = (TextView) rootView.findViewById(R.id.tv_biaoyu);
        positionLayout = (LinearLayout) rootView.findViewById(R.id.ll_zhiwei_gs);
        myPrivacyLayout = (LinearLayout) rootView.findViewById(R.id.my_privacy_set);
        tvPrivacy = (TextView) rootView.findViewById(R.id.tv_ys_set_me);
        tvPending = (TextView) rootView.findViewById(R.id.tv_dws);//待完善
        setClickListeners();
    }
    /**
     * Account settings and login both start for result with request code 1, which onActivityResult
     * matches together with result code 2. Rows that need a user read "jobseekerid" at click time,
     * not at bind time, so a login made after the view was built takes effect without rebinding.
     */
    private void setClickListeners(){
        accountSetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1 is shared with the login button, so either screen triggers the
                // same refresh in onActivityResult when it returns result code 2.
                startActivityForResult(new Intent(getActivity(), AccountSetActivity.class), 1);

            }
        });

        imgLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                startActivityForResult(loginIntent, 1);

            }
        });

        myResumeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The analytics event is sent on every tap, before the login check, so logged-out
                // taps are counted too.
                MobclickAgent.onEvent(getActivity(), "Account-cv");
                if (CjolApplication.instance.userPrefs.getString("jobseekerid", "").length() > 0) {
                    // "ResumeScore" is the string cached by MeIndexTask, where "0" marks an empty
                    // resume and leads to NoResumeActivity with "isresume" set to "pass". A
                    // missing key reads as "", which is not "0", so it opens MyResumeActivity.
                    if (CjolApplication.instance.userPrefs.getString("ResumeScore", "").equals("0")) {
                        Intent intent = new Intent();
                        intent.putExtra("isresume", "pass");
                        intent.setClass(getActivity(), NoResumeActivity.class);
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(getActivity(), MyResumeActivity.class));
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });

        myPrivacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When ClickThrottle.isFastClick() returns true the tap is dropped entirely; the
                // resume, feedback, about-us, account and login taps have no such check.
                if (!ClickThrottle.isFastClick()) {
                    if (CjolApplication.instance.userPrefs.getString("jobseekerid", "").length() > 0) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), ResumePublicityActivityNew.class);
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                }
            }
        });
        /*
            * 我的投递
            * */
        mySendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickThrottle.isFastClick()) {
                    if (CjolApplication.instance.userPrefs.getString("jobseekerid", "").length() > 0) {
                        startActivity(new Intent(getActivity(), MyDelivetyNewActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                }
            }
        });
        /*
            * 我的收藏（感兴趣的职位）
            * */
        myCollectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickThrottle.isFastClick()) {
                    if (CjolApplication.instance.userPrefs.getString("jobseekerid", "").length() > 0) {
                        startActivity(new Intent(getActivity(), MyInterestingJobActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                }
            }
        });
        /*
            * 我的关注企业
            * */
        myAttentionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickThrottle.isFastClick()) {
                    if (CjolApplication.instance.userPrefs.getString("jobseekerid", "").length() > 0) {
                        startActivity(new Intent(getActivity(), GuanZhuDeQiYeActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                }
            }
        });
        /*
             * 我的意见反馈
             * */
        mySuggestLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No login check here, so feedback is reachable while logged out; the same holds
                // for the about-us row below.
                startActivity(new Intent(getActivity(), SuggestionActivity.class));

            }
        });
        /*
             * 关于我们
             * */
        aboutUsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
            }
        });
        //我的收藏列表
        doubleCollectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.isFastClick()) {
                    if (CjolApplication.instance.userPrefs.getString("jobseekerid", "").length() > 0) {
                        startActivity(new Intent(getActivity(), MyCollectionActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                }
            }
        });
    }


    /**
     * 收到退出登录的EventBus事件后，刷新为未登录界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ChoiceFragmentEvent(LoginOutEvent loginOutEvent) {
        // EventBus delivers on the main thread (ThreadMode.MAIN), so the views can be touched
        // directly. The logged-out reset here is the one in onCreateView, onHiddenChanged,
        // onResume, onActivityResult and MeIndexTask's 208 branch; keep them in step. Each hides
        // the last user's 待完善 mark and privacy text, as the layout starts (so onCreateView
        // need not).
        if (loginOutEvent != null) {
            imgLogin.setVisibility(View.VISIBLE);
            tvEmptyHint.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.GONE);
            positionLayout.setVisibility(View.GONE);
            tvIntegrity.setText("");
            tvPending.setVisibility(View.GONE);
            tvPrivacy.setText("");
            imgAvatar.setImageResource(R.drawable.myface_6x);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code leaves the header untouched here. The logged-in branch
        // only toggles visibility, because name, company and avatar come from the MeIndexTask
        // started below. That task runs in both branches, so when logged out it still sends an
        // empty JobseekerID.
        if (requestCode == 1 && resultCode == 2) {
            if (CjolApplication.instance.userPrefs.getString("jobseekerid", "").length() > 0) {
                imgLogin.setVisibility(View.GONE);
                tvName.setVisibility(View.VISIBLE);
                tvEmptyHint.setVisibility(View.GONE);
                positionLayout.setVisibility(View.VISIBLE);
            } else {
                imgLogin.setVisibility(View.VISIBLE);
                tvEmptyHint.setVisibility(View.VISIBLE);
                tvName.setVisibility(View.GONE);
                positionLayout.setVisibility(View.GONE);
                tvIntegrity.setText("");
                tvPending.setVisibility(View.GONE);
                tvPrivacy.setText("");
                imgAvatar.setImageResource(R.drawable.myface_6x);
            }
            new MeIndexTask().execute(new String[0]);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       // With a null parent, the layout params declared on the root of fragment_me are not
       // resolved against container.
       rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_me,null);
        // Registration lasts until onDestroy, and ChoiceFragmentEvent is the subscribing method;
        // it touches the views that initViews looks up next.
        EventBus.getDefault().register(this);
        initViews();
        //找工作的注册和登录
        if (CjolApplication.instance.userPrefs.getString("jobseekerid", "").length() > 0) {
            imgLogin.setVisibility(View.GONE);
            tvName.setVisibility(View.VISIBLE);
            tvEmptyHint.setVisibility(View.GONE);
            positionLayout.setVisibility(View.VISIBLE);
        } else {
            imgLogin.setVisibility(View.VISIBLE);
            tvEmptyHint.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.GONE);
            positionLayout.setVisibility(View.GONE);
            tvIntegrity.setText("");
            imgAvatar.setImageResource(R.drawable.myface_6x);
        }
        return  rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the registration made in onCreateView, so LoginOutEvent is no longer delivered to
        // this fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (CjolApplication.instance.userPrefs.getString("jobseekerid", "").length() > 0) {
                new MeIndexTask().execute(new String[0]);
            } else {
                imgLogin.setVisibility(View.VISIBLE);
                tvEmptyHint.setVisibility(View.VISIBLE);
                tvName.setVisibility(View.GONE);
                positionLayout.setVisibility(View.GONE);
                tvIntegrity.setText("");
                tvPending.setVisibility(View.GONE);
                tvPrivacy.setText("");
                imgAvatar.setImageResource(R.drawable.myface_6x);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (CjolApplication.instance.userPrefs.getString("jobseekerid", "").length() > 0) {
            new MeIndexTask().execute(new String[0]);
        } else {
            imgLogin.setVisibility(View.VISIBLE);
            tvEmptyHint.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.GONE);
            positionLayout.setVisibility(View.GONE);
            tvIntegrity.setText("");
            tvPending.setVisibility(View.GONE);
            tvPrivacy.setText("");
            imgAvatar.setImageResource(R.drawable.myface_6x);
        }
    }

    /**
     * Raw AsyncTask: doInBackground runs requestMeIndex on a worker thread, and onPostExecute
     * hands the string to handleResult on the main thread. An AsyncTask instance can execute only
     * once, so each caller creates a new one. As an inner class it reaches the fragment's views
     * and getActivity() directly.
     */
    class MeIndexTask extends AsyncTask {

        /**
         * Builds the form fields token, JobseekerID and UGUID; missing prefs become empty strings.
         * It sends them through HttpUtil.request in utf-8 to CjolApplication.apiUrl plus
         * "Account/Meindex" and returns the response text unchanged.
         */
        protected String requestMeIndex(String... params) {
            Map<String, String> map_myindex = new HashMap();
            map_myindex.put("token", "YOUR_API_TOKEN");
            map_myindex.put("JobseekerID", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
            map_myindex.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
            return HttpUtil.request(map_myindex, "utf-8",
                    CjolApplication.apiUrl + "Account/Meindex");

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Object o) {
            // The raw AsyncTask type passes the result as Object, so it is cast back to the String
            // that requestMeIndex returned.
            handleResult((String) o);

        }

        /**
         * Has three outcomes for a non-empty reply. When succeded is true, it fills the header and
         * caches values; errcode 208 logs the user out locally; any other failure leaves the view
         * unchanged. An empty string is handled as a network failure and the header is filled from
         * cached prefs.
         */
        protected void handleResult(String result) {
            super.onPostExecute(result);
            if (result.length() > 0) {
                JSONObject obj;
                try {
                    obj = new JSONObject(result);
                    // getBoolean and getString throw JSONException when the key is missing. A
                    // reply without "succeded" or "errmsg", or a success without "data" or
                    // "PhotoURL", therefore aborts the whole update at the catch below.
                    boolean succeded = obj.getBoolean("succeded");
                    String errmsg = obj.getString("errmsg");
                    // optInt returns 0 when "errcode" is absent, so a failed reply without it
                    // matches neither branch and changes nothing.
                    int errcode = obj.optInt("errcode");
                    if (succeded) {
                        JSONObject data = obj.getJSONObject("data");
                        String photoUrl = data.getString("PhotoURL");
                        String resumeName = data.getString("ResumeName");
                        // The opt readers fall back to "", false and 0. A reply without
                        // "PrivacyOption" therefore shows "简历公开", and one without "AllFull" shows
                        // "待完善".
                        String resumeScore = data.optString("ResumeScore");
                        String recentJobFunc = data.getString("recentJobFunc");
                        String recentCompany = data.getString("recentCompany");
                        boolean allFull = data.optBoolean("AllFull");
                        int privacyOption = data.optInt("PrivacyOption");
                        tvName.setVisibility(View.VISIBLE);
                        tvEmptyHint.setVisibility(View.GONE);
                        imgLogin.setVisibility(View.GONE);
                        // Values other than 0 or 1 leave whatever privacy text was already shown.
                        if (privacyOption == 1) {
                            tvPrivacy.setText("简历隐藏");
                        } else if (privacyOption == 0) {
                            tvPrivacy.setText("简历公开");
                        }

                        // For example, a score of "85" shows the position row, caches the name and
                        // company line, and sets "完整度：85%". A score of "0" shows the empty hint
                        // instead. A missing score is cached as "0", which later makes the resume
                        // row open NoResumeActivity.
                        if (resumeScore.length() > 0) {
                            if (resumeScore.equals("0")) {
                                tvEmptyHint.setVisibility(View.VISIBLE);
                                positionLayout.setVisibility(View.GONE);
                            } else {
                                positionLayout.setVisibility(View.VISIBLE);
                                if (recentCompany.length() > 0) {
                                    tvCompany.setVisibility(View.VISIBLE);
                                    // Company and job are joined with four spaces; the same string
                                    // is cached as "com_job" for the offline path.
                                    tvCompany.setText(recentCompany + "    " + recentJobFunc);
                                    tvEmptyHint.setVisibility(View.GONE);
                                } else {
                                    tvCompany.setVisibility(View.GONE);
                                    tvEmptyHint.setVisibility(View.VISIBLE);
                                }

                                // ResumeName and com_job are cached only for a nonzero score, so
                                // after a "0" score the offline path keeps whatever was stored
                                // earlier.
                                CjolApplication.instance.userEditor.putString("ResumeName",
                                        resumeName);
                                CjolApplication.instance.userEditor.putString("com_job",
                                        recentCompany + "    " + recentJobFunc);
                                CjolApplication.instance.userEditor.commit();
                            }
                            tvIntegrity.setText("完整度：" + resumeScore + "%");
                            CjolApplication.instance.userEditor.putString("ResumeScore",
                                    resumeScore);
                            CjolApplication.instance.userEditor.commit();
                        } else {
                            tvEmptyHint.setVisibility(View.VISIBLE);
                            tvIntegrity.setText("完整度：0%");
                            positionLayout.setVisibility(View.GONE);
                            CjolApplication.instance.userEditor.putString("ResumeScore", "0");
                            CjolApplication.instance.userEditor.commit();
                        }
                        // This overrides the integrity text set above. When AllFull is false,
                        // tvIntegrity is hidden and tvPending shown, so "完整度" appears only when
                        // AllFull is true.
                        if(allFull){
                            tvIntegrity.setText("完整度：" + resumeScore + "%");
                            tvPending.setVisibility(View.GONE);
                            tvIntegrity.setVisibility(View.VISIBLE);

                        }else {
                            tvIntegrity.setText("待完善");
                            tvPending.setVisibility(View.VISIBLE);
                            tvIntegrity.setVisibility(View.GONE);
                        }
                        // The name falls back to ResumeName, then UserId, then MobileUserID from
                        // prefs; the offline path below uses the same order.
                        if (resumeName.length() > 0) {
                            tvName.setText(resumeName + "");
                        } else {
                            if (CjolApplication.instance.userPrefs.getString(
                                    "UserId", "").length() > 0) {
                                tvName.setText(CjolApplication.instance.userPrefs.getString("UserId", ""));
                            } else {
                                tvName.setText(CjolApplication.instance.userPrefs.getString("MobileUserID", ""));
                            }
                        }
                        //显示图像
                        if (getActivity() != null) {
                            Glide.with(getActivity()).load(photoUrl)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(imgAvatar);
                        }
                    } else if (errcode == 208) {
                        String jobseekid = CjolApplication.instance.userPrefs.getString("jobseekerid", "");
                        JPushHelper.unbind(
                                CjolApplication.instance, jobseekid);
                        //清空userPrefs存储数据
                        CjolApplication.instance.userEditor.clear();
                        // clear() and the put in the same editor are applied together on commit,
                        // with the clear first. Because userPrefs still holds the old data until
                        // then, "isAgreedPtorocal" keeps its previous value while every other key
                        // is removed.
                        CjolApplication.instance.userEditor
                                .putBoolean(
                                        "isAgreedPtorocal",
                                        CjolApplication.instance.userPrefs
                                                .getBoolean(
                                                        "isAgreedPtorocal",
                                                        false));
                        CjolApplication.instance.userEditor.commit();
                        imgLogin.setVisibility(View.VISIBLE);
                        tvEmptyHint.setVisibility(View.VISIBLE);
                        tvName.setVisibility(View.GONE);
                        positionLayout.setVisibility(View.GONE);
                        tvIntegrity.setText("");
                        tvPending.setVisibility(View.GONE);
                        tvPrivacy.setText("");
                        imgAvatar.setImageResource(R.drawable.myface_6x);
                        if (getActivity() != null) {
                            // Guarded like the Glide call, because showing a toast needs the
                            // activity as context.
                            ToastUtil.show(getActivity(), "身份验证已过期，请重新登录！", Toast.LENGTH_SHORT);
                        }
                    }

                } catch (JSONException e) {
                    // Parse errors are only printed, so the header keeps whatever it showed before
                    // the request.
                    e.printStackTrace();
                }
            } else {//网络异常，直接读取缓存中的信息
                if (CjolApplication.instance.userPrefs.getString("ResumeName",
                        "").length() > 0) {
                    tvName.setText(CjolApplication.instance.userPrefs.getString("ResumeName", ""));
                } else if (CjolApplication.instance.userPrefs.getString("UserId",
                        "").length() > 0) {
                    tvName.setText(CjolApplication.instance.userPrefs.getString("UserId", ""));
                } else {
                    tvName.setText(CjolApplication.instance.userPrefs.getString("MobileUserID",
                            ""));
                }
                // Mirrors the online rules using cached prefs: an empty or "0" score shows the
                // empty hint, and a nonzero score shows the company row when a resume name and
                // company are cached.
                if (CjolApplication.instance.userPrefs.getString("ResumeScore", "").length() > 0) {
                    if (CjolApplication.instance.userPrefs.getString("ResumeScore", "").equals("0")) {
                        tvEmptyHint.setVisibility(View.VISIBLE);
                        positionLayout.setVisibility(View.GONE);
                    } else {
                        if (CjolApplication.instance.userPrefs.getString("ResumeName",
                                "").length() > 0) {
                            // trim() is needed because a cached company line always contains the
                            // four-space separator. An empty company and job cache as four spaces,
                            // which trims to empty and hides the row.
                            if (CjolApplication.instance.userPrefs.getString("com_job",
                                    "").trim().length() > 0) {
                                tvCompany.setText(CjolApplication.instance.userPrefs.getString("com_job", ""));
                                tvEmptyHint.setVisibility(View.GONE);
                                positionLayout.setVisibility(View.VISIBLE);
                                tvCompany.setVisibility(View.VISIBLE);
                            } else {
                                tvCompany.setVisibility(View.GONE);
                                tvEmptyHint.setVisibility(View.VISIBLE);
                                positionLayout.setVisibility(View.GONE);
                            }

                        } else {
                            positionLayout.setVisibility(View.GONE);
                            // With a score but no cached resume name, the name chosen above is
                            // replaced by "JobSeekerName".
                            tvName.setText(CjolApplication.instance.userPrefs.getString("JobSeekerName", ""));
                            tvEmptyHint.setVisibility(View.VISIBLE);
                        }
                    }
                    // The offline path never touches tvPending or tvIntegrity visibility, so
                    // whatever the last online result set for those stays in place.
                    tvIntegrity.setText("完整度：" + CjolApplication.instance.userPrefs.getString("ResumeScore", "") + "%");
                } else {
                    tvEmptyHint.setVisibility(View.VISIBLE);
                    tvIntegrity.setText("完整度：0%");
                    positionLayout.setVisibility(View.GONE);
                }
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Callers pass new String[0], which the varargs execute receives as the array itself,
            // so params is a String[] at runtime and the cast succeeds.
            return requestMeIndex((String[]) params);

        }
    }
}
