package com.elbelia.module.interviewInvitation;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elbelia.R;
import com.elbelia.activity.BaseActivity;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.swipelayout.StatusBarSetting;

/**
 * 面试邀请: the two tabs of InterviewInviteFragmentAdapter, the coming interviews by time and all
 * invitations.
 */
public class InterviewInvitationNewActivity extends BaseActivity {

    private String[] titles = new String[]{"待面试", "全部"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_invitation_new);
        StatusBarSetting.setStatusBarBackground(this, ContextCompat.getColor(this, R.color.city_tabbar_color));

        findViewById(R.id.back_msyq_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewPager pager = (ViewPager) findViewById(R.id.vp_msyq);
        pager.setAdapter(new InterviewInviteFragmentAdapter(getSupportFragmentManager(), titles));
        TabLayout tabs = (TabLayout) findViewById(R.id.msyq_tab);
        tabs.setupWithViewPager(pager);
        // The adapter gives no page titles, so the tabs take theirs from the titles here.
        for (int i = 0; i < titles.length; i++) {
            tabs.getTabAt(i).setText(titles[i]);
        }
    }

    @Override
    protected void stackActivity() {
        ActivityStackManager.getInstance().addActivity(this);
    }

    @Override
    protected void finishActivity() {
        ActivityStackManager.getInstance().removeActivity(this);
    }
}
