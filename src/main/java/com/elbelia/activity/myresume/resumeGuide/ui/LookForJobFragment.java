/*
 * Shows and saves the expected-job step of a resume guide: work area, industry, job function,
 * monthly pay and start time. The values use a fixed index layout (0 pay, 1 industry code, 2
 * industry text, 3 function code, 4 function text, 5 area code, 6 area text, 7 start-time code, 8
 * start-time text), and basicInfoList follows it where it is set. Picker activities return through
 * onActivityResult, and the time picker is handled in onClick. nextStep validates the fields and
 * builds a list in that layout for saveInfoHttp, which on success caches pay and function under
 * "SelfIntroduce" plus the jobseeker id and keeps the list in temporary. A LookForJobFragmentEvent
 * runs backCheck, which compares the screen with temporary and that cache and posts whether there
 * are unsaved changes.
 */
package com.elbelia.activity.myresume.resumeGuide.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.activity.myresume.MultipleListViewActivity;
import com.elbelia.activity.myresume.PopMultiListViewActivity;
import com.elbelia.activity.myresume.resumeGuide.adapter.ItemSwitchListener;
import com.elbelia.activity.wenzipicker.OptionPicker;
import com.elbelia.app.ApiUrls;
import com.elbelia.app.CjolApplication;
import com.elbelia.module.evenbusEntity.CreatePersonalCardActivityEvent;
import com.elbelia.module.evenbusEntity.LookForJobFragmentEvent;
import com.elbelia.module.util.PreferenceHelper;
import com.elbelia.net.AsyncStringTask;
import com.elbelia.net.HttpUtil;
import com.elbelia.utils.ClickThrottle;
import com.elbelia.view.DialogBox;
import com.elbelia.view.LoadingDialog;
import com.elbelia.view.layoutSwitch.StatusLayoutManager;
import com.elbelia.view.layoutSwitch.RetryListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

//期望职位Fragment
public class LookForJobFragment extends Fragment implements View.OnClickListener,RetryListener {
    /**
     * Bundle key under which newInstance stores the type argument and onCreate reads it back.
     */
    public static String TABLAYOUT_FRAGMENT="tab_fragment";
    private View rootView;
    /**
     * Set from the fragment arguments in onCreate.
     */
    private String type="";
    private TextView fm_look_for_job_address_tv,fm_look_for_job_industry_tv,fm_look_for_job_function_tv,fm_look_for_job_time_tv;
    private EditText fm_look_for_job_pay_ev;
    private Button btn_fm_look_for_job;
    private ScrollView sv_fm_look_for_job;
    /**
     * Working copy of the field values in the index layout. getData fills it with ten empty
     * strings so later get and set calls on indexes 0 to 9 stay in range.
     */
    private List<String > basicInfoList =new ArrayList<>();
    private StatusLayoutManager statusLayoutManager;
    /**
     * Codes chosen through the picker activities, sent as sendData indexes 1, 3 and 5. They are
     * empty until a pick, except saveFunctionCode, which initData may restore from the cache.
     */
    private String saveIndustryCode="",saveAddressCode="",saveFunctionCode="";
    /**
     * The seven start-time options shown by the OptionPicker. The picked index is turned into the
     * code stored at basicInfoList index 7.
     */
    private String [] times = {"随时到岗","一周内","两周内","一个月内","两个月内","三个月内","面议"};
    /**
     * Told to switch items after a successful save. It is assigned by newInstance, or taken from
     * the host activity in onPostExecute when it is null.
     */
    private ItemSwitchListener listener;
    /**
     * The last successfully saved sendData, or empty before the first save in this fragment. In
     * that case backCheck treats any filled field as unsaved.
     */
    private List<String > temporary =new ArrayList<>();



