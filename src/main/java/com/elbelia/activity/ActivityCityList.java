/*
 * Lets the user pick a city and hands it back to the calling activity as "name" and "code" result
 * extras. On start it shows the stored location from userPrefs, then either reads the city JSON
 * from a private file or fetches it with CityLoadTask, which caches successful responses in that
 * file. Parsing fills hotCityList for the hot-city grid and allCityList, whose groups are inflated
 * as header-plus-grid sections into all_city and recorded in cityMap so the alphabet bar can
 * scroll to a section. A pick from the location button, the hot grid or any section sets RESULT_OK
 * and finishes; the back arrow and back key finish with no result set.
 */
package com.elbelia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.app.CjolApplication;
import com.elbelia.bean.AllCity;
import com.elbelia.bean.HotCity;
import com.elbelia.net.HttpUtil;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.AlphabeticalIndexView;
import com.elbelia.view.CityGridView;
import com.elbelia.view.LoadingDialog;
import com.elbelia.view.ToastUtil;
import com.elbelia.view.swipelayout.StatusBarSetting;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 城市选择页面，支持选择热门/全部城市或定位城市，
 * 城市列表从服务器获取后缓存到本地文件，字母索引条用于快速滚动定位。
 */
public class ActivityCityList extends BaseActivity {

    /** 选中的城市名称 */
    private String name = "";
    /** 选中的城市代码 */
    private String code = "";
    /** 热门城市列表 */
    private List<HotCity> hotCityList;
    /** 全部城市列表 */
    private List<AllCity> allCityList;
    /** 返回按钮 */
    private ImageView cjol_city_back;
    /** 热门城市网格 */
    private GridView hot_city;
    /** 全部城市滚动区域 */
    private ScrollView sv;
    /** 城市文本 */
    private TextView tv_city;
    /** 定位城市按钮 */
    private Button btn_ding_wei;
    /** 未定位时的提示文本 */
    private TextView tv_is_ding;
    /** 全部城市列表容器 */
    private LinearLayout all_city;
    /** 加载中对话框 */
    private Dialog myDialog;
    /** 缓存的城市数据 JSON 字符串 */
    private String city;
    /** 热门城市适配器 */
    private HotCityAdapter hotCityAdapter = new HotCityAdapter();
    /** 字母索引触摸栏 */
    private AlphabeticalIndexView mAlphabeticalIndexView;
    /** 屏幕正中央显示的字母提示 */
    private TextView tv_center_a;
    /** 延时隐藏提示的 Handler */
    private Handler handler;
    /** 字母索引到分组位置的映射表 */
    private Map<String, String> cityMap = new HashMap<String, String>();
    /** 隐藏中央提示的延时任务 */
    private HideTv hideTv;
    /**
     * initView must run before the location branch and the cache parse, since both touch views,
     * lists and the adapter it creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        StatusBarSetting.setStatusBarBackground(ActivityCityList.this, ContextCompat.getColor(ActivityCityList.this, R.color.city_tabbar_color));
        initView();
        //判断定位城市是否为空
        String grid_name = CjolApplication.instance.userPrefs.getString("location_code", "");

        // Only a non-empty location_code shows the button; its label comes from location_name, so
        // a code with no stored name gives a blank button.
        if (grid_name.length() > 0) {
            tv_is_ding.setVisibility(View.GONE);
            btn_ding_wei.setVisibility(View.VISIBLE);
            btn_ding_wei.setText(CjolApplication.instance.userPrefs.getString("location_name", ""));
        } else {
            tv_is_ding.setVisibility(View.VISIBLE);
            btn_ding_wei.setVisibility(View.GONE);

        }

        //若无本地缓存则从网络请求，有缓存则直接读取
        File fileCity = new File(getFilesDir(), "city");
        // The server is contacted only when the cache file is missing; once it exists, this screen
        // parses only the file.
        if (!fileCity.exists()) {
            // The raw AsyncTask receives this String array as its params array, which lets the
            // String[] cast in doInBackground succeed.
            new CityLoadTask().execute(new String[0]);

        } else {
            city = readCityCache("city");
            // A failed read returns "", which makes new JSONObject throw inside parseCityJson;
            // that exception is caught there and both lists stay empty.
            parseCityJson(city);
        }
    }

    private void initView() {
        hot_city = (GridView) findViewById(R.id.hot_city);
        all_city = (LinearLayout) findViewById(R.id.all_city);
        sv= (ScrollView) findViewById(R.id.sv);
        cjol_city_back = (ImageView) findViewById(R.id.city_back);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_center_a = (TextView) findViewById(R.id.tv_center_a);
        btn_ding_wei = (Button) findViewById(R.id.btn_ding_wei);
        tv_is_ding = (TextView) findViewById(R.id.tv_is_ding);
        sv.smoothScrollTo(0,0);
        // Both lists are created before the adapter is attached, because getCount reads
        // hotCityList as soon as the grid lays out.
        hotCityList = new ArrayList<HotCity>();
        allCityList = new ArrayList<AllCity>();
        hot_city.setAdapter(hotCityAdapter);
        // The no-argument Handler binds to the main thread's looper, so hideTv later runs on the
        // UI thread and may change view visibility.
        handler=new Handler();
        hideTv=new HideTv();
        cjol_city_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_ding_wei.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                // The prefs are read again at click time, so the result matches whatever is stored
                // then.
                name = CjolApplication.instance.userPrefs.getString("location_name","");
                code = CjolApplication.instance.userPrefs.getString("location_code","");
                intent.putExtra("name", name);
                intent.putExtra("code", code);
                // The caller receives the "name" and "code" extras.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mAlphabeticalIndexView=(AlphabeticalIndexView)findViewById(R.id.id_letterview);
        mAlphabeticalIndexView.setOnTouchingLetterChangedListener(new MyAlphabeticalIndexViewListener());
    }
    /**
     * Scrolls the city list to the section for a touched index letter and flashes that letter in
     * the centre of the screen.
     */
    private class MyAlphabeticalIndexViewListener implements AlphabeticalIndexView.OnTouchingLetterChangedListener{
        @Override
        public void onTouchingLetterChanged(String alphabetical) {
            // A letter with no section leaves the scroll position unchanged, but the letter is
            // still shown.
            if (!TextUtils.isEmpty(cityMap.get(alphabetical))) {
                    int desTag = Integer.parseInt(cityMap.get(alphabetical));
                // The stored index is a child position in all_city; e.g. "B" mapped to "1" scrolls
                // to the Y of the second section, such as 480 px.
                float las=all_city.getChildAt(desTag).getY();
                sv.scrollTo(0,(int)las);
            }
            tv_center_a.setText(alphabetical);
            tv_center_a.setVisibility(View.VISIBLE);

            // Removing the pending task before reposting keeps the hint visible until 1000 ms
            // after the last touch, not the first.
            handler.removeCallbacks(hideTv);
            handler.postDelayed(hideTv,1000);
        }
    }
     private  class HideTv implements  Runnable{

