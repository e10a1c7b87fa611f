/*
 * Builds a followed-companies screen entirely in code, without a layout resource: a title bar with
 * a back arrow sits over a ScrollView holding one block per entry in companyNames. onCreate fills
 * companyNames with 15 generated names, so the screen shows 15 blocks. Each block has a logo, the
 * name, a subtitle made from the name, four fixed job rows and a clickable right half. Tapping
 * that half shows a toast, stores the block's index in attentionIds, finishes this instance and
 * starts a new one, which rebuilds the same list.
 */
package com.elbelia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.ToastUtil;
import com.elbelia.view.swipelayout.StatusBarSetting;

import java.util.ArrayList;
import java.util.List;

public class MyAttentionCompanyActivity extends BaseActivity {

    private LinearLayout rootLayout;
    private ScrollView scrollView;
    private LinearLayout listLayout;
    /**
     * One block is built per entry, in list order.
     */
    List<String> companyNames = new ArrayList<String>();
    /**
     * Indices of tapped blocks. The list belongs to this instance, so it goes away with it when a
     * tap restarts the activity.
     */
    List<Integer> attentionIds = new ArrayList<Integer>();

    @Override
    protected void finishActivity() {
        ActivityStackManager.getInstance().removeActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = new LinearLayout(getApplicationContext());
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootParams);
        rootLayout.setBackgroundColor(Color.parseColor("#f6f6f6"));
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // The title bar and the ScrollView are added to rootLayout later, in that order, which
        // sets their order from top to bottom.
        setContentView(rootLayout);
        //设置状态栏颜色
        StatusBarSetting.setStatusBarBackground(MyAttentionCompanyActivity.this, ContextCompat.getColor(MyAttentionCompanyActivity.this, R.color.city_tabbar_color));
        //标题栏
        RelativeLayout titleLayout = new RelativeLayout(getApplicationContext());
        // LayoutParams and setPadding take raw pixels, so the bar's physical height changes with
        // screen density; setTextSize values are in sp instead.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 116);
        titleLayout.setLayoutParams(titleParams);
        titleLayout.setBackgroundColor(Color.parseColor("#31C1C2"));
        titleLayout.setPadding(40, 0, 0, 0);
        //返回箭头图标
        ImageView backImg = new ImageView(getApplicationContext());
        backImg.setBackgroundResource(R.drawable.icon_arrow3);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The parent's 40 px left padding sets the arrow's inset from the edge.
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleLayout.addView(backImg,backParams);
        //点击退出
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //标题
        TextView titleTv = new TextView(getApplicationContext());
        titleTv.setText("关注的企业");
        titleTv.setTextColor(Color.parseColor("#ffffff"));
        titleTv.setTextSize(18);
        RelativeLayout.LayoutParams titleTvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
        // CENTER_IN_PARENT centres the title over the whole bar, regardless of the arrow's width.
        titleTvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleLayout.addView(titleTv,titleTvParams);
        rootLayout.addView(titleLayout);

