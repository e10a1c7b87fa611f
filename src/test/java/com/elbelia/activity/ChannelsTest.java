package com.elbelia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.app.CjolApplication;
import com.elbelia.bean.HighPayComSecondEntity;
import com.elbelia.bean.IndexLvEntity;
import com.elbelia.bean.WellPaidJob;
import com.elbelia.sliding.SwipeFlingAdapterView;
import com.elbelia.stub.Store;
import com.elbelia.stub.StubServer;
import com.elbelia.testing.Harness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.elbelia.testing.Harness.next;
import static com.elbelia.testing.Harness.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home's channels: hot, well-paid, industry and famous companies' jobs, big-company cards. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    private StubServer server;
    private IndexActivity index;
    private NetworkInfo network;

    @Before
    public void setUp() {
        server = Harness.backend();
        index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        network = connectivity().getActiveNetworkInfo();
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private void online(boolean on) {
        shadowOf(connectivity()).setActiveNetworkInfo(on ? network : null);
    }

    /** The channel the home's entry opens. */
    private <T extends Activity> T open(int entry, Class<T> type) {
        index.findViewById(entry).performClick();
        return next(index, type);
    }

    @Test
    public void hotPositionsLoadPagesRefreshAndOpenJobsAndTheSearch() {
        HotPositionActivity hot = open(R.id.tv_guang_hot_position, HotPositionActivity.class);
        ListView list = (ListView) hot.findViewById(R.id.lv_hot_position);
        Harness.until(() -> list.getCount() == 10);
        // The promoted jobs come first, the one applied to most before the others.
        assertEquals("医药代表", ((WellPaidJob) list.getItemAtPosition(0)).getZhiwei());
        assertEquals("Android开发工程师", ((WellPaidJob) list.getItemAtPosition(1)).getZhiwei());
        list.setSelection(9);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Harness.pull(hot.findViewById(R.id.hot_sv), false);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Harness.until(() -> list.getCount() == 20);
        list.setSelection(0);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Harness.pull(hot.findViewById(R.id.hot_sv), true);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Harness.until(() -> list.getCount() == 10);

        shadowOf(list).performItemClick(1);
        assertEquals("10001", started(hot, PositionDetailsActivity.class).getStringExtra("jobPostID"));
        hot.findViewById(R.id.hot_search).performClick();
        started(hot, JobSearchAnimActivity.class);
        assertEquals(2, CjolApplication.instance.pageSize);
        Harness.until(() -> server.store.table("visits").size() == 1);
    }

    @Test
    public void wellPaidJobsComeBestPaidFirstAndShowTheApplied() {
        Harness.signIn("1001");
        Store.Account account = server.store.account("1001");
        com.google.gson.JsonObject application = new com.google.gson.JsonObject();
        application.addProperty("JobPostID", 10005);
        account.data.add("applications", new com.google.gson.JsonArray());
        account.data.getAsJsonArray("applications").add(application);
        ChallengeWellPaidJobActivity paid = open(R.id.tv_guang_well_paid, ChallengeWellPaidJobActivity.class);
        ListView list = (ListView) paid.findViewById(R.id.lv);
        Harness.until(() -> list.getCount() == 9);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("产品经理", ((TextView) row.findViewById(R.id.zhiwei)).getText().toString());
        assertEquals("18000-30000", ((TextView) row.findViewById(R.id.gongzi)).getText().toString());
        assertEquals("已有1人感兴趣", ((TextView) row.findViewById(R.id.num)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.shifoutoudi).getVisibility());
        shadowOf(list).performItemClick(0);
        Intent job = started(paid, PositionDetailsActivity.class);
        assertEquals("10017", job.getStringExtra("jobPostID"));
        assertEquals("206", job.getStringExtra("CompanyID"));
    }

    @Test
    public void anIndustryShowsItsCompaniesJobs() {
        IndustryHotActivity industry = open(R.id.tv_guang_industry_tongxing, IndustryHotActivity.class);
        assertEquals("13", industry.getIntent().getStringExtra("Industry_CODE"));
        GridView grid = (GridView) industry.findViewById(R.id.gv);
        Harness.until(() -> grid.getCount() == 3);
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("生产操作工", ((TextView) cell.findViewById(R.id.hot_zhiwei)).getText().toString());
        shadowOf(grid).performItemClick(1);
        assertEquals("10009", started(industry, PositionDetailsActivity.class).getStringExtra("jobPostID"));
    }

    @Test
    public void famousCompaniesTabsShowTheirJobsAndTheCompanies() {
        HighPayingAreaActivity famous = open(R.id.tv_guang_famous, HighPayingAreaActivity.class);
        ViewPager pager = (ViewPager) famous.findViewById(R.id.high_paying_view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        ViewPager banner = (ViewPager) ((android.view.ViewGroup) famous.findViewById(R.id.high_paying_banner)).getChildAt(0);
        assertEquals(1, banner.getAdapter().getCount());
        ListView jobs = (ListView) pager.getChildAt(0).findViewById(R.id.high_paying_lv);
        Harness.until(() -> jobs.getCount() == 10);
        assertEquals("深圳云帆科技有限公司", ((IndexLvEntity) jobs.getItemAtPosition(0)).getCompanyName());
        jobs.setSelection(9);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Harness.pull(pager.getChildAt(0).findViewById(R.id.high_pay_spring_view), false);
        Harness.until(() -> jobs.getCount() == 13);
        jobs.setSelection(0);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Harness.pull(pager.getChildAt(0).findViewById(R.id.high_pay_spring_view), true);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Harness.until(() -> jobs.getCount() == 10);
        shadowOf(jobs).performItemClick(0);
        assertEquals("10001", started(famous, PositionDetailsActivity.class).getStringExtra("jobPostID"));

        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        ListView companies = (ListView) pager.getChildAt(1).findViewById(R.id.high_paying_lv);
        Harness.until(() -> companies.getCount() == 4);
        HighPayComSecondEntity biggest = (HighPayComSecondEntity) companies.getItemAtPosition(0);
        assertEquals("上海申和医药有限公司", biggest.getCompanyName());
        assertEquals("2", biggest.getJobPostNum());
        shadowOf(companies).performItemClick(0);
        assertEquals("206", started(famous, CompanyDetailsActivity.class).getStringExtra("CompanyID"));
    }

    @Test
    public void aFamousTabOpenedOfflineLoadsOnRetry() {
        online(false);
        HighPayingAreaActivity famous = open(R.id.tv_guang_famous, HighPayingAreaActivity.class);
        View tab = ((ViewPager) famous.findViewById(R.id.high_paying_view_pager)).getChildAt(0);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.high_pay_no_internet).getVisibility());
        online(true);
        tab.findViewById(R.id.btn_high_pay_no_net).performClick();
        ListView jobs = (ListView) tab.findViewById(R.id.high_paying_lv);
        Harness.until(() -> jobs.getCount() == 10);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_high_pay_content).getVisibility());
    }

    /** Drags the top card by dx and lets go, or taps it when dx is 0. */
    private static void swipe(SwipeFlingAdapterView cards, float dx) {
        float x = cards.getWidth() / 2f;
        float y = cards.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        float[] xs = {x, x + dx / 2, x + dx, x + dx};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            if (dx != 0 || i == 0 || i == 3) {
                MotionEvent event = MotionEvent.obtain(time, time + i * 50, actions[i], xs[i], y, 0);
                cards.dispatchTouchEvent(event);
                event.recycle();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private static String topCompany(SwipeFlingAdapterView cards) {
        return ((TextView) cards.getSelectedView().findViewById(R.id.tv_offer_com)).getText().toString();
    }

    private int follows() {
        Store.Account account = server.store.account("1001");
        return account.data.has("follows") ? account.data.getAsJsonArray("follows").size() : 0;
    }

    @Test
    public void bigCompanyCardsFollowOnRightSkipOnLeftAndOpenOnTap() {
        Harness.signIn("1001");
        DaCompanyDaOfferActivity offers = open(R.id.tv_guang_big_offer, DaCompanyDaOfferActivity.class);
        SwipeFlingAdapterView cards = (SwipeFlingAdapterView) offers.findViewById(R.id.swipe_offer_view);
        Harness.until(() -> cards.getSelectedView() != null);
        assertEquals(View.VISIBLE, offers.findViewById(R.id.da_offer_guid).getVisibility());
        offers.findViewById(R.id.img_da_guid).performClick();
        assertEquals(View.GONE, offers.findViewById(R.id.da_offer_guid).getVisibility());
        assertFalse(CjolApplication.instance.guidPrefs.getBoolean("isGuid", true));

        assertEquals("上海申和医药有限公司", topCompany(cards));
        swipe(cards, cards.getWidth() / 2f);
        Harness.until(() -> follows() == 1);
        assertEquals("广州穗达置业有限公司", topCompany(cards));
        swipe(cards, -cards.getWidth() / 2f);
        assertEquals("东莞精工电子有限公司", topCompany(cards));
        swipe(cards, 0);
        assertEquals("203", started(offers, CompanyDetailsActivity.class).getStringExtra("CompanyID"));
        swipe(cards, -cards.getWidth() / 2f);
        // The last card of the page is followed too, and the next page comes.
        swipe(cards, cards.getWidth() / 2f);
        Harness.until(() -> follows() == 2 && cards.getSelectedView() != null);
        assertEquals("中山市明远软件有限公司", topCompany(cards));
        Harness.until(() -> server.store.table("visits").size() == 1);
    }

    @Test
    public void bigCompanyCardsAskForLoginAndAfterAnOfflineStartRetryFromTheFirstPage() {
        DaCompanyDaOfferActivity offers = open(R.id.tv_guang_big_offer, DaCompanyDaOfferActivity.class);
        assertEquals(View.VISIBLE, offers.findViewById(R.id.da_no_login).getVisibility());
        offers.findViewById(R.id.btn_da_login).performClick();
        started(offers, LoginActivity.class);

        Harness.signIn("1001");
        online(false);
        offers = open(R.id.tv_guang_big_offer, DaCompanyDaOfferActivity.class);
        assertEquals(View.VISIBLE, offers.findViewById(R.id.da_no_internet).getVisibility());
        online(true);
        offers.findViewById(R.id.btn_da_no_net).performClick();
        SwipeFlingAdapterView cards = (SwipeFlingAdapterView) offers.findViewById(R.id.swipe_offer_view);
        Harness.until(() -> cards.getSelectedView() != null);
        assertEquals("上海申和医药有限公司", topCompany(cards));
        assertTrue(offers.findViewById(R.id.da_no_internet).getVisibility() != View.VISIBLE);
    }
}
