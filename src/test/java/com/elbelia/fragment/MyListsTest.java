package com.elbelia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.activity.GuanZhuDeQiYeActivity;
import com.elbelia.activity.MyCollectionActivity;
import com.elbelia.activity.MyInterestingJobActivity;
import com.elbelia.app.CjolApplication;
import com.elbelia.module.mydelivery.MyDelivetyNewActivity;
import com.elbelia.stub.Store;
import com.elbelia.stub.StubServer;
import com.google.gson.JsonElement;
import com.elbelia.testing.Harness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.elbelia.testing.Harness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The user's lists that the Me tab opens: applications, followed companies, jobs of interest. */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {
    private StubServer server;
    private Store.Account account;

    @Before
    public void setUp() {
        server = Harness.backend();
        account = Harness.signIn("1002");
    }

    /** The visible view showing this text. */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static ListView listed(Activity activity, int id, int rows) {
        ListView list = (ListView) activity.findViewById(id);
        Harness.until(() -> list.getCount() == rows && list.getChildCount() > 0);
        return list;
    }

    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent().getShortClassName() + " " + intent.getExtras().keySet().iterator().next() + "="
                + intent.getStringExtra(intent.getExtras().keySet().iterator().next());
    }

    /** No network until the returned address of the backend is set again. */
    private static String offline() {
        String api = CjolApplication.apiUrl;
        CjolApplication.apiUrl = "http://127.0.0.1:1/api/";
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        return api;
    }

    @Test
    public void applicationsAreListedByStatusOpenTheirJobAndAreDeletedInEditMode() {
        MyDelivetyNewActivity activity = Robolectric.buildActivity(MyDelivetyNewActivity.class).setup().get();
        ListView all = listed(activity, R.id.lv_my_delivery_new, 5);
        assertEquals("医药代表", text(all.getChildAt(0), R.id.tv_zhiwei));
        assertEquals("投递时间：2024-05-06", text(all.getChildAt(0), R.id.tv_time));
        all.performItemClick(all.getChildAt(0), 0, 0);
        assertEquals(".activity.PositionDetailsActivity jobPostID=10016", started(activity));

        find(activity.getWindow().getDecorView(), "约面试").performClick();
        Harness.until(() -> find(activity.getWindow().getDecorView(), "Java开发工程师") != null);

        find(activity.getWindow().getDecorView(), "全部").performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.img_delete_delivery).performClick();
        ShadowLooper.idleMainLooper();
        all.getChildAt(0).findViewById(R.id.img_select).performClick();
        all.getChildAt(1).findViewById(R.id.img_select).performClick();
        activity.findViewById(R.id.delete_item).performClick();
        Harness.until(() -> all.getCount() == 3);
        assertEquals("成功删除了2条记录！", ShadowToast.getTextOfLatestToast());
        assertEquals(3, account.data.getAsJsonArray("applications").size());

        // Leaving edit mode: rows loaded afterwards come without check boxes.
        activity.findViewById(R.id.img_check_or_cancel).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.img_check_or_cancel).performClick();
        Harness.pull(activity.findViewById(R.id.wdtd_springview_new), true);
        Harness.until(() -> all.getChildCount() == 3);
        assertEquals(View.GONE, all.getChildAt(0).findViewById(R.id.img_select).getVisibility());
    }

    @Test
    public void followedCompaniesLoadPageTwoOpenTheCompanyAndItsJobsAndUnfollow() {
        GuanZhuDeQiYeActivity activity = Robolectric.buildActivity(GuanZhuDeQiYeActivity.class).setup().get();
        ListView list = listed(activity, R.id.lv_out, 5);
        assertEquals("最近3个月您关注了6家公司", text(activity.getWindow().getDecorView(), R.id.tv_gz_allnum));
        list.setSelection(4);
        ShadowLooper.idleMainLooper();
        Harness.pull(activity.findViewById(R.id.gzdqy_springview), false);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Harness.until(() -> list.getCount() == 6);
        list.setSelection(0);
        ShadowLooper.idleMainLooper();

        View first = list.getChildAt(0);
        assertEquals("深圳云帆科技有限公司", text(first, R.id.tv_gsmc_f));
        first.findViewById(R.id.ll_to_gsxq).performClick();
        assertEquals(".activity.CompanyDetailsActivity CompanyID=201", started(activity));
        ListView jobs = (ListView) first.findViewById(R.id.lv_second);
        assertEquals("15000-25000", text(jobs.getAdapter().getView(0, null, jobs), R.id.tv_xinzi_g));
        jobs.getAdapter().getView(0, null, jobs).findViewById(R.id.ll_second_item).performClick();
        assertEquals(".activity.PositionDetailsActivity jobPostID=10001", started(activity));

        first.findViewById(R.id.ll_qxgz).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        Harness.until(() -> list.getCount() == 5);
        assertEquals("最近3个月您关注了5家公司", text(activity.getWindow().getDecorView(), R.id.tv_gz_allnum));
        assertEquals(5, account.data.getAsJsonArray("follows").size());
    }

    @Test
    public void aFailedLoadMoreOfFollowedCompaniesIsAskedForAgainOnTheNextPull() {
        GuanZhuDeQiYeActivity activity = Robolectric.buildActivity(GuanZhuDeQiYeActivity.class).setup().get();
        ListView list = listed(activity, R.id.lv_out, 5);
        String api = CjolApplication.apiUrl;
        CjolApplication.apiUrl = server.url("down/");
        list.setSelection(4);
        ShadowLooper.idleMainLooper();
        Harness.pull(activity.findViewById(R.id.gzdqy_springview), false);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Harness.until(() -> "接口不存在".equals(ShadowToast.getTextOfLatestToast()));
        CjolApplication.apiUrl = api;
        Harness.pull(activity.findViewById(R.id.gzdqy_springview), false);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Harness.until(() -> list.getCount() == 6);
    }

    @Test
    public void offlineTheFollowedCompaniesOfferARetryThatLoadsThem() {
        String api = offline();
        GuanZhuDeQiYeActivity activity = Robolectric.buildActivity(GuanZhuDeQiYeActivity.class).setup().get();
        Harness.until(() -> activity.findViewById(R.id.gzdqy_no_net).isShown());
        CjolApplication.apiUrl = api;
        activity.findViewById(R.id.gzdqy_industry_no_false).performClick();
        listed(activity, R.id.lv_out, 5);
    }

    @Test
    public void jobsOfInterestAreAppliedToOpenedAndRemoved() {
        MyInterestingJobActivity activity = Robolectric.buildActivity(MyInterestingJobActivity.class).setup().get();
        ListView list = listed(activity, R.id.lv, 3);
        assertEquals("最近3个月您对3个职位感兴趣", text(activity.getWindow().getDecorView(), R.id.tv_num));
        View first = list.getChildAt(0);
        assertEquals("Android开发工程师", text(first, R.id.zhiwei));
        first.findViewById(R.id.delivery_resume).performClick();
        Harness.until(() -> ShadowDialog.getLatestDialog().isShowing());
        assertEquals("您还没有简历", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.message));
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertEquals(".activity.MyResumeActivity", shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName());

        // With a whole resume (the other seeded user's) the job is applied to.
        for (Map.Entry<String, JsonElement> entry : server.store.account("1001").data.entrySet()) {
            if (!entry.getKey().equals("jobseekerid")) {
                account.data.add(entry.getKey(), entry.getValue());
            }
        }
        first.findViewById(R.id.delivery_resume).performClick();
        Harness.until(() -> "再次投递".equals(text(list.getChildAt(0), R.id.tv_in_td)));
        assertEquals(6, account.data.getAsJsonArray("applications").size());
        list.getChildAt(0).findViewById(R.id.ll_interest_to_detail).performClick();
        assertEquals(".activity.PositionDetailsActivity jobPostID=10001", started(activity));
        list.getAdapter().getView(2, null, list).findViewById(R.id.delivery_resume).performClick();
        assertEquals("职位已过期！", ShadowToast.getTextOfLatestToast());

        list.getChildAt(1).findViewById(R.id.no_interest).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        Harness.until(() -> list.getCount() == 2);
        assertEquals("最近3个月您对2个职位感兴趣", text(activity.getWindow().getDecorView(), R.id.tv_num));
        assertEquals(2, account.data.getAsJsonArray("favorites").size());
    }

    @Test
    public void theCollectionHoldsTheSavedJobsAndTheFollowedCompanies() {
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        ListView jobs = listed(activity, R.id.lv, 3);
        assertFalse(activity.findViewById(R.id.title_bar).isShown());
        jobs.getChildAt(0).findViewById(R.id.no_interest).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        Harness.until(() -> jobs.getCount() == 2);
        assertEquals("取消成功！", ShadowToast.getTextOfLatestToast());
        ((TabLayout) activity.findViewById(R.id.tab_collection)).getTabAt(1).select();
        listed(activity, R.id.lv_out, 5);
    }
}
