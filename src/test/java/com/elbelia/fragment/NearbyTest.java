package com.elbelia.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.elbelia.R;
import com.elbelia.activity.IndexActivity;
import com.elbelia.activity.LoginActivity;
import com.elbelia.activity.MsyqLiuActivity;
import com.elbelia.activity.PositionDetailsActivity;
import com.elbelia.app.CjolApplication;
import com.elbelia.map.RouteActivity;
import com.elbelia.stub.Store;
import com.elbelia.stub.StubServer;
import com.elbelia.testing.Harness;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The nearby tab (jobs on the map around the user's fix) and the way to an interview. */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {
    /** In Shenzhen's science park, near the five seeded jobs of one company; the rest are beyond range. */
    private static final LatLng HERE = new LatLng(22.5431, 113.948);
    private StubServer server;
    private ActivityController<IndexActivity> controller;
    private View root;
    private AMap map;

    @Before
    public void setUp() {
        server = Harness.backend();
        System.setProperty("amap.location", HERE.latitude + "," + HERE.longitude + ",深圳,2008");
        CjolApplication.cityName = null;
        CjolApplication.cityCode = null;
    }

    @After
    public void tearDown() {
        System.clearProperty("amap.location");
    }

    private void openNearby(int jobs) {
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        controller.get().findViewById(R.id.tv_index_chance).performClick();
        Harness.until(() -> controller.get().findViewById(R.id.chance_map) != null);
        root = controller.get().findViewById(R.id.ll_chance_map_window).getRootView();
        map = ((MapView) root.findViewById(R.id.chance_map)).getMap();
        Harness.until(() -> jobMarkers().size() == jobs);
    }

    /** The markers placed at a position (jobs), not the user's or the center pin. */
    private List<Marker> jobMarkers() {
        List<Marker> jobs = new ArrayList<>();
        for (Marker marker : map.getMapScreenMarkers()) {
            if (marker.getPixels() == null && marker.getIcon() != null && !marker.getPosition().equals(HERE)) {
                jobs.add(marker);
            }
        }
        return jobs;
    }

    private void touch(View view, float... xy) {
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(time, time + i * 20, action, xy[i], xy[i + 1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    private void tapMarker(Marker marker) {
        Point at = map.getProjection().toScreenLocation(marker.getPosition());
        touch(root.findViewById(R.id.chance_map), at.x, at.y - 2, at.x, at.y - 2);
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void nearbyTabShowsTheJobsAroundTheFixAndOpensOne() {
        openNearby(5);
        assertEquals("深圳", CjolApplication.instance.userPrefs.getString("location_name", ""));
        assertEquals("2008", CjolApplication.instance.userPrefs.getString("location_code", ""));
        assertEquals("2008", CjolApplication.cityCode);
        tapMarker(jobMarkers().get(0));
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_chance_map_window).getVisibility());
        assertEquals("产品经理", text(R.id.tv_chance_map_zhiwei));
        assertEquals("18000-30000", text(R.id.tv_chance_map_xinzi));
        assertEquals("深圳云帆科技有限公司", text(R.id.tv_chance_map_gongsi));
        assertEquals("深圳市南山区科技园科苑路15号", text(R.id.tv_chance_map_address));
        assertEquals("635m", text(R.id.tv_chance_map_distance));
        root.findViewById(R.id.ll_chance_map_to_position_details).performClick();
        Intent details = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(PositionDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("10005", details.getStringExtra("jobPostID"));
        assertEquals("登录", text(R.id.btn_chance_map_dilivery));
        root.findViewById(R.id.btn_chance_map_dilivery).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void applyingFromTheJobWindowSendsTheResumeOnce() {
        Store.Account account = Harness.signIn("1001");
        openNearby(5);
        tapMarker(jobMarkers().get(0));
        assertEquals("投递简历", text(R.id.btn_chance_map_dilivery));
        root.findViewById(R.id.btn_chance_map_dilivery).performClick();
        Harness.until(() -> "投递成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10005, account.data.getAsJsonArray("applications").get(0).getAsJsonObject().get("JobPostID").getAsInt());
        root.findViewById(R.id.btn_chance_map_dilivery).performClick();
        Harness.until(() -> "您已申请过该职位".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void draggingAwaySaysNoJobsAndRecenterAndRefreshFindThemAgain() {
        openNearby(5);
        View mapView = root.findViewById(R.id.chance_map);
        for (int i = 0; i < 6; i++) {
            touch(mapView, 160, 10, 160, 210, 160, 410);
        }
        Harness.until(() -> "咦~这里没有职位，换个地儿试试~".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(jobMarkers().isEmpty());
        root.findViewById(R.id.location_back).performClick();
        assertEquals(HERE, map.getCameraPosition().target);
        Harness.until(() -> jobMarkers().size() == 5);
        JsonObject job = server.store.table("jobs").get(0).getAsJsonObject().deepCopy();
        job.addProperty("JobPostID", 10099);
        server.store.table("jobs").add(job);
        root.findViewById(R.id.refresh_center_location).performClick();
        Harness.until(() -> jobMarkers().size() == 6);
    }

    @Test
    public void compassTurnsTheUserMarkerAgainAfterAPause() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor compass = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).addSensor(compass);
        openNearby(5);
        Marker user = null;
        for (Marker marker : map.getMapScreenMarkers()) {
            if (HERE.equals(marker.getPosition())) {
                user = marker;
            }
        }
        controller.pause().resume();
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(compass, new float[]{90, 0, 0}).build());
        assertEquals(270f, user.getRotateAngle(), 0.01f);
    }

    @Test
    public void routeShowsTheInterviewPlaceAndWhereTheUserIs() {
        Harness.signIn("1001");
        MsyqLiuActivity notice = Robolectric.buildActivity(MsyqLiuActivity.class, new Intent().putExtra("InterviewNotificationID", "302")).setup().get();
        TextView address = (TextView) notice.findViewById(R.id.tv_ms_address_l);
        Harness.until(() -> address.getText().length() > 0);
        notice.findViewById(R.id.ll_liu_ms_address).performClick();
        Intent intent = shadowOf(notice).getNextStartedActivity();
        RouteActivity route = Robolectric.buildActivity(RouteActivity.class, intent).setup().get();
        assertEquals("东莞市南城区鸿福路88号", ((TextView) route.findViewById(R.id.tv_route_address)).getText().toString());
        AMap routeMap = ((MapView) route.findViewById(R.id.route_map)).getMap();
        Harness.until(() -> routeMap.getMapScreenMarkers().size() == 2);
        assertEquals(HERE, routeMap.getMapScreenMarkers().get(0).getPosition());
        assertEquals(new LatLng(23.02, 113.752), routeMap.getMapScreenMarkers().get(1).getPosition());
        route.findViewById(R.id.ll_route_back).performClick();
        assertTrue(route.isFinishing());
    }
}
