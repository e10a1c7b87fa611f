package com.elbelia.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.activity.myresume.resumeGuide.adapter.ResumeScoreHelper;
import com.elbelia.app.CjolApplication;
import com.elbelia.fragment.ChanceFragmentNew;
import com.elbelia.fragment.GuangFragment;
import com.elbelia.fragment.MessageFragment;
import com.elbelia.fragment.MyFragment;
import com.elbelia.module.evenbusEntity.ChoiceFragmentEvent;
import com.elbelia.module.evenbusEntity.IndexActivityEvent;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.AgreeCallback;
import com.elbelia.view.PrivacyDialog;
import com.elbelia.view.swipelayout.StatusBarSetting;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页: a bottom tab bar whose tabs show and hide their fragments (home, nearby, messages, me).
 */
public class IndexActivity extends FragmentActivity implements View.OnClickListener {
	private static final String[] TAGS = {"guang", "chance", "message", "my"};
	private final Fragment[] fragments = new Fragment[TAGS.length];
	private TextView[] tabs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index);
		ActivityStackManager.getInstance().addActivity(this);
		StatusBarSetting.setStatusBarBackground(this, ContextCompat.getColor(this, R.color.city_tabbar_color));
		tabs = new TextView[]{(TextView) findViewById(R.id.tv_index_guang), (TextView) findViewById(R.id.tv_index_chance),
				(TextView) findViewById(R.id.tv_index_message), (TextView) findViewById(R.id.tv_index_my)};
		for (TextView tab : tabs) {
			tab.setOnClickListener(this);
		}
		FragmentManager manager = getSupportFragmentManager();
		for (int i = 0; i < TAGS.length; i++) {
			fragments[i] = manager.findFragmentByTag(TAGS[i]);
		}
		showTab(0);
		EventBus.getDefault().register(this);
		// A user already logged in gets the resume guide as the resume's score and introduction
		// say; one who logs in later gets it from onIndexActivityEvent.
		if (savedInstanceState == null) {
			ResumeScoreHelper.checkResumeScore(this);
		}
		if (!CjolApplication.instance.userPrefs.getBoolean("isAgreedPtorocal", false)) {
			new PrivacyDialog(this, new AgreeCallback() {
				@Override
				public void onResult(boolean agreed) {
					if (agreed) {
						CjolApplication.instance.userEditor.putBoolean("isAgreedPtorocal", true).commit();
					} else {
						finish();
					}
				}
			});
		}
	}

	/**
	 * The fragment of each tab.
	 */
	private Fragment createFragment(int index) {
		switch (index) {
			case 0:
				return new GuangFragment();
			case 1:
				return new ChanceFragmentNew();
			case 2:
				return new MessageFragment();
			case 3:
				return new MyFragment();
			default:
				return null;
		}
	}

	private void showTab(int index) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			if (i != index && fragments[i] != null) {
				transaction.hide(fragments[i]);
			}
		}
		if (fragments[index] == null) {
			fragments[index] = createFragment(index);
			if (fragments[index] != null) {
				transaction.add(R.id.fl_index_content, fragments[index], TAGS[index]);
			}
		} else {
			transaction.show(fragments[index]);
		}
		transaction.commitAllowingStateLoss();
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == index);
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i] == v) {
				showTab(i);
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onChoiceFragmentEvent(ChoiceFragmentEvent event) {
		showTab(event.getIndex());
	}

	/**
	 * After a login or binding: the resume guide opens as the resume's score and introduction say.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onIndexActivityEvent(IndexActivityEvent event) {
		ResumeScoreHelper.navigateByScore(this, event.getResumeScore(), event.isSelfIntroduce());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		ActivityStackManager.getInstance().removeActivity(this);
	}
}
