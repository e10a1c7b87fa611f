/*
 * Shows a paged list of the companies the signed-in job seeker follows, each row with logo, name,
 * latest post time and a nested list of that company's jobs, and lets the user open a company or
 * job or unfollow it. FollowListTask posts the seeker id, currentPage and UGUID to
 * myjob/GetFollowList, parses the JSON reply into GzdqyUtils rows appended to the shared
 * followList, and FollowAdapter renders that list. SpringView pull-to-refresh resets to page 1 and
 * clears the list, while load-more advances currentPage, and a failed load gives the page back.
 * CancelFollowTask posts myjob/CancelFollow and on success removes the confirmed row locally. The
 * blocking loading dialog is shown only until the first successful load, tracked by firstLoad.
 */
package com.elbelia.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.app.CjolApplication;
import com.elbelia.bean.GzdqyUtils;
import com.elbelia.bean.Gzdqy_ZhiWei;
import com.elbelia.jpush.JPushHelper;
import com.elbelia.net.HttpUtil;
import com.elbelia.springview.DefaultFooter;
import com.elbelia.springview.DefaultHeader;
import com.elbelia.springview.SpringView;
import com.elbelia.view.DialogBox;
import com.elbelia.view.InterestJobListView;
import com.elbelia.view.LoadingDialog;
import com.elbelia.view.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GzdqyFragment extends Fragment {
    private LinearLayout noDataLayout;
    private TextView followCountText;
    private LinearLayout noNetLayout;
    private ListView listView;
    private Button retryButton;
    private Dialog loadingDialog;
    private SpringView springView;
    /**
     * Single source of rows for FollowAdapter; FollowListTask appends to it in onPostExecute and
     * CancelFollowTask removes from it, both on the main thread, so the adapter never reads it
     * mid-update.
     */
    private List<GzdqyUtils> followList = new ArrayList<GzdqyUtils>();
    private FollowAdapter adapter;
    /**
     * currentPage starts at 1 and is sent as "indexpage"; pageCount comes from the reply's count.
     */
    private int pageCount, currentPage = 1, followCount;
    private DisplayImageOptions imageOptions;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private View rootView;
    /**
     * One listener instance is shared by every row's displayImage call, so the fade-once
     * bookkeeping in FadeInImageListener covers the whole list.
     */
    private ImageLoadingListener imageListener = new
            FadeInImageListener();
    /**
     * Stays true until a reply with succeded true arrives, so the dialog keeps appearing on
     * retries after a failed first load but never on later pages or refreshes.
     */
    private boolean firstLoad = true;

    public static class FadeInImageListener extends
            SimpleImageLoadingListener {
        /**
         * Static, so the set of already-faded URIs survives across fragment instances;
         * synchronized because it is shared by every instance of the listener. Nothing in this
         * file removes entries.
         */
        public static final List<String> loadedUris =
                Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedBitmap) {
            // A failed load hands a null bitmap, and the placeholder from imageOptions stays
            // without animation.
            if (loadedBitmap != null) {
                ImageView imageView = (ImageView) view;
                // imageOptions disables memory and disk caching, so a logo is reloaded each time
                // its row is rebound on scroll; fading only on the first completion for a URI
                // keeps the animation from replaying on every rebind.
                boolean firstDisplay = !loadedUris.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    loadedUris.add(imageUri);
                }
            }
        }
    }

    private void initViews() {
        listView = (ListView) rootView.findViewById(R.id.lv_out);
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.ll_gzdqy_no_data);
        followCountText = (TextView) rootView.findViewById(R.id.tv_gz_allnum);
        noNetLayout = (LinearLayout) rootView.findViewById(R.id.gzdqy_no_net);
        retryButton = (Button) rootView.findViewById(R.id.gzdqy_industry_no_false);
        // Retry after the no-network screen restarts from page 1 with an empty list; the adapter
        // is only told of the change when the response arrives in onPostExecute.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPage = 1;
                followList.clear();
                new FollowListTask().execute();
            }
        });
    }

    private void showLoading() {
        // Guard against stacking a second dialog if a load starts while one is still showing.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createLoadingDialog(getActivity(), "正在加载中...");
            loadingDialog.show();
        }
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Cleared so the next showLoading can create a fresh dialog instead of reusing a
            // dismissed one.
            loadingDialog = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_gzdqy_a, null);
        prefs = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Every state (loading, empty URI, failed) shows the same default picture, and a corner
        // radius of 0 leaves logos with square corners.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.guang_default_pic)
                .showImageForEmptyUri(R.drawable.guang_default_pic)
                .showImageOnFail(R.drawable.guang_default_pic)
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(0))
                .build();
        springView = (SpringView) rootView.findViewById(R.id.gzdqy_springview);
        initViews();
        adapter = new FollowAdapter();
        listView.setAdapter(adapter);
        // The first page is requested as soon as the view exists; onPreExecute shows the loading
        // dialog because firstLoad is still true.
        new FollowListTask().execute();
        springView.setType(SpringView.SpringType.FOLLOW);
        springView.setListener(new SpringView.SpringListener() {
            @Override
            public void isMoving(boolean moving) {
            }

            @Override
            public void onLoadmore() {
                // Load-more waits 2 seconds before acting, then advances the page and requests it
                // only if it exists.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        {
                            currentPage++;
                            // Example: with pageCount 3 and currentPage 3, currentPage becomes 4,
                            // no request is sent and the footer is simply closed.
                            if (currentPage <= pageCount) {
                                new FollowListTask().execute();
                            }
                            // Closes the footer at once; when a request was sent, onPostExecute
                            // calls it again once the reply is handled.
                            springView.finishRefreshAndLoad();
                        }
                    }
                }, 2000);
            }

            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        {
                            // The list is cleared before the request, and the adapter is told
                            // at once so it does not keep a stale count until the response.
                            currentPage = 1;
                            followList.clear();
                            adapter.notifyDataSetChanged();
                            new FollowListTask().execute();
                        }
                    }
                }, 2000);
            }
        });
        springView.setHeader(new DefaultHeader(getActivity()));
        springView.setFooter(new DefaultFooter(getActivity()));
        return rootView;
    }

    class FollowListTask extends AsyncTask<String, Void, String> {
        /**
         * Runs off the main thread; the seeker id comes from this fragment's "user" preferences
         * and UGUID from the application's userPrefs, and currentPage is read when the task runs,
         * so it carries whatever the refresh or load-more handler just set.
         */
        protected String doInBackground(String... args) {
            Map<String, String> map = new HashMap<>();
            map.put("jobseekerid", prefs.getString("jobseekerid", ""));
            map.put("indexpage", currentPage + "");
            map.put("token", "YOUR_API_TOKEN");
            map.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
            // The raw reply string goes to onPostExecute, which treats an empty string as a failed
            // request.
            String responses = HttpUtil.post(map, "utf-8", CjolApplication.apiUrl + "myjob/GetFollowList");
            return responses;
        }

        protected void onPostExecute(String results) {
            super.onPostExecute(results);
            boolean loaded = false;
            // Mirrors onPreExecute: the dialog exists only while firstLoad is true.
            if (firstLoad) {
                hideLoading();
            }
            if (results.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(results);
                    // getBoolean and getString throw JSONException if the key is missing, which
                    // skips to the catch and leaves loaded false, so the page rollback below still
                    // runs.
                    boolean succeeded = jsonObject.getBoolean("succeded");
                    String errMsg = jsonObject.getString("errmsg");
                    int errcode = jsonObject.optInt("errcode");
                    if (succeeded) {
                        firstLoad = false;
                        JSONObject jsonObj = jsonObject.getJSONObject("data");
                        // count is the total over all pages: with 12, pageCount becomes (12+4)/5 =
                        // 3; with 0, or when the key is absent, pageCount is 0 and load-more never
                        // sends a request.
                        followCount = jsonObj.optInt("count");
                        // The server sends 5 companies a page.
                        pageCount = (followCount + 4) / 5;
                        // Shows the server's total, not the number of rows loaded so far.
                        followCountText.setText("最近3个月您关注了" + followCount + "家公司");
                        JSONArray jsonArr = jsonObj.getJSONArray("Followdata");
                        // Rows are appended, so pages accumulate in followList; refresh and retry
                        // clear it before requesting page 1.
                        for (int i = 0; i < jsonArr.length(); i++) {
                            // jsonObj is reused for each company; the "data" object is no longer
                            // needed once Followdata has been read.
                            jsonObj = jsonArr.getJSONObject(i);
                            String logo = jsonObj.getString("Logo");
                            String company_name = jsonObj.getString("CompanyName");
                            int company_id = jsonObj.optInt("CompanyID");
                            String pubTime = jsonObj.getString("PostTimestr");
                            JSONArray jsonArr1 = jsonObj.getJSONArray("joblist");
                            List<Gzdqy_ZhiWei> gzdqy_ZhiWeis = new ArrayList<Gzdqy_ZhiWei>();
                            for (int j = 0; j < jsonArr1.length(); j++) {
                                // Rebinding jsonObj to a job does not disturb the outer loop,
                                // which reloads it from jsonArr on each iteration.
                                jsonObj = jsonArr1.getJSONObject(j);
                                int job_id = jsonObj.optInt("JobID");
                                String job_name = jsonObj.getString("JobName");
                                String maxProvidedSalary = jsonObj.getString("MaxProvidedSalary");
                                String minProvidedSalary = jsonObj.getString("MinProvidedSalary");
                                String monthlySalary = jsonObj.getString("MonthlySalary");
                                // All three salary fields are kept as raw strings; the nested row
                                // only displays MonthlySalary.
                                Gzdqy_ZhiWei gzdqy_ZhiWei = new Gzdqy_ZhiWei(job_id, job_name, maxProvidedSalary, minProvidedSalary, monthlySalary);
                                gzdqy_ZhiWeis.add(gzdqy_ZhiWei);
                            }
                            GzdqyUtils gzdqyUtils = new GzdqyUtils(logo, company_name, pubTime, company_id, gzdqy_ZhiWeis);
                            followList.add(gzdqyUtils);
                        }
                        // Visibility follows the whole accumulated list, so an empty later page
                        // does not hide rows already shown.
                        if (followList.size() > 0) {
                            springView.setVisibility(View.VISIBLE);
                            noDataLayout.setVisibility(View.GONE);
                            noNetLayout.setVisibility(View.GONE);
                        } else {
                            springView.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                            noNetLayout.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                        // Set only after a full successful parse; every other path leaves it false
                        // and triggers the page rollback.
                        loaded = true;

                    } else {
                        // 208 is handled as an expired session: only if a seeker id is stored
                        // locally does it unregister the push user, wipe the stored user data and
                        // offer a login prompt; otherwise nothing is shown.
                        if (errcode == 208){
                            if (CjolApplication.instance.userPrefs.getString("jobseekerid", "").length() > 0) {
                                JPushHelper.unregisterUser(getActivity(), CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
                                // On commit, SharedPreferences applies clear() before the puts, so
                                // the agreement flag read from the still-uncommitted prefs
                                // survives the wipe.
                                CjolApplication.instance.userEditor.clear();
                                CjolApplication.instance.userEditor.putBoolean("isAgreedPtorocal", CjolApplication.instance.userPrefs.getBoolean("isAgreedPtorocal", false));
                                CjolApplication.instance.userEditor.commit();
                                DialogBox.Builder builder = new DialogBox.Builder(getActivity());
                                builder.setMessage("身份验证已过期，请重新登录！");
                                builder.setTitle("温馨提示");
                                // "再逛逛" only closes the dialog; "去登录" below opens LoginActivity.
                                builder.setPositiveButton("再逛逛", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.setNegativeButton("去登录", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(getActivity(), LoginActivity.class));
                                        dialog.dismiss();
                                    }
                                });
                                builder.create().show();
                            }
                        } else {
                            ToastUtil.makeText(getActivity(), errMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged; views keep their previous state.
                    e.printStackTrace();
                }
            } else {
                // When the reply is empty but the network is reported available, no view changes
                // and no message is shown.
                if (!CjolApplication.isNetworkAvailable(getActivity())) {
                    ToastUtil.makeText(getActivity(), "当前网络不可用，请检查您的网络！", Toast.LENGTH_SHORT).show();
                    noNetLayout.setVisibility(View.VISIBLE);
                    springView.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.GONE);
                }
            }
            // A failed load-more gives its page back, so the next pull asks for it again.
            if (!loaded && currentPage > 1) {
                currentPage--;
            }
            // Stops both the header and footer spinners whichever way the load ended.
            springView.finishRefreshAndLoad();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Later loads rely on the SpringView indicator instead of the blocking dialog.
            if (firstLoad) {
                showLoading();
            }
        }
    }

    class FollowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return followList.size();
        }

        @Override
        public Object getItem(int position) {
            return followList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they shift when a row is removed by unfollowing.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the ViewHolder stored in the tag and skip the findViewById
            // lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.gzdqy_first_item, null);
                holder.logo = (ImageView) convertView.findViewById(R.id.img_logo_c);
                holder.companyName = (TextView) convertView.findViewById(R.id.tv_gsmc_f);
                holder.postTime = (TextView) convertView.findViewById(R.id.tv_fbsj_f);
                holder.jobList = (InterestJobListView) convertView.findViewById(R.id.lv_second);
                holder.detailLayout = (LinearLayout) convertView.findViewById(R.id.ll_to_gsxq);
                holder.cancelLayout = (LinearLayout) convertView.findViewById(R.id.ll_qxgz);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.companyName.setText(followList.get(position).getCompanyName() + "");
            // The empty case writes an empty string so a recycled row does not keep the previous
            // company's post time.
            if (followList.get(position).getPostTime().toString().length() > 0) {
                holder.postTime.setText(followList.get(position).getPostTime() + "发布了新职位");
            } else {
                holder.postTime.setText("");
            }
            ImageLoader.getInstance().displayImage(followList.get(position).getLogo(), holder.logo, imageOptions, imageListener);
            // Listeners are set on every bind because they capture position; a recycled row's old
            // listener is replaced, so clicks target the row now shown.
            holder.detailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The company id is passed as a string extra named "CompanyID".
                    intent.putExtra("CompanyID", followList.get(position).getCompanyId() + "");
                    intent.setClass(getActivity(), CompanyDetailsActivity.class);
                    startActivity(intent);
                }
            });
            holder.cancelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogBox.Builder builder = new DialogBox.Builder(getActivity());
                    builder.setMessage("确定取消关注？");
                    builder.setTitle("温馨提示");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Both the id and the row object are read by the bind-time position
                            // when the user confirms.
                            String companyId = followList.get(position).getCompanyId() + "";
                            CancelFollowTask cancelTask = new CancelFollowTask();
                            // Handing over the row object rather than its position lets the
                            // removal in handleCancelResult find the same row even if the list
                            // changes while the request is in flight.
                            cancelTask.target = followList.get(position);
                            cancelTask.execute(companyId);
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            });
            // A new inner adapter is built on every bind, always reading the jobs of followList at
            // this row's position.
            holder.jobList.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return followList.get(position).getGzdqy_ZhiWeis().size();
                }

                @Override
                public Object getItem(int position1) {
                    return followList.get(position).getGzdqy_ZhiWeis().get(position1);
                }

                @Override
                public long getItemId(int position1) {
                    return position1;
                }

                @Override
                public View getView(final int position1, View convertView1, ViewGroup parent1) {
                    // Inner rows are recycled without a holder, so the child views are looked up
                    // again on each call.
                    if (convertView1 == null) {
                        convertView1 = getActivity().getLayoutInflater().inflate(R.layout.gzdqy_second_item, null);
                    }
                    LinearLayout jobLayout = (LinearLayout) convertView1.findViewById(R.id.ll_second_item);
                    TextView jobName = (TextView) convertView1.findViewById(R.id.tv_zhiwei_g);
                    jobName.setText(followList.get(position).getGzdqy_ZhiWeis().get(position1).getJobName() + "");
                    TextView montlySalary = (TextView) convertView1.findViewById(R.id.tv_xinzi_g);
                    montlySalary.setText(followList.get(position).getGzdqy_ZhiWeis().get(position1).getMonthlySalary() + "");
                    jobLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent2 = new Intent();
                            // The job id is passed as a string extra named "jobPostID".
                            intent2.putExtra("jobPostID", followList.get(position).getGzdqy_ZhiWeis().get(position1).getJobID() + "");
                            intent2.setClass(getActivity(), PositionDetailsActivity.class);
                            startActivity(intent2);
                        }
                    });
                    return convertView1;
                }
            });
            return convertView;
        }
    }

    /**
     * Calls myjob/CancelFollow for one company id, passed as args[0], and on success removes the
     * row confirmed in the dialog and decrements the count.
     */
    class CancelFollowTask extends AsyncTask<String, Void, String> {
        /**
         * Set by the confirm handler before execute; removal uses List.remove(Object), which
         * matches by equals.
         */
        GzdqyUtils target;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs in the background through doInBackground; unlike FollowListTask it reads the seeker
         * id from the application's userPrefs.
         */
        protected String requestCancel(String... args) {
            Map<String, String> map = new HashMap<>();
            map.put("CompanyId", args[0]);
            map.put("jobseekerid", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
            map.put("token", "YOUR_API_TOKEN");
            map.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
            String responses = HttpUtil.post(map, "utf-8", CjolApplication.apiUrl + "myjob/CancelFollow");
            return responses;
        }

        /**
         * Runs on the main thread through onPostExecute, so it may touch followList and the views
         * directly.
         */
        protected void handleCancelResult(String results) {
            super.onPostExecute(results);
            if (results.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(results);
                    boolean succeeded = jsonObject.getBoolean("succeded");
                    String errMsg = jsonObject.getString("errmsg");
                    if (succeeded) {
                        ToastUtil.makeText(getActivity(), "取消关注成功！", Toast.LENGTH_SHORT).show();
                        // Removes the row object that was confirmed in the dialog.
                        followList.remove(target);
                        // The header text is updated locally from the decremented total instead of
                        // reloading the list.
                        followCount -= 1;
                        followCountText.setText("最近3个月您关注了" + followCount + "家公司");
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.makeText(getActivity(), errMsg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // An empty reply gets a generic failure toast and the row stays.
                ToastUtil.makeText(getActivity(), "取消关注失败！", Toast.LENGTH_SHORT).show();
            }
        }

        protected String doInBackground(String... args) {
            return requestCancel(args);
        }

        @Override
        protected void onPostExecute(String results) {
            handleCancelResult(results);
        }
    }

    /**
     * Caches one company row's child views in the row's tag so rebinding avoids repeated lookups.
     */
    class ViewHolder {
        ImageView logo;
        TextView companyName;
        TextView postTime;
        LinearLayout detailLayout, cancelLayout;
        InterestJobListView jobList;
    }
}
