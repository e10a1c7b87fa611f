/*
 * Hosts the invitation screen: a ViewPager of four list fragments, one per status code, with tab
 * titles taken from the matching titles entries. Selecting a page asks that page's fragment to
 * reload. The header buttons go back, open the invite settings screen or open the about screen.
 * The BaseActivity hooks add this activity to ActivityStackManager and remove it again.
 */
package com.elbelia.module.positionInvite;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elbelia.R;
import com.elbelia.activity.BaseActivity;
import com.elbelia.activity.PositionInviteSetActivity;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.swipelayout.StatusBarSetting;

public class PositionInviteNewActivity extends BaseActivity {
    private TabFragmentAdapter pagerAdapter;

    /**
     * Index-aligned with statusCodes: tab i shows titles[i] and lists invites with statusCodes[i].
     * Both arrays must have the same length, because titles sets the page count.
     */
    private String[] titles = new String[] {"待处理", "已同意", "已拒绝", "已过期"};
    private String[] statusCodes = new String[] {"10", "12", "11", "13"};

    /**
     * Removes this activity from the shared stack that stackActivity added it to.
     */
    @Override
    protected void finishActivity() {
        ActivityStackManager.getInstance().removeActivity(PositionInviteNewActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position_invite_new);
        // Must run after setContentView so the annotated views exist in the layout it searches.
        ButterKnife.bind(this);

        StatusBarSetting.setStatusBarBackground(PositionInviteNewActivity.this, ContextCompat.getColor(PositionInviteNewActivity.this, R.color.city_tabbar_color));

        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), titles, statusCodes);
        vpInvite.setAdapter(pagerAdapter);
        positionInviteTab.setupWithViewPager(vpInvite);

        vpInvite.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Looks the fragment up by the tag the adapter recorded when it instantiated it.
                // The fragment ignores this request until its own first load has succeeded.
                PositionInviteItemFragment fragment = (PositionInviteItemFragment) pagerAdapter.getFragmentAt(position);
                fragment.requestRefresh();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @BindView(R.id.back_zwyq_new)
    LinearLayout backZwyqNew;
    @BindView(R.id.tv_to_set_po)
    TextView tvToSetPo;
    @BindView(R.id.about_invite)
    ImageView aboutInvite;
    @BindView(R.id.vp_invite)
    ViewPager vpInvite;
    @BindView(R.id.position_invite_tab)
    TabLayout positionInviteTab;

    @OnClick({R.id.back_zwyq_new, R.id.tv_to_set_po})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_zwyq_new:
                finish();
                break;
            case R.id.tv_to_set_po:
                Intent setInvite = new Intent(PositionInviteNewActivity.this, PositionInviteSetActivity.class);
                startActivity(setInvite);
                break;
        }
    }

    @Override
    protected void stackActivity() {
        ActivityStackManager.getInstance().addActivity(PositionInviteNewActivity.this);
    }

    @OnClick(R.id.about_invite)
    public void toAboutInvite() {
        Intent to = new Intent(PositionInviteNewActivity.this, AboutPositionInviteActivity.class);
        startActivity(to);
    }
}
