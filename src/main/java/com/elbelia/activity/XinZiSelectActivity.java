/*
 * Screen where the user picks a region and a function category, then opens a result screen with
 * both. The region picker writes into regionText and clears the category when the region changes.
 * The category row maps the region text to a fixed code and starts FunctionCategoryActivity for a
 * result. onActivityResult stores that reply as the category label and functionCode. The search
 * button repeats the same region-to-code mapping and sends both codes to ResultOfSelectActivity.
 */
package com.elbelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.activity.wenzipicker.OptionPicker;
import com.elbelia.app.CjolApplication;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.ToastUtil;
import com.elbelia.view.swipelayout.StatusBarSetting;

public class XinZiSelectActivity extends BaseActivity {

    private LinearLayout backLayout;
    private LinearLayout regionLayout;
    private LinearLayout professionLayout;
    private Button searchButton;
    private TextView professionText;
    private TextView regionText;

    /**
     * Last region accepted from the picker, compared with each new pick to decide whether the
     * category must be cleared. It starts as the first entry of regions, so picking that entry
     * first leaves the category untouched.
     */
    private String selectedRegion = "深圳";
    /**
     * Options shown in the region picker. Each must also appear in the region-to-code chains of
     * the category and search listeners, or those listeners return without doing anything.
     */
    private String[] regions = {"深圳","广州","东莞","中山"};
    private String[] years = {"2008","2010","2011","2012"};
    /**
     * Code from the FunctionCategoryActivity reply, sent with the search; it stays empty until a
     * reply with data arrives.
     */
    private String functionCode = "";

    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.cxxc_back);
        regionLayout = (LinearLayout) findViewById(R.id.ll_diqu);
        professionLayout = (LinearLayout) findViewById(R.id.ll_znlb);
        searchButton = (Button) findViewById(R.id.btn_chaxun);
        professionText = (TextView) findViewById(R.id.tv_znlb);
        regionText = (TextView) findViewById(R.id.xinzi_diqu);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        regionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OptionPicker picker = new OptionPicker(XinZiSelectActivity.this, regions);
                // Five or more options get offset 2 and fewer get 1, so with the four regions here
                // the offset is 1.
                if (regions.length >= 5) {
                    picker.setOffset(2);
                } else {
                    picker.setOffset(1);
                }
                picker.setSelectedIndex(0);
                picker.setTextSize(16);
                picker.setAnimationStyle(R.style.PopupAnimation);
                picker.setOnOptionPickedListener(new OptionPicker.OnOptionPickedListener() {
                    @Override
                    public void onOptionPicked(final int index, final String item) {
                        regionText.setText(item);
                        // A new region invalidates the chosen function category
                        if (!item.equals(selectedRegion)) {
                            selectedRegion = item;
                            professionText.setText("");
                        }
                    }
                });
                picker.show();
            }
        });

        professionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network is checked first, then that a region is shown; each failure shows a
                // toast and stops.
                if (CjolApplication.isNetworkAvailable(XinZiSelectActivity.this)) {
                    if (regionText.getText().toString().length() > 0) {
                        Intent intent = new Intent();
                        // Maps the shown region to the code string sent as city_code. Text that
                        // matches none of the four regions returns silently, with no toast.
                        String code;
                        if (regionText.getText().toString().equals("深圳")) {
                            code = "2008";
                        } else if (regionText.getText().toString().equals("广州")) {
                            code = "2010";
                        } else if (regionText.getText().toString().equals("东莞")) {
                            code = "2011";
                        } else if (regionText.getText().toString().equals("中山")) {
                            code = "2012";
                        } else {
                            return;
                        }
                        intent.putExtra("city_code", code);
                        intent.setClass(XinZiSelectActivity.this, FunctionCategoryActivity.class);
                        // Request code 1; onActivityResult checks neither it nor the result code,
                        // so any reply that carries data is taken as the category choice.
                        XinZiSelectActivity.this.startActivityForResult(intent, 1);
                    } else {
                        ToastUtil.makeText(XinZiSelectActivity.this.getApplicationContext(), "请先选择地区！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    ToastUtil.makeText(XinZiSelectActivity.this.getApplicationContext(), "网络未连接,请检查网络连接状态！", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the region and the category label must be non-empty before a search starts.
                if (regionText.getText().toString().length() <= 0 || professionText.getText().toString().length() <= 0) {
                    ToastUtil.makeText(XinZiSelectActivity.this.getApplicationContext(), "地区或职能类别不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Same region-to-code mapping as the category listener; an unmatched region ends
                // the click with no message.
                String str;
                Intent intent = new Intent();
                if (regionText.getText().toString().equals("深圳")) {
                    str = "2008";
                } else if (regionText.getText().toString().equals("广州")) {
                    str = "2010";
                } else if (regionText.getText().toString().equals("东莞")) {
                    str = "2011";
                } else if (regionText.getText().toString().equals("中山")) {
                    str = "2012";
                } else {
                    return;
                }
                // Both codes go in one nested Bundle under the extra key bundle, with the keys
                // citycode and founctioncode.
                Bundle bundle = new Bundle();
                bundle.putString("citycode", str);
                bundle.putString("founctioncode", functionCode);
                intent.putExtra("bundle", bundle);
                intent.setClass(XinZiSelectActivity.this, ResultOfSelectActivity.class);
                XinZiSelectActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, as when the category screen is closed with back, keeps the previous label
        // and code. Otherwise the result extra becomes the label and code becomes functionCode.
        if (data != null) {
            String result = data.getExtras().getString("result");
            functionCode = data.getExtras().getString("code");
            professionText.setText(result);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xinzi_select);
        StatusBarSetting.setStatusBarBackground(this, ContextCompat.getColor(this, R.color.city_tabbar_color));
        initViews();
    }

    /**
     * Registers this activity with the shared ActivityStackManager; finishActivity removes it
     * again.
     */
    @Override
    protected void stackActivity() {
        ActivityStackManager.getInstance().addActivity(this);
    }

    @Override
    protected void finishActivity() {
        ActivityStackManager.getInstance().removeActivity(this);
    }
}
