package com.elbelia.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationManagerCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.activity.LoginActivity;
import com.elbelia.activity.MsyqLiuActivity;
import com.elbelia.activity.RegisterActivity;
import com.elbelia.activity.WhoAttentionMeActivity;
import com.elbelia.app.CjolApplication;
import com.elbelia.bean.NewMessageItem;
import com.elbelia.module.interviewInvitation.InterviewInvitationNewActivity;
import com.elbelia.module.positionInvite.PositionInviteNewActivity;
import com.elbelia.net.HttpUtil;
import com.elbelia.springview.DefaultHeader;
import com.elbelia.springview.SpringView;
import com.elbelia.utils.ClickThrottle;
import com.elbelia.view.InterestJobListView;
import com.elbelia.view.ToastUtil;
import com.jauker.widget.BadgeView;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageFragment extends Fragment {
    private LinearLayout msyqLayout,zwyqLayout,sgzwLayout;
    private ImageView msImage,zwImage,sgzwImage;
    private SpringView springView;
    /**
     * Stays at 1 because load-more is empty, so every request asks for the first page.
     */
    private int pageIndex=1;
    private MessageAdapter adapter;
    private InterestJobListView messageList;
    private List<NewMessageItem> messages= new ArrayList<>();
    private int totalCount=0;
    private BadgeView msBadge,zwBadge,sgzwBadge;
    private RelativeLayout noLoginLayout;
    private Button registerButton;
    private View rootView;
    private RelativeLayout titleBar;
    private LinearLayout noDataLayout,noNetLayout,notifyLayout;
    private Button retryButton,loginButton;
    private TextView notifyText;
    /**
     * Stays true until the first list response is handled. This blocks onHiddenChanged from
     * starting a duplicate load during startup.
     */
    private boolean firstLoad=true;
    private void bindViews(){
        msyqLayout=(LinearLayout)rootView.findViewById(R.id.ll_msyq);
        zwyqLayout=(LinearLayout)rootView.findViewById(R.id.ll_zwyq);
        sgzwLayout=(LinearLayout)rootView.findViewById(R.id.ll_sgzw);
        msImage=(ImageView)rootView.findViewById(R.id.img_ms);
        messageList=(InterestJobListView)rootView.findViewById(R.id.new_message);
        noDataLayout=(LinearLayout)rootView.findViewById(R.id.ll_mess_no_data);
        noNetLayout=(LinearLayout)rootView.findViewById(R.id.ll_mess_no_net);
        springView=(SpringView)rootView.findViewById(R.id.sv_mess);
        zwImage=(ImageView)rootView.findViewById(R.id.img_mess_zw);
        sgzwImage=(ImageView)rootView.findViewById(R.id.img_mess_sgzw);
        noLoginLayout=(RelativeLayout)rootView.findViewById(R.id.message_no_login);
        registerButton=(Button)rootView.findViewById(R.id.btn_message_zhuce);
        retryButton=(Button)rootView.findViewById(R.id.btn_new_message_again);
        loginButton=(Button)rootView.findViewById(R.id.btn_message_login);
        titleBar=(RelativeLayout)rootView.findViewById(R.id.fr_messsage_bar);
        notifyLayout=(LinearLayout)rootView.findViewById(R.id.ll_message_notifyction);
        notifyText=(TextView)rootView.findViewById(R.id.tv_to_set_notify);

        notifyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Opens this app's system settings page so that the user can turn notifications
                // on.
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", CjolApplication.instance.getPackageName(), null));
                startActivity(intent);

            }
        });

        msyqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             // ClickThrottle drops rapid repeat taps, so that one tap starts only one mark-read
             // request and opens only one screen.
             if(!ClickThrottle.isFastClick()){
                new InterviewNotifyTask().execute(new String[0]);
             }
            }
        });
        zwyqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!ClickThrottle.isFastClick()){
                    new JobPostInviteTask().execute(new String[0]);
                }
            }
        });
        sgzwLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!ClickThrottle.isFastClick()){
                    new ViewCompanyInviteTask().execute(new String[0]);
                }
            }
        });
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),RegisterActivity.class));
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        });
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads the current page into the list. Rows are not cleared first;
                // handleResult replaces them only on success.
                new MessageListTask().execute(new String[0]);
            }
        });

    }

    /**
     * Overwrites messagecache in the app's private files directory with the raw JSON text, using
     * the platform default charset. Write errors are printed and otherwise ignored.
     */
    private void saveCache(String result){

        File file = new File(getActivity().getFilesDir(),"messagecache");
        try{
            if(file.exists()){
                file.delete();
                file.createNewFile();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        try{
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(result.getBytes());
            fos.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the whole file as a string, decoded with the default charset. A missing file or a
     * read error yields "", which callers treat as "no cache".
     */
    private String readCache(String cachefile){
        String result = "";
        try{
            FileInputStream fis = getActivity().openFileInput(cachefile);
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream bas = new ByteArrayOutputStream();
            int len;
            while ((len = fis.read(buffer)) != -1){
                bas.write(buffer,0,len);
            }
            fis.close();
            bas.close();
            result = new String(bas.toByteArray());
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root layout params of fragment_message are not applied
        // against the container.
        rootView= LayoutInflater.from(getActivity()).inflate(R.layout.fragment_message,null);
        bindViews();
        MobclickAgent.onEvent(getActivity(),"Notice");

        msBadge=new BadgeView(getActivity());
        zwBadge=new BadgeView(getActivity());
        sgzwBadge=new BadgeView(getActivity());
        msBadge.setGravity(Gravity.RIGHT);
        msBadge.setBackground(12, Color.parseColor("#FF5B42"));
        msBadge.setTargetView(msImage);

        zwBadge.setGravity(Gravity.RIGHT);
        zwBadge.setBackground(12, Color.parseColor("#FF5B42"));
        zwBadge.setTargetView(zwImage);

        sgzwBadge.setGravity(Gravity.RIGHT);
        sgzwBadge.setBackground(12, Color.parseColor("#FF5B42"));
        sgzwBadge.setTargetView(sgzwImage);

        adapter = new MessageAdapter();
        messageList.setAdapter(adapter);
        springView.setType(SpringView.SpringType.FOLLOW);
        springView.setListener(new SpringView.SpringListener() {
            @Override
            public void onRefresh() {
                // The reload is delayed by one second so the refresh header stays visible. The
                // list is cleared before the task runs, so it shows empty until the result
                // arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        messages.clear();
                        adapter.notifyDataSetChanged();
                        new MessageListTask().execute(new String[0]);
                    }
                }, 1000L);
            }

            @Override
            public void onLoadmore() {

            }

            @Override
            public void isMoving(boolean moving) {

            }
        });
        springView.setHeader(new DefaultHeader(getActivity()));


        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row type decides the target. Interview rows open the detail screen with
                // their ID passed as a string extra. The other two types reuse the same tasks as
                // the header buttons, which mark items as read before navigating. Any other type
                // does nothing.
                if(messages.get(position).getMsgType().equals("Interview")){
                    Intent intent=new Intent();
                    intent.setClass(getActivity(), MsyqLiuActivity.class);
                    intent.putExtra("InterviewNotificationID",messages.get(position).getInterviewNotificationID()+"");
                    startActivity(intent);
                }else if(messages.get(position).getMsgType().equals("JobPostInvite")){
                    new JobPostInviteTask().execute(new String[0]);
                }else if(messages.get(position).getMsgType().equals("MyView")){
                    new ViewCompanyInviteTask().execute(new String[0]);
                }
            }
        });

        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!firstLoad){
            if(!hidden){
                // A non-empty jobseekerid is treated as being logged in. Without it, the list is
                // hidden and the login/register panel is shown.
                if(CjolApplication.instance.userPrefs.getString("jobseekerid","").length()>0){
                    springView.setVisibility(View.VISIBLE);
                    noLoginLayout.setVisibility(View.GONE);
                    new MessageListTask().execute(new String[0]);
                }else{
                    springView.setVisibility(View.GONE);
                    noLoginLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same login check runs on every resume, so returning from the login or register
        // screen switches the view and reloads the list.
        if(CjolApplication.instance.userPrefs.getString("jobseekerid","").length()>0){
            springView.setVisibility(View.VISIBLE);
            noLoginLayout.setVisibility(View.GONE);
            // The notification-permission banner is only updated on API 19 and up. Below that it
            // keeps whatever visibility the layout gives it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                boolean isOpened = NotificationManagerCompat.from(getActivity()).areNotificationsEnabled();
                if (!isOpened) {
                   notifyLayout.setVisibility(View.VISIBLE);
                } else {
                    notifyLayout.setVisibility(View.GONE);
                }
            }

            new MessageListTask().execute(new String[0]);
        }else{
            springView.setVisibility(View.GONE);
            noLoginLayout.setVisibility(View.VISIBLE);

        }
    }

    class ViewHolder{
        TextView titleView;
        TextView timeView;
        TextView detailView;
        TextView salaryView;
    }

    class MessageAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the ViewHolder stored in the view tag, which avoids repeated
            // findViewById calls.
            if (convertView==null){
                holder=new ViewHolder();
                convertView= LayoutInflater.from(getActivity()).inflate(R.layout.new_message_item,null);
                holder.timeView=(TextView)convertView.findViewById(R.id.tv_mess_time);
                holder.titleView=(TextView)convertView.findViewById(R.id.tv_mess_title);
                holder.detailView=(TextView)convertView.findViewById(R.id.tv_mess_detail);
                holder.salaryView=(TextView)convertView.findViewById(R.id.tv_mess_salary);
                convertView.setTag(holder);
            }else{
                holder=(ViewHolder)convertView.getTag();
            }

            holder.titleView.setText(messages.get(position).getTitle()+"");
            holder.timeView.setText(messages.get(position).getDateDiff()+"");
            // A non-empty salary is wrapped in brackets, for example "5k-8k" becomes "[5k-8k]". An
            // empty one is shown as empty text.
            if(messages.get(position).getSalaryRange().length()>0){
                holder.salaryView.setText("["+messages.get(position).getSalaryRange()+"]");
            }else{
                holder.salaryView.setText(messages.get(position).getSalaryRange()+"");
            }

            // Invite and interview rows show a prefixed job name. Any other type shows the company
            // name.
            if(messages.get(position).getMsgType().toString().equals("JobPostInvite")){
                holder.detailView.setText("职位邀请："+messages.get(position).getJobpostName());
            }else if(messages.get(position).getMsgType().toString().equals("Interview")){
                holder.detailView.setText("面试邀请："+messages.get(position).getJobpostName());
            }else{
                holder.detailView.setText(messages.get(position).getCompanyName()+"");
            }

            return convertView;
        }
    }

    //消息列表接口
    class MessageListTask extends AsyncTask{

        protected String requestMessages(String ...params){
            Map<String,String> map=new HashMap<>();
            // Each request sends the same form fields: JobseekerID and UGUID come from userPrefs
            // and fall back to "" when not stored. The token value is fixed text, not read from
            // prefs.
            map.put("token", "YOUR_API_TOKEN");
            map.put("PageIndex",pageIndex+"");
            map.put("JobseekerID",CjolApplication.instance.userPrefs.getString("jobseekerid",""));
            map.put("UGUID",CjolApplication.instance.userPrefs.getString("UGUID",""));
            String reult= HttpUtil.request(map,"utf-8",CjolApplication.apiUrl+"Account/UserNewMessage");
            return reult;
        }

        /**
         * Runs on the UI thread. An empty result means HttpUtil returned nothing. In that case the
         * last cached response is shown instead, and the pull-to-refresh spinner is always stopped
         * at the end.
         */
        protected void handleResult(String result){
            super.onPostExecute(result);
            // A reply that comes after the fragment has left its activity has nowhere to go.
            if(getActivity()==null){
                return;
            }
            // From here on, onHiddenChanged reloads the list whenever the fragment becomes
            // visible. Before the first result arrives it does nothing, so onResume alone drives
            // the first load.
            firstLoad=false;
            if(result.length()>0){
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    boolean succeded=jsonObject.getBoolean("succeded");
                    String reason=jsonObject.optString("errmsg");
                    if(succeded){
                        // The list is cleared only on success. A failed response keeps the old
                        // rows and only shows the server's errmsg in a toast.
                        messages.clear();
                        JSONObject dataObject=jsonObject.getJSONObject("data");
                        int jobPostInviteNum=dataObject.optInt("JobPostInviteNum");
                        int unreadInterviewNum=dataObject.optInt("UnreadInterviewNum");
                        int unreadViewCompanyNum=dataObject.optInt("UnreadViewCompanyNum");
                        // The three unread counts are shown one per badge. For example, with 2 job
                        // invites, 1 interview and 0 views, totalCount is 3, and the interview
                        // badge shows 1.
                        totalCount=jobPostInviteNum+unreadInterviewNum+unreadViewCompanyNum;
                        msBadge.setBadgeCount(unreadInterviewNum);
                        zwBadge.setBadgeCount(jobPostInviteNum);
                        sgzwBadge.setBadgeCount(unreadViewCompanyNum);
                        JSONArray jsonArray=dataObject.getJSONArray("MessageList");
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject data=jsonArray.getJSONObject(i);
                            String msgType = data.optString("MsgType");
                            String msgDate = data.optString("MsgDate");
                            String title = data.optString("Title");
                            int companyId = data.optInt("CompanyId");
                            String companyName = data.optString("CompanyName");
                            String jobpostName = data.optString("JobpostName");
                            String dateDiff = data.optString("DateDiff");
                            String salaryRange=data.optString("SalaryRange");
                            int interviewNotificationID=data.optInt("InterviewNotificationID");

                            // Every item repeats the three page-level counts, so each row carries
                            // the same totals as the badges.
                            NewMessageItem item=new NewMessageItem(jobPostInviteNum,unreadInterviewNum,unreadViewCompanyNum,msgType,msgDate,title,companyId,companyName,jobpostName,dateDiff,salaryRange,interviewNotificationID);
                            messages.add(item);
                        }
                        if(messages.size()>0){
                            messageList.setVisibility(View.VISIBLE);
                            noDataLayout.setVisibility(View.GONE);
                            noNetLayout.setVisibility(View.GONE);
                            // The raw response is cached only when it has at least one message. An
                            // empty success therefore never overwrites an earlier non-empty cache.
                            saveCache(result);
                        }else{
                            messageList.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                            noNetLayout.setVisibility(View.GONE);
                        }
                    }else{
                        ToastUtil.makeText(getActivity(), reason,Toast.LENGTH_SHORT).show();
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else {
                if(!CjolApplication.isNetworkAvailable(getActivity())){
                    ToastUtil.makeText(getActivity(), "当前没有网络，请检查您的网络连接！", Toast.LENGTH_SHORT).show();
                }

                // The cache is parsed exactly like a live response. If its "succeded" flag is
                // false, the list and layouts are left as they were.
                String resultCache=readCache("messagecache");
                if(resultCache.length()>0){
                    try {
                        JSONObject jsonObject=new JSONObject(resultCache);
                        boolean succeded=jsonObject.getBoolean("succeded");
                        if(succeded){
                            messages.clear();
                            JSONObject dataObject=jsonObject.getJSONObject("data");
                            int jobPostInviteNum=dataObject.optInt("JobPostInviteNum");
                            int unreadInterviewNum=dataObject.optInt("UnreadInterviewNum");
                            int unreadViewCompanyNum=dataObject.optInt("UnreadViewCompanyNum");
                            totalCount=jobPostInviteNum+unreadInterviewNum+unreadViewCompanyNum;
                            msBadge.setBadgeCount(unreadInterviewNum);
                            zwBadge.setBadgeCount(jobPostInviteNum);
                            sgzwBadge.setBadgeCount(unreadViewCompanyNum);
                            JSONArray jsonArray=dataObject.getJSONArray("MessageList");
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject data=jsonArray.getJSONObject(i);
                                String msgType = data.optString("MsgType");
                                String msgDate = data.optString("MsgDate");
                                String title = data.optString("Title");
                                int companyId = data.optInt("CompanyId");
                                String companyName = data.optString("CompanyName");
                                String jobpostName = data.optString("JobpostName");
                                String dateDiff = data.optString("DateDiff");
                                String salaryRange=data.optString("SalaryRange");
                                int interviewNotificationID=data.optInt("InterviewNotificationID");

                                NewMessageItem item=new NewMessageItem(jobPostInviteNum,unreadInterviewNum,unreadViewCompanyNum,msgType,msgDate,title,companyId,companyName,jobpostName,dateDiff,salaryRange,interviewNotificationID);
                                messages.add(item);
                            }
                            if(messages.size()>0){
                                messageList.setVisibility(View.VISIBLE);
                                noDataLayout.setVisibility(View.GONE);
                                noNetLayout.setVisibility(View.GONE);
                            }else{
                                messageList.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);
                                noNetLayout.setVisibility(View.GONE);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    // With no cache and no network, only the no-network layout is shown. With no
                    // cache while the network is up, the visible layouts are left unchanged.
                    if(!CjolApplication.isNetworkAvailable(getActivity())){
                        messageList.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.GONE);
                        noNetLayout.setVisibility(View.VISIBLE);
                    }
                }


            }
            springView.finishRefresh();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return requestMessages((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleResult((String) o);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    //面试邀请
    class InterviewNotifyTask extends AsyncTask{
        protected String requestInterviewNotify(String ...params){
            Map<String,String> map=new HashMap<>();
            map.put("JobseekerID", CjolApplication.instance.userPrefs.getString("jobseekerid",""));
            map.put("token","YOUR_API_TOKEN");
            map.put("UGUID",CjolApplication.instance.userPrefs.getString("UGUID",""));
            String result=HttpUtil.request(map,"UTF-8",CjolApplication.apiUrl+"CompanyInvite/ModifyInterviewNotifyInfo");
            return result;
        }
        /**
         * Whether the call succeeds or fails, the interview screen is opened afterwards. A failure
         * only adds a toast first.
         */
        protected void handleResult(String result){
            super.onPostExecute(result);
            if(getActivity()==null){
                return;
            }
            if(result.length()>0){
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    boolean succeded=jsonObject.optBoolean("succeded");
                    String reason=jsonObject.optString("errmsg");
                    if(!succeded){
                        ToastUtil.makeText(getActivity(), reason, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                if(!CjolApplication.isNetworkAvailable(getActivity())){
                    ToastUtil.makeText(getActivity(), "当前网络不可用,请检查您的网络状态！", Toast.LENGTH_SHORT).show();
                }
            }

            // Navigation happens even when the request returned nothing.
            startActivity(new Intent(getActivity(), InterviewInvitationNewActivity.class));
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return requestInterviewNotify((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleResult((String) o);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    //职位邀请
    class JobPostInviteTask extends AsyncTask{

        protected String requestJobPostInvite(String ...params){
            Map<String,String> map=new HashMap<>();
            map.put("JobseekerID",CjolApplication.instance.userPrefs.getString("jobseekerid",""));
            map.put("token","YOUR_API_TOKEN");
            map.put("UGUID",CjolApplication.instance.userPrefs.getString("UGUID",""));
            String result= HttpUtil.request(map,"UTF-8",CjolApplication.apiUrl+"CompanyInvite/ModifyJobPostInviteInfo");
            return result;
        }

        /**
         * Same flow as the interview task: report any failure, then always open the job-invite
         * screen.
         */
        protected void handleResult(String result){
            super.onPostExecute(result);
            if(getActivity()==null){
                return;
            }
            if(result.length()>0){
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    boolean succeded=jsonObject.optBoolean("succeded");
                    String reason=jsonObject.optString("errmsg");
                    if(!succeded){
                        ToastUtil.makeText(getActivity(), reason, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                if(!CjolApplication.isNetworkAvailable(getActivity())){
                    ToastUtil.makeText(getActivity(), "当前网络不可用,请检查您的网络状态！", Toast.LENGTH_SHORT).show();
                }
            }
            startActivity(new Intent(getActivity(), PositionInviteNewActivity.class));
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return requestJobPostInvite((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleResult((String) o);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    //谁看过我
    class ViewCompanyInviteTask extends AsyncTask{
        protected String requestViewCompany(String ...params){
            Map<String,String> map=new HashMap<>();
            map.put("JobseekerID",CjolApplication.instance.userPrefs.getString("jobseekerid",""));
            map.put("token","YOUR_API_TOKEN");
            map.put("UGUID",CjolApplication.instance.userPrefs.getString("UGUID",""));
            String result= HttpUtil.request(map,"utf-8",CjolApplication.apiUrl+"CompanyInvite/ModifyViewCompanyInfo");
            return result;
        }

        /**
         * Same flow again: report any failure, then always open the viewed-me screen.
         */
        protected void handleResult(String result){
            super.onPostExecute(result);
            if(getActivity()==null){
                return;
            }
            if(result.length()>0){
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    boolean succeded=jsonObject.optBoolean("succeded");
                    String reason=jsonObject.optString("errmsg");
                    if(!succeded){
                        ToastUtil.makeText(getActivity(), reason, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                if(!CjolApplication.isNetworkAvailable(getActivity())){
                    ToastUtil.makeText(getActivity(), "当前网络不可用,请检查您的网络状态！", Toast.LENGTH_SHORT).show();
                }
            }

            startActivity(new Intent(getActivity(), WhoAttentionMeActivity.class));
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return requestViewCompany((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleResult((String) o);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }


}
