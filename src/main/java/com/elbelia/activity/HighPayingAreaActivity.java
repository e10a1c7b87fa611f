/*
 * Shows a two-tab screen of featured-employer jobs: a ViewPager fed by TypeTabAdapter, a
 * MagicIndicator tab strip bound to it, a single-image banner above, a back control and a search
 * shortcut. onCreate sets the layout and status bar colour, then initViews wires the pager,
 * indicator, banner and click handlers. stackActivity and finishActivity add and remove the
 * activity in ActivityStackManager, and onStart/onStop start and stop the banner's auto-play.
 */
package com.elbelia.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elbelia.R;
import com.elbelia.adapter.TypeTabAdapter;
import com.elbelia.app.CjolApplication;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.utils.GlideImageLoader;
import com.elbelia.view.swipelayout.StatusBarSetting;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class HighPayingAreaActivity extends BaseActivity implements OnBannerClickListener {

    /**
     * Holds drawable resource ids rather than URLs; GlideImageLoader is handed these ids to load.
     */
    private List<Integer> bannerImages = new ArrayList<Integer>();
    /**
     * Used by both TypeTabAdapter and the navigator adapter, so the page count and tab titles
     * always line up.
     */
    private String[] tabTitles = {"名企职位", "名企推荐"};
    private LinearLayout backLayout;
    private ImageView searchImage;
    private Banner banner;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private TypeTabAdapter tabAdapter;

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.high_paying_view_pager);
        magicIndicator = (MagicIndicator) findViewById(R.id.high_paying_magic_indicator);
        backLayout = (LinearLayout) findViewById(R.id.ll_high_paying_back);
        searchImage = (ImageView) findViewById(R.id.high_paying_search_img);
        banner = (Banner) findViewById(R.id.high_paying_banner);
        // The pager adapter gets the same titles array that sizes the tab strip.
        tabAdapter = new TypeTabAdapter(getSupportFragmentManager(), tabTitles);
        viewPager.setAdapter(tabAdapter);
        initMagicIndicator();
        // initViews runs once per onCreate, so the banner list holds exactly this one drawable.
        bannerImages.add(R.drawable.banner_high_paying);
        // Only one local drawable is shown, with the circle indicator, turning every 3 s.
        banner.setImages(bannerImages).setImageLoader(new GlideImageLoader()).setOnBannerClickListener(HighPayingAreaActivity.this).setBannerStyle(1).setDelayTime(3000).start();
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the application-wide pageSize field to 1 before opening the search screen.
                CjolApplication.instance.pageSize = 1;
                startActivity(new Intent(HighPayingAreaActivity.this, JobSearchAnimActivity.class));
            }
        });
    }

    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(getApplicationContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Tab count comes from tabTitles, matching the pages the pager adapter was built
                // with.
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
            public IPagerTitleView getTitleView(Context context, final int position) {
                // The title colour shifts between black and the selected teal as the pager
                // scrolls.
                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(Color.BLACK);
                titleView.setSelectedColor(Color.parseColor("#21B4BE"));
                titleView.setText(tabTitles[position] + "");
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager; the reverse direction, pager to
                        // indicator, comes from ViewPagerHelper.bind below.
                        viewPager.setCurrentItem(position);
                    }
                });
                return titleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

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
        setContentView(R.layout.activity_high_paying_area);
        // Status bar colour is applied after the layout is set and before the views are wired.
        StatusBarSetting.setStatusBarBackground(this, ContextCompat.getColor(this, R.color.city_tabbar_color));
        initViews();
    }

    @Override
    public void OnBannerClick(int position) {

    }

    /**
     * The banner's auto-play is paired with onStart and onStop, following the screen's visibility.
     */
    @Override
    protected void onStart() {
        super.onStart();
        banner.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }
}
