package com.elbelia.activity.myresume;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.activity.IndexActivity;
import com.elbelia.activity.LoginActivity;
import com.elbelia.activity.myresume.resumeGuide.ui.CreatePersonalCardActivity;
import com.elbelia.activity.myresume.resumeGuide.ui.SelfIntroductionActivity;
import com.elbelia.module.evenbusEntity.IndexActivityEvent;
import com.elbelia.module.util.PreferenceHelper;
import com.elbelia.stub.Store;
import com.elbelia.stub.StubServer;
import com.elbelia.testing.Harness;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.elbelia.activity.myresume.Editors.choose;
import static com.elbelia.activity.myresume.Editors.picked;
import static com.elbelia.activity.myresume.Editors.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The resume guide: opened after login, the self introduction, the four steps of the card. */
@RunWith(RobolectricTestRunner.class)
public class ResumeGuideTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Harness.backend();
    }

    /** Taps as a user would, not within ClickThrottle's window of the last tap. */
    private static void tap(Activity activity, int id) {
        Harness.clicksEnabled();
        Editors.tap(activity, id);
    }

    private static String next(Activity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    /** The next screen of the type that the activity starts, past the pickers it opened. */
    private static Intent started(Activity activity, Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        Harness.until(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && type.getName().equals(next.getComponent().getClassName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Runs the function or area picker screen the caller started and hands its choice back. */
    private static void popPicked(Activity caller, String left, String right) {
        Editors.Picked<PopMultiListViewActivity> picked = Editors.started(caller, PopMultiListViewActivity.class);
        if (left != null) {
            choose(picked.picker, R.id.list_rmsq_left_choseaddress, left);
        }
        choose(picked.picker, R.id.list_rmsq_right_choseaddress, right);
        tap(picked.picker, R.id.tv_pop_list_sure);
        picked.back();
    }

    @Test
    public void loginOpensTheGuideAsTheScoreAndIntroductionSay() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_user, "13800000001");
        type(login, R.id.login_pwd, "abc123456");
        tap(login, R.id.btn_login);
        Harness.until(login::isFinishing);
        assertEquals(SelfIntroductionActivity.class.getName(), next(index));

        IndexActivityEvent event = new IndexActivityEvent();
        event.setSelfIntroduce(true);
        event.setResumeScore("0");
        EventBus.getDefault().post(event);
        assertEquals(CreatePersonalCardActivity.class.getName(), next(index));
        event.setResumeScore("55");
        EventBus.getDefault().post(event);
        assertNull(next(index));
    }

    @Test
    public void indexOpenedLoggedInOpensTheGuideOnce() {
        Harness.signIn("1001");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        started(index, SelfIntroductionActivity.class);
        assertNull(next(index));
    }

    @Test
    public void selfIntroductionIsSavedAndReturnsToTheIndex() {
        Store.Account account = Harness.signIn("1001");
        SelfIntroductionActivity self = Robolectric.buildActivity(SelfIntroductionActivity.class).setup().get();
        type(self, R.id.self_name_info_item_messages_ev, "张晓明");
        type(self, R.id.self_phone_info_item_messages_ev, "13800000001");
        type(self, R.id.self_pay_info_item_messages_ev, "9000");
        tap(self, R.id.self_record_info_item_messages_tv);
        Harness.pick("本科");
        tap(self, R.id.self_function_info_item_messages_tv);
        popPicked(self, null, "软件测试");
        // the last choice shows the button that saves and goes to the jobs
        assertEquals(View.VISIBLE, self.findViewById(R.id.btn_comp_self_introduction_search).getVisibility());
        tap(self, R.id.btn_comp_self_introduction_search);
        Intent index = started(self, IndexActivity.class);
        JsonObject introduction = account.data.getAsJsonObject("introduction");
        assertEquals("60", introduction.get("EducationLevel").getAsString());
        assertEquals("0103", introduction.get("ExpectedJobFunction").getAsString());
        assertEquals(true, account.data.get("IsIntroduction").getAsBoolean());
        assertEquals("SelfIntroductionActivity", index.getStringExtra("come_from"));
        assertEquals("13800000001", PreferenceHelper.getInstance().getString2("SelfIntroduce1001", "phone", ""));
    }

    private static void back(CreatePersonalCardActivity card) {
        tap(card, R.id.ll_ac_base_toolbar_left);
    }

    /** A signed-in account whose card already holds the name and phone that registration gave. */
    private Store.Account cardAccount(String phone) {
        Store.Account account = server.store.create(phone, "abc123456");
        Harness.signIn(account.id);
        PreferenceHelper.getInstance().putString("SelfIntroduce" + account.id, "name", "李娜");
        PreferenceHelper.getInstance().putString("SelfIntroduce" + account.id, "phone", phone);
        return account;
    }

    /** Fills step 1, the personal card, and saves it. */
    private static void savePersonalCard(CreatePersonalCardActivity card) {
        type(card, R.id.fm_personal_card_email_ev, "lina@example.com");
        tap(card, R.id.fm_personal_card_sex_tv);
        Harness.pick("女");
        tap(card, R.id.fm_personal_card_birthday_tv);
        Harness.pick("1995", "06");
        tap(card, R.id.btn_fm_personal_card);
    }

    /** Fills step 2, the job sought, and saves it. */
    private static void saveLookForJob(CreatePersonalCardActivity card) {
        tap(card, R.id.fm_look_for_job_address_tv);
        popPicked(card, "北京", "海淀区");
        tap(card, R.id.fm_look_for_job_industry_tv);
        Editors.Picked<MultipleListViewActivity> industries = Editors.started(card, MultipleListViewActivity.class);
        choose(industries.picker, R.id.list_rmsq_right_copy, "计算机软件");
        tap(industries.picker, R.id.tv_mplv_sure);
        industries.back();
        tap(card, R.id.fm_look_for_job_function_tv);
        popPicked(card, null, "软件测试");
        type(card, R.id.fm_look_for_job_pay_ev, "9000");
        tap(card, R.id.fm_look_for_job_time_tv);
        Harness.pick("面议");
        tap(card, R.id.btn_fm_look_for_job);
    }

    private static void fillRecentJob(CreatePersonalCardActivity card) {
        type(card, R.id.fm_recently_job_comp_name_ev, "鹏城网络有限公司");
        type(card, R.id.fm_recently_job_name_ev, "测试工程师");
        type(card, R.id.fm_recently_job_pay_ev, "10000");
        tap(card, R.id.fm_recently_job_industry_tv);
        picked(card, MultipleListViewActivity.class, "互联网/电子商务");
        tap(card, R.id.fm_recently_job_function_type_tv);
        picked(card, MultiListViewActivity.class, "计算机/互联网", "软件测试");
        tap(card, R.id.fm_recently_job_begin_time_tv);
        Harness.pick("2019", "03");
        tap(card, R.id.fm_recently_job_end_time_tv);
        Harness.pick("2021", "06");
        tap(card, R.id.fm_recently_job_exp_tv);
        Harness.pick("否");
    }

    @Test
    public void theCardsFourStepsSaveTheResumeAndWarnOfUnsavedChanges() {
        Store.Account account = cardAccount("13900000002");
        CreatePersonalCardActivity card = Robolectric.buildActivity(CreatePersonalCardActivity.class).setup().get();
        ViewPager pager = (ViewPager) card.findViewById(R.id.viewpager_content_personal_card);

        savePersonalCard(card);
        Harness.until(() -> pager.getCurrentItem() == 1);
        assertEquals("李娜", account.data.getAsJsonObject("resume").get("Name").getAsString());

        saveLookForJob(card);
        Harness.until(() -> pager.getCurrentItem() == 2);
        // the same code as the job objective's for 面议
        assertEquals("25", account.data.getAsJsonObject("intention").get("AvailabilityDay_CODE").getAsString());

        fillRecentJob(card);
        tap(card, R.id.btn_fm_recently_job);
        Harness.until(() -> pager.getCurrentItem() == 3);
        // back through the saved step: no warning
        back(card);
        back(card);
        assertEquals(1, pager.getCurrentItem());
        tap(card, R.id.btn_fm_look_for_job);
        Harness.until(() -> pager.getCurrentItem() == 2);
        type(card, R.id.fm_recently_job_comp_name_ev, "前海科技有限公司");
        back(card);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("您有未保存的简历内容，确定要离开？", ((TextView) warning.findViewById(R.id.message)).getText().toString());
        warning.findViewById(R.id.negativeButton).performClick();
        assertEquals(2, pager.getCurrentItem());
        // saved again: the record kept its id
        tap(card, R.id.btn_fm_recently_job);
        Harness.until(() -> pager.getCurrentItem() == 3);
        assertEquals(1, account.data.getAsJsonArray("workExperiences").size());
        assertEquals("前海科技有限公司", account.data.getAsJsonArray("workExperiences").get(0).getAsJsonObject().get("CN_Company").getAsString());

        type(card, R.id.fm_highest_record_sch_name_ev, "深圳大学");
        type(card, R.id.fm_highest_record_major_ev, "计算机科学与技术");
        tap(card, R.id.fm_highest_record_tv);
        Harness.pick("本科");
        tap(card, R.id.fm_highest_record_begin_time_tv);
        Harness.pick("2013", "09");
        tap(card, R.id.fm_highest_record_end_time_tv);
        Harness.pick("2017", "06");
        tap(card, R.id.fm_highest_record_quan_tv);
        Harness.pick("是");
        tap(card, R.id.fm_highest_record_exp_tv);
        Harness.pick("否");
        tap(card, R.id.btn_fm_highest_record);
        Harness.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton) != null);
        assertEquals(1, account.data.getAsJsonArray("educations").size());
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        Intent index = started(card, IndexActivity.class);
        assertEquals("SelfIntroductionActivity", index.getStringExtra("come_from"));
    }

    @Test
    public void theCardRecreatedOnAStepGoesOnAfterTheStepIsSaved() {
        Store.Account account = cardAccount("13900000003");
        ActivityController<CreatePersonalCardActivity> controller = Robolectric.buildActivity(CreatePersonalCardActivity.class).setup();
        CreatePersonalCardActivity first = controller.get();
        savePersonalCard(first);
        Harness.until(() -> ((ViewPager) first.findViewById(R.id.viewpager_content_personal_card)).getCurrentItem() == 1);

        // a rotation rebuilds the screen and its pages on the same step
        controller.recreate();
        CreatePersonalCardActivity card = controller.get();
        ViewPager pager = (ViewPager) card.findViewById(R.id.viewpager_content_personal_card);
        assertEquals(1, pager.getCurrentItem());
        saveLookForJob(card);
        Harness.until(() -> pager.getCurrentItem() == 2);
        assertEquals("25", account.data.getAsJsonObject("intention").get("AvailabilityDay_CODE").getAsString());
        // its pages answer the back checks of later screens otherwise
        controller.pause().stop().destroy();
    }
}
