package com.elbelia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.app.CjolApplication;
import com.elbelia.jpush.JPushHelper;
import com.elbelia.module.evenbusEntity.ChoiceFragmentEvent;
import com.elbelia.module.evenbusEntity.LoginOutEvent;
import com.elbelia.stub.StubServer;
import com.elbelia.testing.Harness;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account settings: phone and cache, logout, cancellation, push notifications. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private StubServer server;
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onLogout(LoginOutEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onChoice(ChoiceFragmentEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        server = Harness.backend();
        Harness.signIn("1001");
        CjolApplication.instance.userEditor.putString("MobileUserID", "13800000001").putBoolean("isAgreedPtorocal", true).commit();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private AccountSetActivity settings() {
        return Robolectric.buildActivity(AccountSetActivity.class).setup().get();
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
    }

    @Test
    public void settingsShowTheMaskedPhoneAndClearTheCache() throws Exception {
        File cached = new File(CjolApplication.instance.getCacheDir(), "page.html");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        AccountSetActivity settings = settings();
        assertEquals("138****0001", ((TextView) settings.findViewById(R.id.tv_bind_phone_set)).getText().toString());
        assertEquals("2.00KB", ((TextView) settings.findViewById(R.id.tv_cache_size)).getText().toString());
        settings.findViewById(R.id.ll_clear_cache).performClick();
        assertEquals("清除成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(!cached.exists());
        settings.findViewById(R.id.ll_bind_phone_set).performClick();
        assertEquals(SetModifyPhoneActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutEndsTheSessionAndKeepsOnlyTheAgreement() {
        AccountSetActivity settings = settings();
        assertEquals("退出当前账号", ((TextView) settings.findViewById(R.id.tv_login_or_exit)).getText().toString());
        settings.findViewById(R.id.ll_log_out).performClick();
        confirm();
        Harness.until(settings::isFinishing);
        assertNull(server.store.account("1001").uguid);
        assertEquals("", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
        assertEquals("1001", CjolApplication.instance.userPrefs.getString("lastUser", ""));
        assertTrue(CjolApplication.instance.userPrefs.getBoolean("isAgreedPtorocal", false));
        assertTrue(events.get(0) instanceof LoginOutEvent);
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancellationRemovesTheAccountAndLogsOut() {
        AccountSetActivity settings = settings();
        settings.findViewById(R.id.ll_account_cancellation).performClick();
        confirm();
        Harness.until(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent cancelled = shadowOf(settings).getNextStartedActivity();
        assertEquals(AccountCancelActivity.class.getName(), cancelled.getComponent().getClassName());
        assertNull(server.store.account("1001"));
        assertEquals("", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
        assertEquals("", JPushHelper.getAlias(settings));

        AccountCancelActivity done = Robolectric.buildActivity(AccountCancelActivity.class, cancelled).setup().get();
        done.findViewById(R.id.tv_back_to_index).performClick();
        assertEquals(0, ((ChoiceFragmentEvent) events.get(0)).getIndex());
        Intent home = shadowOf(done).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void pushNotificationsAreTurnedOffAndOn() {
        JPushHelper.setAlias(CjolApplication.instance, "1001");
        MessageAcceptSetActivity messages = Robolectric.buildActivity(MessageAcceptSetActivity.class).setup().get();
        View tip = messages.findViewById(R.id.ll_msg_set_tos);
        assertEquals(View.GONE, tip.getVisibility());
        messages.findViewById(R.id.img_on_off_message_new).performClick();
        confirm();
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("", JPushHelper.getAlias(messages));
        ShadowLooper.idleMainLooper();
        messages.findViewById(R.id.img_on_off_message_new).performClick();
        assertEquals(View.GONE, tip.getVisibility());
        assertEquals("1001", JPushHelper.getAlias(messages));
    }
}
