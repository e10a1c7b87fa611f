/*
 * Shows a static screen from layout_about_invite whose back button closes the activity. It adds
 * and removes the activity in the shared ActivityStackManager through the two BaseActivity hooks
 * it overrides.
 */
package com.elbelia.module.positionInvite;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elbelia.R;
import com.elbelia.activity.BaseActivity;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.swipelayout.StatusBarSetting;

public class AboutPositionInviteActivity extends BaseActivity {

    @BindView(R.id.back_zwyq_new)
    LinearLayout backZwyqNew;


    @Override
    protected void finishActivity() {
        // Undoes stackActivity, which adds this activity to the same manager.
        ActivityStackManager.getInstance().removeActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_about_invite);
        // Binding must follow setContentView, because the bound views are looked up in the layout
        // that call inflates.
        ButterKnife.bind(this);
        StatusBarSetting.setStatusBarBackground(this, ContextCompat.getColor(this, R.color.city_tabbar_color));
    }

    /**
     * The generated binding class attaches this through a debouncing listener, so rapid taps call
     * finish only once.
     */
    @OnClick(R.id.back_zwyq_new)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void stackActivity() {
        ActivityStackManager.getInstance().addActivity(this);
    }
}
