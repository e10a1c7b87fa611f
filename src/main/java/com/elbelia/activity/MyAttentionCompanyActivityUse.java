/*
 * Shows the guan_zhu_de_qi_ye layout with no further setup, and joins and leaves the
 * ActivityStackManager list through the same two hooks as the other activities.
 */
package com.elbelia.activity;

import android.os.Bundle;

import com.elbelia.R;
import com.elbelia.utils.ActivityStackManager;

public class MyAttentionCompanyActivityUse extends BaseActivity{
  @Override
    protected void finishActivity() {
        ActivityStackManager.getInstance().removeActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guan_zhu_de_qi_ye);
    }

    @Override
    protected void stackActivity() {
        ActivityStackManager.getInstance().addActivity(this);
    }
}
