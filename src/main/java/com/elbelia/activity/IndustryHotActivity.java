/*
 * Shows a grid of hot job posts for one industry code, with a header image from a URL; both values
 * come from the launching intent. LoadHotJobsTask posts the industry code and pageIndex in the
 * background. On the UI thread it appends the parsed items to hotList, which HotJobAdapter
 * renders, then shows either the grid, a no-network panel or a no-data panel. Pull-to-refresh
 * resets pageIndex to 1 and clears the list before loading, while load-more advances pageIndex and
 * appends. pageIndex, firstLoad and hotList are shared by the spring callbacks, the retry buttons
 * and the task.
 */
package com.elbelia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.app.CjolApplication;
import com.elbelia.bean.IndustryHot;
import com.elbelia.net.HttpUtil;
import com.elbelia.springview.DefaultFooter;
import com.elbelia.springview.DefaultHeader;
import com.elbelia.springview.SpringView;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.CityGridView;
import com.elbelia.view.LoadingDialog;
import com.elbelia.view.ToastUtil;
import com.elbelia.view.swipelayout.StatusBarSetting;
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

public class IndustryHotActivity extends BaseActivity {

    /**
     * Non-null only while the first-load dialog is showing; showLoading and hideLoading treat null
     * as "not showing", so repeated show calls never stack dialogs.
     */
    private Dialog loadingDialog;
    private CityGridView gridView;
    private LinearLayout backLayout;
    private HotJobAdapter adapter;
    private ImageView headerImage, searchImage;
    private LinearLayout noInternetLayout, noDataLayout;
    /**
     * Backing list for HotJobAdapter and for the grid's click handler, whose position indexes
     * straight into it; each change is followed by notifyDataSetChanged so the adapter's count
     * matches its size.
     */
    private List<IndustryHot> hotList;
    private SpringView springView;
    private String industryCode;
    private DisplayImageOptions displayOptions;
    /**
     * Stays true until a reply arrives with succeded true; while it is true, each task's
     * onPreExecute shows the loading dialog.
     */
    private boolean firstLoad = true;
    /**
     * 1-based page number sent as pageindex; refresh resets it to 1 and load-more increments it.
     */
    private int pageIndex = 1;
    private Button retryNetButton, retryDataButton;
    /**
     * Set in onPreExecute to whichever task started last; onDestroy cancels only that one.
     */
    private LoadHotJobsTask loadTask;

    /**
     * Header image address, read from the intent's "url" extra.
     */
    private String url = "";
    /**
     * Selects which display options onCreate builds.
     */
    private String hotType = "";

    /**
     * One shared instance for the header and every grid cell, so all of them go through the same
     * fade-once bookkeeping.
     */
    private ImageLoadingListener imageListener = new ImageLoadListener();

    /**
     * Fades an image in the first time its URI finishes loading and shows later loads of the same
     * URI without animation. Example: if two rows share a logo URI, the first completion animates
     * for 500 ms and records the URI; the second finds it in loadedUrls and just appears.
     */
    public static class ImageLoadListener extends SimpleImageLoadingListener {

