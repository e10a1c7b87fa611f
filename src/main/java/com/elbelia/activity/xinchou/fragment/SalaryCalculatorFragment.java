/*
 * Collects a pre-tax salary and choices for the social insurance base, the housing fund base and
 * rate, and household status, then posts them to the salary endpoint and opens a result screen
 * with the returned breakdown. onCreateView inflates the layout, initViews looks up every widget,
 * and bindListeners wires the row groups, the rate picker and the query button. Each row click
 * only updates a mode field and the check images. The query click validates input, copies the
 * modes into the request fields and starts a SalaryQueryTask. The task shows the shared loading
 * dialog, reads the request fields on its worker thread and dismisses the dialog when the reply is
 * handled.
 */
package com.elbelia.activity.xinchou.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.activity.SalarySelectNewActivity;
import com.elbelia.activity.wenzipicker.OptionPicker;
import com.elbelia.app.CjolApplication;
import com.elbelia.net.HttpUtil;
import com.elbelia.view.LoadingDialog;
import com.elbelia.view.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SalaryCalculatorFragment extends Fragment {

    private EditText salaryEdit;
    private ImageView salaryAllImage, salaryMinimumImage, salaryCustomImage;
    private LinearLayout salaryAllLayout, salaryMinimumLayout, salaryCustomLayout;
    private ImageView fundAllImage, fundMinimumImage, fundCustomImage;
    private LinearLayout fundAllLayout, fundMinimumLayout, fundCustomLayout;
    private ImageView shImage, fshImage;
    private LinearLayout shLayout, fshLayout, fundJljsLayout;
    private Button queryButton;
    private EditText autoSalaryEdit;
    private EditText gjjBaseEdit;
    private TextView rateLabel;
    private LinearLayout rateLayout, customLayout;
    private View rootView;
    private Dialog loadingDialog;
    /**
     * These request fields are read by SalaryQueryTask.doQuery and are filled only by the query
     * button just before the task starts, so they hold the values of the most recent query.
     */
    private String salary;
    private int insuranceType;
    private String customInsurance;
    private int fundType;
    private String customFund;
    private String rateFund;
    private String isShenzhen;

    /**
     * Chosen social insurance base: 1 for the first row, 2 for the minimum row and 3 for the
     * custom row, which is the only mode that sends a custom base.
     */
    private int insuranceMode = 1;
    /**
     * Same numbering for the housing fund base; mode 3 is the only one that sends a custom base
     * and rate.
     */
    private int fundMode = 1;
    /**
     * True when the first household row is chosen; at query time it is sent as the string field
     * isShenzhen.
     */
    private boolean socialInsuranceEnabled = true;
    /**
     * percentLabels and rateValues are parallel arrays: the picker shows a label and the picked
     * position indexes rateValues, so index 3 shows 8% and sends 0.08. Both must keep the same
     * length and order.
     */
    private String[] percentLabels = new String[]{"5%", "6%", "7%", "8%", "9%", "10%", "11%", "12%"};
    private String[] rateValues = new String[]{"0.05", "0.06", "0.07", "0.08", "0.09", "0.1", "0.11", "0.12"};
    private int rateIndex = 0; // 5%
    /**
     * Position of the last pick in the rate picker; it stays 0 until a pick is made, so a custom
     * fund query without a pick sends 0.05.
     */
    private int selectedRateIndex;

    /**
     * Looks up every widget in rootView, so it must run after inflation in onCreateView and before
     * bindListeners, which uses these fields.
     */
    private void initViews() {
        salaryEdit = (EditText) rootView.findViewById(R.id.edt_sq_salary);

        salaryAllImage = (ImageView) rootView.findViewById(R.id.sb_all);
        salaryMinimumImage = (ImageView) rootView.findViewById(R.id.sb_minimum);
        salaryCustomImage = (ImageView) rootView.findViewById(R.id.sb_custom);
        salaryAllLayout = (LinearLayout) rootView.findViewById(R.id.ll_sb_all);
        salaryMinimumLayout = (LinearLayout) rootView.findViewById(R.id.ll_sb_minimum);
        salaryCustomLayout = (LinearLayout) rootView.findViewById(R.id.ll_sb_custom);

        fundAllImage = (ImageView) rootView.findViewById(R.id.gjj_all);
        fundMinimumImage = (ImageView) rootView.findViewById(R.id.gjj_minimum);
        fundCustomImage = (ImageView) rootView.findViewById(R.id.gjj_custom);
        fundAllLayout = (LinearLayout) rootView.findViewById(R.id.ll_gjj_all);
        fundMinimumLayout = (LinearLayout) rootView.findViewById(R.id.ll_gjj_minimum);
        fundCustomLayout = (LinearLayout) rootView.findViewById(R.id.ll_gjj_custom);
        fundJljsLayout = (LinearLayout) rootView.findViewById(R.id.ll_gjj_jljs);

        shLayout = (LinearLayout) rootView.findViewById(R.id.ll_hj_sh);
        fshLayout = (LinearLayout) rootView.findViewById(R.id.ll_hj_fsh);
        shImage = (ImageView) rootView.findViewById(R.id.hj_sh);
        fshImage = (ImageView) rootView.findViewById(R.id.hj_fsh);

        queryButton = (Button) rootView.findViewById(R.id.btn_salary_query);

        rateLabel = (TextView) rootView.findViewById(R.id.tv_jlbl);
        rateLayout = (LinearLayout) rootView.findViewById(R.id.ll_jnbl);

        autoSalaryEdit = (EditText) rootView.findViewById(R.id.edt_input_salary_auto);
        gjjBaseEdit = (EditText) rootView.findViewById(R.id.edt_gjj_jnjs);
        customLayout = (LinearLayout) rootView.findViewById(R.id.ll_zdy_sb);
        // The custom insurance base starts disabled because insuranceMode starts at 1; only the
        // custom row enables it.
        autoSalaryEdit.setEnabled(false);

    }

    // async task request
    class SalaryQueryTask extends AsyncTask<String, Integer, String> {
        /**
         * Runs on the worker thread and ignores params; it builds the form from the outer request
         * fields and returns the raw reply text from HttpUtil.request.
         */
        private String doQuery(String... params) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("salary", salary);
            map.put("insuranceType", insuranceType + "");
            map.put("customInsurance", customInsurance);
            map.put("fundType", fundType + "");
            map.put("customFund", customFund);
            map.put("rateFund", rateFund);
            map.put("isShenzhen", isShenzhen);
            // The endpoint is the application's apiUrl followed by /Emolument/GetSalary, with the
            // form encoded as UTF-8.
            String result = HttpUtil.request(map, "utf-8", CjolApplication.apiUrl + "/Emolument/GetSalary");
            return result;
        }

        /**
         * Runs on the UI thread through onPostExecute once the fragment still has an activity.
         */
        private void handleResult(String aResult) {
            super.onPostExecute(aResult);
            // An empty reply skips parsing and only closes the dialog.
            if (aResult.length() > 0) {
                try {
                    JSONObject cjolPressObject = new JSONObject(aResult);

                    // Success is decided by errcode alone: 200 opens the result screen, and any
                    // other code shows a server error toast.
                    int errcode = cjolPressObject.optInt("errcode");
                    String errmsg = cjolPressObject.optString("errmsg");
                    boolean succeded = cjolPressObject.optBoolean("succeded");
                    if (errcode == 200) {
                        // getJSONObject throws if data is missing, which lands in the catch and
                        // skips the result screen; optDouble gives NaN for any missing amount.
                        JSONObject data = cjolPressObject.getJSONObject("data");
                        double endowmentInsurance = data.optDouble("EndowmentInsurance");
                        double afterTaxSalary = data.optDouble("AfterTaxSalary");
                        double medicalCareInsurance = data.optDouble("MedicalCareInsurance");
                        double unemploymentInsurance = data.optDouble("UnemploymentInsurance");
                        double accumulationFund = data.optDouble("AccumulationFund");
                        double incomeTax = data.optDouble("IncomeTax");

                        // Each amount goes to SalarySelectNewActivity under the same key it had in
                        // the reply.
                        Intent intent = new Intent(getActivity(), SalarySelectNewActivity.class);
                        intent.putExtra("EndowmentInsurance", endowmentInsurance);
                        intent.putExtra("AfterTaxSalary", afterTaxSalary);
                        intent.putExtra("MedicalCareInsurance", medicalCareInsurance);
                        intent.putExtra("UnemploymentInsurance", unemploymentInsurance);
                        intent.putExtra("AccumulationFund", accumulationFund);
                        intent.putExtra("IncomeTax", incomeTax);
                        startActivity(intent);
                    } else {
                        ToastUtil.makeText(getActivity(), "服务器异常，请稍后再试！", Toast.LENGTH_SHORT)
                                .show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reached after success, an error code or a parse failure, so the dialog closes in
            // each of these cases.
            hideLoading();
        }

        @Override
        protected String doInBackground(String... params) {
            // Delegates to doQuery; the returned text becomes the argument of onPostExecute.
            return doQuery(params);
        }

        @Override
        protected void onPostExecute(String s) {
            // A reply that comes after the fragment has left its activity only closes the dialog.
            if (getActivity() == null) {
                // Dismissing a dialog whose window is gone can throw IllegalArgumentException; the
                // reference is then just dropped so a later showLoading creates a new dialog.
                try {
                    hideLoading();
                } catch (IllegalArgumentException e) {
                    loadingDialog = null;
                }
                return;
            }
            handleResult(s);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the dialog is up while the request
            // is in flight.
            showLoading();
        }
    }

    /**
     * Wires all click handlers; each group of rows acts like a radio group where the chosen row
     * gets choice_1 and the others get choice_2.
     */
    private void bindListeners() {
        /* Social insurance base */
        salaryAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Modes 1 and 2 disable and hide the custom base input; any text left there is not
                // sent, because customInsurance becomes 0 at query time.
                insuranceMode = 1;
                salaryAllImage.setBackgroundResource(R.drawable.choice_1);

                salaryMinimumImage.setBackgroundResource(R.drawable.choice_2);
                salaryCustomImage.setBackgroundResource(R.drawable.choice_2);

                autoSalaryEdit.setEnabled(false);
                customLayout.setVisibility(View.GONE);
            }
        });
        salaryMinimumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                insuranceMode = 2;
                salaryAllImage.setBackgroundResource(R.drawable.choice_2);
                salaryCustomImage.setBackgroundResource(R.drawable.choice_2);

                salaryMinimumImage.setBackgroundResource(R.drawable.choice_1);

                autoSalaryEdit.setEnabled(false);
                customLayout.setVisibility(View.GONE);
            }
        });
        salaryCustomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                insuranceMode = 3;
                salaryMinimumImage.setBackgroundResource(R.drawable.choice_2);
                salaryAllImage.setBackgroundResource(R.drawable.choice_2);

                salaryCustomImage.setBackgroundResource(R.drawable.choice_1);

                // Only mode 3 enables the custom base field and shows its block, and only in this
                // mode does the query check that field.
                autoSalaryEdit.setEnabled(true);
                customLayout.setVisibility(View.VISIBLE);
            }
        });

        /* Housing fund base */
        fundAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fundMode = 1;
                fundAllImage.setBackgroundResource(R.drawable.choice_1);
                fundMinimumImage.setBackgroundResource(R.drawable.choice_2);
                fundCustomImage.setBackgroundResource(R.drawable.choice_2);
                // Modes 1 and 2 hide the custom fund base and rate block.
                fundJljsLayout.setVisibility(View.GONE);
            }
        });
        fundMinimumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fundMode = 2;
                fundAllImage.setBackgroundResource(R.drawable.choice_2);
                fundMinimumImage.setBackgroundResource(R.drawable.choice_1);
                fundCustomImage.setBackgroundResource(R.drawable.choice_2);
                fundJljsLayout.setVisibility(View.GONE);
            }
        });
        fundCustomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fundMode = 3;
                fundAllImage.setBackgroundResource(R.drawable.choice_2);
                fundMinimumImage.setBackgroundResource(R.drawable.choice_2);
                fundCustomImage.setBackgroundResource(R.drawable.choice_1);
                fundJljsLayout.setVisibility(View.VISIBLE);
            }
        });

        /* Proportion choice of housing accumulation fund */
        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new picker is built on every click and always opens at index 0, not at the
                // last pick.
                OptionPicker picker = new OptionPicker(getActivity(), percentLabels);
                picker.setOffset(2);
                picker.setSelectedIndex(0);
                picker.setTextSize(16);
                picker.setTextColor(0xFF21B4BE, 0xFF333333);
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickedListener() {
                    @Override
                    public void onOptionPicked(int position, String option) {
                        rateLabel.setText(option);
                        // Both indexes take the position; selectedRateIndex is the one read when
                        // the query is sent.
                        rateIndex = position;
                        selectedRateIndex = position;
                    }
                });
                picker.show();
            }
        });

        /* Shenzhen household registration or not */
        shLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the flag and images change here; the flag becomes isShenzhen true at query
                // time.
                socialInsuranceEnabled = true;
                shImage.setBackgroundResource(R.drawable.choice_1);
                fshImage.setBackgroundResource(R.drawable.choice_2);
            }
        });

        fshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                socialInsuranceEnabled = false;
                shImage.setBackgroundResource(R.drawable.choice_2);
                fshImage.setBackgroundResource(R.drawable.choice_1);
            }
        });

        /* Query the after-tax income */
        queryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and stop at the first failure with a toast: network, pre-tax
                // salary, custom insurance base in mode 3, then custom fund base and rate label in
                // mode 3.
                if (!CjolApplication.isNetworkAvailable(getActivity())) {
                    ToastUtil.makeText(getActivity(), "网络异常，请检查您的网络状态！", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Only emptiness is checked; the salary text is sent as typed.
                if (salaryEdit.getText().length() == 0) {
                    ToastUtil.makeText(getActivity(), "税前工资不得为空！", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (insuranceMode == 3) {
                    if (autoSalaryEdit.getText().toString().length() == 0) {
                        ToastUtil.makeText(getActivity(), "请输入社保缴纳基数！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                if (fundMode == 3) {
                    if (gjjBaseEdit.getText().toString().length() == 0) {
                        ToastUtil.makeText(getActivity(), "请输入公积金缴纳基数！", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (rateLabel.getText().toString().length() == 0) {
                        ToastUtil.makeText(getActivity(), "请输入公积金缴纳比例！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                /* Set parameters */
                salary = salaryEdit.getText().toString();
                // Modes are copied into the request fields only after every check passes; unused
                // custom values go out as the string 0, so mode 1 sends insuranceType 1 with
                // customInsurance 0.
                insuranceType = insuranceMode;
                if (insuranceMode == 3) {
                    customInsurance = autoSalaryEdit.getText().toString();
                } else {
                    customInsurance = "0";
                }

                fundType = fundMode;
                if (fundMode == 3) {
                    customFund = gjjBaseEdit.getText().toString();
                    // Picking the fourth option, 8%, gives selectedRateIndex 3, so rateFund is
                    // 0.08.
                    rateFund = rateValues[selectedRateIndex];
                } else {
                    customFund = "0";
                    rateFund = "0";
                }

                // The boolean becomes the literal text true or false for the form.
                if (socialInsuranceEnabled) {
                    isShenzhen = "true";
                } else {
                    isShenzhen = "false";
                }


                /* Next step */
                new SalaryQueryTask().execute();
            }
        });
    }

    /**
     * Creates a dialog only when none is held, so a second call while one is showing does not
     * stack dialogs.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(getActivity(), "正在加载中...");
            loadingDialog.show();
        }
    }

    /**
     * Nulling the field after dismiss lets the next showLoading create a fresh dialog.
     */
    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout parameters from container are not applied to the root
        // view.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_layout_salary_calculator, null);
        MobclickAgent.onEvent(getActivity(), "Salary-calcu");    // Umeng 统计

        // initViews must come before bindListeners because the listeners are attached to the
        // fields it sets.
        initViews();
        bindListeners();
        return rootView;
    }
}
