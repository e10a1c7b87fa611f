package com.elbelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elbelia.R;
import com.elbelia.activity.myresume.BasicInformationActivity;
import com.elbelia.utils.ActivityStackManager;

/**
 * Shown to a user who has no resume yet: creating one starts with the basic information.
 */
public class NoResumeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_resume);
        findViewById(R.id.ll_back_no_resume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_create_resume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "type" other than "yes": the basic information of a new resume.
                Intent intent = new Intent(NoResumeActivity.this, BasicInformationActivity.class);
                intent.putExtra("type", "no");
                startActivity(intent);
                finish();
            }
        });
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
