/*
 * Runs a four-step resume wizard in a pager that cannot be swiped, with one fragment per step. It
 * keeps the toolbar title, back arrow and progress bar in step with the current page.
 * OnItemSwitchListener advances one step. The toolbar back arrow and the system back button post
 * an event for the current step instead of moving directly. A CreatePersonalCardActivityEvent
 * received on the main thread then moves back, after a confirmation dialog if content is unsaved.
 * The step index is static, is reset in onCreate and finishActivity, and survives recreation
 * through the saved state. Advancing past the last step shows a dialog that leads to the resume
 * screen or the index screen.
 */
package com.elbelia.activity.myresume.resumeGuide.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.elbelia.R;
import com.elbelia.activity.BaseActivity;
import com.elbelia.activity.IndexActivity;
import com.elbelia.activity.MyResumeActivity;
import com.elbelia.activity.myresume.resumeGuide.adapter.CreatePersonalCardLayoutAdapter;
import com.elbelia.activity.myresume.resumeGuide.adapter.CustomViewPager;
import com.elbelia.activity.myresume.resumeGuide.adapter.ItemSwitchListener;
import com.elbelia.module.dialog.DialogClickListener;
import com.elbelia.module.dialog.NormalDialog;
import com.elbelia.module.evenbusEntity.CreatePersonalCardActivityEvent;
import com.elbelia.module.evenbusEntity.HighestRecordFragmentEvent;
import com.elbelia.module.evenbusEntity.LookForJobFragmentEvent;
import com.elbelia.module.evenbusEntity.RecentlyJobFragmentEvent;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.layoutSwitch.RetryListener;
import com.elbelia.view.layoutSwitch.ToolbarLayout;
import com.elbelia.view.swipelayout.StatusBarSetting;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 创建个人名片
 */

public class CreatePersonalCardActivity extends BaseActivity implements View.OnClickListener, ItemSwitchListener, RetryListener {

    private CustomViewPager viewpager_content_personal_card;
    private ProgressBar pb_content_personal_card;
    private CreatePersonalCardLayoutAdapter adapter;
    /**
     * The current step, from 0 to 3, equal to the pager page. It is static, so every instance of
     * this activity shares it.
     */
    private static int indexPosion = 0;
    private static final String KEY_INDEX_POSION = "index_posion";
    private ToolbarLayout.Toolbar baseToolBarView;
    /**
     * Toolbar titles for steps 1 to 4 as HTML, so that the step counter renders in grey.
     */
    private String StepOneStr, StepTwoStr, StepThirdStr, StepFourStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be registered before any CreatePersonalCardActivityEvent can arrive; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        // Turns off the swipe-back gesture, leaving backward navigation to onBackPressed and the
        // toolbar arrow.
        getSwipeBackLayout().setEnableGesture(false);
        // Must run before goForwardCard, which uses the pager, progress bar and toolbar created
        // here.
        initView();
        int savedStep = savedInstanceState != null ? savedInstanceState.getInt(KEY_INDEX_POSION, 0) : 0;
        // The static index may still hold a value from an earlier instance, so it is cleared
        // before any restore.
        indexPosion = 0;
        if (savedStep > 0) {
            // Restores by setting the step before the saved one and advancing once, which reuses
            // goForwardCard's page, title and progress updates. For example, a saved 2 becomes 1,
            // then goForwardCard shows page 2 with title (3/4) and progress 75.
            indexPosion = savedStep - 1;
            goForwardCard();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved value is 0 to 3; onCreate treats 0 as nothing to restore.
        outState.putInt(KEY_INDEX_POSION, indexPosion);
    }

