/*
 * Shows the screen that follows an account cancellation, with a back button that just finishes it
 * and a button that returns to the index page. It stays registered with EventBus from onCreate to
 * onDestroy and adds itself to the shared activity stack through stackActivity.
 */
package com.elbelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.module.evenbusEntity.ChoiceFragmentEvent;
import com.elbelia.module.evenbusEntity.HighestRecordFragmentEvent;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.swipelayout.StatusBarSetting;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountCancelActivity extends BaseActivity {
    private LinearLayout backButton;
    private TextView backToIndexButton;

    @Override
    protected void finishActivity() {
        ActivityStackManager.getInstance().removeActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_cancel);
        StatusBarSetting.setStatusBarBackground(this, ContextCompat.getColor(this, R.color.city_tabbar_color));
        EventBus.getDefault().register(this);
        backButton = findViewById(R.id.ll_back);
        backToIndexButton = findViewById(R.id.tv_back_to_index);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        backToIndexButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts ChoiceFragmentEvent with value 0 to EventBus subscribers before
                // IndexActivity is started.
                EventBus.getDefault().post(new ChoiceFragmentEvent(0));
                Intent intent = new Intent(AccountCancelActivity.this, IndexActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //  关闭首页之上的页面.
                startActivity(intent);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(HighestRecordFragmentEvent event) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so that EventBus drops its reference to this
        // finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void stackActivity() {
        ActivityStackManager.getInstance().addActivity(this);
    }
}
