/*
 * Hosts two tabs in one container, a salary query screen and a salary calculator, and switches
 * between them with two buttons. Each tab's fragment is created the first time it is selected and
 * added with its class name as tag; after that it is only hidden and shown, never replaced. After
 * a recreation with saved state, onCreate looks both fragments up by those tags before selecting
 * the first tab, so existing ones are reused. The activity also adds itself to a shared activity
 * stack and removes itself from it.
 */
package com.elbelia.activity.xinchou;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elbelia.R;
import com.elbelia.activity.BaseActivity;
import com.elbelia.activity.xinchou.fragment.PaySelectFragment;
import com.elbelia.activity.xinchou.fragment.SalaryCalculatorFragment;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.swipelayout.StatusBarSetting;

public class PayActivity extends BaseActivity {

	@Override
	protected void finishActivity() {
		ActivityStackManager.getInstance().removeActivity(this);
	}

	private Button selectButton, salaryButton;

	private PaySelectFragment selectFragment;
	private SalaryCalculatorFragment salaryFragment;
	private LinearLayout backLayout;

	private void findViews() {
		selectButton = (Button) findViewById(R.id.btn_pay_select_new);
		salaryButton = (Button) findViewById(R.id.btn_salary_calculator);
		backLayout = (LinearLayout) findViewById(R.id.pay_new_activity_back);
	}

	/**
	 * Hides every fragment created so far, then adds or shows the one for the index (0 query, 1
	 * calculator) and gives its button the pressed look, all in one committed transaction; any
	 * other index only hides.
	 */
	private void selectTab(int index) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		hideFragments(transaction);
		switch (index) {
		case 0:
			if (selectFragment == null) {
				selectFragment = new PaySelectFragment();
				transaction.add(R.id.pay_new_fl, selectFragment, PaySelectFragment.class.getName());
			} else
				transaction.show(selectFragment);
			selectButton.setBackgroundResource(R.drawable.btn_wntj_pressed_color);
			selectButton.setTextColor(Color.parseColor("#21b4be"));
			break;
		case 1:
			if (salaryFragment == null) {
				salaryFragment = new SalaryCalculatorFragment();
				transaction.add(R.id.pay_new_fl, salaryFragment, SalaryCalculatorFragment.class.getName());
			} else
				transaction.show(salaryFragment);
			salaryButton.setBackgroundResource(R.drawable.btn_fjgz_pressed_color);
			salaryButton.setTextColor(Color.parseColor("#21b4be"));
			break;
		default:
			break;
		}
		transaction.commit();
	}

	private void setListeners() {
		backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Fragments not yet created are null and skipped, so this is safe to call before either tab
	 * has been opened.
	 */
	public void hideFragments(FragmentTransaction ft) {
		if (selectFragment != null)
			ft.hide(selectFragment);
		if (salaryFragment != null)
			ft.hide(salaryFragment);
	}

	/**
	 * Gives the tapped button the pressed look and the other the default look before switching,
	 * because selectTab only restyles the selected button.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_pay_select_new:
			selectButton.setBackgroundResource(R.drawable.btn_wntj_pressed_color);
			selectButton.setTextColor(Color.parseColor("#21b4be"));

			salaryButton.setBackgroundResource(R.drawable.btn_fjgz_default_color);
			salaryButton.setTextColor(Color.parseColor("#ffffff"));
			selectTab(0);
			break;
		case R.id.btn_salary_calculator:
			salaryButton.setBackgroundResource(R.drawable.btn_fjgz_pressed_color);
			salaryButton.setTextColor(Color.parseColor("#21b4be"));

			selectButton.setBackgroundResource(R.drawable.btn_wntj_default_color);
			selectButton.setTextColor(Color.parseColor("#ffffff"));
			selectTab(1);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_new);
		StatusBarSetting.setStatusBarBackground(this, ContextCompat.getColor(this, R.color.city_tabbar_color));

		findViews();
		setListeners();
		// Restored fragments already sit in the manager; picking them up by tag keeps selectTab
		// from adding a second copy on top of them.
		if (savedInstanceState != null) {
			FragmentManager fm = getSupportFragmentManager();
			selectFragment = (PaySelectFragment) fm.findFragmentByTag(PaySelectFragment.class.getName());
			salaryFragment = (SalaryCalculatorFragment) fm.findFragmentByTag(SalaryCalculatorFragment.class.getName());
		}
		selectTab(0);
	}

	@Override
	protected void stackActivity() {
		ActivityStackManager.getInstance().addActivity(this);
	}

}
