package com.elbelia.module.talentPolicy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.module.talentPolicy.activity.TalentPolicyDetailsActivity;
import com.elbelia.module.talentPolicy.activity.TalentPolicyQueryActivity;
import com.elbelia.module.talentPolicy.activity.TalentPolicySearchActivity;
import com.elbelia.module.talentPolicy.activity.TalentPolicyTypeActivity;
import com.elbelia.module.talentPolicy.adapter.PolicyTypeDataAdapter;
import com.elbelia.module.talentPolicy.entity.TalentTypeDataItemEntity;
import com.elbelia.testing.Harness;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static com.elbelia.testing.Harness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The talent policy pages: types and their lists, the search, the details and the query page. */
@RunWith(RobolectricTestRunner.class)
public class TalentPolicyTest {
    private static final String QUERY_PAGE = "file:///android_asset/policy/query.html?type=1";

    @Before
    public void setUp() {
        Harness.backend();
    }

    /** Past the app's guard against repeated taps (600 ms of the wall clock). */
    private static void later() throws InterruptedException {
        Thread.sleep(650);
    }

    private static Intent sureOfLatestDialog(Activity activity) {
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static TalentPolicyTypeActivity types() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TalentPolicyTypeActivity.class);
        return Robolectric.buildActivity(TalentPolicyTypeActivity.class, start).setup().get();
    }

    @Test
    public void aTypesListOffersEachPolicysApplicationQueryAndDetails() throws Exception {
        TalentPolicyTypeActivity types = types();
        assertEquals(10, ((TabLayout) types.findViewById(R.id.tab)).getTabCount());
        assertEquals("人才引进", text(types, R.id.tv_ac_base_toolbar_title));
        final ListView list = (ListView) types.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.lv_policy_type_data);
        Harness.until(() -> list.getAdapter().getCount() > 0);
        assertEquals(2, list.getAdapter().getCount());

        View queryOnly = list.getAdapter().getView(1, null, list);
        assertFalse(queryOnly.findViewById(R.id.rl__policy_type_data_left_click).isEnabled());
        later();
        queryOnly.findViewById(R.id.rl__policy_type_data_right_click).performClick();
        Intent query = shadowOf(types).getNextStartedActivity();
        assertEquals(TalentPolicyQueryActivity.class.getName(), query.getComponent().getClassName());
        assertEquals("file:///android_asset/policy/query.html?type=1", query.getStringExtra("base_url"));
        assertEquals("1", query.getStringExtra("title_id"));
        assertEquals(102, query.getIntExtra("base_url_detailid", 0));

        later();
        list.getAdapter().getView(0, null, list).findViewById(R.id.rl__policy_type_data_left_click).performClick();
        assertEquals("https://policy.example/apply/101", sureOfLatestDialog(types).getDataString());

        later();
        shadowOf(list).performItemClick(0);
        Intent details = shadowOf(types).getNextStartedActivity();
        assertEquals(TalentPolicyDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(101, details.getIntExtra("base_url_detailid", 0));
        View read = list.getAdapter().getView(0, null, list);
        assertEquals(0xFF999999, ((TextView) read.findViewById(R.id.tv_policy_type_data_title)).getCurrentTextColor());
    }

    @Test
    public void typesPopupGridChoosesATypeAndTheToolbarOpensTheSearch() throws Exception {
        TalentPolicyTypeActivity types = types();
        View popup = types.findViewById(R.id.ll_ll_policy_type_pop_view);
        types.findViewById(R.id.tv_policy_type_all).performClick();
        assertEquals(View.VISIBLE, popup.getVisibility());
        GridView grid = (GridView) ((ViewGroup) types.findViewById(R.id.ll_policy_pop)).getChildAt(0);
        assertEquals(10, grid.getAdapter().getCount());
        shadowOf(grid).performItemClick(1);
        assertEquals(1, ((ViewPager) types.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("租房补贴", text(types, R.id.tv_ac_base_toolbar_title));
        assertEquals(View.GONE, popup.getVisibility());

        later();
        types.findViewById(R.id.ll_ac_base_toolbar_right).performClick();
        assertEquals(TalentPolicySearchActivity.class.getName(), shadowOf(types).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRecycledPolicyRowShowsItsOwnButtonsAndColours() {
        TalentTypeDataItemEntity readQueryOnly = new TalentTypeDataItemEntity();
        readQueryOnly.setEligibleQueryStatus(true);
        readQueryOnly.setClicked(true);
        TalentTypeDataItemEntity both = new TalentTypeDataItemEntity();
        both.setOnlineEnrollmentStatus(true);
        both.setEligibleQueryStatus(true);
        PolicyTypeDataAdapter adapter = new PolicyTypeDataAdapter(LayoutInflater.from(RuntimeEnvironment.getApplication()),
                new ArrayList<TalentTypeDataItemEntity>(Arrays.asList(readQueryOnly, both)), null, "type");
        View row = adapter.getView(0, null, null);
        assertFalse(row.findViewById(R.id.rl__policy_type_data_left_click).isEnabled());
        row = adapter.getView(1, row, null);
        assertTrue(row.findViewById(R.id.rl__policy_type_data_left_click).isEnabled());
        assertEquals(0xFF333333, ((TextView) row.findViewById(R.id.tv__policy_type_data_left_btn)).getCurrentTextColor());
        assertEquals(0xFF333333, ((TextView) row.findViewById(R.id.tv_policy_type_data_title)).getCurrentTextColor());
    }

    @Test
    public void queryPageShowsTheAssetPageAndOpensDetailsOrTheApplication() throws Exception {
        Intent start = new Intent(Intent.ACTION_VIEW).putExtra("base_url", QUERY_PAGE).putExtra("title_id", "1")
                .putExtra("base_url_detailid", 101).putExtra("base_url_summaryid", 1)
                .putExtra("request_url", "https://policy.example/apply/101").putExtra("title_text", "高层次人才引进实施办法");
        start.setClass(RuntimeEnvironment.getApplication(), TalentPolicyQueryActivity.class);
        TalentPolicyQueryActivity query = Robolectric.buildActivity(TalentPolicyQueryActivity.class, start).setup().get();
        assertEquals("人才引进政策资格查询", text(query, R.id.tv_ac_base_toolbar_title));
        WebView web = (WebView) query.findViewById(R.id.ll_ac_policy_query_webview);
        assertEquals(QUERY_PAGE, shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        WebResourceResponse page = client.shouldInterceptRequest(web, QUERY_PAGE);
        assertEquals("text/html", page.getMimeType());
        assertTrue(read(page.getData()).contains("policyquerydetails:"));

        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, null));
        later();
        assertTrue(client.shouldOverrideUrlLoading(web, "policyqueryrequest:"));
        Intent browser = sureOfLatestDialog(query);
        assertEquals("https://policy.example/apply/101", browser.getDataString());

        later();
        assertTrue(client.shouldOverrideUrlLoading(web, "PolicyQueryDetails:"));
        Intent details = shadowOf(query).getNextStartedActivity();
        assertEquals(TalentPolicyDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(101, details.getIntExtra("base_url_detailid", 0));
        assertEquals("query", details.getStringExtra("come_from"));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(query.isFinishing());
    }

    @Test
    public void detailsShowThePolicyCountTheReadingAndOfferTheApplicationAndSharing() throws Exception {
        Intent start = new Intent().putExtra("base_url_detailid", 201).putExtra("title_text", "高校毕业生租房补贴发放办法");
        start.setClass(RuntimeEnvironment.getApplication(), TalentPolicyDetailsActivity.class);
        final TalentPolicyDetailsActivity details = Robolectric.buildActivity(TalentPolicyDetailsActivity.class, start).setup().get();
        Harness.until(() -> text(details, R.id.tv_policy_details_contents).length() > 0);
        assertTrue(text(details, R.id.tv_policy_details_contents).startsWith("第一条 本科毕业生每月发放租房补贴800元"));
        assertEquals("市住房和城乡建设局  2024-04-02  浏览 2316", text(details, R.id.tv_policy_details_info));
        later();
        details.findViewById(R.id.tv_policy_details_apply).performClick();
        assertEquals("https://policy.example/apply/201", sureOfLatestDialog(details).getDataString());

        later();
        details.findViewById(R.id.ll_ac_base_toolbar_right).performClick();
        later();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_sina).performClick();
        WeiboMultiMessage posted = WbShareHandler.POSTED.get(WbShareHandler.POSTED.size() - 1);
        assertEquals("高校毕业生租房补贴发放办法 https://policy.example/detail/201", posted.textObject.text);
    }

    @Test
    public void detailsOfAPolicyThatIsGoneSaySo() {
        Intent start = new Intent().putExtra("base_url_detailid", 999);
        start.setClass(RuntimeEnvironment.getApplication(), TalentPolicyDetailsActivity.class);
        TalentPolicyDetailsActivity details = Robolectric.buildActivity(TalentPolicyDetailsActivity.class, start).setup().get();
        Harness.until(() -> "该政策不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, details.findViewById(R.id.tv_policy_details_apply).getVisibility());
    }

    @Test
    public void searchFindsTheSectionsRemembersTheKeywordAndGreysReadPolicies() throws Exception {
        final TalentPolicySearchActivity search = Robolectric.buildActivity(TalentPolicySearchActivity.class).setup().get();
        EditText input = (EditText) search.findViewById(R.id.et_policy_search);
        search.findViewById(R.id.tv_policy_search).performClick();
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        input.setText("租房");
        search.findViewById(R.id.tv_policy_search).performClick();
        final ListView results = (ListView) search.findViewById(R.id.lv_policy_search_result);
        Harness.until(() -> results.getAdapter().getCount() > 0);
        // Three sections of policy 201 and one of 202 hold the keyword, newest policy first.
        assertEquals(4, results.getAdapter().getCount());
        View row = results.getAdapter().getView(3, null, results);
        assertEquals("第二条 申领材料包括劳动合同和租房合同。", ((TextView) row.findViewById(R.id.tv_policy_search_item_content)).getText().toString());

        later();
        shadowOf(results).performItemClick(0);
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(201, details.getIntExtra("base_url_detailid", 0));
        assertEquals("https://policy.example/apply/201", details.getStringExtra("request_url"));
        row = results.getAdapter().getView(1, null, results);
        assertEquals(0xFF999999, ((TextView) row.findViewById(R.id.tv_policy_search_item_title)).getCurrentTextColor());

        input.setText("");
        ListView history = (ListView) search.findViewById(R.id.lv_policy_search_history);
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("租房", history.getAdapter().getItem(0));
    }

    @Test
    public void searchResultsLoadPageByPage() {
        final TalentPolicySearchActivity search = Robolectric.buildActivity(TalentPolicySearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_policy_search)).setText("第");
        search.findViewById(R.id.tv_policy_search).performClick();
        final ListView results = (ListView) search.findViewById(R.id.lv_policy_search_result);
        Harness.until(() -> results.getAdapter().getCount() > 0);
        assertEquals(10, results.getAdapter().getCount());
        results.setSelection(9);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Harness.pull(search.findViewById(R.id.sv_policy_search), false);
        Harness.until(() -> results.getAdapter().getCount() > 10);
        assertEquals(14, results.getAdapter().getCount());
        results.setSelection(13);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Harness.pull(search.findViewById(R.id.sv_policy_search), false);
        assertEquals("没有更多了！", ShadowToast.getTextOfLatestToast());
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
