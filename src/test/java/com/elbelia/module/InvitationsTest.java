package com.elbelia.module;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.elbelia.R;
import com.elbelia.app.CjolApplication;
import com.elbelia.activity.DetailsOfTheInterviewActivity;
import com.elbelia.activity.MsyqLiuActivity;
import com.elbelia.activity.PositionDetailsActivity;
import com.elbelia.activity.PositionInviteActivity;
import com.elbelia.activity.PositionInviteSetActivity;
import com.elbelia.map.RouteActivity;
import com.elbelia.module.interviewInvitation.InterviewInvitationNewActivity;
import com.elbelia.module.positionInvite.AboutPositionInviteActivity;
import com.elbelia.module.positionInvite.PositionInviteNewActivity;
import com.elbelia.stub.Store;
import com.elbelia.stub.StubServer;
import com.elbelia.testing.Harness;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.elbelia.testing.Harness.started;
import static com.elbelia.testing.Harness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Interview invitations and their details, position invitations and their settings. */
@RunWith(RobolectricTestRunner.class)
public class InvitationsTest {
    private StubServer server;
    private Store.Account user;

    @Before
    public void setUp() {
        server = Harness.backend();
        user = Harness.signIn("1001");
    }

    /** The list of a pager's page, once its rows have come. */
    private static ListView page(FragmentActivity activity, int pager, int position, int list, int rows) {
        final ListView view = (ListView) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager + ":" + position).getView().findViewById(list);
        Harness.until(() -> view.getAdapter().getCount() == rows);
        return view;
    }

    private JsonObject entry(String table, String key, int id) {
        for (JsonElement entry : server.store.table(table)) {
            if (entry.getAsJsonObject().get(key).getAsInt() == id) {
                return entry.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void interviewsComeGroupedByDateAndAllOfThemOpenTheirDetails() {
        InterviewInvitationNewActivity activity = Robolectric.buildActivity(InterviewInvitationNewActivity.class).setup().get();
        ListView waiting = page(activity, R.id.vp_msyq, 0, R.id.lv_new_msyq, 3);
        View today = waiting.getAdapter().getView(0, null, waiting);
        assertEquals("今天", text(today, R.id.wait_invite_tv));
        assertEquals("一周以上", text(waiting.getAdapter().getView(2, null, waiting), R.id.wait_invite_tv));
        ListView todays = (ListView) today.findViewById(R.id.wait_invite_lv);
        todays.performItemClick(null, 0, 0);
        Intent details = started(activity, DetailsOfTheInterviewActivity.class);

        DetailsOfTheInterviewActivity shown = Robolectric.buildActivity(DetailsOfTheInterviewActivity.class, details).setup().get();
        assertEquals("Android开发工程师", text(shown, R.id.tv_ms_zhiwei));
        assertEquals("陈小姐", text(shown, R.id.tv_ms_linkman));
        shown.findViewById(R.id.ll_ms).performClick();
        assertEquals("10001", started(shown, PositionDetailsActivity.class).getStringExtra("jobPostID"));
        shown.findViewById(R.id.ll_ms_address).performClick();
        assertEquals("深圳市南山区科技园科苑路15号", started(shown, RouteActivity.class).getStringExtra("com_address"));

        ListView all = page(activity, R.id.vp_msyq, 1, R.id.lv_new_msyq, 4);
        all.performItemClick(null, 3, 3);
        details = started(activity, DetailsOfTheInterviewActivity.class);
        shown = Robolectric.buildActivity(DetailsOfTheInterviewActivity.class, details).setup().get();
        assertEquals("销售经理", text(shown, R.id.tv_ms_zhiwei));
    }

    @Test
    public void anInterviewNoticeIsShownAndMarkedRead() {
        Intent intent = new Intent().putExtra("InterviewNotificationID", "301");
        final MsyqLiuActivity notice = Robolectric.buildActivity(MsyqLiuActivity.class, intent).setup().get();
        Harness.until(() -> entry("interviewInvitations", "InterviewNotificationID", 301).get("IsRead").getAsBoolean());
        assertEquals("Android开发工程师", text(notice, R.id.tv_ms_zhiwei_l));
        assertEquals("请携带身份证和学历证书原件", text(notice, R.id.tv_ms_bz_l));
        notice.findViewById(R.id.ll_ms_l).performClick();
        assertEquals("10001", started(notice, PositionDetailsActivity.class).getStringExtra("jobPostID"));
        notice.findViewById(R.id.ll_liu_ms_address).performClick();
        assertEquals("深圳市南山区科技园科苑路15号", started(notice, RouteActivity.class).getStringExtra("com_address"));

        Robolectric.buildActivity(MsyqLiuActivity.class, new Intent().putExtra("InterviewNotificationID", "999")).setup();
        Harness.until(() -> "该面试通知不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void positionInvitationsAreAcceptedOrRefusedAndMoveToTheirTabs() {
        PositionInviteNewActivity activity = Robolectric.buildActivity(PositionInviteNewActivity.class).setup().get();
        final ListView pending = page(activity, R.id.vp_invite, 0, R.id.lv_zwyq_new, 2);
        assertEquals("Java开发工程师", text(pending.getAdapter().getView(0, null, pending), R.id.zwyq_zhiwei));
        pending.getAdapter().getView(0, null, pending).findViewById(R.id.btn_yes).performClick();
        Harness.until(() -> pending.getAdapter().getCount() == 1);
        assertEquals(12, entry("jobPostInvites", "ResumeBankID", 401).get("ClassificationID").getAsInt());
        pending.getAdapter().getView(0, null, pending).findViewById(R.id.btn_no).performClick();
        Harness.pick("工作地区不符合我的期望");
        Harness.until(() -> pending.getAdapter().getCount() == 0);
        assertEquals("5", entry("jobPostInvites", "ResumeBankID", 402).get("RefuseReason").getAsString());

        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_invite);
        pager.setCurrentItem(1);
        ListView accepted = page(activity, R.id.vp_invite, 1, R.id.lv_zwyq_new, 2);
        pager.setCurrentItem(2);
        ListView refused = page(activity, R.id.vp_invite, 2, R.id.lv_zwyq_new, 2);
        assertEquals("已拒绝", text(refused.getAdapter().getView(0, null, refused), R.id.zwyq_is_accept));
        accepted.performItemClick(null, 0, 0);
        assertEquals("10002", started(activity, PositionDetailsActivity.class).getStringExtra("jobPostID"));
        activity.findViewById(R.id.about_invite).performClick();
        started(activity, AboutPositionInviteActivity.class);
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.tv_to_set_po).performClick();
        started(activity, PositionInviteSetActivity.class);
    }

    @Test
    public void twoInvitationsAcceptedBeforeTheirAnswersBothLeaveThePendingList() {
        PositionInviteNewActivity activity = Robolectric.buildActivity(PositionInviteNewActivity.class).setup().get();
        final ListView pending = page(activity, R.id.vp_invite, 0, R.id.lv_zwyq_new, 2);
        pending.getAdapter().getView(0, null, pending).findViewById(R.id.btn_yes).performClick();
        pending.getAdapter().getView(1, null, pending).findViewById(R.id.btn_yes).performClick();
        Harness.until(() -> pending.getAdapter().getCount() == 0);
        assertEquals(12, entry("jobPostInvites", "ResumeBankID", 401).get("ClassificationID").getAsInt());
        assertEquals(12, entry("jobPostInvites", "ResumeBankID", 402).get("ClassificationID").getAsInt());
    }

    @Test
    public void theSettingTurnsPositionInvitationsOff() {
        PositionInviteSetActivity set = Robolectric.buildActivity(PositionInviteSetActivity.class).setup().get();
        final ImageView accept = (ImageView) set.findViewById(R.id.img_accept_invite);
        accept.performClick();
        Harness.until(() -> shadowOf(accept.getDrawable()).getCreatedFromResId() == R.drawable.messageoff);
        assertFalse(user.data.get("AcceptJobPostInvite").getAsBoolean());
    }

    @Test
    public void theOlderInvitationListAnswersInPlace() {
        PositionInviteActivity activity = Robolectric.buildActivity(PositionInviteActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.lv_zwyq);
        Harness.until(() -> list.getAdapter().getCount() == 5);
        assertEquals("您有2个未答复的职位邀请，HR正在热切期待您的答复，系统为您保留3个月内的记录", text(activity, R.id.tv_zwyq));
        list.getAdapter().getView(1, null, list).findViewById(R.id.btn_yes).performClick();
        Harness.until(() -> "已同意".equals(text(list.getAdapter().getView(1, null, list), R.id.zwyq_is_accept)));
        assertEquals(12, entry("jobPostInvites", "ResumeBankID", 402).get("ClassificationID").getAsInt());
    }

    @Test
    public void aFailedLoadMoreOfTheOlderInvitationListAsksForThatPageAgain() {
        JsonArray invites = server.store.table("jobPostInvites");
        for (int i = 0; i < 7; i++) {
            JsonObject older = entry("jobPostInvites", "ResumeBankID", 401).deepCopy();
            older.addProperty("ResumeBankID", 501 + i);
            older.addProperty("SentDaysAgo", 10 + i);
            invites.add(older);
        }
        PositionInviteActivity activity = Robolectric.buildActivity(PositionInviteActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.lv_zwyq);
        Harness.until(() -> list.getAdapter().getCount() == 10);
        // The next page fails to come: no network.
        String api = CjolApplication.apiUrl;
        CjolApplication.apiUrl = "http://127.0.0.1:1/api/";
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        list.setSelection(9);
        ShadowLooper.idleMainLooper();
        Harness.pull(activity.findViewById(R.id.zwyq_springview), false);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Harness.until(() -> "当前网络不可用,请检查您的网络状态！".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(connectivity).setActiveNetworkInfo(network);
        CjolApplication.apiUrl = api;
        Harness.pull(activity.findViewById(R.id.zwyq_springview), false);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Harness.until(() -> list.getAdapter().getCount() == 12);
    }
}
