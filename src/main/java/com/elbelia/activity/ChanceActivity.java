/*
 * Shows the ChanceFragmentNew that the layout declares under fg_chance, below a coloured status
 * bar and a back bar that finishes the activity, and registers the screen with
 * ActivityStackManager.
 */
package com.elbelia.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;

import com.elbelia.R;
import com.elbelia.fragment.ChanceFragmentNew;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.swipelayout.StatusBarSetting;

/**
 * Hosts ChanceFragmentNew, which the layout declares, under a back bar.
 */
public class ChanceActivity extends BaseActivity {

    private FragmentManager fragmentManager;
    private ChanceFragmentNew chanceFragment;
    private LinearLayout backLayout;
    private FragmentTransaction transaction;

    @Override
    protected void finishActivity() {
        ActivityStackManager.getInstance().removeActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chance);

        StatusBarSetting.setStatusBarBackground(this, ContextCompat.getColor(this, R.color.city_tabbar_color));

        backLayout = findViewById(R.id.ll_chance_guang_back);

        fragmentManager = getSupportFragmentManager();
        // The fragment is found in the layout inflated above, so setContentView must come first; a
        // null result would make the show call fail. The transaction only shows the fragment and
        // adds nothing.
        transaction = fragmentManager.beginTransaction();
        chanceFragment = (ChanceFragmentNew) fragmentManager.findFragmentById(R.id.fg_chance);
        transaction.show(chanceFragment).commit();

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Adds this screen to ActivityStackManager; finishActivity removes it again.
     */
    @Override
    protected void stackActivity() {
        ActivityStackManager.getInstance().addActivity(this);
    }
}
