/*
 * Shows a swipeable gallery of images whose URLs come in the launching intent's "img_urls" list.
 * Each page is a ComImageDetailFragment created from one URL. A text indicator shows the current
 * page number out of the total. The start page comes from the "position" extra, or from saved
 * state after recreation, and a page-change listener keeps the indicator current.
 */
package com.elbelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.fragment.ComImageDetailFragment;
import com.elbelia.module.imageViewer.HackyViewPager;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.swipelayout.StatusBarSetting;

import java.util.ArrayList;

public class ComImagePagerActivity extends BaseActivity {

    private HackyViewPager pager;
    private TextView indicator;
    private int position;

    @Override
    protected void finishActivity() {
        ActivityStackManager.getInstance().removeActivity(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        Intent intent = getIntent();

        StatusBarSetting.setStatusBarBackground(ComImagePagerActivity.this, ContextCompat.getColor(ComImagePagerActivity.this,R.color.city_tabbar_color));
        // Defaults to the first page when the extra is missing.
        position = intent.getIntExtra("position", 0);
        ArrayList<String> images = getIntent()
                .getStringArrayListExtra("img_urls");
        pager = (HackyViewPager) findViewById(R.id.pager);
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), images);
        // Keeps two pages on each side of the current one alive, so nearby images are not rebuilt
        // while swiping.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(mAdapter);
        indicator = (TextView) findViewById(R.id.indicator);

        // Always formats page 1 initially, even when the start position differs; it changes only
        // once a page-selected event arrives.
        CharSequence text = getString(R.string.viewpager_indicator, 1,
                pager.getAdapter().getCount());
        indicator.setText(text);

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int page) {
                // page is zero-based. With 5 images, selecting index 2 formats 3 and 5 into the
                // indicator string.
                CharSequence text = getString(R.string.viewpager_indicator,
                        page + 1, pager.getAdapter().getCount());
                indicator.setText(text);
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }


            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // A saved position from a recreated activity overrides the intent extra.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("STATE_POSITION");
        }
        pager.setCurrentItem(position);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under the same key that onCreate reads back.
        outState.putInt("STATE_POSITION", pager.getCurrentItem());
    }

    /**
     * FragmentStatePagerAdapter keeps only saved state for off-screen pages rather than their
     * whole fragments.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {
        public ArrayList<String> images;

        public ImagePagerAdapter(FragmentManager fm, ArrayList<String> images) {
            super(fm);
            this.images = images;
        }

        @Override
        public int getCount() {
            // A missing URL list yields zero pages instead of failing when the pager asks for the
            // count.
            return images == null ? 0 : images.size();
        }

        @Override
        public Fragment getItem(int position) {
            // The pager only requests positions from 0 to getCount() - 1, so the index stays
            // within the list.
            String url = images.get(position);
            return ComImageDetailFragment.newInstance(url);
        }

    }

    @Override
    protected void stackActivity() {
        ActivityStackManager.getInstance().addActivity(this);
    }
}
