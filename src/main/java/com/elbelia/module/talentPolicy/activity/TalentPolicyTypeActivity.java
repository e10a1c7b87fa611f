/*
 * Shows the policy categories from R.array.policy_type as scrollable tabs tied to a ViewPager,
 * plus a drop-down grid listing the same titles for direct jumps. Tab taps, page swipes and grid
 * taps all end in viewpager.setCurrentItem. onPageSelected then keeps currentPosition and the
 * toolbar title in step, and currentPosition decides which grid cell is highlighted. The popup is
 * toggled by an arrow and an "all" label with enter and exit animations, and dispatchTouchEvent
 * closes it on any touch outside it and those toggles. The right toolbar button opens the search
 * screen.
 */
package com.elbelia.module.talentPolicy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.activity.BaseActivity;
import com.elbelia.activity.myresume.util.ViewHelper;
import com.elbelia.module.talentPolicy.adapter.PolicyTypeTabAdapter;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.utils.ClickThrottle;
import com.elbelia.view.CityGridView;
import com.elbelia.view.layoutSwitch.ToolbarLayout;
import com.elbelia.view.swipelayout.StatusBarSetting;
import com.umeng.analytics.MobclickAgent;

//人才政策app
public class TalentPolicyTypeActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // The arrow container and the "all" label both toggle the popup.
        if(vId == R.id.ll_policy_type_img || vId == R.id.tv_policy_type_all){
            // Only the container is made GONE, after its exit animation has started: a view with a
            // running animation is still drawn, so the popup and its contents slide out in full.
            if (ll_ll_policy_type_pop_view.getVisibility() == View.VISIBLE) {
                ll_ll_policy_type_pop_view.startAnimation(ani_exit);
                ll_ll_policy_type_pop_view.setVisibility(View.GONE);
            } else {
                // Showing goes through setPopViewIsVisiable, which also makes the children visible
                // and refreshes the grid so its highlight matches currentPosition.
                setPopViewIsVisiable(View.VISIBLE);
                ll_ll_policy_type_pop_view.startAnimation(ani_enter);
            }
        }
        //左侧按钮点击监听
        else if (vId == R.id.ll_ac_base_toolbar_left) {
            finish();
        }else if (vId == R.id.ll_ac_base_toolbar_right) {
            // Drops rapid repeat taps so the search screen is not opened twice.
            if (ClickThrottle.isFastClick()) {
                return;
            }
            //调转政策查询页
            startActivity(new Intent(TalentPolicyTypeActivity.this, TalentPolicySearchActivity.class));
            overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
            // Logs a Umeng analytics event under the id "policy_2_1".
            MobclickAgent.onEvent(TalentPolicyTypeActivity.this, "policy_2_1");
        }
    }
    /**
     * Fetched from ToolbarLayout after the builder runs, and used to change the title when the
     * page changes.
     */
    private ToolbarLayout.Toolbar baseToolBarView;
    private LinearLayout ll_ac_policy_type;
    private LinearLayout ll_policy_type_img;
    private TabLayout tabLayout;
    private ViewPager viewpager;
    private LinearLayout ll_ll_policy_type_pop_view;
    private LinearLayout ll_policy_pop;
    private TextView tv_policy_type_all;
    private Animation ani_enter;
    private Animation ani_exit;
    /**
     * Its order fixes tab, page and grid positions alike; the pager adapter and grid adapter are
     * both built from it, so every index into it is a page position.
     */
    private String[] tabTitle;
    private PolicyTypeTabAdapter adapter;
    /**
     * Updated only in onPageSelected; the grid reads it to highlight the current category when it
     * is refreshed.
     */
    private int currentPosition = 0;
    private PopTypesGridViewAdapter popTypesGridViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int colorRes = ContextCompat.getColor(TalentPolicyTypeActivity.this, R.color.city_tabbar_color);
        StatusBarSetting.setStatusBarBackground(TalentPolicyTypeActivity.this, colorRes);
        initView();
        initListener();
    }
    private void initListener(){
        ll_policy_type_img.setOnClickListener(this);
        tv_policy_type_all.setOnClickListener(this);
        // 设置tab被选中的监听器
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((TextView)tab.getCustomView()).setTextColor(Color.parseColor("#21b4be"));
                viewpager.setCurrentItem(tab.getPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TextView)tab.getCustomView()).setTextColor(Color.parseColor("#333333"));
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // 设置viewpager的滑动监听器
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageSelected(int position) {
                // The grid is not refreshed here; the new highlight appears the next time the
                // popup opens through setPopViewIsVisiable.
                currentPosition = position;
                baseToolBarView.setToolBarTitleText(tabTitle[position]);
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }
    private void initView(){
        // Loaded first because the toolbar title uses tabTitle[0] and the pager adapter takes the
        // array, so the array needs at least one entry.
        tabTitle = getResources().getStringArray(R.array.policy_type);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_policy_type, null);
        ll_ac_policy_type = (LinearLayout) view.findViewById(R.id.ll_ac_policy_type);
        ll_policy_type_img = (LinearLayout) view.findViewById(R.id.ll_policy_type_img);
        tabLayout = (TabLayout) view.findViewById(R.id.tab);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        ll_ll_policy_type_pop_view = (LinearLayout) view.findViewById(R.id.ll_ll_policy_type_pop_view);
        ll_policy_pop = (LinearLayout) view.findViewById(R.id.ll_policy_pop);
        tv_policy_type_all = (TextView) view.findViewById(R.id.tv_policy_type_all);
        ToolbarLayout.builder(this)
                .setContent(view)
                .setToolBarBackground(Color.parseColor("#F1EFF0"))
                .setTitle(tabTitle[0])
                .setLeftClickListener(this)
                .setRightClickListener(this)
                .setLeftBackgroundRes(R.drawable.icon_arrow3)
                .setRightBackgroundRes(R.drawable.search_1)
                .build();
        baseToolBarView = ToolbarLayout.getToolbar();
        adapter = new PolicyTypeTabAdapter(getSupportFragmentManager(), tabTitle);
        viewpager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page, so getTabAt(i) in the loop below
        // has a tab for each i below getCount().
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        //初始化tab
        for (int i = 0; i < adapter.getCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            TextView textView = new TextView(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            textView.setLayoutParams(params);
            textView.setGravity(Gravity.CENTER);
            // The custom view replaces the tab's default label; first colours are set by hand so
            // tab 0 looks selected before any selection event fires.
            tab.setCustomView(textView);
            textView.setText(tabTitle[i]);
            if (i == 0) {
                textView.setTextColor(Color.parseColor("#21b4be"));
            } else {
                textView.setTextColor(Color.parseColor("#333333"));
            }
        }
        ani_enter = AnimationUtils.loadAnimation(this, R.anim.view_enter);
        ani_exit = AnimationUtils.loadAnimation(this, R.anim.view_exit);
        // Builds the grid adapter here, before any click can reach setPopViewIsVisiable, which
        // calls notifyDataSetChanged on it.
        showPopTypes();
        viewpager.setCurrentItem(0);
    }
    /**
     * Sets the container and each direct child; the hide paths elsewhere only set the container to
     * GONE.
     */
    private void setPopViewIsVisiable(int isVisib) {
        ll_ll_policy_type_pop_view.setVisibility(isVisib);
        for (int i = 0; i < ll_ll_policy_type_pop_view.getChildCount(); i++) {
            View child = ll_ll_policy_type_pop_view.getChildAt(i);
            child.setVisibility(isVisib);
        }
        popTypesGridViewAdapter.notifyDataSetChanged();
    }

    private void showPopTypes(){
        // A four-column grid stretched to width, so for example ten titles fill three rows with
        // two cells in the last.
        CityGridView gridView = new CityGridView(this);
        popTypesGridViewAdapter = new PopTypesGridViewAdapter();
        gridView.setAdapter(popTypesGridViewAdapter);
        gridView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        gridView.setGravity(Gravity.CENTER);
        gridView.setNumColumns(4);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ViewPager reports onPageSelected only when the page changes, so the title is
                // also set directly to cover a tap on the current category.
                viewpager.setCurrentItem(position);
                baseToolBarView.setToolBarTitleText(tabTitle[position]);
                if (ll_ll_policy_type_pop_view.getVisibility() == View.VISIBLE) {
                    ll_ll_policy_type_pop_view.startAnimation(ani_exit);
                    ll_ll_policy_type_pop_view.setVisibility(View.GONE);
                }
            }
        });
        ll_policy_pop.addView(gridView);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Raw screen coordinates, checked with ViewHelper.isPointInView against the popup and both
        // toggles.
        int rawX = (int) (ev.getRawX());
        int rawY = (int) (ev.getRawY());
        boolean isInView = ViewHelper.isPointInView(ll_ll_policy_type_pop_view, rawX, rawY)
                || ViewHelper.isPointInView(ll_policy_type_img, rawX, rawY)
                || ViewHelper.isPointInView(tv_policy_type_all, rawX, rawY);
        // Touches on the popup or toggles pass through untouched; leaving the toggles out of the
        // close path stops a tap there from being closed here and reopened by onClick.
        if (isInView){
            return super.dispatchTouchEvent(ev);
        }
        // A touch outside closes a visible popup, and the event is still dispatched so the view
        // underneath gets it too; every event in the gesture runs this, but once the popup is GONE
        // it is skipped.
        if (ll_ll_policy_type_pop_view.getVisibility() == View.VISIBLE) {
            ll_ll_policy_type_pop_view.startAnimation(ani_exit);
            ll_ll_policy_type_pop_view.setVisibility(View.GONE);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void finishActivity() {
        ActivityStackManager.getInstance().removeActivity(this);
    }

    @Override
    protected void stackActivity() {
        ActivityStackManager.getInstance().addActivity(this);
    }

    /**
     * Grid adapter over tabTitle; each item's id is its position.
     */
    private class PopTypesGridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return tabTitle.length;
        }

        @Override
        public Object getItem(int position) {
            return tabTitle[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new cell is inflated only when there is no recycled view; the holder saved as its
            // tag avoids repeating the lookups.
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(TalentPolicyTypeActivity.this).inflate(R.layout.layout_policy_type_button,
                        null);
                holder.textView = (TextView) convertView
                        .findViewById(R.id.tv_policy_type_btn_name);
                holder.tv_policy_type_btn_line_cu = (TextView) convertView
                        .findViewById(R.id.tv_policy_type_btn_line_cu);
                holder.tv_policy_type_btn_line =(TextView) convertView
                        .findViewById(R.id.tv_policy_type_btn_line);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.textView.setText(tabTitle[position]);
            // The current category gets teal text and the emphasised underline, and every other
            // cell gets grey text and the plain line.
            if (position == currentPosition){
                holder.textView.setTextColor(Color.parseColor("#21b4be"));
                holder.tv_policy_type_btn_line_cu.setVisibility(View.VISIBLE);
                holder.tv_policy_type_btn_line.setVisibility(View.GONE);
            }else{
                holder.textView.setTextColor(Color.parseColor("#333333"));
                holder.tv_policy_type_btn_line_cu.setVisibility(View.GONE);
                holder.tv_policy_type_btn_line.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        class ViewHolder {
            TextView textView;
            TextView tv_policy_type_btn_line_cu;
            TextView tv_policy_type_btn_line;
        }
    }
}
