package com.elbelia.fragment;

import android.content.Intent;
import android.view.View;

import com.elbelia.R;
import com.elbelia.activity.AccountCancelActivity;
import com.elbelia.activity.AccountSetActivity;
import com.elbelia.activity.IndexActivity;
import com.elbelia.app.CjolApplication;
import com.elbelia.stub.StubServer;
import com.elbelia.testing.Harness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.elbelia.testing.Harness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Harness.backend();
    }

    private static IndexActivity meTab() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.findViewById(R.id.tv_index_my).performClick();
        ShadowLooper.idleMainLooper();
        return index;
    }

    /** Taps the view and names the screen it opens; taps on the throttled rows 600 ms apart. */
    private static String open(IndexActivity index, int id) throws InterruptedException {
        Thread.sleep(600);
        index.findViewById(id).performClick();
        Intent intent = shadowOf(index).getNextStartedActivity();
        return intent.getComponent().getShortClassName();
    }

    @Test
    public void loggedOutEveryRowOffersLoginAndReturningFromLoginShowsTheUser() throws Exception {
        IndexActivity index = meTab();
        assertFalse(index.findViewById(R.id.tv_name).isShown());
        for (int row : new int[]{R.id.my_resume, R.id.my_privacy_set, R.id.my_send, R.id.my_collect, R.id.my_attention, R.id.double_collect}) {
            assertEquals(".activity.LoginActivity", open(index, row));
        }
        index.findViewById(R.id.img_login_or_register).performClick();
        Intent login = shadowOf(index).getNextStartedActivity();
        Harness.signIn("1001");
        shadowOf(index).receiveResult(login, 2, new Intent());
        Harness.until(() -> "张晓明".equals(text(index, R.id.tv_name)));
        assertFalse(index.findViewById(R.id.img_login_or_register).isShown());
    }

    @Test
    public void loggedInTheHeadShowsTheResumeAndTheRowsOpenTheirScreens() throws Exception {
        Harness.signIn("1001");
        IndexActivity index = meTab();
        Harness.until(() -> "张晓明".equals(text(index, R.id.tv_name)));
        assertEquals("深圳星辰科技有限公司    Java开发工程师", text(index, R.id.tv_company));
        assertEquals("简历公开", text(index, R.id.tv_ys_set_me));
        assertEquals("完整度：" + CjolApplication.instance.userPrefs.getString("ResumeScore", "") + "%", text(index, R.id.tv_integrity));
        int[] rows = {R.id.my_resume, R.id.my_privacy_set, R.id.my_send, R.id.my_collect, R.id.my_attention,
                R.id.double_collect, R.id.my_suggest, R.id.about_us, R.id.account_set};
        String[] screens = {"MyResumeActivity", "ResumePublicityActivityNew", "mydelivery.MyDelivetyNewActivity",
                "MyInterestingJobActivity", "GuanZhuDeQiYeActivity", "MyCollectionActivity", "SuggestionActivity",
                "AboutUsActivity", "AccountSetActivity"};
        for (int i = 0; i < rows.length; i++) {
            assertTrue(open(index, rows[i]).endsWith("." + screens[i]));
        }
    }

    @Test
    public void withoutAResumeTheResumeRowOpensNoResume() throws Exception {
        Harness.signIn("1002");
        IndexActivity index = meTab();
        Harness.until(() -> "0".equals(CjolApplication.instance.userPrefs.getString("ResumeScore", "")));
        assertTrue(index.findViewById(R.id.tv_biaoyu).isShown());
        index.findViewById(R.id.my_resume).performClick();
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals(".activity.NoResumeActivity", intent.getComponent().getShortClassName());
        assertEquals("pass", intent.getStringExtra("isresume"));
    }

    /** The Me tab of 1001 with an incomplete resume: 待完善 and 简历公开 show. */
    private static IndexActivity meTabWithResumeState() {
        Harness.signIn("1001").data.remove("educations");
        IndexActivity index = meTab();
        Harness.until(() -> index.findViewById(R.id.tv_dws).isShown());
        assertEquals("简历公开", text(index, R.id.tv_ys_set_me));
        return index;
    }

    private static void assertNoResumeStateLeft(IndexActivity index) {
        assertEquals(View.VISIBLE, index.findViewById(R.id.img_login_or_register).getVisibility());
        assertFalse(index.findViewById(R.id.tv_dws).isShown());
        assertEquals("", text(index, R.id.tv_ys_set_me));
    }

    private static AccountSetActivity settings(IndexActivity index) {
        index.findViewById(R.id.account_set).performClick();
        return Robolectric.buildActivity(AccountSetActivity.class, shadowOf(index).getNextStartedActivity()).setup().get();
    }

    @Test
    public void anExpiredSessionLogsOutAndHidesTheLastUsersResumeState() {
        IndexActivity index = meTabWithResumeState();
        server.store.signIn(server.store.account("1001"));
        index.findViewById(R.id.tv_index_guang).performClick();
        index.findViewById(R.id.tv_index_my).performClick();
        Harness.until(() -> CjolApplication.instance.userPrefs.getString("jobseekerid", "").isEmpty());
        assertEquals("身份验证已过期，请重新登录！", ShadowToast.getTextOfLatestToast());
        assertNoResumeStateLeft(index);
    }

    @Test
    public void logoutHidesTheLastUsersResumeState() {
        IndexActivity index = meTabWithResumeState();
        AccountSetActivity settings = settings(index);
        settings.findViewById(R.id.ll_log_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        Harness.until(settings::isFinishing);
        assertNoResumeStateLeft(index);
    }

    @Test
    public void cancellationHidesTheLastUsersResumeState() {
        IndexActivity index = meTabWithResumeState();
        AccountSetActivity settings = settings(index);
        settings.findViewById(R.id.ll_account_cancellation).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        Harness.until(() -> shadowOf(settings).peekNextStartedActivity() != null);
        AccountCancelActivity done = Robolectric.buildActivity(AccountCancelActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        done.findViewById(R.id.tv_back_to_index).performClick();
        index.findViewById(R.id.tv_index_my).performClick();
        ShadowLooper.idleMainLooper();
        assertNoResumeStateLeft(index);
    }
}