    /**
     * Decides whether the screen holds unsaved input and posts the answer in a
     * CreatePersonalCardActivityEvent, where flag true means unsaved. Each boo value is 0 while
     * everything checked so far matches and 1 once anything differs, and a 1 carries forward
     * through the chain.
     */
    private void backCheck() {
        boolean flag = false;
        // All four pickers still show their placeholder text and pay is empty, so nothing was
        // entered and flag stays false.
        if (temporary.size() == 0&&"选择意向工作地区".equals(fm_look_for_job_address_tv.getText())&&"选择意向行业".equals(fm_look_for_job_industry_tv.getText()) && "选择意向职能".equals(fm_look_for_job_function_tv.getText()) && "选择到岗时间".equals(fm_look_for_job_time_tv.getText()) &&TextUtils.isEmpty(fm_look_for_job_pay_ev.getText().toString())) {
            //完全未填写
        } else {
            //填写过但未保存
            int boo1 = 0;
            int boo2 = 0;
            int boo3 = 0;
            int boo4 = 0;
            int boo5 = 0;
            // Area text is compared with saved index 6. When temporary is empty or shorter, the
            // size check fails and the field counts as changed.
            if (temporary.size() > 6 &&(fm_look_for_job_address_tv.getText().toString()).equals(temporary.get(6))) {
                boo1 = 0;
            } else {
                boo1 = 1;
            }


            String jobseekerid = CjolApplication.instance.userPrefs.getString("jobseekerid", "");
            // When a function text is cached, the shown function must equal it. A mismatch sets
            // boo1 to 1 even if the area matched. A match keeps boo1 as it was.
            if(!TextUtils.isEmpty(PreferenceHelper.getInstance().getString2("SelfIntroduce" + jobseekerid, "functionStr", ""))){
                if (PreferenceHelper.getInstance().getString2("SelfIntroduce" + jobseekerid, "functionStr", "").equals(fm_look_for_job_function_tv.getText().toString())){
                    if (boo1 == 0) {
                        boo1 = 0;
                    } else {
                        boo1 = 1;
                    }
                }else {
                    boo1 = 1;
                }
            }



            // Industry text is compared with saved index 2 and only stays 0 if every earlier check
            // matched.
            if (temporary.size() > 2 && (fm_look_for_job_industry_tv.getText().toString()).equals(temporary.get(2))) {
                if (boo1 == 0) {
                    boo2 = 0;
                } else {
                    boo2 = 1;
                }
            } else {
                boo2 = 1;
            }

            // Function text is compared with saved index 4, chained on boo2.
            if (temporary.size() > 4  && (fm_look_for_job_function_tv.getText().toString()).equals(temporary.get(4))) {
                if (boo2 == 0) {
                    boo3 = 0;
                } else {
                    boo3 = 1;
                }
            } else {
                boo3 = 1;
            }

            // When a pay value is cached, the pay field must equal it too, otherwise boo3 becomes
            // 1.
            if(!TextUtils.isEmpty(PreferenceHelper.getInstance().getString2("SelfIntroduce" + jobseekerid, "pay", ""))) {
                if (PreferenceHelper.getInstance().getString2("SelfIntroduce" + jobseekerid, "pay", "").equals(fm_look_for_job_pay_ev.getText().toString())){
                    if(boo3==0){
                        boo3=0;
                    }else {
                        boo3=1;
                    }
                } else {
                    boo3=1;
                }
            }




            // Pay text is compared with saved index 0, chained on boo3.
            if (temporary.size() > 0 &&(fm_look_for_job_pay_ev.getText().toString()).equals(temporary.get(0))) {
                if (boo3 == 0) {
                    boo4 = 0;
                } else {
                    boo4 = 1;
                }
            } else {
                boo4 = 1;
            }
            // Start-time text is compared with saved index 8, which is the last link. For example,
            // after a save, changing only the time sets boo5 to 1 while boo1 to boo4 stay 0.
            if (temporary.size() > 8 &&(fm_look_for_job_time_tv.getText().toString()).equals(temporary.get(8))) {
                if (boo4 == 0) {
                    boo5 = 0;
                } else {
                    boo5 = 1;
                }
            } else {
                boo5 = 1;
            }

            // boo5 is 1 if any single check failed, which marks the input as unsaved.
            if(boo5==0){
                flag=false;
            }else {
                flag=true;
            }


        }
        // The event is posted on every call, including the all-empty case, so the receiver always
        // gets an answer.
        CreatePersonalCardActivityEvent event= new CreatePersonalCardActivityEvent();
        event.setUnSave(flag);
        EventBus.getDefault().post(event);

    }

    /**
     * The ten empty strings keep basicInfoList indexes 0 to 9 valid. Any exception from initData
     * is dropped, so the screen stays shown with whatever was set before it.
     */
    private void getData(){
        basicInfoList.add("");basicInfoList.add("");basicInfoList.add("");basicInfoList.add("");basicInfoList.add("");
        basicInfoList.add("");basicInfoList.add("");basicInfoList.add("");basicInfoList.add("");basicInfoList.add("");
        
         try {
        	 initData();
		} catch (Exception e) {
			
		}
    }



