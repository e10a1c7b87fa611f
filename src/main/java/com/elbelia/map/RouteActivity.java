package com.elbelia.map;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.elbelia.R;
import com.elbelia.activity.BaseActivity;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.swipelayout.StatusBarSetting;

/**
 * The way to an interview: the address passed as "com_address" above the map, which shows where
 * the user is now.
 */
public class RouteActivity extends BaseActivity implements AMapLocationListener {

	private MapView mapView;
	private AMap aMap;
	private AMapLocationClient locationClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_route);
		StatusBarSetting.setStatusBarBackground(this, ContextCompat.getColor(this, R.color.city_tabbar_color));
		((TextView) findViewById(R.id.tv_route_address)).setText(getIntent().getStringExtra("com_address"));
		findViewById(R.id.ll_route_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mapView = (MapView) findViewById(R.id.route_map);
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		locationClient = new AMapLocationClient(this);
		locationClient.setLocationListener(this);
		AMapLocationClientOption option = new AMapLocationClientOption();
		option.setOnceLocation(true);
		locationClient.setLocationOption(option);
		locationClient.startLocation();
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location.getErrorCode() == 0) {
			LatLng here = new LatLng(location.getLatitude(), location.getLongitude());
			aMap.addMarker(new MarkerOptions().position(here)
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.locationicon)));
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(here, 16f));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		locationClient.onDestroy();
		mapView.onDestroy();
	}

	@Override
	protected void stackActivity() {
		ActivityStackManager.getInstance().addActivity(this);
	}

	@Override
	protected void finishActivity() {
		ActivityStackManager.getInstance().removeActivity(this);
	}
}
