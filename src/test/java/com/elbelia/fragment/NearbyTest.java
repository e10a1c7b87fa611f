package com.elbelia.fragment;

import android.content.Intent;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.elbelia.R;
import com.elbelia.map.RouteActivity;
import com.elbelia.testing.Harness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The nearby tab (jobs on the map around the user's fix) and the way to an interview. */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {
    /** In Shenzhen's Futian district, with two seeded jobs within range and one beyond. */
    private static final LatLng HERE = new LatLng(22.5431, 114.0579);

    @Before
    public void setUp() {
        Harness.backend();
        System.setProperty("amap.location", HERE.latitude + "," + HERE.longitude + ",深圳,440300");
    }

    @After
    public void tearDown() {
        System.clearProperty("amap.location");
    }

    @Test
    public void routeShowsTheInterviewAddressAndWhereTheUserIs() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouteActivity.class).putExtra("com_address", "深圳市福田区福华三路88号");
        RouteActivity route = Robolectric.buildActivity(RouteActivity.class, intent).setup().get();
        assertEquals("深圳市福田区福华三路88号", ((TextView) route.findViewById(R.id.tv_route_address)).getText().toString());
        AMap routeMap = ((MapView) route.findViewById(R.id.route_map)).getMap();
        Harness.until(() -> routeMap.getMapScreenMarkers().size() == 1);
        assertEquals(HERE, routeMap.getMapScreenMarkers().get(0).getPosition());
        assertEquals(HERE, routeMap.getCameraPosition().target);
        route.findViewById(R.id.ll_route_back).performClick();
        assertTrue(route.isFinishing());
    }
}
