/*
 * Shared base for the app's activities: it adds each activity to the shared stack when created and
 * removes it when destroyed, through the two abstract hooks. It also prepares a loading dialog,
 * sets slide-in and slide-out animations and colors the status bar. Subclasses must call
 * super.onCreate first, so the stack hook runs before their own setup.
 */
package com.elbelia.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.elbelia.R;
import com.elbelia.view.LoadingDialog;
import com.elbelia.view.swipelayout.StatusBarSetting;
import com.elbelia.view.swipelayout.SwipeBackActivity;

/**
 * Activity基类，实现滑动返回
 */
public abstract class BaseActivity extends SwipeBackActivity {

    /**
     * Created in onCreate but not shown; showBaseDialog recreates it if closeBaseDialog has
     * dropped it.
     */
    private Dialog baseDialog;

    protected abstract void stackActivity();

    protected abstract void finishActivity();

    public void closeBaseDialog() {
        if (baseDialog != null) {
            baseDialog.dismiss();
            baseDialog = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the right-slide exit animation for every finish, including back-button and save
        // paths in subclasses.
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the subclass sets its layout, so stackActivity must not touch views.
        stackActivity();
        baseDialog = LoadingDialog.create(this, "正在加载中...");
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
        StatusBarSetting.setStatusBarBackground(this, ContextCompat.getColor(this, R.color.city_tabbar_color));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finishActivity();
    }

    public void showBaseDialog() {
        if (baseDialog == null) {
            baseDialog = LoadingDialog.create(this, "正在加载中...");
            baseDialog.show();
        } else {
            baseDialog.show();
        }
    }
}
