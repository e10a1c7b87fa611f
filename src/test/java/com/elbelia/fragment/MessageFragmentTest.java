package com.elbelia.fragment;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.activity.CompanyDetailsActivity;
import com.elbelia.activity.IndexActivity;
import com.elbelia.activity.LoginActivity;
import com.elbelia.activity.MsyqLiuActivity;
import com.elbelia.activity.RegisterActivity;
import com.elbelia.activity.WhoAttentionMeActivity;
import com.elbelia.activity.myresume.resumeGuide.ui.SelfIntroductionActivity;
import com.elbelia.app.CjolApplication;
import com.elbelia.module.interviewInvitation.InterviewInvitationNewActivity;
import com.elbelia.module.positionInvite.PositionInviteNewActivity;
import com.elbelia.stub.StubServer;
import com.elbelia.testing.Harness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.elbelia.testing.Harness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message tab and who viewed me. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {
    private StubServer server;
    private ActivityController<IndexActivity> controller;

    @Before
    public void setUp() {
        server = Harness.backend();
    }

    private IndexActivity messageTab() {
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        return showTab(controller.get());
    }

    private static IndexActivity showTab(IndexActivity index) {
        index.findViewById(R.id.tv_index_message).performClick();
        ShadowLooper.idleMainLooper();
        return index;
    }

    /** The count the badge over the entry's icon shows, "" when it is hidden. */
    private static String badge(IndexActivity index, int icon) {
        TextView badge = (TextView) ((ViewGroup) index.findViewById(icon).getParent()).getChildAt(1);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    private static String started(IndexActivity index) {
        Harness.until(() -> shadowOf(index).peekNextStartedActivity() != null);
        return shadowOf(index).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loggedOutTheTabOffersLoginAndRegistration() {
        IndexActivity index = messageTab();
        assertEquals(View.VISIBLE, index.findViewById(R.id.message_no_login).getVisibility());
        assertEquals(View.GONE, index.findViewById(R.id.sv_mess).getVisibility());
        index.findViewById(R.id.btn_message_login).performClick();
        assertEquals(LoginActivity.class.getName(), started(index));
        index.findViewById(R.id.btn_message_zhuce).performClick();
        assertEquals(RegisterActivity.class.getName(), started(index));
    }

    @Test
    public void theTabListsTheMessagesWithUnreadBadgesAndEachEntryMarksItsKindRead() throws Exception {
        Harness.signIn("1001");
        IndexActivity index = messageTab();
        final ListView list = (ListView) index.findViewById(R.id.new_message);
        Harness.until(() -> list.getAdapter().getCount() == 12);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("深圳云帆科技有限公司", text(row, R.id.tv_mess_title));
        assertEquals("职位邀请：Java开发工程师", text(row, R.id.tv_mess_detail));
        assertEquals("[14000-22000]", text(row, R.id.tv_mess_salary));
        assertEquals("今天", text(row, R.id.tv_mess_time));
        assertEquals("2 2 2", badge(index, R.id.img_ms) + " " + badge(index, R.id.img_mess_zw) + " " + badge(index, R.id.img_mess_sgzw));
        // 1001 has sent no self introduction, so the index opened the resume guide first.
        assertEquals(SelfIntroductionActivity.class.getName(), started(index));

        Thread.sleep(600);
        // ClickThrottle takes one tap per 600 ms of wall time, whichever screen tapped last.
        index.findViewById(R.id.ll_msyq).performClick();
        assertEquals(InterviewInvitationNewActivity.class.getName(), started(index));
        list.performItemClick(null, 0, 0);
        assertEquals(PositionInviteNewActivity.class.getName(), started(index));
        list.performItemClick(null, 1, 1);
        assertEquals(WhoAttentionMeActivity.class.getName(), started(index));
        list.performItemClick(null, 2, 2);
        Intent interview = shadowOf(index).getNextStartedActivity();
        assertEquals(MsyqLiuActivity.class.getName(), interview.getComponent().getClassName());
        assertEquals("301", interview.getStringExtra("InterviewNotificationID"));
        controller.pause().resume();
        Harness.until(() -> "".equals(badge(index, R.id.img_ms) + badge(index, R.id.img_mess_zw) + badge(index, R.id.img_mess_sgzw)));
    }

    @Test
    public void repliesThatComeAfterTheTabIsGoneOpenNothing() throws InterruptedException {
        Harness.signIn("1001");
        IndexActivity index = messageTab();
        final ListView list = (ListView) index.findViewById(R.id.new_message);
        Harness.until(() -> list.getAdapter().getCount() == 12);
        // Coming back to the tab reloads the list; the interview entry is tapped before it is in.
        controller.pause().resume();
        index.findViewById(R.id.ll_msyq).performClick();
        controller.pause().stop().destroy();
        // The two requests are answered in turn, and the second marks 301 read.
        Harness.until(() -> server.store.table("interviewInvitations").get(0).getAsJsonObject().get("IsRead").getAsBoolean());
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        Intent started;
        while ((started = shadowOf(index).getNextStartedActivity()) != null) {
            assertNotEquals(InterviewInvitationNewActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void pullingRefreshesTheListAndOfflineTheLastListStays() {
        Harness.signIn("1001");
        IndexActivity index = messageTab();
        final ListView list = (ListView) index.findViewById(R.id.new_message);
        Harness.until(() -> list.getAdapter().getCount() == 12);
        server.store.table("resumeViews").remove(0);
        Harness.pull(index.findViewById(R.id.sv_mess), true);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Harness.until(() -> list.getAdapter().getCount() == 11 && "1".equals(badge(index, R.id.img_mess_sgzw)));

        CjolApplication.apiUrl = "http://127.0.0.1:1/api/";
        ConnectivityManager connectivity = (ConnectivityManager) index.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        IndexActivity offline = messageTab();
        final ListView cached = (ListView) offline.findViewById(R.id.new_message);
        Harness.until(() -> cached.getAdapter().getCount() == 11);
        assertEquals("当前没有网络，请检查您的网络连接！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNotificationsOffTheTabLinksToTheirSettings() {
        Harness.signIn("1001");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        shadowOf((NotificationManager) index.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        showTab(index);
        assertEquals(View.VISIBLE, index.findViewById(R.id.ll_message_notifyction).getVisibility());
        index.findViewById(R.id.tv_to_set_notify).performClick();
        Intent settings = shadowOf(index).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:com.elbelia", settings.getDataString());
    }

    @Test
    public void whoViewedMeListsTheCompaniesWithWhatTheyDidAndOpensOne() {
        Harness.signIn("1001");
        WhoAttentionMeActivity who = Robolectric.buildActivity(WhoAttentionMeActivity.class).setup().get();
        final ListView list = (ListView) who.findViewById(R.id.sgzw_lv);
        Harness.until(() -> list.getAdapter().getCount() == 3);
        assertTrue(text(who, R.id.tv_sgzw).startsWith("最近3个月有3家企业关注了您"));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("深圳云帆科技有限公司", text(row, R.id.sgzw_gongsi));
        assertEquals(R.drawable.xiazai_blue, shadowOf(row.findViewById(R.id.img_yxz).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.zhuanfa, shadowOf(row.findViewById(R.id.img_yzf).getBackground()).getCreatedFromResId());
        list.performItemClick(row, 0, 0);
        Intent company = shadowOf(who).getNextStartedActivity();
        assertEquals(CompanyDetailsActivity.class.getName(), company.getComponent().getClassName());
        assertEquals("201", company.getStringExtra("CompanyID"));
    }
}
