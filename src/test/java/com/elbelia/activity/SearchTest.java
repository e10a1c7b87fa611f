package com.elbelia.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.app.CjolApplication;
import com.elbelia.stub.Store;
import com.google.gson.JsonElement;
import com.elbelia.testing.Harness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.elbelia.testing.Harness.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The job and company search (JobSearchAnimActivity), opened as its callers open it: the entry
 * type in CjolApplication's pageSize, against the seeded jobs and companies.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Before
    public void setUp() {
        Harness.backend();
        CjolApplication.cityCode = null;
        CjolApplication.cityName = null;
    }

    private JobSearchAnimActivity open(int entryType) {
        CjolApplication.instance.pageSize = entryType;
        CjolApplication.instance.pageIndex = 2;
        return Robolectric.buildActivity(JobSearchAnimActivity.class).setup().get();
    }

    private static ListView list(Activity search, int id) {
        return (ListView) search.findViewById(id);
    }

    /** Waits for a new result list of this many rows. */
    private static void rows(Activity search, int count) {
        ListView results = list(search, R.id.list_resume);
        Harness.until(() -> results.getCount() == count);
    }

    private static View row(Activity search, int position) {
        ListView results = list(search, R.id.list_resume);
        return results.getAdapter().getView(position, null, results);
    }

    private static void click(Activity search, int id) {
        search.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void pick(Activity search, int listId, int position) {
        ListView list = list(search, listId);
        Harness.until(() -> list.getAdapter() != null && list.getCount() > position);
        list.performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void searchesByKeywordWithHistoryAndOpensAJobThatThenShowsGrey() {
        JobSearchAnimActivity search = open(1);
        assertEquals(9, ((ViewGroup) search.findViewById(R.id.id_flowlayout)).getChildCount());
        ((EditText) search.findViewById(R.id.edt_search)).setText("java/");
        click(search, R.id.img_search_last);
        rows(search, 2);
        assertEquals("Java开发工程师", text(row(search, 0), R.id.sr_zhiwei));
        assertEquals("深圳", text(row(search, 0), R.id.sr_dizhi));

        click(search, R.id.ll_to_search);
        ((ViewGroup) search.findViewById(R.id.id_flowlayout)).getChildAt(7).performClick();
        rows(search, 1);
        assertEquals("产品经理", text(row(search, 0), R.id.sr_zhiwei));
        assertEquals(View.VISIBLE, row(search, 0).findViewById(R.id.tv_zd).getVisibility());
        ListView history = list(search, R.id.old_search_list);
        assertEquals(2, history.getCount());
        assertEquals("产品经理", text(history.getAdapter().getView(0, null, history), R.id.tv_old));

        history.performItemClick(history.getAdapter().getView(1, null, history), 1, 1);
        rows(search, 2);
        assertEquals("java/", text(history.getAdapter().getView(0, null, history), R.id.tv_old));
        assertEquals(2, history.getCount());
        click(search, R.id.clear_search_history);
        assertEquals(0, list(search, R.id.old_search_list).getCount());

        list(search, R.id.list_resume).performItemClick(null, 1, 1);
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(PositionDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("10017", details.getStringExtra("jobPostID"));
        shadowOf(search).receiveResult(details, 2, null);
        assertEquals(0xFF999999, ((TextView) row(search, 1).findViewById(R.id.sr_zhiwei)).getCurrentTextColor());
        assertEquals(0xFF333333, ((TextView) row(search, 0).findViewById(R.id.sr_zhiwei)).getCurrentTextColor());
    }

    @Test
    public void pagesTheResultsAndSelectsAtMostTwentyJobs() {
        JobSearchAnimActivity search = open(2);
        rows(search, 3 + 10);
        pull(search, false);
        rows(search, 3 + 18);
        pull(search, false);
        Harness.until(() -> "没有更多了！".equals(ShadowToast.getTextOfLatestToast()));

        click(search, R.id.cb_all_select);
        assertEquals("20", text(search, R.id.tv_select_num));
        row(search, 20).findViewById(R.id.sr_cb).performClick();
        assertEquals("一次最多只能选择20个职位", ShadowToast.getTextOfLatestToast());
        assertEquals(20, CjolApplication.instance.searchResults.size());

        pull(search, true);
        rows(search, 3 + 10);
        assertEquals("0", text(search, R.id.tv_select_num));
        assertEquals(0, CjolApplication.instance.searchResults.size());
    }

    /**
     * Scrolls to the first row and pulls down (refresh), or to the last and pulls up (load more);
     * the search starts 2 s later.
     */
    private static void pull(Activity search, boolean down) {
        ListView results = list(search, R.id.list_resume);
        results.setSelection(down ? 0 : results.getCount() - 1);
        ShadowLooper.idleMainLooper();
        Harness.pull(search.findViewById(R.id.search_re_sp), down);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    @Test
    public void searchesCompaniesByTypeSizeAndIndustryAndOpensOne() {
        JobSearchAnimActivity search = open(3);
        rows(search, 8);
        assertEquals("深圳云帆科技有限公司", text(row(search, 0), R.id.tv_com_gongsi));
        assertEquals("5个在招", text(row(search, 0), R.id.tv_com_zaizhao));
        assertEquals("320人", text(row(search, 0), R.id.tv_com_num_item));

        click(search, R.id.ll_gssx);
        ViewGroup nature = (ViewGroup) search.findViewById(R.id.fl_gsxz);
        nature.getChildAt(4).performClick();
        click(search, R.id.btn_gssx_sure);
        rows(search, 4);
        click(search, R.id.ll_gssx);
        ((ViewGroup) search.findViewById(R.id.fl_gsxz)).getChildAt(4).performClick();
        ((ViewGroup) search.findViewById(R.id.fl_gsgm)).getChildAt(6).performClick();
        click(search, R.id.btn_gssx_sure);
        rows(search, 1);
        assertEquals("上海申和医药有限公司", text(row(search, 0), R.id.tv_com_gongsi));

        click(search, R.id.ll_gssx);
        ((ViewGroup) search.findViewById(R.id.fl_gsgm)).getChildAt(6).performClick();
        click(search, R.id.btn_gssx_sure);
        rows(search, 8);
        click(search, R.id.ll_gshy);
        pick(search, R.id.plv_gshy, 1);
        rows(search, 1);
        assertEquals("中山市明远软件有限公司", text(row(search, 0), R.id.tv_com_gongsi));

        list(search, R.id.list_resume).performItemClick(null, 0, 0);
        Intent company = shadowOf(search).getNextStartedActivity();
        assertEquals(CompanyDetailsActivity.class.getName(), company.getComponent().getClassName());
        assertEquals("207", company.getStringExtra("CompanyID"));
    }

    @Test
    public void filtersByAreaOrAnyAreaAndDropsItWhenTheCityChangesWhichTheHomeShows() {
        CjolApplication.cityCode = "2008";
        CjolApplication.cityName = "深圳";
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        JobSearchAnimActivity search = open(2);
        rows(search, 7);
        click(search, R.id.ll_sqdt);
        pick(search, R.id.list_rmsq_left, 1);
        pick(search, R.id.list_rmsq_right, 1);
        rows(search, 3);
        click(search, R.id.ll_sqdt);
        click(search, R.id.btn_dtyx);
        pick(search, R.id.list_dtyx_left, 1);
        pick(search, R.id.list_dtyx_right, 0);
        rows(search, 3);
        assertEquals("Android开发工程师", text(row(search, 0), R.id.sr_zhiwei));
        click(search, R.id.ll_sqdt);
        pick(search, R.id.list_rmsq_right, 0);
        rows(search, 7);

        click(search, R.id.job_search_location);
        Intent cities = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(ActivityCityList.class.getName(), cities.getComponent().getClassName());
        shadowOf(search).receiveResult(cities, Activity.RESULT_OK,
                new Intent().putExtra("name", "广州").putExtra("code", "2010"));
        rows(search, 5);
        assertEquals("广州", text(search, R.id.location));
        assertEquals("广州", text(home, R.id.tv_guang_city));
        assertEquals("2010", CjolApplication.cityCode);
        click(search, R.id.ll_sqdt);
        click(search, R.id.btn_dtyx);
        ListView lines = list(search, R.id.list_dtyx_left);
        Harness.until(() -> "3号线".equals(text(lines.getAdapter().getView(1, null, lines), R.id.tv_pop_item)));
        pick(search, R.id.list_dtyx_left, 1);
        pick(search, R.id.list_dtyx_right, 0);
        rows(search, 2);
    }

    @Test
    public void filtersByJobConditionsRefusingAWrongSalaryAndClearsThem() {
        CjolApplication.cityCode = "2008";
        CjolApplication.cityName = "深圳";
        JobSearchAnimActivity search = open(2);
        rows(search, 7);
        click(search, R.id.ll_zwsx);
        GridView education = (GridView) search.findViewById(R.id.gv_xlyq);
        education.performItemClick(null, 3, 3);
        ((EditText) search.findViewById(R.id.salary_min)).setText("30000");
        ((EditText) search.findViewById(R.id.salary_max)).setText("20000");
        click(search, R.id.btn_zwsx_sure);
        assertEquals("请输入合理的薪资范围！", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.salary_min)).setText("20000");
        ((EditText) search.findViewById(R.id.salary_max)).setText("30000");
        click(search, R.id.btn_zwsx_sure);
        rows(search, 4);

        click(search, R.id.ll_zwsx);
        education.performItemClick(null, 0, 0);
        ((EditText) search.findViewById(R.id.salary_min)).setText("");
        ((EditText) search.findViewById(R.id.salary_max)).setText("");
        click(search, R.id.btn_zwsx_sure);
        rows(search, 7);

        click(search, R.id.ll_gdsx);
        click(search, R.id.ll_hangye);
        pick(search, R.id.lv_hy_left, 4);
        click(search, R.id.ll_zhineng);
        pick(search, R.id.lv_zn_left, 3);
        pick(search, R.id.lv_zn_right, 0);
        assertEquals("会计", text(search, R.id.tv_zhineng));
        click(search, R.id.btn_gdsx_sure);
        rows(search, 1);
        assertEquals("会计", text(row(search, 0), R.id.sr_zhiwei));
        click(search, R.id.ll_gdsx);
        click(search, R.id.ll_zhineng);
        ListView functions = list(search, R.id.lv_zn_right);
        assertEquals("会计", text(functions.getAdapter().getView(0, null, functions), R.id.tv_pop_item));
    }

    /** Taps 投递 and the offer of the dialog it opens; returns the screen that starts. */
    private static Intent applyAndAccept(JobSearchAnimActivity search, String message) throws Exception {
        Thread.sleep(600);
        click(search, R.id.btn_s_td);
        Harness.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.positiveButton).performClick();
        return shadowOf(search).getNextStartedActivity();
    }

    @Test
    public void appliesToTheTickedJobsOnceLoggedInWithAWholeResume() throws Exception {
        JobSearchAnimActivity search = open(2);
        rows(search, 13);
        row(search, 0).findViewById(R.id.sr_cb).performClick();
        row(search, 1).findViewById(R.id.sr_cb).performClick();
        assertEquals("2", text(search, R.id.tv_select_num));
        Intent login = applyAndAccept(search, "请先登录后再投递简历！");
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        Harness.signIn("1002");
        Intent create = applyAndAccept(search, "您还没有简历，马上去创建一份吧！");
        assertEquals(NoResumeActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("pass", create.getStringExtra("isresume"));
        Store.Account account = Harness.signIn("1001");
        JsonElement educations = account.data.remove("educations");
        Intent complete = applyAndAccept(search, "您的简历还不完整，先去完善吧！");
        assertEquals(MyResumeActivity.class.getName(), complete.getComponent().getClassName());

        account.data.add("educations", educations);
        Thread.sleep(600);
        click(search, R.id.btn_s_td);
        Harness.until(() -> "成功投递了2份简历！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, row(search, 0).findViewById(R.id.sresume_img).getVisibility());
        assertEquals(View.VISIBLE, row(search, 1).findViewById(R.id.sresume_img).getVisibility());
        assertEquals(2, account.data.getAsJsonArray("applications").size());
    }
}