    /**
     * For each field, a stored value is shown in the beizhu color, and the literal string "null"
     * counts as empty. Otherwise the placeholder is shown in light_gray. nextStep and backCheck
     * spot unset fields by that exact placeholder text, so the strings must stay in step.
     */
    private void initData(){




        if(basicInfoList.size()>6&&!basicInfoList.get(6).equals("null")&&!TextUtils.isEmpty(basicInfoList.get(6))){
            fm_look_for_job_address_tv.setText(basicInfoList.get(6));
            fm_look_for_job_address_tv.setTextColor(getResources().getColor(R.color.beizhu));
        }else {
            fm_look_for_job_address_tv.setText("选择意向工作地区");
            fm_look_for_job_address_tv.setTextColor(getResources().getColor(R.color.light_gray));
        }

        if(basicInfoList.size()>2&&!basicInfoList.get(2).equals("null")&&!TextUtils.isEmpty(basicInfoList.get(2))){
            fm_look_for_job_industry_tv.setText(basicInfoList.get(2));
            fm_look_for_job_industry_tv.setTextColor(getResources().getColor(R.color.beizhu));
        }else {
            fm_look_for_job_industry_tv.setText("选择意向行业");
            fm_look_for_job_industry_tv.setTextColor(getResources().getColor(R.color.light_gray));
        }

        String   jobseekerid = CjolApplication.instance.userPrefs.getString("jobseekerid", "");

        // Function and pay prefer the values cached by the last successful save. Restoring
        // saveFunctionCode as well lets the function picker open on the cached code.
        if(!TextUtils.isEmpty(PreferenceHelper.getInstance().getString2("SelfIntroduce"+jobseekerid,"functionStr",""))){
            fm_look_for_job_function_tv.setText(PreferenceHelper.getInstance().getString2("SelfIntroduce"+jobseekerid,"functionStr",""));
            fm_look_for_job_function_tv.setTextColor(getResources().getColor(R.color.beizhu));
            saveFunctionCode=PreferenceHelper.getInstance().getString2("SelfIntroduce"+jobseekerid,"function","");
       }else  if(basicInfoList.size()>4&&!basicInfoList.get(4).equals("null")&&!TextUtils.isEmpty(basicInfoList.get(4))){
            fm_look_for_job_function_tv.setText(basicInfoList.get(4));
            fm_look_for_job_function_tv.setTextColor(getResources().getColor(R.color.beizhu));
        }else {
            fm_look_for_job_function_tv.setText("选择意向职能");
            fm_look_for_job_function_tv.setTextColor(getResources().getColor(R.color.light_gray));
        }

        if(!TextUtils.isEmpty(PreferenceHelper.getInstance().getString2("SelfIntroduce"+jobseekerid,"pay",""))) {
            fm_look_for_job_pay_ev.setText(PreferenceHelper.getInstance().getString2("SelfIntroduce" + jobseekerid, "pay", ""));
            // Places the cursor after the restored pay text.
            fm_look_for_job_pay_ev.setSelection(PreferenceHelper.getInstance().getString2("SelfIntroduce" + jobseekerid, "pay", "").length());

        }else if(basicInfoList.size()>0&&!TextUtils.isEmpty(basicInfoList.get(0))){
            fm_look_for_job_pay_ev.setText(basicInfoList.get(0));
            fm_look_for_job_pay_ev.setSelection(basicInfoList.get(0).length());
        }else {
            fm_look_for_job_pay_ev.setText("");
        }

        if(basicInfoList.size()>8&&!basicInfoList.get(8).equals("null")&&!TextUtils.isEmpty(basicInfoList.get(8))){
            fm_look_for_job_time_tv.setText(basicInfoList.get(8));
            fm_look_for_job_time_tv.setTextColor(getResources().getColor(R.color.beizhu));
        }else {
            fm_look_for_job_time_tv.setText("选择到岗时间");
            fm_look_for_job_time_tv.setTextColor(getResources().getColor(R.color.light_gray));
        }

    }



    private void initListener(){
        fm_look_for_job_address_tv.setOnClickListener(this);
        btn_fm_look_for_job.setOnClickListener(this);
        fm_look_for_job_industry_tv.setOnClickListener(this);
        fm_look_for_job_function_tv.setOnClickListener(this);
        fm_look_for_job_time_tv.setOnClickListener(this);

    }



