package com.elbelia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.stub.Store;
import com.elbelia.stub.StubServer;
import com.elbelia.testing.Harness;
import com.google.gson.JsonArray;
import com.sina.weibo.sdk.share.WbShareHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.elbelia.testing.Harness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The job page, the company page and its photos. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Harness.backend();
    }

    private PositionDetailsActivity job(String jobPostId) {
        Intent intent = new Intent().putExtra("jobPostID", jobPostId);
        final PositionDetailsActivity page = Robolectric.buildActivity(PositionDetailsActivity.class, intent).setup().get();
        Harness.until(() -> text(page, R.id.tv_po_job_name).length() > 0);
        return page;
    }

    private CompanyDetailsActivity company(String companyId) {
        Intent intent = new Intent().putExtra("CompanyID", companyId);
        final CompanyDetailsActivity page = Robolectric.buildActivity(CompanyDetailsActivity.class, intent).setup().get();
        Harness.until(() -> text(page, R.id.tv_com_name).length() > 0);
        return page;
    }

    @Test
    public void jobPageShowsThePositionAndOpensItsCompanyAndTheReport() {
        PositionDetailsActivity page = job("10001");
        assertEquals("Android开发工程师", text(page, R.id.tv_po_job_name));
        assertEquals("15000-25000", text(page, R.id.tv_po_salary));
        assertEquals("深圳", text(page, R.id.tv_po_location));
        assertEquals("3年", text(page, R.id.tv_po_experience));
        assertEquals("本科", text(page, R.id.tv_po_education));
        assertEquals("招聘2人", text(page, R.id.tv_po_count));
        assertEquals("深圳云帆科技有限公司", text(page, R.id.tv_po_com_name));
        assertEquals("申请职位", text(page, R.id.tv_po_apply));
        assertEquals(2, shadowOf(page).getResultCode());
        page.findViewById(R.id.ll_po_company).performClick();
        Intent company = shadowOf(page).getNextStartedActivity();
        assertEquals(CompanyDetailsActivity.class.getName(), company.getComponent().getClassName());
        assertEquals("201", company.getStringExtra("CompanyID"));
        page.findViewById(R.id.tv_po_report).performClick();
        Intent report = shadowOf(page).getNextStartedActivity();
        assertEquals(JuBaoActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("深圳云帆科技有限公司", report.getStringExtra("company_name"));
        assertEquals("Android开发工程师", report.getStringExtra("position_name"));
        assertEquals("201", report.getStringExtra("CompanyID"));
    }

    @Test
    public void jobPageIsSharedWithItsWebAddress() {
        PositionDetailsActivity page = job("10001");
        page.findViewById(R.id.img_po_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_sina).performClick();
        assertEquals("Android开发工程师 - 深圳云帆科技有限公司 " + server.url("job/10001"),
                WbShareHandler.POSTED.get(WbShareHandler.POSTED.size() - 1).textObject.text);
    }

    @Test
    public void similarJobsOpenTheirOwnPage() {
        PositionDetailsActivity page = job("10020");
        ListView similar = (ListView) page.findViewById(R.id.lv_similar_job);
        // 外贸专员 shares its function category (采购/贸易) with 外贸业务员 and 采购专员.
        assertEquals(2, similar.getAdapter().getCount());
        android.view.View row = similar.getAdapter().getView(0, null, similar);
        assertEquals("外贸业务员", ((TextView) row.findViewById(R.id.zhiwei)).getText().toString());
        assertEquals("不限经验", ((TextView) row.findViewById(R.id.nianxian)).getText().toString());
        similar.performItemClick(row, 0, 0);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(PositionDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10021", next.getStringExtra("jobPostID"));
    }

    @Test
    public void applyingIsStoredForTheUserAndShownOnReturn() {
        Store.Account account = Harness.signIn("1001");
        final PositionDetailsActivity page = job("10002");
        page.findViewById(R.id.tv_po_apply).performClick();
        Harness.until(() -> "已申请".equals(text(page, R.id.tv_po_apply)));
        assertEquals("成功投递了1份简历！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, account.data.getAsJsonArray("applications").size());
        assertEquals("已申请", text(job("10002"), R.id.tv_po_apply));
        assertEquals("申请职位", text(job("10003"), R.id.tv_po_apply));
    }

    @Test
    public void applyingWithAnIncompleteResumeOpensTheNotice() {
        Store.Account account = Harness.signIn("1001");
        account.data.add("educations", new JsonArray());
        final PositionDetailsActivity page = job("10002");
        page.findViewById(R.id.tv_po_apply).performClick();
        Harness.until(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent notice = shadowOf(page).getNextStartedActivity();
        assertEquals(ResumeNoCompleteActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("202", notice.getStringExtra("errcode"));
        assertEquals("申请职位", text(page, R.id.tv_po_apply));
    }

    @Test
    public void applyingOrFollowingLoggedOutOffersLogin() {
        PositionDetailsActivity page = job("10002");
        page.findViewById(R.id.tv_po_apply).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请先登录后再投递简历！", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.positiveButton).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        CompanyDetailsActivity company = company("202");
        company.findViewById(R.id.tv_com_follow).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("请先登录后再关注公司！", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void anExpiredSessionIsToldAndNothingIsApplied() {
        Store.Account account = Harness.signIn("1001");
        server.store.signIn(account);
        final PositionDetailsActivity page = job("10002");
        page.findViewById(R.id.tv_po_apply).performClick();
        Harness.until(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("申请职位", text(page, R.id.tv_po_apply));
        assertEquals("[]", String.valueOf(account.data.get("applications")));
    }

    @Test
    public void followingFromTheJobPageShowsOnTheCompanyPage() {
        Store.Account account = Harness.signIn("1001");
        final PositionDetailsActivity page = job("10006");
        page.findViewById(R.id.tv_po_follow).performClick();
        Harness.until(() -> "已关注".equals(text(page, R.id.tv_po_follow)));
        assertEquals(202, account.data.getAsJsonArray("follows").get(0).getAsJsonObject().get("CompanyID").getAsInt());
        CompanyDetailsActivity company = company("202");
        assertEquals("已关注", text(company, R.id.tv_com_follow));
        assertFalse(company.findViewById(R.id.tv_com_follow).isEnabled());
    }

    @Test
    public void companyPageShowsTheCompanyAndOpensItsJobs() {
        Harness.signIn("1001");
        final CompanyDetailsActivity page = company("203");
        assertEquals("东莞精工电子有限公司", text(page, R.id.tv_com_name));
        assertEquals("电子技术/半导体", text(page, R.id.tv_com_industry));
        assertEquals("外商独资", text(page, R.id.tv_com_type));
        assertEquals("680人", text(page, R.id.tv_com_count));
        assertEquals("东莞市南城区鸿福路88号", text(page, R.id.tv_com_address));
        assertTrue(text(page, R.id.tv_com_intro).startsWith("精工电子"));
        assertEquals("招聘职位(3)", text(page, R.id.tv_com_job_title));
        ListView jobs = (ListView) page.findViewById(R.id.lv_com_job);
        android.view.View row = jobs.getAdapter().getView(0, null, jobs);
        assertEquals("生产操作工", ((TextView) row.findViewById(R.id.zhiwei_a)).getText().toString());
        jobs.performItemClick(row, 0, 0);
        assertEquals("10011", shadowOf(page).getNextStartedActivity().getStringExtra("jobPostID"));
        page.findViewById(R.id.tv_com_follow).performClick();
        Harness.until(() -> "已关注".equals(text(page, R.id.tv_com_follow)));
    }

    @Test
    public void companyPhotosOpenTheFullScreenPager() {
        final CompanyDetailsActivity page = company("203");
        final GridView grid = (GridView) page.findViewById(R.id.gv_com_photo);
        Harness.until(() -> grid.getAdapter().getCount() == 4);
        assertEquals(3, grid.getNumColumns());
        grid.performItemClick(null, 2, 2);
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(ComImagePagerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("position", 0));
        ArrayList<String> urls = intent.getStringArrayListExtra("img_urls");
        assertEquals(server.url("img/photo/203-3.png"), urls.get(2));

        ComImagePagerActivity pager = Robolectric.buildActivity(ComImagePagerActivity.class, intent).setup().get();
        android.support.v4.view.ViewPager viewPager = (android.support.v4.view.ViewPager) pager.findViewById(R.id.pager);
        assertEquals(2, viewPager.getCurrentItem());
        assertEquals("3/4", text(pager, R.id.indicator));
        final android.widget.ImageView photo = (android.widget.ImageView) pager.findViewById(R.id.fragment_image_detail_img);
        Harness.until(() -> photo.getDrawable() != null);
        viewPager.setCurrentItem(3);
        assertEquals("4/4", text(pager, R.id.indicator));
        assertFalse(company("205").findViewById(R.id.ll_com_photo).isShown());
    }
}