    private void initView() {
        View mChildView = LayoutInflater.from(this).inflate(R.layout.activity_personal_card, null);
        pb_content_personal_card = (ProgressBar) mChildView.findViewById(R.id.pb_content_personal_card);
        viewpager_content_personal_card = (CustomViewPager) mChildView.findViewById(R.id.viewpager_content_personal_card);
        PersonalCardFragment fragment1 = PersonalCardFragment.newInstance("1", this);
        LookForJobFragment fragment2 = LookForJobFragment.newInstance("2", this);
        RecentlyJobFragment fragment3 = RecentlyJobFragment.newInstance("3", this);
        HighestRecordFragment fragment4 = HighestRecordFragment.newInstance("4", this);
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        // Pages are added in step order, because goForwardCard and goBackCard select pages by
        // indexPosion 0 to 3.
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        fragmentList.add(fragment3);
        fragmentList.add(fragment4);
        adapter = new CreatePersonalCardLayoutAdapter(getSupportFragmentManager(), fragmentList);
        // With swiping and key paging off, only goForwardCard and goBackCard change the page.
        viewpager_content_personal_card.setScanScroll(false);
        // All four pages keep their views, so a step left two pages behind keeps what was entered.
        viewpager_content_personal_card.setOffscreenPageLimit(3);
        viewpager_content_personal_card.setAdapter(adapter);
        Drawable drawable = getResources().getDrawable(R.drawable.progress_bar_states_self);
        pb_content_personal_card.setProgressDrawable(drawable);
        // Progress is 25 per step: step index i shows (i + 1) * 25, so the first step shows 25 and
        // the last shows 100.
        pb_content_personal_card.setProgress(25);
        StepOneStr = "创建个人名片<font color=\"#CCCCCC\">(1/4)</font>";
        StepTwoStr = "了解您的工作意愿<font color=\"#CCCCCC\">(2/4)</font>";
        StepThirdStr = "最近工作/实习经历<font color=\"#CCCCCC\">(3/4)</font>";
        StepFourStr = "最高学历<font color=\"#CCCCCC\">(4/4)</font>";
        ToolbarLayout.builder(this)
                .setContent(mChildView)
                .setTitle(Html.fromHtml(StepOneStr))//标题默认值
                .setFitsSystemWindows(true)//开启沉浸式状态栏
                .setToolBarBackground(getResources().getColor(R.color.statusBarColor))//title背景颜色
                .setRightTextColor(getResources().getColor(R.color.me_tv_my_color))//toolbar右侧textview字体颜色
                .setLeftBackgroundRes(R.drawable.icon_arrow4)
                .setLeftClickListener(this)
                .build();
        //设置沉浸式状态栏颜色及字体颜色
        StatusBarSetting.setStatusBarBGWithLib(CreatePersonalCardActivity.this, getResources().getColor(R.color.statusBarColor), true);
        // Read after build() so that it returns the toolbar just created. The back arrow starts
        // hidden because the wizard starts on the first step.
        baseToolBarView = ToolbarLayout.getToolbar();
        baseToolBarView.setLeftLayoutGone(true);
    }

    @Override
    public void OnItemSwitchListener() {
        goForwardCard();
    }

    /**
     * 前进
     */
    private void goForwardCard() {
        // Each branch advances one page and updates page, title, back arrow and progress together.
        // At step 3 the index stays 3 and only the completion dialog opens, so each later call
        // opens it again.
        if (indexPosion == 0) {
            indexPosion = 1;
            viewpager_content_personal_card.setCurrentItem(1);
            baseToolBarView.setLeftLayoutGone(false);
            baseToolBarView.setToolBarTitleText(Html.fromHtml(StepTwoStr));
            pb_content_personal_card.setProgress(50);
        } else if (indexPosion == 1) {
            indexPosion = 2;
            viewpager_content_personal_card.setCurrentItem(2);
            baseToolBarView.setLeftLayoutGone(false);
            baseToolBarView.setToolBarTitleText(Html.fromHtml(StepThirdStr));
            pb_content_personal_card.setProgress(75);
        } else if (indexPosion == 2) {
            indexPosion = 3;
            viewpager_content_personal_card.setCurrentItem(3);
            baseToolBarView.setLeftLayoutGone(false);
            baseToolBarView.setToolBarTitleText(Html.fromHtml(StepFourStr));
            pb_content_personal_card.setProgress(100);
        } else if (indexPosion == 3) {//跳转完成
            baseToolBarView.setLeftLayoutGone(false);
            NormalDialog.showDialog(this, false, "温馨提示", "继续完善简历将可以获得更多HR关注，要继续完善吗？", "搜职位看看", "继续完善", new DialogClickListener() {
                @Override
                public void dialogClickCancel(Dialog dlg) {
                    // This choice opens the resume screen and closes the wizard half a second
                    // later, unless it is already finishing.
                    startActivity(new Intent(CreatePersonalCardActivity.this, MyResumeActivity.class));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) {
                                finish();
                            }
                        }
                    }, 500);
                    dlg.cancel();
                }

