package com.elbelia.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.activity.BasicMessageActivity;
import com.elbelia.activity.IndexActivity;
import com.elbelia.activity.JobSearchStrategyActivity;
import com.elbelia.activity.PositionDetailsActivity;
import com.elbelia.activity.XinZiSelectActivity;
import com.elbelia.app.CjolApplication;
import com.elbelia.bean.IndexLvEntity;
import com.elbelia.net.HttpUtil;
import com.elbelia.stub.StubServer;
import com.elbelia.testing.Harness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.elbelia.testing.Harness.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: the city, the newest jobs, the channel entries. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private StubServer server;
    private IndexActivity index;

    @Before
    public void setUp() {
        server = Harness.backend();
        CjolApplication.cityName = null;
        CjolApplication.cityCode = null;
        index = Robolectric.buildActivity(IndexActivity.class).setup().get();
    }

    private ListView jobs() {
        return (ListView) index.findViewById(R.id.lv_guang);
    }

    private IndexLvEntity row(int i) {
        return (IndexLvEntity) jobs().getItemAtPosition(i + jobs().getHeaderViewsCount());
    }

    @Test
    public void listsTheNewestJobsOfTheCityChosenInTheSearch() {
        Harness.until(() -> jobs().getCount() == 1 + 21);
        Message message = Message.obtain();
        message.obj = new String[]{"广州", "2010"};
        GuangFragment.getHandler().sendMessage(message);
        Harness.until(() -> jobs().getCount() == 1 + 5);
        assertEquals("广州", ((TextView) index.findViewById(R.id.tv_guang_city)).getText().toString());
        assertEquals("外贸专员", row(0).getJobName());
        assertEquals("广州悦品贸易有限公司", row(0).getCompanyName());

        shadowOf(jobs()).performItemClick(1);
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals(PositionDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("10020", intent.getStringExtra("jobPostID"));
        // The clicked job stays grey when the list comes again.
        GuangFragment.getHandler().sendMessage(Message.obtain(null, 0, new String[]{"广州", "2010"}));
        Harness.until(() -> jobs().getCount() == 1 + 5);
        assertTrue(row(0).isClicked());
        TextView name = (TextView) jobs().getAdapter().getView(1, null, jobs()).findViewById(R.id.index_tv_job_name);
        assertEquals(Color.parseColor("#888888"), name.getCurrentTextColor());
    }

    @Test
    public void showsTheCityTheNearbyTabLocatedWhenShownAgain() {
        System.setProperty("amap.location", "23.12,113.32,广州,2010");
        index.findViewById(R.id.tv_index_chance).performClick();
        Harness.until(() -> "2010".equals(CjolApplication.cityCode));
        System.clearProperty("amap.location");
        index.findViewById(R.id.tv_index_guang).performClick();
        Harness.until(() -> jobs().getCount() == 1 + 5);
        assertEquals("广州", ((TextView) index.findViewById(R.id.tv_guang_city)).getText().toString());
    }

    @Test
    public void strategyGroupsOpenTheirArticles() {
        index.findViewById(R.id.tv_guang_strategy).performClick();
        JobSearchStrategyActivity strategy = next(index, JobSearchStrategyActivity.class);
        ListView groups = (ListView) strategy.findViewById(R.id.lv);
        Harness.until(() -> groups.getCount() == 3);
        View group = groups.getAdapter().getView(1, null, groups);
        assertEquals("面试技巧", ((TextView) group.findViewById(R.id.tvname)).getText().toString());
        ListView articles = (ListView) group.findViewById(R.id.gl_second_item);
        articles.getAdapter().getView(1, null, articles).findViewById(R.id.ll_biaoti).performClick();
        BasicMessageActivity article = next(strategy, BasicMessageActivity.class);
        assertEquals("如何回答离职原因", ((TextView) article.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(server.url("strategy/article/504"), shadowOf((WebView) article.findViewById(R.id.jbxx_wv)).getLastLoadedUrl());
        assertTrue(HttpUtil.get(server.url("strategy/article/504")).contains("如实说明"));
    }

    @Test
    public void aChannelEntryOpensItsScreenAndReportsTheVisit() {
        index.findViewById(R.id.tv_guang_salary).performClick();
        assertEquals(XinZiSelectActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
        Harness.until(() -> server.store.table("visits").size() == 1);
        assertEquals("48", server.store.table("visits").get(0).getAsJsonObject().get("actid").getAsString());
    }
}