    /**
     * Only type goes into the Bundle. The listener is set directly on the new instance.
     */
    public static LookForJobFragment newInstance(String type, ItemSwitchListener listener) {
        LookForJobFragment fragment = new LookForJobFragment();
        Bundle args = new Bundle();
        args.putSerializable(TABLAYOUT_FRAGMENT, type);
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;


    }

    /**
     * Checks run in screen order, and the first failure shows its message and stops. Pay must
     * parse as an int of at least 1000, so "800" gets the minimum message. Text such as "abc", or
     * a number too large for int, throws and gets the fill-in message instead.
     */
    private void nextStep() {
        //判断
        if("选择意向工作地区".equals(fm_look_for_job_address_tv.getText())){
            DialogBox.show(rootView, "请选择意向工作地区！");
            return;
        }

        if("选择意向行业".equals(fm_look_for_job_industry_tv.getText())){
            DialogBox.show(rootView, "请选择意向行业！");
            return;
        }

        if("选择意向职能".equals(fm_look_for_job_function_tv.getText())){
            DialogBox.show(rootView, "请选择意向职能！");
            return;
        }
        if(TextUtils.isEmpty(fm_look_for_job_pay_ev.getText().toString())){
            DialogBox.show(rootView, "请填写期望月薪!");
            return;
        }  else{
            try {
                if (Integer.parseInt(fm_look_for_job_pay_ev.getText().toString()) < 1000) {
                    DialogBox.show(rootView, "期望月薪值不能低于1000！");
                    return;
                }

            } catch (Exception e) {
                DialogBox.show(rootView, "请填写期望月薪");
                return;
            }

        }
           if("选择到岗时间".equals(fm_look_for_job_time_tv.getText())){
            DialogBox.show(rootView, "请选择到岗时间！");
            return;
        }


        // Shown before the request starts. onPostExecute closes it on every path.
        showBaseDialog();

        // Built in the index layout, which is also the layout onPostExecute keeps in temporary and
        // backCheck reads.
        List<String> sendData = new ArrayList<>();
        sendData.add(fm_look_for_job_pay_ev.getText().toString());
        sendData.add(saveIndustryCode);
        sendData.add(fm_look_for_job_industry_tv.getText().toString());
        sendData.add(saveFunctionCode);
        sendData.add(fm_look_for_job_function_tv.getText().toString());
        sendData.add(saveAddressCode);
        sendData.add(fm_look_for_job_address_tv.getText().toString());
        // Start-time code written by the time picker. The time check above makes sure a time was
        // picked.
        sendData.add(basicInfoList.get(7));
        sendData.add(fm_look_for_job_time_tv.getText().toString());
        sendData.add("0");
          saveInfoHttp(sendData);
    }

    /**
     * doJob builds the request from the code entries (indexes 1, 3, 5 and 7) plus pay and the user
     * prefs. The text entries are used only for caching and for temporary in onPostExecute.
     */
    private void saveInfoHttp(final List<String> sendData) {
        new AsyncStringTask() {
            @Override
            public String doJob(String location) {

                Map<String, String> msg = new HashMap<String, String>();
                msg.put("jobseekerid", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
                msg.put("token", "YOUR_API_TOKEN");
                msg.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
                msg.put("exceptSaraly", sendData.get(0));
                msg.put("exceptIndustry", sendData.get(1));
                msg.put("exceptJobFunction", sendData.get(3));
                msg.put("exceptLocation", sendData.get(5));
                msg.put("availableDateCode", sendData.get(7));
                String retVal = HttpUtil.request(msg, "utf-8", ApiUrls.saveResumeIntensionUrl);

                return retVal;
            }

            @Override
            protected void onPostExecute(Object o) {
                // An empty result is treated as a failed save.
                String result = (String) o;

                if (TextUtils.isEmpty(result)) {
                    DialogBox.show(rootView, "保存失败，请稍后再试！");
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Success needs both succeded true and errcode 200. getBoolean and
                        // getString throw when their key is missing, which falls to the catch and
                        // shows the generic failure message.
                        boolean isSuccessed = jsonObject.getBoolean("succeded");
                        String errMsg = jsonObject.getString("errmsg");
                        int errCode = jsonObject.optInt("errcode");
                        if (true == isSuccessed && 200 == errCode) {
                            String jobseekerid = CjolApplication.instance.userPrefs.getString("jobseekerid", "");
                            // Caches the function code, the function text and the pay, which
                            // initData and backCheck read back for the same jobseeker id.
                            PreferenceHelper.getInstance().putString("SelfIntroduce" + jobseekerid, "function", sendData.get(3));
                            PreferenceHelper.getInstance().putString("SelfIntroduce" + jobseekerid, "functionStr", sendData.get(4));
                            PreferenceHelper.getInstance().putString("SelfIntroduce"+jobseekerid,"pay",sendData.get(0));
                            // Uses the host activity as the listener when none was passed to
                            // newInstance.
                            if (listener == null && getActivity() instanceof ItemSwitchListener) {
                                listener = (ItemSwitchListener) getActivity();
                            }
                            if (listener != null) {
                                listener.OnItemSwitchListener();
                            }
                            // temporary is replaced by the saved set. backCheck reads it by fixed
                            // index, so the latest saved set sits at indexes 0 to 9.
                            temporary.clear();
                            temporary.addAll(sendData);
                        } else {
                            DialogBox.show(rootView, errMsg);
                        }
                    } catch (Exception e) {
                        DialogBox.show(rootView, "保存失败，请稍后再试！");
                    }
                }
                // Reached after success, server error, empty result and parse failure alike, so
                // the loading dialog never stays open.
                closeBaseDialog();
            }
        }.execute("");
    }