                @Override
                public void dialogClickSure(Dialog dlg) {
                      // This choice opens the index screen, marking the origin through come_from,
                      // and does not call finish() here.
                      Intent intent = new Intent(CreatePersonalCardActivity.this, IndexActivity.class);
                      intent.putExtra("come_from", "SelfIntroductionActivity");
                      startActivity(intent);
                      dlg.cancel();
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(CreatePersonalCardActivityEvent mDataBean) {
        // With unsaved content, the sure callback steps back and the cancel callback only closes
        // the dialog, leaving the step unchanged. Without unsaved content the wizard steps back at
        // once.
        if (mDataBean.isUnSave()) {
            NormalDialog.showDialog(CreatePersonalCardActivity.this, false, "温馨提示", "您有未保存的简历内容，确定要离开？", "返回上一步", "继续填写", new DialogClickListener() {
                @Override
                public void dialogClickCancel(Dialog dlg) {
                    dlg.cancel();
                }

                @Override
                public void dialogClickSure(Dialog dlg) {
                    goBackCard();
                    dlg.cancel();
                }
            });
        } else {
            goBackCard();
        }
    }

    /**
     * 返回上一步
     */
    private void goBackCard() {
        // Mirrors goForwardCard one step back; at step 0 nothing changes. Returning to step 0
        // hides the back arrow again.
        if (indexPosion == 1) {
            indexPosion = 0;
            viewpager_content_personal_card.setCurrentItem(0);
            baseToolBarView.setToolBarTitleText(Html.fromHtml(StepOneStr));
            baseToolBarView.setLeftLayoutGone(true);
            pb_content_personal_card.setProgress(25);
        } else if (indexPosion == 2) {
            indexPosion = 1;
            viewpager_content_personal_card.setCurrentItem(1);
            baseToolBarView.setToolBarTitleText(Html.fromHtml(StepTwoStr));
            baseToolBarView.setLeftLayoutGone(false);
            pb_content_personal_card.setProgress(50);
        } else if (indexPosion == 3) {
            indexPosion = 2;
            viewpager_content_personal_card.setCurrentItem(2);
            baseToolBarView.setToolBarTitleText(Html.fromHtml(StepThirdStr));
            baseToolBarView.setLeftLayoutGone(false);
            pb_content_personal_card.setProgress(75);
        }
    }

    @Override
    public void onRetry(int index) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_ac_base_toolbar_left: {
                // The toolbar back arrow follows the same path as the system back button.
                checkGoBack();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the wizard directly, and on step 0 it does
        // nothing.
        checkGoBack();
    }
    private void checkGoBack() {
        // Only posts the event type for the current step. The step itself changes only in
        // onDataSynEvent, when a CreatePersonalCardActivityEvent is received.
        if (indexPosion == 1) {
            EventBus.getDefault().post(new LookForJobFragmentEvent());
        } else if (indexPosion == 2) {
            EventBus.getDefault().post(new RecentlyJobFragmentEvent());
        } else if (indexPosion == 3) {
            EventBus.getDefault().post(new HighestRecordFragmentEvent());
        }
    }

    @Override
    protected void finishActivity() {
        // Clears the shared static step index along with removing this activity from the stack
        // manager.
        indexPosion = 0;
        ActivityStackManager.getInstance().removeActivity(this);
    }

    @Override
    protected void stackActivity() {
        ActivityStackManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