        // A ScrollView takes a single direct child, so every block goes into listLayout, which is
        // added once after the loop.
        scrollView = new ScrollView(getApplicationContext());
        ScrollView.LayoutParams scrollParams = new ScrollView.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT, ScrollView.LayoutParams.MATCH_PARENT);
        scrollView.setLayoutParams(scrollParams);
        //填充示例数据
        for (int i = 0; i < 15; i++) {
            companyNames.add("woqu"+i);
        }
        listLayout = new LinearLayout(MyAttentionCompanyActivity.this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        listLayout.setLayoutParams(layoutParams);
        listLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout headerLayout = new LinearLayout(getApplicationContext());
        LinearLayout.LayoutParams hParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 90);
        headerLayout.setLayoutParams(hParams);
        headerLayout.setGravity(Gravity.CENTER_VERTICAL);
        headerLayout.setBackgroundColor(Color.parseColor("#f6f6f6"));
        headerLayout.setPadding(30, 0, 0, 0);
        TextView headerText = new TextView(getApplicationContext());
        LinearLayout.LayoutParams hParam1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headerText.setLayoutParams(hParam1);
        headerText.setText("最近您关注的几家公司");
        headerText.setTextColor(Color.parseColor("#333333"));
        headerText.setTextSize(16);
        headerLayout.addView(headerText);
        listLayout.addView(headerLayout);

        // Each pass appends five children to listLayout: info row, job rows, 2 px divider,
        // unfollow row and 40 px spacer. With the header that makes 1 + 5 × 15 = 76 children.
        for (int i = 0; i < companyNames.size(); i++) {
            //公司信息
            RelativeLayout companyRelative = new RelativeLayout(getApplicationContext());
            companyRelative.setBackgroundColor(Color.parseColor("#ffffff"));
            //图片头像
            ImageView logoImg = new ImageView(getApplicationContext());
            logoImg.setBackgroundResource(R.drawable.logo);
            // Ids 1 to 3 repeat in every block. This works because RIGHT_OF and BELOW resolve only
            // among children of the same RelativeLayout.
            logoImg.setId(1);
            RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The logo is aligned to the parent's left edge and centred vertically.
            lParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lParams.addRule(RelativeLayout.CENTER_VERTICAL);
            // With wrap-content height, the 50 px top and bottom margins set most of the row's
            // height, and the 20 px right margin is the gap before the texts.
            lParams.setMargins(40, 50, 20, 50);
            companyRelative.addView(logoImg,lParams);
            //公司名字
            TextView companyName = new TextView(getApplicationContext());
            companyName.setText(companyNames.get(i).toString());
            companyName.setTextSize(16);
            companyName.setTextColor(Color.parseColor("#333333"));
            companyName.setId(2);
            RelativeLayout.LayoutParams cParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            cParams.addRule(RelativeLayout.RIGHT_OF,1);
            // The 26 px bottom margin is the space above the subtitle stacked below the name.
            cParams.setMargins(0, 40, 0, 26);
            companyRelative.addView(companyName,cParams);

            //企业性质
            TextView companyNature = new TextView(getApplicationContext());
            // The subtitle is the name plus "wp", e.g. "woqu3" becomes "woqu3wp".
            companyNature.setText(companyNames.get(i).toString()+"wp");
            companyNature.setTextSize(14);
            companyNature.setTextColor(Color.parseColor("#888888"));
            companyNature.setId(3);
            RelativeLayout.LayoutParams nParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            nParams.addRule(RelativeLayout.RIGHT_OF,1);
            nParams.addRule(RelativeLayout.BELOW,2);
            companyRelative.addView(companyNature,nParams);

            listLayout.addView(companyRelative);

            //招聘信息
            LinearLayout hireLayout = new LinearLayout(getApplicationContext());
            LinearLayout.LayoutParams hireParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            hireLayout.setLayoutParams(hireParams);
            hireLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            hireLayout.setOrientation(LinearLayout.VERTICAL);
            hireLayout.setPadding(30, 0, 30, 0);

            // Four job rows per company, each preceded by a 2 px line, so hireLayout gets eight
            // children. Labels run "子项0" to "子项3" and every salary reads "8k-10k".
            for (int y = 0; y < 4; y++) {
                //横线
                View lineView = new View(getApplicationContext());
                LinearLayout.LayoutParams vParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 2);
                lineView.setLayoutParams(vParams);
                lineView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                lineView.setBackgroundResource(R.drawable.view_line);
                hireLayout.addView(lineView);

                //左右布局
                RelativeLayout lrLayout = new RelativeLayout(getApplicationContext());
                LinearLayout.LayoutParams lrParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 106);
                lrLayout.setLayoutParams(lrParams);

                TextView lText = new TextView(getApplicationContext());
                lText.setText("子项"+y);
                lText.setTextSize(16);
                lText.setTextColor(Color.parseColor("#333333"));
                lText.setId(4);
                RelativeLayout.LayoutParams lText1 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lText1.setMargins(20, 0, 0, 0);
                lText1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                lText1.addRule(RelativeLayout.CENTER_VERTICAL);
                lrLayout.addView(lText, lText1);

                TextView rText = new TextView(getApplicationContext());
                rText.setText("8k-10k");
                rText.setTextSize(16);
                rText.setTextColor(Color.parseColor("#fa7d33"));
                rText.setId(5);
                RelativeLayout.LayoutParams rText1 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rText1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rText1.addRule(RelativeLayout.CENTER_VERTICAL);
                rText1.setMargins(0, 0, 20, 0);
                lrLayout.addView(rText, rText1);

                hireLayout.addView(lrLayout);
            }
            listLayout.addView(hireLayout);

            //横线
            View lineView = new View(getApplicationContext());
            LinearLayout.LayoutParams vParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 2);
            lineView.setLayoutParams(vParams);
            lineView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            lineView.setBackgroundColor(Color.parseColor("#f6f6f6"));
            listLayout.addView(lineView);

            //取消关注
            LinearLayout attentionLayout = new LinearLayout(getApplicationContext());
            LinearLayout.LayoutParams aParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 106);
            attentionLayout.setLayoutParams(aParams);
            attentionLayout.setBackgroundColor(Color.parseColor("#ffffff"));

            LinearLayout leftLayout = new LinearLayout(getApplicationContext());
            // Width 0 with weight 1 on both halves splits the row evenly. The left half stays
            // empty, so only the right half reacts to taps.
            LinearLayout.LayoutParams lParam2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            leftLayout.setLayoutParams(lParam2);
            attentionLayout.addView(leftLayout);

            LinearLayout rightLayout = new LinearLayout(getApplicationContext());
            LinearLayout.LayoutParams rParam2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            rightLayout.setLayoutParams(rParam2);
            attentionLayout.addView(rightLayout);

            rightLayout.setClickable(true);
            rightLayout.setOrientation(LinearLayout.HORIZONTAL);
            rightLayout.setGravity(Gravity.CENTER);

            ImageView guanzhuImg = new ImageView(getApplicationContext());
            LinearLayout.LayoutParams gParam2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            guanzhuImg.setLayoutParams(gParam2);
            guanzhuImg.setBackgroundResource(R.drawable.dislikecompany);
            rightLayout.addView(guanzhuImg);

            TextView attentionTextView = new TextView(getApplicationContext());
            LinearLayout.LayoutParams aTextParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            attentionTextView.setLayoutParams(aTextParams);
            attentionTextView.setTextSize(16);
            attentionTextView.setText("取消关注");
            attentionTextView.setPadding(16, 0, 0, 0);
            attentionTextView.setTextColor(Color.parseColor("#31C1C2"));
            rightLayout.addView(attentionTextView);

            listLayout.addView(attentionLayout);
            // The anonymous listener can capture only a final local, and i changes every pass, so
            // each block keeps its own copy; the third block gets 2.
            final int position = i;
            rightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.makeText(getApplicationContext(), "取消关注", Toast.LENGTH_SHORT).show();
                    attentionIds.add(position);
                    // This instance closes and a new one starts; the new one rebuilds the same 15
                    // names and starts with an empty attentionIds.
                    MyAttentionCompanyActivity.this.finish();
                    startActivity(new Intent(MyAttentionCompanyActivity.this, MyAttentionCompanyActivity.class));
                }
            });

            //横线
            View bottomLine = new View(getApplicationContext());
            LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 40);
            // The spacer uses the page background colour, so it reads as a 40 px gap between
            // blocks.
            bottomLine.setLayoutParams(bottomParams);
            bottomLine.setBackgroundColor(Color.parseColor("#f6f6f6"));
            listLayout.addView(bottomLine);
        }
        // Added after the loop, once all blocks are in listLayout, making it the ScrollView's only
        // child.
        scrollView.addView(listLayout);

        rootLayout.addView(scrollView);
    }

    @Override
    protected void stackActivity() {
        ActivityStackManager.getInstance().addActivity(this);
    }
}