    /**
     * The single loading dialog, or null when none is showing. showBaseDialog checks it so a
     * second call does not stack a second dialog.
     */
    private Dialog dialog;

    public void closeBaseDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }



    /**
     * Must run after rootView is inflated. When offline it shows the network error layout and
     * skips getData until onRetry.
     */
    protected void initView() {
        btn_fm_look_for_job=(Button)rootView.findViewById(R.id.btn_fm_look_for_job);
        sv_fm_look_for_job=(ScrollView)rootView.findViewById(R.id.sv_fm_look_for_job);
        fm_look_for_job_address_tv=(TextView) rootView.findViewById(R.id.fm_look_for_job_address_tv);
        fm_look_for_job_industry_tv=(TextView)rootView.findViewById(R.id.fm_look_for_job_industry_tv);
        fm_look_for_job_function_tv=(TextView)rootView.findViewById(R.id.fm_look_for_job_function_tv);
        fm_look_for_job_time_tv=(TextView)rootView.findViewById(R.id.fm_look_for_job_time_tv);
        fm_look_for_job_pay_ev=(EditText)rootView.findViewById(R.id.fm_look_for_job_pay_ev);

        statusLayoutManager=StatusLayoutManager.builder(getActivity()).setContainer(rootView).setContentView(sv_fm_look_for_job).setRetryListener(this).build();
        initListener();
        if(!CjolApplication.isNetworkAvailable(getActivity())){
             statusLayoutManager.showNetworkError();
        }else{
             statusLayoutManager.showContent();
             getData();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Industry picker result: up to two names and two codes. Non-empty names are joined with a
        // comma, for example "A" and "" gives "A". Both empty restores the placeholder. The code
        // is code1 alone when code2 is empty, otherwise "code1,code2".
        if ( 6522== resultCode) {//意向行业返回
            String cnStr1= data.getStringExtra("checkResult1");
            String cnStr2= data.getStringExtra("checkResult2");
            String code1= data.getStringExtra("checkResult11");
            String code2= data.getStringExtra("checkResult22");
            TextView tv=fm_look_for_job_industry_tv;
            if(TextUtils.isEmpty(cnStr1)&&!TextUtils.isEmpty(cnStr2)){
                tv.setText(cnStr2);
                tv.setTextColor(getResources().getColor(R.color.beizhu));
            }else if(TextUtils.isEmpty(cnStr2)&&!TextUtils.isEmpty(cnStr1)){
                tv.setText(cnStr1);
                tv.setTextColor(getResources().getColor(R.color.beizhu));
            }else if(TextUtils.isEmpty(cnStr1)&&TextUtils.isEmpty(cnStr2)){
                tv.setText("选择意向行业");
                tv.setTextColor(getResources().getColor(R.color.light_gray));
            }else{
                tv.setText(cnStr1+","+cnStr2);
                tv.setTextColor(getResources().getColor(R.color.beizhu));
            }
            if (TextUtils.isEmpty(code2)) {
                saveIndustryCode=code1;
            } else {
                saveIndustryCode=code1+","+code2;
            }
            // Keeps text and code in basicInfoList. onClick passes index 1 back to the industry
            // picker as its preselection.
            basicInfoList.set(2,tv.getText().toString());
            basicInfoList.set(1,saveIndustryCode);
       }else if(7652==resultCode){//职能或地区
            String from=data.getStringExtra("from");
            String [] dataAry = data.getStringArrayExtra("dataAry");
            String [] dataCodeAry = data.getStringArrayExtra("dataCodeAry");
            // When "from" matches neither branch, the text is written to this detached view and no
            // field changes.
            TextView tv=new TextView(getActivity());
            String text="";
            if("JobObjectiveActivity_functions".equals(from)){
                tv=fm_look_for_job_function_tv;
                text="选择意向职能";
                // Up to three codes are joined with commas, and an empty array gives "0". A longer
                // array matches no branch and leaves the previous code.
                if (dataCodeAry.length == 0) {
                    saveFunctionCode="0";
                } else if (dataCodeAry.length == 1) {
                    saveFunctionCode=dataCodeAry[0];
                } else if (dataCodeAry.length == 2) {
                    saveFunctionCode=dataCodeAry[0] + "," + dataCodeAry[1];
                } else if (dataCodeAry.length == 3) {
                    saveFunctionCode=dataCodeAry[0] + "," + dataCodeAry[1] + "," + dataCodeAry[2];
                }
                // Index 3 holds the function code. The function picker itself is opened with
                // saveFunctionCode.
                basicInfoList.set(3,saveFunctionCode);
            }else if("JobObjectiveActivity_area".equals(from)){
                tv=fm_look_for_job_address_tv;
                text="选择意向工作地区";
                if (dataCodeAry.length == 0) {
                    saveAddressCode="0";
                } else if (dataCodeAry.length == 1) {
                    saveAddressCode=dataCodeAry[0];
                } else if (dataCodeAry.length == 2) {
                    saveAddressCode=dataCodeAry[0] + "," + dataCodeAry[1];
                } else if (dataCodeAry.length == 3) {
                    saveAddressCode=dataCodeAry[0] + "," + dataCodeAry[1] + "," + dataCodeAry[2];
                }
                // Index 5 holds the area code, which onClick passes back to the area picker as its
                // preselection.
                basicInfoList.set(5,saveAddressCode);
            }
            //赋值
            if(TextUtils.isEmpty(dataAry[0])&&TextUtils.isEmpty(dataAry[1])&&TextUtils.isEmpty(dataAry[2])){
                tv.setText(text);
                tv.setTextColor(getResources().getColor(R.color.light_gray));

            }else{
                if(!TextUtils.isEmpty(dataAry[0])&&TextUtils.isEmpty(dataAry[1])&&TextUtils.isEmpty(dataAry[2])){
                    tv.setText(dataAry[0]);
                }else if(TextUtils.isEmpty(dataAry[0])&&!TextUtils.isEmpty(dataAry[1])&&TextUtils.isEmpty(dataAry[2])){
                    tv.setText(dataAry[1]);
                }else if(TextUtils.isEmpty(dataAry[0])&&TextUtils.isEmpty(dataAry[1])&&!TextUtils.isEmpty(dataAry[2])){
                    tv.setText(dataAry[2]);
                }else if(!TextUtils.isEmpty(dataAry[0])&&!TextUtils.isEmpty(dataAry[1])&&TextUtils.isEmpty(dataAry[2])){
                    tv.setText(dataAry[0]+","+dataAry[1]);
                }else if(!TextUtils.isEmpty(dataAry[0])&&TextUtils.isEmpty(dataAry[1])&&!TextUtils.isEmpty(dataAry[2])){
                    tv.setText(dataAry[0]+","+dataAry[2]);
                }else if(TextUtils.isEmpty(dataAry[0])&&!TextUtils.isEmpty(dataAry[1])&&!TextUtils.isEmpty(dataAry[2])){
                    tv.setText(dataAry[1]+","+dataAry[2]);
                }else if(!TextUtils.isEmpty(dataAry[0])&&!TextUtils.isEmpty(dataAry[1])&&!TextUtils.isEmpty(dataAry[2])){
                    tv.setText(dataAry[0]+","+dataAry[1]+","+dataAry[2]);
                }
                tv.setTextColor(getResources().getColor(R.color.beizhu));
            }
       }
    }

    @Override
    public void onClick(View v) {
        // ClickThrottle drops taps that come too quickly after the last one, so a double tap does
        // not open two pickers or send two saves.
        if(!ClickThrottle.isFastClick()){
                if(v.getId()==R.id.fm_look_for_job_address_tv){
                    //当前地区
                    Intent intent = new Intent(getActivity(), PopMultiListViewActivity.class);
                    intent.putExtra("from", "JobObjectiveActivity_area");
                    // Falls back to "-2,-1,-1" as the preselection when no area code is stored.
                    intent.putExtra("data", basicInfoList.get(5).equals("null") || TextUtils.isEmpty(basicInfoList.get(5)) ? "-2,-1,-1" : basicInfoList.get(5));
                    intent.putExtra("action", "SelfIntroductionActivity");
                    startActivityForResult(intent, 0);
                }else if(v.getId()==R.id.fm_look_for_job_industry_tv){
                    //行业
                    Intent intent = new Intent(getActivity(), MultipleListViewActivity.class);
                    intent.putExtra("isOne", 2);
                    intent.putExtra("data", basicInfoList.get(1));
                    intent.putExtra("action", "LookForJobFragment");
                    startActivityForResult(intent, 0);
                }else if(v.getId()==R.id.fm_look_for_job_function_tv){
                    //职能
                    Intent intent = new Intent(getActivity(), PopMultiListViewActivity.class);
                    intent.putExtra("from", "JobObjectiveActivity_functions");
                    intent.putExtra("action", "SelfIntroductionActivity");
                    // Same fallback as the area picker when no function code is known.
                    intent.putExtra("data", TextUtils.isEmpty(saveFunctionCode) ? "-2,-1,-1" : saveFunctionCode);
                    startActivityForResult(intent, 0);
                }else if(v.getId()==R.id.fm_look_for_job_time_tv){
                    //到岗时间

                    OptionPicker picker = new OptionPicker(getActivity(), times);
                    // With seven options, the offset is always 2.
                    if (times.length >= 5) {
                        picker.setOffset(2);
                    } else {
                        picker.setOffset(1);
                    }
                    // Preselects the option whose text equals the stored start time, if any.
                    for(int i=0;i<times.length;i++){
                        if(times[i].equals(basicInfoList.get(8))){
                            picker.setSelectedIndex(i);
                        }
                    }
                    picker.setTextSize(16);
                    picker.setAnimationStyle(R.style.PopupAnimation);
                    picker.setOnOptionPickedListener(new OptionPicker.OnOptionPickedListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            fm_look_for_job_time_tv.setText(item);
                            fm_look_for_job_time_tv.setTextColor(getResources().getColor(R.color.beizhu));
                            // Text goes to index 8 and the code to index 7. Each option index maps
                            // to a fixed code, for example index 2 gives "14" and index 5 gives
                            // "90".
                            basicInfoList.set(8,item);
                            if(index==0){
                                basicInfoList.set(7,"0");
                            }else if(index==1){
                                basicInfoList.set(7,"7");
                            }else if(index==2){
                                basicInfoList.set(7,"14");
                            }else if(index==3){
                                basicInfoList.set(7,"30");
                            }else if(index==4){
                                basicInfoList.set(7,"60");
                            }else if(index==5){
                                basicInfoList.set(7,"90");
                            }else if(index==6){
                                basicInfoList.set(7,"25");
                            }
                        }
                    });
                    picker.show();

                }else if(v.getId()==R.id.btn_fm_look_for_job){
                        //下一步
                        nextStep();
                     
                }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onDataSynEvent gets events for the
        // whole life of the fragment.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            type = (String) getArguments().getSerializable(TABLAYOUT_FRAGMENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fragment_look_for_job, container, false);
        initView();
        return rootView;
    }



    /**
     * Runs on the main thread because backCheck reads the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(LookForJobFragmentEvent event) {
          backCheck();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRetry(int vId) {
        // Only the network error layout's button triggers a reload. It shows the content and loads
        // the fields as initView does when online.
        if(vId==R.id.btn_net_work_error){
            statusLayoutManager.showContent();
            getData();
        }
    }


    /**
     * Creates and shows the loading dialog only if none is open.
     */
    public void showBaseDialog() {
        if (dialog == null) {
            dialog = LoadingDialog.create(getActivity(), "正在加载中...");
            dialog.show();
        }
    }
}
