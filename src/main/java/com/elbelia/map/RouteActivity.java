package com.elbelia.map;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.elbelia.R;
import com.elbelia.activity.BaseActivity;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.ToastUtil;
import com.elbelia.view.swipelayout.StatusBarSetting;

/**
 * The way to an interview: the address passed as "com_address" above the map, which shows where
 * the user is now, the address's place (found with AMap's geocoding) and a line from one to the
 * other.
 */
public class RouteActivity extends BaseActivity implements AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {

	private MapView mapView;
	private AMap aMap;
	private AMapLocationClient locationClient;
	private LatLng here;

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
			here = new LatLng(location.getLatitude(), location.getLongitude());
			aMap.addMarker(new MarkerOptions().position(here)
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.locationicon)));
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(here, 16f));
		}
		GeocodeSearch geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(this);
		geocodeSearch.getFromLocationNameAsyn(new GeocodeQuery(getIntent().getStringExtra("com_address"), ""));
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		if (rCode != 1000 || result.getGeocodeAddressList().isEmpty()) {
			ToastUtil.makeText(this, "没有找到该地址", Toast.LENGTH_SHORT).show();
			return;
		}
		LatLonPoint point = result.getGeocodeAddressList().get(0).getLatLonPoint();
		LatLng place = new LatLng(point.getLatitude(), point.getLongitude());
		aMap.addMarker(new MarkerOptions().position(place)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.near_location)));
		if (here == null) {
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(place, 16f));
			return;
		}
		aMap.addPolyline(new PolylineOptions().add(here, place).width(10f)
				.color(ContextCompat.getColor(this, R.color.city_tabbar_color)));
		aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder().include(here).include(place).build(), 100));
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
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