        /**
         * Static, so it is shared by every listener instance; the synchronized wrapper guards each
         * single add and contains call. onDestroy clears it, so a new visit fades images in again.
         */
        public static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
            // A null bitmap skips both the animation and the record, so a later successful load of
            // that URI still fades in.
            if(loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !loadedUrls.contains(imageUri);
                if(firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    loadedUrls.add(imageUri);
                }
            }
        }
    }

    /**
     * Binds the views and wires the search, retry and back controls; the two retry buttons run the
     * same network check.
     */
    private void initViews() {
        gridView = (CityGridView)findViewById(R.id.gv);
        backLayout = (LinearLayout)findViewById(R.id.ll_hyrz_back);
        springView = (SpringView)findViewById(R.id.sv_hot_ind);
        headerImage = (ImageView)findViewById(R.id.img_hot_industry);

        noInternetLayout = (LinearLayout)findViewById(R.id.industry_no_internet);
        noDataLayout = (LinearLayout)findViewById(R.id.industry_no_data);
        retryNetButton = (Button)findViewById(R.id.btn_industry_no_net);
        retryDataButton = (Button)findViewById(R.id.btn_industry_no_data);
        searchImage = (ImageView)findViewById(R.id.img_hot_search);

        searchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CjolApplication.instance.pageIndex = 2;
                CjolApplication.instance.pageSize = 2;
                Intent intent = new Intent(IndustryHotActivity.this, JobSearchAnimActivity.class);
                startActivity(intent);
            }
        });
        // Retry from the no-data panel. With network, it shows the grid and starts a new task;
        // without, it shows the no-network panel. pageIndex and hotList are not reset, so the
        // current page is fetched again and appended.
        retryDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CjolApplication.isNetworkAvailable(getApplicationContext())) {
                    springView.setVisibility(View.VISIBLE);
                    noInternetLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.GONE);

                    LoadHotJobsTask task = new LoadHotJobsTask();
                    task.execute();
                }
                else {
                    springView.setVisibility(View.GONE);
                    noInternetLayout.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                }
            }
        });
        // Same behaviour as the no-data retry, bound to the no-network panel's button.
        retryNetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CjolApplication.isNetworkAvailable(getApplicationContext())) {
                    springView.setVisibility(View.VISIBLE);
                    noInternetLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.GONE);

                    LoadHotJobsTask task = new LoadHotJobsTask();
                    task.execute();
                }
                else {
                    springView.setVisibility(View.GONE);
                    noInternetLayout.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                }
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds and shows a dialog only when none is showing.
     */
    private void showLoading() {
        if(loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this, "正在加载中...");
            loadingDialog.show();
        }
    }

    /**
     * Dismisses the dialog and drops the reference, so the next showLoading builds a fresh one.
     */
    private void hideLoading() {
        if(loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void finishActivity() {
        ActivityStackManager.getInstance().removeActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_industry_hot);

        StatusBarSetting.setStatusBarBackground(this, ContextCompat.getColor(this, R.color.city_tabbar_color));

        Intent intent = getIntent();
        industryCode = intent.getStringExtra("Industry_CODE");
        url = intent.getStringExtra("url");

        // Picks image options by hotType. The branches differ only in their fallback drawables,
        // and only the final branch also sets loading and empty-URI placeholders. None of them
        // caches in memory or on disk, so every display fetches the image again.
        if (hotType.equals("1")) {
            displayOptions = new DisplayImageOptions.Builder()
                    .showImageOnFail(R.drawable.it)
                    .cacheInMemory(false)
                    .cacheOnDisk(false)
                    .considerExifParams(true)
                    .displayer(new RoundedBitmapDisplayer(0))
                    .build();
        }else if (hotType.equals("2")) {
            displayOptions = new DisplayImageOptions.Builder()
                    .showImageOnFail(R.drawable.tongxing)
                    .cacheInMemory(false)
                    .cacheOnDisk(false)
                    .considerExifParams(true)
                    .displayer(new RoundedBitmapDisplayer(0))
                    .build();
        }else if (hotType.equals("3")) {
            displayOptions = new DisplayImageOptions.Builder()
                    .showImageOnFail(R.drawable.jinirong)
                    .cacheInMemory(false)
                    .cacheOnDisk(false)
                    .considerExifParams(true)
                    .displayer(new RoundedBitmapDisplayer(0))
                    .build();
        }else {
            displayOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.guang_default_pic)
                    .showImageForEmptyUri(R.drawable.guang_default_pic)
                    .showImageOnFail(R.drawable.guang_default_pic)
                    .cacheInMemory(false)
                    .cacheOnDisk(false)
                    .considerExifParams(true)
                    .displayer(new RoundedBitmapDisplayer(0))
                    .build();
        }

        // Created before the adapter is attached, since getCount reads its size.
        hotList = new ArrayList<>();

        initViews();

        adapter = new HotJobAdapter();
        gridView.setAdapter(adapter);

        // The first load runs only when the network is available; otherwise the no-network panel
        // shows and nothing is requested until a retry button is tapped.
        if(CjolApplication.isNetworkAvailable(getApplicationContext())) {
            springView.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);

            LoadHotJobsTask task = new LoadHotJobsTask();
            task.execute();
        }
        else {
            springView.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }

        // Opens the detail screen for the tapped post; the int job post ID travels as a String
        // extra.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("jobPostID",""+hotList.get(position).getJobPostID());
                intent.setClass(getApplicationContext(), PositionDetailsActivity.class);
                startActivity(intent);
            }
        });

        springView.setType(SpringView.SpringType.FOLLOW);
        springView.setListener(new SpringView.SpringListener() {
            @Override
            public void onRefresh() {
                // Runs after a 1000 ms delay. Resetting the page and clearing the list before the
                // task starts makes the reply replace the grid instead of extending it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex = 1;
                        hotList.clear();
                        adapter.notifyDataSetChanged();

                        LoadHotJobsTask task = new LoadHotJobsTask();
                        task.execute();
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {
                // Uses the same 1000 ms delay as refresh; the list is kept, so the next page's
                // items are appended to it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Incremented before requesting; an empty reply steps it back so the next
                        // load-more asks for the same page again.
                        pageIndex++;

                        LoadHotJobsTask task = new LoadHotJobsTask();
                        task.execute();
                    }
                }, 1000);
            }

            @Override
            public void isMoving(boolean isMoving) {

            }
        });
        // The default header and footer draw the pull indicators that finishRefresh in
        // handleResponse ends.
        springView.setHeader(new DefaultHeader(this));
        springView.setFooter(new DefaultFooter(this));

        //顶部的大图片
        ImageLoader.getInstance().displayImage(url, headerImage, displayOptions, imageListener);
    }

    /**
     * Cancels the last-started task and dismisses the dialog before the activity goes away; a
     * cancelled AsyncTask does not reach onPostExecute, so handleResponse will not touch the views
     * afterwards.
     */
    @Override
    protected void onDestroy() {
        if(loadTask != null) {
            loadTask.cancel(true);
        }
        hideLoading();
        super.onDestroy();

        // Emptying the shared URI list makes images fade in again the next time this screen opens.
        ImageLoadListener.loadedUrls.clear();
    }

    @Override
    protected void stackActivity() {
        ActivityStackManager.getInstance().addActivity(this);
    }

    /**
     * Caches the three child views of one grid cell so that recycled cells skip findViewById.
     */
    class HotJobViewHolder {
        TextView positionText;
        TextView salaryText;
        ImageView logoImage;
    }

    /**
     * Draws one cell per hotList entry; item ids are simply positions.
     */
    class HotJobAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return hotList.size();
        }

        @Override
        public Object getItem(int position) {
            return hotList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HotJobViewHolder viewHolder = null;
            // A null convertView means there is nothing to recycle, so a new cell is inflated with
            // a fresh holder set as its tag; otherwise the tag stored at inflation is reused.
            if(convertView == null) {
                viewHolder = new HotJobViewHolder();

                LayoutInflater inflater = LayoutInflater.from(IndustryHotActivity.this);
                convertView = inflater.inflate(R.layout.activity_industry_hot_item, null);
                viewHolder.positionText = (TextView)convertView.findViewById(R.id.hot_zhiwei);
                viewHolder.salaryText = (TextView)convertView.findViewById(R.id.hot_xinzi);
                viewHolder.logoImage = (ImageView)convertView.findViewById(R.id.img_hot);

                convertView.setTag(viewHolder);
            }
            else {
                viewHolder = (HotJobViewHolder)convertView.getTag();
            }

            // The ""+ prefix turns a null field into the text "null" rather than throwing.
            viewHolder.positionText.setText(""+hotList.get(position).getZhiwei());
            viewHolder.salaryText.setText(""+hotList.get(position).getXinzi());

            // Every bind requests the logo again; the listener animates only the first completion
            // per URI, so recycled cells do not fade again as they scroll.
            ImageLoader.getInstance().displayImage(hotList.get(position).getLogo(), viewHolder.logoImage, displayOptions, imageListener);

            return convertView;
        }
    }

    /**
     * Raw AsyncTask, started without params; the result travels as Object and is cast back to
     * String.
     */
    class LoadHotJobsTask extends AsyncTask {
        /**
         * Runs on the background thread and ignores its params. It builds the form from
         * industryCode and the pageIndex value at that moment and returns the body from
         * HttpUtil.post.
         */
        protected String requestHotJobs(String... params) {
            String respData;

            Map<String, String> paramList = new HashMap<>();
            paramList.put("Industry_CODE", industryCode);
            paramList.put("token", "YOUR_API_TOKEN");
            paramList.put("pageindex", "" + pageIndex);

            // Endpoint relative to the application's apiUrl.
            String url = CjolApplication.apiUrl + "JobPost/GetJobPostIndustryReZhao";
            respData = HttpUtil.post(paramList, "utf-8", url);

            return respData;
        }

        /**
         * Runs on the UI thread after the request finishes.
         */
        protected void handleResponse(String result) {
            super.onPostExecute(result);

            // An empty body skips parsing and leaves the panels as they are; only the dialog and
            // spring state are reset, and a load-more page index is stepped back.
            if(result.length() > 0) {
                try {
                    JSONObject respObj = new JSONObject(result);
                    // Both keys are read before success is acted on. getString throws when errmsg
                    // is missing, so such a reply goes to the catch branch even when succeded is
                    // true.
                    boolean success = respObj.getBoolean("succeded");
                    String errorMessage = respObj.getString("errmsg");

                    if(success) {
                        // After one successful reply, later loads skip the blocking dialog and
                        // show only the spring indicators.
                        firstLoad = false;
                        JSONArray dataArray = respObj.getJSONArray("data");

                        for(int i = 0; i < dataArray.length(); i++) {
                            JSONObject objItem =  dataArray.getJSONObject(i);

                            // getString makes CompanyID, CompanyLogo, JobName and salary required.
                            // A missing one aborts the rest of the page in the catch branch, after
                            // earlier items were already added; JobPostID falls back to 0 through
                            // optInt.
                            String companyID = objItem.getString("CompanyID");
                            String logo = objItem.getString("CompanyLogo");
                            int jobPostID = objItem.optInt("JobPostID");
                            String jobName = objItem.getString("JobName");
                            String salary = objItem.getString("salary");
                            IndustryHot hot = new IndustryHot(jobName, salary, logo, companyID, jobPostID);
                            hotList.add(hot);
                        }

                        // Tested on the whole list after appending, so the no-data panel appears
                        // only when nothing has been loaded at all. Example: with 12 items shown,
                        // an empty data array for page 3 leaves the size at 12 and the grid stays
                        // visible.
                        if(hotList.size() == 0) {
                            springView.setVisibility(View.GONE);
                            noInternetLayout.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                        else {
                            springView.setVisibility(View.VISIBLE);
                            noInternetLayout.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.GONE);
                        }

                        adapter.notifyDataSetChanged();
                    }
                    else {
                        // A reply with succeded false shows the server message and switches to the
                        // no-network panel, whose retry button loads again.
                        ToastUtil.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();

                        springView.setVisibility(View.GONE);
                        noInternetLayout.setVisibility(View.VISIBLE);
                        noDataLayout.setVisibility(View.GONE);
                    }
                }
                catch(JSONException je) {
                    je.printStackTrace();
                    // Refreshes the grid because items parsed before the bad entry are already in
                    // hotList.
                    adapter.notifyDataSetChanged();

                    springView.setVisibility(View.GONE);
                    noInternetLayout.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                }
            }
            else if(pageIndex > 1) {
                pageIndex--;
            }

            // Runs for every outcome, so the dialog goes away and the spring view is finished
            // whether parsing succeeded, failed or was skipped.
            hideLoading();
            springView.finishRefresh();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return requestHotJobs();
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResponse((String)result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadTask = this;

            if(firstLoad) {
                showLoading();
            }
        }
    };
}
