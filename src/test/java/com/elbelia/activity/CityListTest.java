package com.elbelia.activity;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.app.CjolApplication;
import com.elbelia.testing.Harness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The city list the search opens for a result: hot cities, all cities by letter, the located one. */
@RunWith(RobolectricTestRunner.class)
public class CityListTest {

    @Before
    public void setUp() {
        Harness.backend();
    }

    @Test
    public void listsHotAndAllCitiesByLetterAndReturnsTheOneTapped() {
        ActivityCityList list = Robolectric.buildActivity(ActivityCityList.class).setup().get();
        final GridView hot = (GridView) list.findViewById(R.id.hot_city);
        Harness.until(() -> hot.getAdapter().getCount() == 4);
        LinearLayout all = (LinearLayout) list.findViewById(R.id.all_city);
        StringBuilder letters = new StringBuilder();
        for (int i = 0; i < all.getChildCount(); i++) {
            letters.append(((TextView) all.getChildAt(i).findViewById(R.id.tv_all_city_item)).getText());
        }
        assertEquals("BDGSZ", letters.toString());
        GridView s = (GridView) all.getChildAt(3).findViewById(R.id.cgv_all_city_item);
        assertEquals(2, s.getAdapter().getCount());

        hot.getAdapter().getView(2, null, hot).findViewById(R.id.btn_hot_city).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals("深圳", shadowOf(list).getResultIntent().getStringExtra("name"));
        assertEquals("2008", shadowOf(list).getResultIntent().getStringExtra("code"));

        // Read again from the saved list, without asking the backend.
        ActivityCityList again = Robolectric.buildActivity(ActivityCityList.class).setup().get();
        assertEquals(4, ((GridView) again.findViewById(R.id.hot_city)).getAdapter().getCount());
    }

    @Test
    public void theSideIndexScrollsToItsLetterAndTheLocatedCityIsOffered() {
        CjolApplication.instance.userEditor.putString("location_code", "2010").putString("location_name", "广州").commit();
        ActivityCityList list = Robolectric.buildActivity(ActivityCityList.class).setup().get();
        final LinearLayout all = (LinearLayout) list.findViewById(R.id.all_city);
        Harness.until(() -> all.getChildCount() == 5);
        ShadowLooper.idleMainLooper();

        View index = list.findViewById(R.id.id_letterview);
        float y = (19 + 0.5f) * index.getHeight() / 27;
        long time = SystemClock.uptimeMillis();
        index.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5, y, 0));
        TextView center = (TextView) list.findViewById(R.id.tv_center_a);
        assertEquals("S", center.getText().toString());
        assertEquals(View.VISIBLE, center.getVisibility());
        assertEquals((int) all.getChildAt(3).getY(), ((ScrollView) list.findViewById(R.id.sv)).getScrollY());
        assertTrue(all.getChildAt(3).getY() > 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, center.getVisibility());

        TextView located = (TextView) list.findViewById(R.id.btn_ding_wei);
        assertEquals("广州", located.getText().toString());
        located.performClick();
        assertEquals("2010", shadowOf(list).getResultIntent().getStringExtra("code"));
    }
}
