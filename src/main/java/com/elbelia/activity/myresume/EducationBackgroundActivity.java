/*
 * Lets the user view, add, edit and delete the education records of a resume by posting forms to
 * the server, and switches one screen between four states: an empty prompt, the record list, an
 * entry form with its save button, and a no-network panel. onCreate shows a loading dialog and
 * requests the list. Each server call runs in an AsyncStringTask whose result handler parses a
 * JSON reply carrying errmsg and succeded, updates the entities list the adapter reads, picks the
 * visible state and closes the dialog. Edit and delete taps arrive from the adapter through
 * onAction, while the form's pickers fill beginDate, endDate, educationLevelCode and two 0/1
 * flags, which the save click validates and packs into an entity. editingIndex chooses between
 * creating a record (-1) and updating a list element, and hasData decides where back navigation
 * from the form lands.
 */
package com.elbelia.activity.myresume;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.activity.BaseActivity;
import com.elbelia.activity.myresume.util.ViewHelper;
import com.elbelia.activity.wenzipicker.DatePicker;
import com.elbelia.activity.wenzipicker.OptionPicker;
import com.elbelia.app.ApiUrls;
import com.elbelia.app.CjolApplication;
import com.elbelia.module.dialog.DialogClickListener;
import com.elbelia.module.dialog.NormalDialog;
import com.elbelia.module.entity.WorkAndEducationListsEntity;
import com.elbelia.net.AsyncStringTask;
import com.elbelia.net.HttpUtil;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.utils.ClickThrottle;
import com.elbelia.view.LoadingDialog;
import com.elbelia.view.PopListView;
import com.elbelia.view.ToastUtil;
import com.elbelia.view.swipelayout.StatusBarSetting;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own text watcher, click, focus and touch listener, and as the adapter's action
 * listener, so every widget event of the screen arrives in the methods below.
 */
