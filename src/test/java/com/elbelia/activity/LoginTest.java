package com.elbelia.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.app.CjolApplication;
import com.elbelia.module.evenbusEntity.IndexActivityEvent;
import com.elbelia.stub.StubServer;
import com.elbelia.testing.Harness;
import com.elbelia.wxapi.WXEntryActivity;
import com.tencent.tauth.Tencent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Password login and third-party login with its binding. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StubServer server;
    private IndexActivityEvent posted;

    @Subscribe
    public void onEvent(IndexActivityEvent event) {
        posted = event;
    }

    @Before
    public void setUp() {
        server = Harness.backend();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private LoginActivity login(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.login_user)).setText(user);
        ((EditText) login.findViewById(R.id.login_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void passwordLoginStoresTheUserAndReturnsSuccess() {
        LoginActivity login = login("13800000001", "abc123456");
        Harness.until(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, shadowOf(login).getResultCode());
        assertEquals("success", shadowOf(login).getResultIntent().getStringExtra("isLogin"));
        assertEquals("1001", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
        assertEquals(server.store.account("1001").uguid, CjolApplication.instance.userPrefs.getString("UGUID", ""));
        assertEquals("13800000001", CjolApplication.instance.userPrefs.getString("MobileUserID", ""));
        // the seeded resume lacks only its self evaluation (5 points)
        assertEquals("95", posted.getResumeScore());
        // the next login screen offers the last login name
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800000001", ((EditText) again.findViewById(R.id.login_user)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheReasonAndClearsIt() {
        LoginActivity login = login("13800000001", "wrong-password");
        Harness.until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((EditText) login.findViewById(R.id.login_pwd)).getText().toString());
        assertFalse(login.isFinishing());
        assertEquals("", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
    }

    @Test
    public void emptyFieldsAreNotSent() {
        LoginActivity login = login("13800000001", "  ");
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        assertEquals("用户名或密码不能为空！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weiboUserBindsAnAccountThenLogsInByWeiboAlone() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.ll_wb).performClick();
        Harness.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent bindIntent = shadowOf(login).getNextStartedActivity();
        assertEquals(BindingAccountActivity.class.getName(), bindIntent.getComponent().getClassName());
        assertEquals("微博用户", bindIntent.getStringExtra("NickName"));

        BindingAccountActivity bind = Robolectric.buildActivity(BindingAccountActivity.class, bindIntent).setup().get();
        ((EditText) bind.findViewById(R.id.bind_user)).setText("13800000001");
        ((EditText) bind.findViewById(R.id.bind_pwd)).setText("wrong");
        bind.findViewById(R.id.btn_bind).performClick();
        Harness.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((EditText) bind.findViewById(R.id.bind_pwd)).getText().toString());
        ((EditText) bind.findViewById(R.id.bind_pwd)).setText("abc123456");
        bind.findViewById(R.id.btn_bind).performClick();
        Harness.until(bind::isFinishing);
        assertEquals("1001", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));

        CjolApplication.instance.userEditor.clear().commit();
        LoginActivity second = Robolectric.buildActivity(LoginActivity.class).setup().get();
        second.findViewById(R.id.ll_wb).performClick();
        Harness.until(second::isFinishing);
        assertEquals("1001", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
        assertEquals(server.store.account("1001").uguid, CjolApplication.instance.userPrefs.getString("UGUID", ""));
    }

    private static LoginActivity thirdLogin(int button) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_third_login_agree).performClick();
        return login;
    }

    @Test
    public void qqUserRegistersWithoutBindingThenLogsInByQqAlone() {
        LoginActivity login = thirdLogin(R.id.ll_qq);
        Harness.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent transitIntent = shadowOf(login).getNextStartedActivity();
        assertEquals(BindingTransitAccountActivity.class.getName(), transitIntent.getComponent().getClassName());
        assertEquals("QQ用户", transitIntent.getStringExtra("NickName"));
        assertEquals(Tencent.openIdOf("YOUR_QQ_APP_ID", Tencent.account), transitIntent.getStringExtra("OpenID"));
        assertTrue(Tencent.GRANTED.containsKey(transitIntent.getStringExtra("token")));
        assertEquals(32, transitIntent.getStringExtra("UnionID").length());

        BindingTransitAccountActivity transit = Robolectric.buildActivity(BindingTransitAccountActivity.class, transitIntent).setup().get();
        transit.findViewById(R.id.btn_no_binding).performClick();
        Harness.until(transit::isFinishing);
        String id = CjolApplication.instance.userPrefs.getString("jobseekerid", "");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.findViewById(R.id.tv_index_my).performClick();
        Harness.until(() -> "QQ用户".equals(((TextView) index.findViewById(R.id.tv_name)).getText().toString()));

        CjolApplication.instance.userEditor.clear().commit();
        LoginActivity second = thirdLogin(R.id.ll_qq);
        Harness.until(second::isFinishing);
        assertEquals(id, CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
    }

    /** Taps WeChat on the login screen; the WeChat client answers through WXEntryActivity. */
    private static WXEntryActivity weChatLogin() {
        thirdLogin(R.id.ll_wx);
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        Harness.until(entry::isFinishing);
        return entry;
    }

    @Test
    public void weChatUserBindsAnAccountThenLogsInByWeChatAlone() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        Intent transitIntent = shadowOf(weChatLogin()).getNextStartedActivity();
        assertEquals(BindingTransitAccountActivity.class.getName(), transitIntent.getComponent().getClassName());
        assertEquals("weixin", transitIntent.getStringExtra("source"));
        assertEquals("微信用户", transitIntent.getStringExtra("NickName"));

        BindingTransitAccountActivity transit = Robolectric.buildActivity(BindingTransitAccountActivity.class, transitIntent).setup().get();
        transit.findViewById(R.id.transit_btn_binding).performClick();
        BindingAccountActivity bind = Robolectric.buildActivity(BindingAccountActivity.class,
                shadowOf(transit).getNextStartedActivity()).setup().get();
        ((EditText) bind.findViewById(R.id.bind_user)).setText("13800000001");
        ((EditText) bind.findViewById(R.id.bind_pwd)).setText("abc123456");
        bind.findViewById(R.id.btn_bind).performClick();
        Harness.until(bind::isFinishing);
        assertEquals("1001", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));

        CjolApplication.instance.userEditor.clear().commit();
        weChatLogin();
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(server.store.account("1001").uguid, CjolApplication.instance.userPrefs.getString("UGUID", ""));
    }
}