         @Override
         public void run() {
             // Hides the centre letter hint once no touch has reposted this task within the delay.
             tv_center_a.setVisibility(View.GONE);
         }
     }
    /*为每个字母分组生成一个城市列表视图*/
    private List<View> mAllCityViews(List<List<AllCity>> group) {
        // Each group becomes one inflated section: a header label and a CityGridView of its
        // cities, returned in group order.
        List<View> allcityView = new ArrayList<>();
        for (int i = 0; i < group.size(); i++) {
            View allcityitem = LayoutInflater.from(ActivityCityList.this).inflate(R.layout.activity_city_list_item, null);
            TextView tv_ep_item = (TextView) allcityitem.findViewById(R.id.tv_all_city_item);
            CityGridView tv_gridview = (CityGridView)allcityitem.findViewById(R.id.cgv_all_city_item);
            // The header is taken from the group's first city, so every group passed in must hold
            // at least one city.
            tv_ep_item.setText(group.get(i).get(0).getChines());
            tv_gridview.setAdapter(new AllCityAdapter(group.get(i), new CitySelectListener() {
                @Override
                public void onCityPicked(AllCity allCity) {
                    // A pick from any section takes the same route as a hot-city pick: set both
                    // extras, RESULT_OK, finish.
                    Intent intent = new Intent();
                    name = allCity.getFirstCn();
                    code = allCity.getFirstCode();
                    intent.putExtra("name", name);
                    intent.putExtra("code", code);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }));
            allcityView.add(allcityitem);
        }
        return allcityView;
    }

    private void showLoading() {
        // The null check stops a second dialog from being created while one is already showing.
        if (myDialog == null) {
            myDialog = LoadingDialog.create(ActivityCityList.this, "正在加载中...");
            myDialog.show();
        }
    }

    /**
     * 保存城市数据到本地文件缓存
     *
     * @param content 城市数据 JSON 字符串
     */
    private void saveCityCache(String content) {
        // This is the same "city" file in getFilesDir that onCreate checks and that
        // openFileInput("city") reads.
        File dir = new File(getFilesDir(), "city");
        if (!dir.exists()) {
            try {
                dir.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream fos = null;
        try {
            // Opening the stream truncates any earlier content, so each save replaces the whole
            // cache.
            fos = new FileOutputStream(dir);
            // getBytes uses the platform default charset, and readCityCache decodes with the same
            // default, so the text reads back unchanged.
            fos.write(content.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 从本地文件缓存读取城市数据
     *
     * @param fileName 缓存文件名
     * @return 城市数据 JSON 字符串，失败返回空串
     */
    private String readCityCache(String fileName) {
        // Stays "" if the file cannot be opened or read, which callers see as an empty cache.
        String content="";
        FileInputStream fis = null;
        try {
            fis = openFileInput(fileName);
            // The file is read in 1024-byte chunks; a 2500-byte file arrives as 1024, 1024 and 452
            // bytes before being joined.
            byte[] buf = new byte[1024];
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int len;
            while ((len = fis.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            bos.close();
            content = new String(bos.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content;
    }

    @Override
    protected void finishActivity() {
        // Drops this activity from the ActivityStackManager singleton, the counterpart of
        // stackActivity.
        ActivityStackManager.getInstance().removeActivity(this);
    }

    @Override
    protected void stackActivity() {
        // Registers this activity with the ActivityStackManager singleton.
        ActivityStackManager.getInstance().addActivity(this);
    }

    private void hideLoading() {
        // Clearing the reference lets the next showLoading create and show a fresh dialog.
        if (myDialog != null) {
            myDialog.dismiss();
            myDialog = null;
        }
    }

    /**
     * Parses the cached JSON, expected as {succeded, errmsg, data:{Rcity:[{Code,CN}],
     * Location:[{Code,CN,EN}]}}; any missing key or bad value throws, the catch swallows it, and
     * whatever was added before the failure stays in the lists.
     */
    public void parseCityJson(String result) {
        try {
            JSONObject object = new JSONObject(result);
            boolean succeded = object.getBoolean("succeded");
            // The value is unused, but getString still throws if errmsg is absent, aborting the
            // parse.
            object.getString("errmsg");
            // Unlike cityResult, a false flag here shows no message and leaves the screen empty.
            if (succeded) {
                JSONObject dataObject = object.getJSONObject("data");
                JSONArray jArrayRcity = dataObject.getJSONArray("Rcity");
                for (int i = 0; i < jArrayRcity.length(); i++) {
                    JSONObject jObjectRcity = jArrayRcity.getJSONObject(i);
                    String c = jObjectRcity.getString("Code");
                    String cname = jObjectRcity.getString("CN");
                    // HotCity takes name then code, while AllCity below takes code, name, then
                    // initial.
                    HotCity rc = new HotCity(cname, c);
                    hotCityList.add(rc);
                }
                JSONArray jArrayCity = dataObject.getJSONArray("Location");
                for (int i = 0; i < jArrayCity.length(); i++) {
                    JSONObject jObjectCity = jArrayCity.getJSONObject(i);
                    String c = jObjectCity.getString("Code");
                    String cname = jObjectCity.getString("CN");
                    // The initial is the upper-cased first letter of EN, e.g. "beijing" gives "B"
                    // and "3dtown" gives "#"; an empty EN makes substring throw and ends the
                    // parse.
                    String cinitials = jObjectCity.getString("EN").substring(0, 1).toUpperCase();
                    if (!cinitials.matches("[A-Z]")) {
                        cinitials = "#";
                    }
                    AllCity ac = new AllCity(c, cname, cinitials);
                    allCityList.add(ac);
                }
                //调用分组方法，将城市按首字母分组
                List<List<AllCity>> group = AlphabeticalIndexView.groupCities(allCityList);
                List<View> allcityView = mAllCityViews(group);
                // Sections are added in group order, so child index j in all_city is group j,
                // which the letter listener depends on.
                for (int i = 0; i < allcityView.size(); i++) {
                    all_city.addView(allcityView.get(i));
                }
                // Maps each section header to its index as text, e.g. the third header to "2",
                // which onTouchingLetterChanged parses back to an int.
                for(int j=0;j<allcityView.size();j++)
                {
                    if(TextUtils.isEmpty(cityMap.get(j)))
                    cityMap.put(group.get(j).get(0).getChines(),""+j);
                }

                // The hot grid shows its entries only after this notify, since the list was filled
                // after the adapter was attached.
                hotCityAdapter.notifyDataSetChanged();
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * onPreExecute shows the loading dialog on the UI thread, doInBackground runs the HTTP request
     * off it, and onPostExecute hands the response back to the UI thread.
     */
    class CityLoadTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return cityList((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            cityResult((String) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

        //网络请求城市列表
        protected String cityList(String... params) {
            // The request form carries a single "token" field; HttpUtil.request sends it to the
            // GetLocationListDelProvince endpoint under apiUrl.
            Map<String, String> m = new HashMap<String, String>();
            m.put("token", "YOUR_API_TOKEN");
            String result = HttpUtil.request(m, "utf-8", CjolApplication.apiUrl + "Dict/GetLocationListDelProvince");
            return result;
        }

        //城市结果处理
        protected void cityResult(String result) {
            super.onPostExecute(result);
            // An empty response skips parsing, but the loading dialog is still dismissed below.
            if (result.length() > 0) {
                try {
                    Log.i("result_url", result);
                    JSONObject object = new JSONObject(result);
                    boolean succeded = object.getBoolean("succeded");
                    String errmsg = object.getString("errmsg");

                    if (succeded) {
                        //缓存城市
                        saveCityCache(result);
                        JSONObject dataObject = object.getJSONObject("data");
                        JSONArray jArrayRcity = dataObject.getJSONArray("Rcity");

                        for (int i = 0; i < jArrayRcity.length(); i++) {
                            JSONObject jObjectRcity = jArrayRcity.getJSONObject(i);
                            String c = jObjectRcity.getString("Code");
                            String cname = jObjectRcity.getString("CN");
                            HotCity rc = new HotCity(cname, c);
                            hotCityList.add(rc);
                        }
                        // Same parsing as parseCityJson; each block fills hotCityList and
                        // allCityList once, since onCreate runs only one of the two paths.
                        JSONArray jArrayCity = dataObject.getJSONArray("Location");
                        for (int i = 0; i < jArrayCity.length(); i++) {
                            JSONObject jObjectCity = jArrayCity.getJSONObject(i);
                            String c = jObjectCity.getString("Code");
                            String cname = jObjectCity.getString("CN");
                            String cinitials = jObjectCity.getString("EN").substring(0, 1).toUpperCase();
                            if (!cinitials.matches("[A-Z]")) {
                                cinitials = "#";
                            }
                            AllCity ac = new AllCity(c, cname, cinitials);
                            allCityList.add(ac);
                        }
                        //调用分组方法，将城市按首字母分组
                        List<List<AllCity>>group = AlphabeticalIndexView.groupCities(allCityList);
                        List<View> allcityView = mAllCityViews(group);
                        for (int i = 0; i < allcityView.size(); i++) {
                            all_city.addView(allcityView.get(i));
                        }
                        for(int j=0;j<allcityView.size();j++)
                        {
                            if(TextUtils.isEmpty(cityMap.get(j)))
                            cityMap.put(group.get(j).get(0).getChines(),""+j);
                        }

                        hotCityAdapter.notifyDataSetChanged();
                    } else {
                        // Only in this network path does a server-reported failure reach the user,
                        // as a short toast with errmsg.
                        ToastUtil.makeText(getApplicationContext(), errmsg,
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception err) {
                    err.printStackTrace();
                }
            }
            // Reached after success, failure or a caught exception, so the dialog never stays up
            // once the task completes.
            hideLoading();
        }
    }

    /**
     * 热门城市适配器
     */
    class HotCityAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return hotCityList.size();
        }

        @Override
        public Object getItem(int position) {
            return hotCityList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            HotCityHolder holder = null;
            if (convertView == null) {
                holder = new HotCityHolder();
                convertView = LayoutInflater.from(ActivityCityList.this).inflate(R.layout.btn_hot_city_item,
                        null);
                holder.btnHotCity = (Button) convertView.findViewById(R.id.btn_hot_city);
                convertView.setTag(holder);
            } else {
                holder = (HotCityHolder) convertView.getTag();
            }

            holder.btnHotCity.setText(hotCityList.get(position).getName());
            holder.btnHotCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    name = hotCityList.get(position).getName();
                    code = hotCityList.get(position).getCode();
                    intent.putExtra("name", name);
                    intent.putExtra("code", code);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });

            return convertView;
        }

        class HotCityHolder {
            Button btnHotCity;//热门城市
        }
    }

    /**
     * 全部城市适配器
     */
    class AllCityAdapter extends BaseAdapter {
        /**
         * One section's cities; each section gets its own adapter and list.
         */
        private List<AllCity> data;
        /**
         * Receives the picked city; mAllCityViews supplies one that returns it to the caller.
         */
        private CitySelectListener listener;

        public AllCityAdapter(List<AllCity> data, CitySelectListener listener) {
            this.data = data;
            this.listener = listener;
        }

        @Override
        public int getCount() {
            // A null list is treated as an empty section.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data == null ? null : data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return data == null ? null : Integer.valueOf(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            CityHolder holder = null;
            if (convertView == null) {
                holder = new CityHolder();
                convertView = LayoutInflater.from(ActivityCityList.this).inflate(R.layout.btn_hot_city_item,
                        null);
                holder.btnHotCity = (Button) convertView.findViewById(R.id.btn_hot_city);
                convertView.setTag(holder);
            } else {
                holder = (CityHolder) convertView.getTag();
            }
            // The button label and the picked city both come from the same position in this
            // section's list.
            String firstCn = data.get(position).getFirstCn();
            holder.btnHotCity.setText(firstCn);
            holder.btnHotCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCityPicked(data.get(position));
                }
            });
            return convertView;
        }

        class CityHolder {
            Button btnHotCity;//城市按钮
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes on ACTION_DOWN without setResult, so the caller receives
        // RESULT_CANCELED and no extras.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