public class EducationBackgroundActivity extends BaseActivity implements TextWatcher, OnClickListener,
        OnFocusChangeListener, OnTouchListener, WorkEducationActionListener {


    /**
     * Server code of the chosen education level. It is set by the level picker through indexToCode
     * or by a loaded record, cleared to an empty string when a blank form opens, and sent as
     * edulevelcode.
     */
    private String educationLevelCode;
    /**
     * Captured once when the activity is created; the date pickers take today's year, month and
     * day from it for their range end and default selection.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Eight labels for the level picker; position i pairs with code (i + 1) * 10 through
     * codeToIndex and indexToCode.
     */
    private String[] educationLevels = {"初中", "高中", "中技", "中专", "大专", "本科", "硕士", "博士"};


    // Maps an education level code to its position in educationLevels
    private int codeToIndex(String code) {
        // Worked example: "60" gives 5. Any code outside "10" to "80", including the empty string
        // a blank form starts with or null, gives -1.
        return "10".equals(code) ? 0
                : "20".equals(code) ? 1
                : "30".equals(code) ? 2
                : "40".equals(code) ? 3
                : "50".equals(code) ? 4
                : "60".equals(code) ? 5
                : "70".equals(code) ? 6
                : "80".equals(code) ? 7 : -1;
    }

    /**
     * Inverse of codeToIndex for picker positions 0 to 7, e.g. 5 gives "60"; any other index falls
     * out of the switch and gives "10".
     */
    private String indexToCode(int index) {
        switch (index) {
            case 0:
                return "10";
            case 1:
                return "20";
            case 2:
                return "30";
            case 3:
                return "40";
            case 4:
                return "50";
            case 5:
                return "60";
            case 6:
                return "70";
            case 7:
                return "80";
        }
        return "10";
    }


    /**
     * Records shown in the list. The adapter is built on this same list object, so every add,
     * remove or in-place change is followed by a notify call on the adapter.
     */
    private List<WorkAndEducationListsEntity> entities = new ArrayList<>();
    private WorkEducationAdapter adapter;


    /**
     * Four of the screen states: the no-network panel, the list of records, and (further below)
     * the empty prompt and the form pair addScrollView plus saveTextView. Handlers switch state by
     * setting the visibility of all five views together.
     */
    private LinearLayout noInternetLayout;
    private PopListView educationList;
    private RelativeLayout educationItemsLayout;
    /**
     * addButton lives in the empty prompt and addButton2 under the list; addButton2 is hidden
     * while the list holds three or more records.
     */
    private Button addButton;
    private Button addButton2;
    private Button noNetButton;


    private RelativeLayout addEmptyLayout;
    private TextView saveTextView;


    /**
     * Shows the number of non-space characters in describeEdit, updated by afterTextChanged.
     */
    private TextView countTextView;
    private ScrollView addScrollView;
    private TextView timeBeginText;
    private TextView timeEndText;
    private TextView recordText;
    /**
     * The quan image and text both open the same yes/no picker feeding fullTimeFlag; the overseas
     * image and text do the same for overseasFlag.
     */
    private ImageView quanImage;
    private ImageView overseasImage;
    private TextView quanText;
    private TextView overseasText;
    private EditText schoolEdit;
    private EditText professionEdit;
    private EditText describeEdit;


    /**
     * Posted with a 100 ms delay when the description field is clicked or focused; pending posts
     * are removed first so only one is queued.
     */
    private ScrollTask scrollTask;
    private Handler handler;
    /**
     * Non-null only while a loading dialog is showing; showBaseDialog and closeBaseDialog rely on
     * this null check so repeated shows don't stack dialogs.
     */
    private Dialog loadingDialog;


    /**
     * Decides where back navigation from the form lands: the list when true, the empty prompt when
     * false.
     */
    private boolean hasData = false;
    /**
     * Year and month strings of the chosen start and end. Filled by the date pickers or by
     * splitting a loaded date on "-", e.g. "2015-09" gives {"2015", "09"}. Empty strings make the
     * pickers fall back to today and make the save click skip its order check.
     */
    private String[] beginDate = {"", ""};
    private String[] endDate = {"", ""};
    /**
     * Indexed by the 0/1 flags below, so a flag is at once the picker index, the displayed option
     * and the value sent to the server.
     */
    private String[] yesNoOptions = {"否", "是"};
    /**
     * Both start at 0 and are reset to 0 when a blank form opens.
     */
    private int overseasFlag = 0;
    private int fullTimeFlag = 0;
    /**
     * -1 means a save creates a new record; any other value is the position in entities that a
     * save overwrites and sends as an update.
     */
    private int editingIndex = 0;

    private class ScrollTask implements Runnable {
        @Override
        public void run() {
            // Uses the screen height as y; ScrollView clamps scrollTo to its scroll range, so the
            // form ends scrolled to its bottom.
            addScrollView.scrollTo(0, ViewHelper.getScreenHeight(EducationBackgroundActivity.this));
        }
    }

    /**
     * Binds views, creates the handler and scroll task, attaches the header and the adapter over
     * entities, and wires the retry button. onCreate calls it after loadEducationList has been
     * started, and that request's result handler uses the views assigned here.
     */
    private void initViews() {
        noInternetLayout = (LinearLayout) findViewById(R.id.education_no_internet);
        educationList = (PopListView) findViewById(R.id.lv_education_items);
        educationItemsLayout = (RelativeLayout) findViewById(R.id.rl_education_items);
        addButton = (Button) findViewById(R.id.btn_education_add);
        noNetButton = (Button) findViewById(R.id.btn_education_no_net);
        addButton2 = (Button) findViewById(R.id.btn_education_add2);
        addEmptyLayout = (RelativeLayout) findViewById(R.id.rl_education_add);
        saveTextView = (TextView) findViewById(R.id.education_save_tv);
        countTextView = (TextView) findViewById(R.id.tv_education_counts2);
        addScrollView = (ScrollView) findViewById(R.id.scroll_add_education);
        timeBeginText = (TextView) findViewById(R.id.et_education_time_begin);
        timeEndText = (TextView) findViewById(R.id.et_education_time_end);
        schoolEdit = (EditText) findViewById(R.id.et_education_school);
        professionEdit = (EditText) findViewById(R.id.et_education_profession);
        recordText = (TextView) findViewById(R.id.et_education_record);
        describeEdit = (EditText) findViewById(R.id.et_education_describe);
        quanImage = (ImageView) findViewById(R.id.image_education_quan);
        overseasImage = (ImageView) findViewById(R.id.image_education_overseas);
        quanText = (TextView) findViewById(R.id.et_education_quan);
        overseasText = (TextView) findViewById(R.id.et_education_overseas);
        // Created from onCreate on the main thread, so the posted scroll tasks run on the UI
        // thread.
        handler = new Handler();
        scrollTask = new ScrollTask();
        {
            // Inflated without a parent and added as a list header with the shared background
            // colour.
            View header = LayoutInflater.from(this).inflate(R.layout.education_work_header, null);
            header.setBackgroundColor(getResources().getColor(R.color.guang_view_bg_color));
            educationList.addHeaderView(header);
        }
        // The adapter reads entities directly and reports edit and delete taps back through
        // onAction, because this activity is passed as its listener.
        adapter = new WorkEducationAdapter(this, entities, this, 1);
        educationList.setAdapter(adapter);
        // Only an initial check; the panel is hidden again by the first state switch of a later
        // handler.
        if (!CjolApplication.isNetworkAvailable(this)) {
            noInternetLayout.setVisibility(View.VISIBLE);
        }
        noNetButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the loading dialog, warns when still offline, and requests the list
                // anyway; the request's handler closes the dialog and picks the state, including
                // the no-network panel when the reply is empty.
                showBaseDialog();
                if (!CjolApplication.isNetworkAvailable(EducationBackgroundActivity.this)) {
                    ToastUtil.makeText(
                            EducationBackgroundActivity.this,
                            "当前没有网络，请检查网络状态！",
                            Toast.LENGTH_SHORT).show();
                }
                loadEducationList();
            }
        });
    }

    /**
     * Posts the record's id to the delete endpoint. On success it removes the element at position
     * from entities, refreshes the list, falls back to the empty prompt when none are left and
     * re-shows addButton2 below three records. On failure it shows the server message and returns
     * to the list. The caller shows the loading dialog, which handleResult closes after either
     * outcome.
     */
    private void deleteEducation(final int position, final WorkAndEducationListsEntity entity) {

        new AsyncStringTask() {

            @Override
            public String doJob(String param) {
                Map<String, String> data = new HashMap<String, String>();
                // The same identity fields, jobseekerid, token and UGUID, go with every request
                // here; a missing preference is sent as an empty string.
                data.put("jobseekerid", CjolApplication.instance.userPrefs.getString(
                        "jobseekerid", ""));
                data.put("token", "YOUR_API_TOKEN");
                data.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
                // The record id is kept in the entity's WorkExperienceID field and sent under the
                // EducationID key.
                data.put("EducationID", entity.getWorkExperienceID());
                return HttpUtil.postForm(data, "utf-8", ApiUrls.delEducationUrl);

            }

            @Override
            protected void onPostExecute(Object s) {
                // onPostExecute hands the raw reply to handleResult, where an empty or null reply
                // is treated as a network failure.
                handleResult((String) s);
            }

            protected void handleResult(String result) {
                if (TextUtils.isEmpty(result)) {
                    ToastUtil.makeText(EducationBackgroundActivity.this.getApplicationContext(),
                            "当前网络不可用，请检查您的网络状态!", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // A reply that isn't JSON or lacks errmsg or succeded throws and lands in
                        // the catch, which shows a generic error toast.
                        JSONObject jsonObject = new JSONObject(result);
                        String message = jsonObject.getString("errmsg");
                        boolean success = jsonObject.getBoolean("succeded");
                        if (success) {
                            // remove(int) removes by index, so position has to match the record's
                            // index in entities at the time the reply arrives.
                            entities.remove(position);
                            adapter.notifyDataSetChanged();
                            if (entities.size() < 1) {
                                addEmptyLayout.setVisibility(View.VISIBLE);
                                saveTextView.setVisibility(View.GONE);
                                addScrollView.setVisibility(View.GONE);
                                educationItemsLayout.setVisibility(View.GONE);
                                noInternetLayout.setVisibility(View.GONE);
                                hasData = false;
                            }
                            // Example: deleting one of three records leaves two, so addButton2
                            // shows again.
                            if (entities.size() >= 3) {
                                addButton2.setVisibility(View.GONE);
                            } else {
                                addButton2.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastUtil.makeText(EducationBackgroundActivity.this, message,
                                    Toast.LENGTH_SHORT).show();
                            addEmptyLayout.setVisibility(View.GONE);
                            saveTextView.setVisibility(View.GONE);
                            addScrollView.setVisibility(View.GONE);
                            educationItemsLayout.setVisibility(View.VISIBLE);
                            noInternetLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        ToastUtil.makeText(EducationBackgroundActivity.this, "系统异常", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
                closeBaseDialog();
            }

        }.execute("");
    }


    /**
     * Posts the form's fields to the add endpoint. On success it stores the id returned in data on
     * the entity, appends the entity to entities and shows the list; on failure only the server
     * message is shown and the form stays open.
     */
    private void saveNewEducation(final WorkAndEducationListsEntity entity) {

        new AsyncStringTask() {

            @Override
            public String doJob(String param) {
                Map<String, String> data = new HashMap<String, String>();
                data.put("jobseekerid", CjolApplication.instance.userPrefs.getString(
                        "jobseekerid", ""));
                data.put("token", "YOUR_API_TOKEN");
                data.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
                // The school name travels in CN_Company, the major in CN_Title and the level code
                // in JobFunction_CODE; loadEducationDetail fills the same fields from a reply.
                data.put("edustarttime", entity.getStartDate());
                data.put("eduendtime", entity.getEndDate());
                data.put("eduschoolName", entity.getCN_Company());
                data.put("eduMajor", entity.getCN_Title());
                data.put("edudescription", entity.getCN_Description());
                data.put("edulevelcode", entity.getJobFunction_CODE());
                data.put("IsFullTime", entity.getIsFullTime());
                data.put("IsOverseas", entity.getIsOverseas());
                return HttpUtil.postForm(data, "utf-8", ApiUrls.addEducationUrl);

            }

            @Override
            protected void onPostExecute(Object s) {
                handleResult((String) s);
            }

            protected void handleResult(String result) {
                if (TextUtils.isEmpty(result)) {
                    ToastUtil.makeText(EducationBackgroundActivity.this.getApplicationContext(),
                            "当前网络不可用，请检查您的网络状态!", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String message = jsonObject.getString("errmsg");
                        boolean success = jsonObject.getBoolean("succeded");
                        if (success) {
                            // The new record's id comes back as the data string; later edits and
                            // deletes send it as EducationID.
                            entity.setWorkExperienceID(jsonObject.getString("data"));
                            entities.add(entity);
                            adapter.notifyDataSetInvalidated();
                            addEmptyLayout.setVisibility(View.GONE);
                            saveTextView.setVisibility(View.GONE);
                            addScrollView.setVisibility(View.GONE);
                            educationItemsLayout.setVisibility(View.VISIBLE);
                            noInternetLayout.setVisibility(View.GONE);
                            // Example: the first record saved from the empty prompt takes entities
                            // from 0 to 1, so back navigation from the next form returns to the
                            // list.
                            hasData = true;
                            // Example: saving the third record gives size 3 and hides addButton2.
                            if (entities.size() >= 3) {
                                addButton2.setVisibility(View.GONE);
                            } else {
                                addButton2.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastUtil.makeText(EducationBackgroundActivity.this, message,
                                    Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        ToastUtil.makeText(EducationBackgroundActivity.this, "系统异常", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
                closeBaseDialog();
            }

        }.execute("");
    }

    // Whether the text inside the EditText can still be scrolled vertically
    private boolean canScroll(EditText editText) {
        // innerEditHeight is the text layout height minus the visible content height: a 400 px
        // layout in a 200 px box with 10 px top and bottom padding gives 400 - 180 = 220.
        int maxScrollVal = editText.getScrollY();
        Layout layout = editText.getLayout();
        int innerEditHeight = layout.getHeight()
                - (editText.getHeight() - editText.getCompoundPaddingTop() - editText
                .getCompoundPaddingBottom());
        // Text exactly filling the content area gives 0.
        if (innerEditHeight == 0) {
            return false;
        } else if (maxScrollVal <= 0 && maxScrollVal >= (innerEditHeight - 1)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Every clickable form view routes to onClick; describeEdit also feeds the character counter,
     * the focus-triggered scroll and the touch handling.
     */
    private void bindListeners() {
        quanImage.setOnClickListener(this);
        overseasImage.setOnClickListener(this);
        quanText.setOnClickListener(this);
        overseasText.setOnClickListener(this);
        addButton.setOnClickListener(this);
        addButton2.setOnClickListener(this);
        saveTextView.setOnClickListener(this);
        timeBeginText.setOnClickListener(this);
        timeEndText.setOnClickListener(this);
        recordText.setOnClickListener(this);
        describeEdit.setOnClickListener(this);
        describeEdit.addTextChangedListener(this);
        describeEdit.setOnFocusChangeListener(this);
        describeEdit.setOnTouchListener(this);
    }


    /**
     * Fetches one record by id and, on success, writes every field back into the passed entity and
     * fills the form with it, including the date arrays, flags and level code a later save reads.
     * editingIndex is set to position so the next save updates this record.
     */
    private void loadEducationDetail(final int position, final WorkAndEducationListsEntity entity) {

        new AsyncStringTask() {

            @Override
            public String doJob(String param) {
                Map<String, String> data = new HashMap<String, String>();
                data.put("jobseekerid", CjolApplication.instance.userPrefs.getString(
                        "jobseekerid", ""));
                data.put("token", "YOUR_API_TOKEN");
                data.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
                data.put("EducationID", entity.getWorkExperienceID());
                return HttpUtil.postForm(data, "utf-8", ApiUrls.getEducationInfoUrl);

            }

            @Override
            protected void onPostExecute(Object s) {
                handleResult((String) s);
            }

            protected void handleResult(String result) {
                if (TextUtils.isEmpty(result)) {
                    ToastUtil.makeText(EducationBackgroundActivity.this.getApplicationContext(),
                            "当前网络不可用，请检查您的网络状态!", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String message = jsonObject.getString("errmsg");
                        boolean success = jsonObject.getBoolean("succeded");
                        if (success) {
                            JSONObject contentObj = jsonObject.getJSONObject("data");
                            entity.setWorkExperienceID(contentObj.getString("EducationID"));
                            entity.setStartDate(contentObj.getString("StartDate"));
                            entity.setEndDate(contentObj.getString("EndDate"));
                            entity.setCN_Title(contentObj.getString("CN_Major"));
                            entity.setCN_Company(contentObj.getString("CN_SchoolName"));
                            entity.setJobFunction_CODE(contentObj.getString("EducationLevel_CODE"));
                            entity.setJobFunction(contentObj.getString("EducationLevel"));
                            entity.setCN_Description(contentObj.getString("CN_Description"));
                            entity.setIsOverseas(contentObj.getString("IsOverseas"));
                            entity.setIsFullTime(contentObj.getString("IsFullTime"));

                            // Kept so that a save without touching the level picker still sends
                            // the loaded code.
                            educationLevelCode = contentObj.getString("EducationLevel_CODE");
                            timeBeginText.setTextColor(getResources().getColor(
                                    R.color.me_tv_my_color));
                            timeBeginText.setText(entity.getStartDate());
                            timeEndText.setTextColor(getResources().getColor(
                                    R.color.me_tv_my_color));
                            timeEndText.setText(entity.getEndDate());
                            schoolEdit.setText(entity.getCN_Company());
                            // Places the cursor after the loaded school name.
                            schoolEdit.setSelection(entity.getCN_Company().length());
                            professionEdit.setText(entity.getCN_Title());
                            recordText.setTextColor(getResources().getColor(
                                    R.color.me_tv_my_color));
                            recordText.setText(entity.getJobFunction());
                            describeEdit.setText(entity.getCN_Description());
                            // If a flag is not a number the parse throws and the catch leaves the
                            // remaining assignments undone, so the flags keep their earlier
                            // values.
                            try {
                                beginDate = entity.getStartDate().split("-");
                                endDate = entity.getEndDate().split("-");
                                overseasFlag = Integer.parseInt(contentObj.getString("IsOverseas"));
                                fullTimeFlag = Integer.parseInt(contentObj.getString("IsFullTime"));
                            } catch (Exception e) {

                            }
                            // The flags double as indexes into yesNoOptions, so 0 shows the first
                            // option and 1 the second.
                            overseasText.setText(yesNoOptions[overseasFlag]);
                            overseasText.setTextColor(getResources().getColor(
                                    R.color.me_tv_my_color));
                            quanText.setText(yesNoOptions[fullTimeFlag]);
                            quanText.setTextColor(getResources().getColor(
                                    R.color.me_tv_my_color));
                            // Confirms the position already set by onAction before the request.
                            editingIndex = position;
                            hasData = true;
                        } else {
                            ToastUtil.makeText(EducationBackgroundActivity.this,
                                    message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        ToastUtil.makeText(EducationBackgroundActivity.this, "系统异常",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                closeBaseDialog();
            }

        }.execute("");
    }


    /**
     * Sends the id plus every form field. The entity passed in is the element of entities that the
     * save click has already changed, so success only needs to refresh the adapter and show the
     * list. On failure the element keeps the edited values while the form stays open.
     */
    private void updateEducation(final WorkAndEducationListsEntity entity) {

        new AsyncStringTask() {

            @Override
            public String doJob(String param) {
                Map<String, String> data = new HashMap<String, String>();
                data.put("jobseekerid", CjolApplication.instance.userPrefs.getString(
                        "jobseekerid", ""));
                data.put("token", "YOUR_API_TOKEN");
                data.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
                data.put("EducationID", entity.getWorkExperienceID());
                data.put("edustarttime", entity.getStartDate());
                data.put("eduendtime", entity.getEndDate());
                data.put("eduschoolName", entity.getCN_Company());
                data.put("eduMajor", entity.getCN_Title());
                data.put("edudescription", entity.getCN_Description());
                data.put("edulevelcode", entity.getJobFunction_CODE());
                data.put("IsFullTime", entity.getIsFullTime());
                data.put("IsOverseas", entity.getIsOverseas());
                return HttpUtil.postForm(data, "utf-8", ApiUrls.updateEducationUrl);

            }

            @Override
            protected void onPostExecute(Object s) {
                handleResult((String) s);
            }

            protected void handleResult(String result) {
                if (TextUtils.isEmpty(result)) {
                    ToastUtil.makeText(EducationBackgroundActivity.this.getApplicationContext(),
                            "当前网络不可用，请检查您的网络状态!", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String message = jsonObject.getString("errmsg");
                        boolean success = jsonObject.getBoolean("succeded");
                        if (success) {
                            // No list structure changed, only the fields of an element, so
                            // invalidating the adapter is enough to redraw the row.
                            adapter.notifyDataSetInvalidated();
                            addEmptyLayout.setVisibility(View.GONE);
                            saveTextView.setVisibility(View.GONE);
                            addScrollView.setVisibility(View.GONE);
                            educationItemsLayout.setVisibility(View.VISIBLE);
                            noInternetLayout.setVisibility(View.GONE);
                            hasData = true;
                        } else {
                            ToastUtil.makeText(EducationBackgroundActivity.this, message,
                                    Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        ToastUtil.makeText(EducationBackgroundActivity.this, "系统异常", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
                closeBaseDialog();
            }

        }.execute("");
    }


    /**
     * Requests all records and appends each one to entities, then refreshes the adapter and picks
     * the empty prompt or the list by the resulting size. An empty reply shows the no-network
     * panel instead.
     */
    private void loadEducationList() {

        new AsyncStringTask() {

            @Override
            public String doJob(String param) {
                Map<String, String> data = new HashMap<String, String>();
                data.put("jobseekerid", CjolApplication.instance.userPrefs.getString(
                        "jobseekerid", ""));
                data.put("token", "YOUR_API_TOKEN");
                data.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
                return HttpUtil.postForm(data, "utf-8", ApiUrls.eduExpListUrl);

            }

            @Override
            protected void onPostExecute(Object s) {
                handleResult((String) s);
            }

            protected void handleResult(String result) {
                // An empty reply hides every other state and shows the no-network panel, whose
                // button retries this request.
                if (TextUtils.isEmpty(result)) {
                    addEmptyLayout.setVisibility(View.GONE);
                    saveTextView.setVisibility(View.GONE);
                    addScrollView.setVisibility(View.GONE);
                    educationItemsLayout.setVisibility(View.GONE);
                    noInternetLayout.setVisibility(View.VISIBLE);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String message = jsonObject.getString("errmsg");
                        boolean success = jsonObject.getBoolean("succeded");
                        if (success) {
                            JSONArray data = jsonObject.getJSONArray("data");
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject object = data.getJSONObject(i);
                                // List entries carry only the fields shown in rows plus ids; level
                                // code, description and flags are filled in by loadEducationDetail
                                // when a record is edited.
                                WorkAndEducationListsEntity entity = new WorkAndEducationListsEntity();
                                entity.setStartDate(object.getString("StartDate"));
                                entity.setEndDate(object.getString("EndDate"));
                                entity.setCN_Company(object.getString("CN_SchoolName"));
                                entity.setJobFunction(object.getString("EducationLevel"));
                                entity.setCN_Title(object.getString("CN_Major"));
                                // This id is what deleteEducation and loadEducationDetail later
                                // send as EducationID.
                                entity.setWorkExperienceID(object.getString("WorkExperienceID"));
                                entity.setJobSeekerID(object.getString("JobSeekerID"));
                                entities.add(entity);
                            }
                            adapter.notifyDataSetInvalidated();
                        } else {
                            ToastUtil.makeText(EducationBackgroundActivity.this, message,
                                    Toast.LENGTH_SHORT).show();
                        }
                        // Runs after both success and failure replies, so a failed reply while
                        // records are already held still shows the list.
                        if (entities.size() < 1) {
                            addEmptyLayout.setVisibility(View.VISIBLE);
                            saveTextView.setVisibility(View.GONE);
                            addScrollView.setVisibility(View.GONE);
                            educationItemsLayout.setVisibility(View.GONE);
                            noInternetLayout.setVisibility(View.GONE);
                        } else {
                            addEmptyLayout.setVisibility(View.GONE);
                            saveTextView.setVisibility(View.GONE);
                            addScrollView.setVisibility(View.GONE);
                            educationItemsLayout.setVisibility(View.VISIBLE);
                            noInternetLayout.setVisibility(View.GONE);
                            // Example: a reply with three records hides addButton2; with two it
                            // stays visible.
                            if (entities.size() >= 3) {
                                addButton2.setVisibility(View.GONE);
                            } else {
                                addButton2.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        ToastUtil.makeText(EducationBackgroundActivity.this, "系统异常", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
                closeBaseDialog();
            }

        }.execute("");
    }

    /**
     * Called by the adapter. delete asks for confirmation and only then shows the loading dialog
     * and starts the delete; edit opens the form with placeholders at once, then loads the full
     * record to fill it. Other action strings do nothing.
     */
    @Override
    public void onAction(String action, final int position, final WorkAndEducationListsEntity entity) {
        if ("delete".equals(action)) {
            NormalDialog.showDialog(this, true, "温馨提示", "确定删除这条教育背景吗？", "确定", "",
                    new DialogClickListener() {
                        @Override
                        public void dialogClickCancel(Dialog d) {
                            d.dismiss();
                        }

                        @Override
                        public void dialogClickSure(Dialog d) {
                            // The confirmation dialog is dismissed before the loading dialog is
                            // shown so only one dialog stays on screen.
                            d.dismiss();
                            showBaseDialog();
                            deleteEducation(position, entity);
                        }
                    });
        } else if ("edit".equals(action)) {
            // Placeholders stay visible until the detail request fills the form; the yes/no fields
            // are left as they were and overwritten by that reply.
            addEmptyLayout.setVisibility(View.GONE);
            saveTextView.setVisibility(View.VISIBLE);
            addScrollView.setVisibility(View.VISIBLE);
            educationItemsLayout.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.GONE);
            timeBeginText.setTextColor(getResources().getColor(
                    R.color.darkgrey));
            timeBeginText.setText("请选择");
            timeEndText.setTextColor(getResources()
                    .getColor(R.color.darkgrey));
            timeEndText.setText("请选择");
            schoolEdit.setText("");
            professionEdit.setText("");
            recordText.setTextColor(getResources().getColor(
                    R.color.darkgrey));
            recordText.setText("请选择学历");
            describeEdit.setText("");
            // Set before the request starts; the detail handler sets it again on success.
            editingIndex = position;
            showBaseDialog();
            loadEducationDetail(position, entity);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only plain spaces are removed, so "a b c" shows 3 while newlines and other whitespace
        // still count.
        int counts = describeEdit.getText().toString().replace(" ", "").length();
        countTextView.setText(counts + "");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void closeBaseDialog() {
        // Nulling the field lets the next showBaseDialog create a fresh dialog; calling this with
        // no dialog showing does nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

    }

    public void closingEducationBackgroundActivity(View v) {
        // Same navigation as onBackPressed: from the list, empty prompt or no-network panel it
        // finishes the activity; from the form it returns to the list when hasData is true and to
        // the empty prompt otherwise, without saving. The keyboard is hidden in both cases.
        if (addEmptyLayout.getVisibility() == View.VISIBLE || educationItemsLayout.getVisibility() == View.VISIBLE
                || noInternetLayout.getVisibility() == View.VISIBLE) {
            finish();
        } else {
            if (hasData) {
                addEmptyLayout.setVisibility(View.GONE);
                saveTextView.setVisibility(View.GONE);
                addScrollView.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.GONE);
                educationItemsLayout.setVisibility(View.VISIBLE);
            } else {
                addEmptyLayout.setVisibility(View.VISIBLE);
                saveTextView.setVisibility(View.GONE);
                addScrollView.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.GONE);
                educationItemsLayout.setVisibility(View.GONE);
            }
        }
        ViewHelper.hideKeyboard(EducationBackgroundActivity.this, saveTextView);
    }

    @Override
    protected void finishActivity() {
        // Removes this activity from the ActivityStackManager stack that stackActivity adds it to.
        ActivityStackManager.getInstance().removeActivity(this);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so leaving the activity happens only through the finish call here;
        // from the form, back just switches state.
        if (addEmptyLayout.getVisibility() == View.VISIBLE || educationItemsLayout.getVisibility() == View.VISIBLE
                || noInternetLayout.getVisibility() == View.VISIBLE) {
            finish();
        } else {
            if (hasData) {
                addEmptyLayout.setVisibility(View.GONE);
                saveTextView.setVisibility(View.GONE);
                addScrollView.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.GONE);
                educationItemsLayout.setVisibility(View.VISIBLE);
            } else {
                addEmptyLayout.setVisibility(View.VISIBLE);
                saveTextView.setVisibility(View.GONE);
                addScrollView.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.GONE);
                educationItemsLayout.setVisibility(View.GONE);
            }
        }
        ViewHelper.hideKeyboard(this, saveTextView);
    }

    @Override
    public void onClick(View v) {
        // Opens a blank form: scrolls it to the top, sets editingIndex to -1 so a save creates a
        // record, and resets every displayed placeholder and the state behind it.
        if (v.getId() == R.id.btn_education_add || v.getId() == R.id.btn_education_add2) {
            addScrollView.scrollTo(0, 0);
            addEmptyLayout.setVisibility(View.GONE);
            saveTextView.setVisibility(View.VISIBLE);
            addScrollView.setVisibility(View.VISIBLE);
            educationItemsLayout.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.GONE);
            editingIndex = -1;
            timeBeginText.setTextColor(getResources().getColor(
                    R.color.darkgrey));
            timeBeginText.setText("请选择");
            timeEndText.setTextColor(getResources().getColor(
                    R.color.darkgrey));
            timeEndText.setText("请选择");
            schoolEdit.setText("");
            recordText.setTextColor(getResources().getColor(
                    R.color.darkgrey));
            recordText.setText("请选择学历");
            professionEdit.setText("");
            describeEdit.setText("");
            quanText.setTextColor(getResources().getColor(R.color.darkgrey));
            quanText.setText("选择是否全日制统招");
            fullTimeFlag = 0;
            overseasText.setTextColor(getResources().getColor(R.color.darkgrey));
            overseasText.setText("选择是否海外学习经历");
            overseasFlag = 0;
            // Opening the form from the list button means records exist, so backing out returns to
            // the list; from addButton hasData keeps its value.
            if (v.getId() == R.id.btn_education_add2) {
                hasData = true;
            }
            // An empty code makes codeToIndex return -1 for the level picker, and empty date parts
            // make the date pickers start at today.
            educationLevelCode = "";
            beginDate[0] = "";
            beginDate[1] = "";
            endDate[0] = "";
            endDate[1] = "";
        } else if (v.getId() == R.id.education_save_tv) {
            // Skips the save when ClickThrottle.isFastClick reports a repeat tap.
            if (!ClickThrottle.isFastClick()) {
                // Checks run in order and stop at the first problem: start date, end date, date
                // order, school, major, level, description length, full-time choice and overseas
                // choice. The text checks compare against the placeholder strings the form is
                // reset to.
                if (TextUtils.isEmpty(timeBeginText.getText()) || "请选择".equals(timeBeginText.getText())) {
                    ToastUtil.makeText(EducationBackgroundActivity.this, "请选择开始时间",
                            Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(timeEndText.getText()) || "请选择".equals(timeEndText.getText())) {
                    ToastUtil.makeText(EducationBackgroundActivity.this, "请选择结束时间",
                            Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // Compares year, then month: begin 2018-09 with end 2018-06 is rejected,
                        // while equal months pass. If any part fails to parse, the order check is
                        // skipped and validation continues.
                        int beginYear = Integer.parseInt(beginDate[0]);
                        int beginMonth = Integer.parseInt(beginDate[1]);
                        int endYear = Integer.parseInt(endDate[0]);
                        int endMonth = Integer.parseInt(endDate[1]);
                        if (beginYear > endYear || (beginYear == endYear && beginMonth > endMonth)) {
                            ToastUtil.makeText(EducationBackgroundActivity.this, "请选择正确的时间范围", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (Exception e) {

                    }
                    if (TextUtils.isEmpty(schoolEdit.getText().toString().trim())) {
                        ToastUtil.makeText(EducationBackgroundActivity.this, "请输入学校名称",
                                Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(professionEdit.getText().toString()
                            .trim())) {
                        ToastUtil.makeText(EducationBackgroundActivity.this, "请输入专业名称",
                                Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(recordText.getText()) || "请选择学历".equals(recordText.getText())) {
                        ToastUtil.makeText(EducationBackgroundActivity.this, "请输入学历",
                                Toast.LENGTH_SHORT).show();
                    } else if (!TextUtils.isEmpty(describeEdit.getText())
                            && describeEdit.getText().toString().replace(" ", "")
                            .length() < 10) {
                        ToastUtil.makeText(EducationBackgroundActivity.this, "详细描述字数最小限制为10字",
                                Toast.LENGTH_SHORT).show();
                    } else if ("选择是否全日制统招".equals(quanText.getText().toString())) {
                        ToastUtil.makeText(EducationBackgroundActivity.this, "请选择是否全日制统招学历！", Toast.LENGTH_SHORT).show();
                    } else if ("选择是否海外学习经历".equals(overseasText.getText().toString())) {
                        ToastUtil.makeText(EducationBackgroundActivity.this, "请选择是否海外经历！", Toast.LENGTH_SHORT).show();
                    } else {
                        // The dialog shown here is closed by the handler of whichever request
                        // follows.
                        showBaseDialog();
                        WorkAndEducationListsEntity entity = new WorkAndEducationListsEntity();
                        entity.setStartDate(timeBeginText.getText().toString());
                        entity.setEndDate(timeEndText.getText().toString());
                        entity.setCN_Company(schoolEdit.getText().toString());
                        entity.setCN_Title(professionEdit.getText().toString());
                        entity.setJobFunction(recordText.getText().toString());
                        entity.setCN_Description(describeEdit.getText().toString().trim());
                        entity.setJobFunction_CODE(educationLevelCode);
                        entity.setIsOverseas(overseasFlag + "");
                        entity.setIsFullTime(fullTimeFlag + "");
                        // When editing, the entity built above is set aside and the list element
                        // itself is overwritten, so the adapter already shows the edit when the
                        // update reply arrives.
                        if (editingIndex != -1) {
                            entity = entities.get(editingIndex);
                            entity.setStartDate(timeBeginText.getText().toString());
                            entity.setEndDate(timeEndText.getText().toString());
                            entity.setCN_Company(schoolEdit.getText().toString());
                            entity.setJobFunction(recordText.getText().toString());
                            entity.setCN_Title(professionEdit.getText().toString());
                            entity.setCN_Description(describeEdit.getText().toString().trim());
                            entity.setJobFunction_CODE(educationLevelCode);
                            entity.setIsOverseas(overseasFlag + "");
                            entity.setIsFullTime(fullTimeFlag + "");
                            updateEducation(entity);
                        } else {
                            saveNewEducation(entity);
                        }
                        // hasData follows the records already held. A new record sets it once the
                        // server accepts it.
                        hasData = !entities.isEmpty();
                        ViewHelper.hideKeyboard(EducationBackgroundActivity.this, saveTextView);
                    }
                }
            }

        } else if (v.getId() == R.id.et_education_time_begin) {
            // Start dates range from 1947-01-01 to today. The stored year and month are
            // preselected, falling back to today when they are empty or not numbers.
            DatePicker datePicker = new DatePicker(this, 1);
            datePicker.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            datePicker.setOffset(2);
            datePicker.setRangeStart(1947, 1, 1);
            // Calendar.MONTH is zero-based, hence + 1: March gives 2 and is passed as 3.
            datePicker.setRangeEnd(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            try {
                datePicker.setSelectedItem(Integer.parseInt(beginDate[0]), Integer.parseInt(beginDate[1]), 1);
            } catch (Exception e) {
                datePicker.setSelectedItem(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            }
            datePicker.setAnimationStyle(R.style.PopupAnimation);
            datePicker.setOnDatePickedListener(new DatePicker.DatePickedListener() {

                @Override
                public void onDatePicked(String year, String month) {
                    timeBeginText.setTextColor(getResources().getColor(
                            R.color.me_tv_my_color));
                    // The displayed year-month text is what the save sends, and the array parts
                    // are what its order check parses.
                    timeBeginText.setText(year + "-" + month);
                    beginDate[0] = year;
                    beginDate[1] = month;
                }
            });
            datePicker.show();
        } else if (v.getId() == R.id.et_education_time_end) {
            DatePicker datePicker = new DatePicker(this, 1);
            datePicker.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            datePicker.setOffset(2);
            datePicker.setRangeStart(1947, 1, 1);
            // End dates may lie up to eight years after today's date, so a future end can be
            // picked.
            datePicker.setRangeEnd(
                    calendar.get(Calendar.YEAR) + 8,
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH));
            try {
                datePicker.setSelectedItem(Integer.parseInt(endDate[0]), Integer.parseInt(endDate[1]), 1);
            } catch (Exception e) {
                datePicker.setSelectedItem(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            }
            datePicker.setAnimationStyle(R.style.PopupAnimation);
            datePicker.setOnDatePickedListener(new DatePicker.DatePickedListener() {

                @Override
                public void onDatePicked(String year, String month) {
                    timeEndText.setTextColor(getResources().getColor(
                            R.color.me_tv_my_color));
                    timeEndText.setText(year + "-" + month);
                    endDate[0] = year;
                    endDate[1] = month;
                }
            });
            datePicker.show();
        } else if (v.getId() == R.id.et_education_record) {
            OptionPicker picker = new OptionPicker(this, educationLevels);
            // educationLevels holds eight entries, so the offset is 2 here.
            if (educationLevels.length >= 5) {
                picker.setOffset(2);
            } else {
                picker.setOffset(1);
            }
            // -1 is passed when no level is chosen yet.
            picker.setSelectedIndex(codeToIndex(educationLevelCode));
            picker.setTextSize(16);
            picker.setAnimationStyle(R.style.PopupAnimation);
            picker.setOnOptionPickedListener(new OptionPicker.OnOptionPickedListener() {
                @Override
                public void onOptionPicked(int index, String item) {
                    recordText.setTextColor(getResources().getColor(
                            R.color.me_tv_my_color));
                    recordText.setText(item);
                    // The picked index is turned into the server code, e.g. index 5 gives "60".
                    educationLevelCode = EducationBackgroundActivity.this.indexToCode(index);
                }
            });
            picker.show();
        } else if (v.getId() == R.id.et_education_describe) {
            // Removing first keeps a single scroll queued even for repeated clicks.
            handler.removeCallbacks(scrollTask);
            handler.postDelayed(scrollTask, 100);
        } else if (v.getId() == R.id.image_education_quan
                || v.getId() == R.id.et_education_quan) {
            OptionPicker picker = new OptionPicker(this, yesNoOptions);
            // yesNoOptions holds two entries, so the offset is 1 here.
            if (yesNoOptions.length >= 5) {
                picker.setOffset(2);
            } else {
                picker.setOffset(1);
            }
            try {
                // The current flag preselects the option, with index 0 as the fallback.
                picker.setSelectedIndex(fullTimeFlag);
            } catch (Exception e) {
                picker.setSelectedIndex(0);
            }
            picker.setTextSize(16);
            picker.setAnimationStyle(R.style.PopupAnimation);
            picker.setOnOptionPickedListener(new OptionPicker.OnOptionPickedListener() {
                @Override
                public void onOptionPicked(int index, String item) {
                    quanText.setText(item);
                    quanText.setTextColor(getResources().getColor(R.color.beizhu));
                    // Stored as 0 or 1 and sent as a string on save.
                    fullTimeFlag = index;
                }
            });
            picker.show();
        } else if (v.getId() == R.id.image_education_overseas
                || v.getId() == R.id.et_education_overseas) {
            OptionPicker picker = new OptionPicker(this, yesNoOptions);
            if (yesNoOptions.length >= 5) {
                picker.setOffset(2);
            } else {
                picker.setOffset(1);
            }
            try {
                picker.setSelectedIndex(overseasFlag);
            } catch (Exception e) {
                picker.setSelectedIndex(0);
            }
            picker.setTextSize(16);
            picker.setAnimationStyle(R.style.PopupAnimation);
            picker.setOnOptionPickedListener(new OptionPicker.OnOptionPickedListener() {
                @Override
                public void onOptionPicked(int index, String item) {
                    overseasText.setText(item);
                    overseasText.setTextColor(getResources().getColor(R.color.beizhu));
                    // Stored as 0 or 1 and sent as a string on save.
                    overseasFlag = index;
                }
            });
            picker.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set before initViews looks up views.
        setContentView(R.layout.activity_education_bg);
        StatusBarSetting.setStatusBarBackground(this, ContextCompat.getColor(this, R.color.city_tabbar_color));
        // The loading dialog is shown before the list request so that the request's
        // closeBaseDialog has a dialog to close.
        showBaseDialog();
        loadEducationList();
        initViews();
        bindListeners();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus on the description field schedules the same delayed scroll as clicking it.
        if (hasFocus) {
            if (v.getId() == R.id.et_education_describe) {
                handler.removeCallbacks(scrollTask);
                handler.postDelayed(scrollTask, 100);
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.et_education_describe) {
            // While the description text can scroll, the parents are asked not to intercept
            // touches, so drags move the text instead of the ScrollView; the request is lifted on
            // ACTION_UP.
            if (canScroll(describeEdit)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(
                            false);
                }
            }
        }
        // Returning false leaves the EditText's own touch handling in place.
        return false;
    }

    @Override
    public void showBaseDialog() {
        // A dialog is created only when none is showing, so nested show calls leave a single
        // dialog.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this, "正在加载中...");
            loadingDialog.show();
        }
    }

    @Override
    protected void stackActivity() {
        // Registers this activity with ActivityStackManager; finishActivity removes it again.
        ActivityStackManager.getInstance().addActivity(this);
    }

}
