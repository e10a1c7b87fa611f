/*
 * Hosts the five application tabs in a ViewPager with a MagicIndicator tab bar above it, each page
 * being a MyDeliveryItemFragment for one title. The delete icon puts the visible page's fragment
 * into edit mode. Switching pages takes the page being left out of edit mode, so its selection and
 * delete bar do not linger. Tapping a tab title and swiping both end in onPageSelected, where that
 * reset happens.
 */
package com.elbelia.module.mydelivery;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elbelia.R;
import com.elbelia.activity.BaseActivity;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.swipelayout.StatusBarSetting;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MyDelivetyNewActivity extends BaseActivity {

    @BindView(R.id.ll_back_my_delivery)
    LinearLayout llBackMyDelivery;
    @BindView(R.id.my_delivery_indicator)
    MagicIndicator myDeliveryIndicator;
    @BindView(R.id.img_delete_delivery)
    ImageView imgDeleteDelivery;
    @BindView(R.id.my_delivery_vp)
    ViewPager myDeliveryVp;
    /**
     * The array order sets the tab order, and each title also chooses that fragment's endpoint and
     * filter.
     */
    private String[] tabTitles = {"全部", "已查看", "约面试", "已储备", "不合适"};
    private MyDeliveryFragmentAdapter pagerAdapter;
    /**
     * Index of the page shown before the latest selection; onPageSelected reads it before
     * overwriting it.
     */
    private int currentPage = 0;

    @Override
    protected void stackActivity() {
        ActivityStackManager.getInstance().addActivity(this);
    }

    @Override
    protected void finishActivity() {
        ActivityStackManager.getInstance().removeActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_delivery_new);
        ButterKnife.bind(this);

        StatusBarSetting.setStatusBarBackground(this, ContextCompat.getColor(this, R.color.city_tabbar_color));
        initViewPager();
        initIndicator();
    }

    private void initViewPager() {
        pagerAdapter = new MyDeliveryFragmentAdapter(getSupportFragmentManager(), tabTitles);
        myDeliveryVp.setAdapter(pagerAdapter);
        myDeliveryVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The fragment is fetched with the old index first, so the one being left exits
                // edit mode; the cast expects every page to be a MyDeliveryItemFragment.
                MyDeliveryItemFragment fragment = (MyDeliveryItemFragment) pagerAdapter.getFragment(currentPage);
                currentPage = position;
                fragment.exitEditMode();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initIndicator() {
        myDeliveryIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(getApplicationContext());
        // Adjust mode spreads the tab titles across the bar's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(Color.parseColor("#21b4be"));

                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(Color.BLACK);
                titleView.setSelectedColor(Color.parseColor("#21B4BE"));
                titleView.setText(tabTitles[index]);
                titleView.setTextSize(16);
                titleView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Moving the pager here also fires onPageSelected and its edit-mode reset.
                        myDeliveryVp.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });

        myDeliveryIndicator.setNavigator(commonNavigator);
        // Keeps the indicator in step with pager scrolling and page selection.
        ViewPagerHelper.bind(myDeliveryIndicator, myDeliveryVp);
    }

    @OnClick({R.id.ll_back_my_delivery, R.id.img_delete_delivery})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back_my_delivery:
                finish();
                break;
            case R.id.img_delete_delivery:
                // Targets the page now on screen, so only that tab's list enters edit mode.
                MyDeliveryItemFragment fragment = (MyDeliveryItemFragment) pagerAdapter.getFragment(myDeliveryVp.getCurrentItem());
                fragment.enterEditMode();
                break;
        }
    }
}
