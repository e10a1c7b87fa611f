/*
 * Shows jobs near the user and near wherever the map is panned. onCreateView sets up the map and
 * views, then starts continuous location. Each fix moves the position marker and accuracy circle,
 * centers the camera once, and reloads jobs when the position changes. A finished camera move
 * while no job window is shown re-pins the center marker and loads jobs for the new center.
 * NearJobTask replaces the job markers and the jobItems list, which share indexes, so a marker
 * click can fill the window whose buttons open details, apply or log in.
 */
package com.elbelia.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.elbelia.R;
import com.elbelia.activity.LoginActivity;
import com.elbelia.activity.PositionDetailsActivity;
import com.elbelia.app.CjolApplication;
import com.elbelia.net.HttpUtil;
import com.elbelia.bean.NearJobItem;
import com.elbelia.map3d.SensorEventHelper;
import com.elbelia.view.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChanceFragmentNew extends Fragment implements
		AMapLocationListener, AMap.OnMapClickListener, AMap.OnMarkerClickListener, View.OnClickListener {

	private AMap aMap;
	private MapView mapView;
	private View rootView;
	private UiSettings uiSettings;
	private AMapLocationClient locationClient;
	private AMapLocationClientOption locationOption;
	private Marker directionMarker;
	private SensorEventHelper sensorHelper;
	/**
	 * True only until the first successful fix, which moves the camera to the user at zoom 16;
	 * later fixes leave the camera where the user put it.
	 */
	private boolean centerOnNextFix = true;
	private Circle accuracyCircle;
	private static final int strokeColor = Color.argb(180, 3, 145, 255);
    private static final int fillColor = Color.argb(10, 0, 0, 180);
    /**
     * Zoom recorded at the end of every camera move, reused when returning to the user's position
     * and when restoring the view after the job window closes.
     */
    private float mapZoom;
    /**
     * Position jobs were last loaded for from a location fix; null until the first successful fix,
     * and both the back button and the window-close camera move check it first.
     */
    private LatLng lastLocation;
    /**
     * Camera target of the last finished move made while the job window was hidden; the refresh
     * button reloads around it and closing the window animates back to it.
     */
    private LatLng mapCenter;
    
    /**
     * Guards the one-time work of the first successful fix: seeding lastLocation and storing the
     * located city.
     */
    private boolean needInitialLocation = true;
    /**
     * Marker held at the screen center; stays null until the map has loaded and addCenterMarker
     * runs.
     */
    Marker centerMarker=null;
    /**
     * jobItems and jobMarkers are filled in the same order, so jobItems.get(i) describes
     * jobMarkers.get(i); selectedIndex indexes both.
     */
    private List<NearJobItem> jobItems = new ArrayList<NearJobItem>();
    private List<LatLng> jobLatLngs = new ArrayList<LatLng>();
    /**
     * Built afresh for each response and handed to the map in one addMarkers call.
     */
    private ArrayList<MarkerOptions> jobMarkerOptions = new ArrayList<MarkerOptions>();
    private List<Marker> jobMarkers = new ArrayList<Marker>();
    private ImageView locationBackButton;
    private LinearLayout refreshCenterLocation;
    private ImageView refreshRotateImage;
    private LinearLayout mapWindow;
    private LinearLayout positionDetails;
    private TextView jobNameView;
    private TextView salaryView;
    private TextView companyView;
    private TextView addressView;
    private TextView distanceView;
    private Button deliveryButton;
    
    private Animation loadAnimation;
    private Animation enterAnimation;
    private Animation exitAnimation;
    
    /**
     * Index of the last clicked job marker, starting at 0; compared with jobMarkers.size() before
     * use, since a reload may leave fewer markers.
     */
    private int selectedIndex;

	/**
	 * Needs mapView.onCreate to have run because it calls getMap; it also assigns uiSettings,
	 * which enableGestures uses afterwards.
	 */
	private void initViews()
	{
		locationBackButton = (ImageView)rootView.findViewById(R.id.location_back);
		refreshCenterLocation = (LinearLayout)rootView.findViewById(R.id.refresh_center_location);
		refreshRotateImage = (ImageView)rootView.findViewById(R.id.img_refresh_rotate);
		mapWindow = (LinearLayout)rootView.findViewById(R.id.ll_chance_map_window);
		positionDetails = (LinearLayout)rootView.findViewById(R.id.ll_chance_map_to_position_details);
		jobNameView = (TextView)rootView.findViewById(R.id.tv_chance_map_zhiwei);
		salaryView = (TextView)rootView.findViewById(R.id.tv_chance_map_xinzi);
		companyView = (TextView)rootView.findViewById(R.id.tv_chance_map_gongsi);
		addressView = (TextView)rootView.findViewById(R.id.tv_chance_map_address);
		distanceView = (TextView)rootView.findViewById(R.id.tv_chance_map_distance);
		deliveryButton = (Button)rootView.findViewById(R.id.btn_chance_map_dilivery);
		locationBackButton.setOnClickListener(this);
		refreshCenterLocation.setOnClickListener(this);
		positionDetails.setOnClickListener(this);
		deliveryButton.setOnClickListener(this);
		
		loadAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.load_animation);
		enterAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.view_enter);
		exitAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.view_exit);
		
		 // The map is fetched only once; enableMyLocation also registers this fragment for map and
		 // marker clicks.
		 if (aMap == null) 
		 {	
			 aMap = mapView.getMap();
			 uiSettings = aMap.getUiSettings();
			 enableMyLocation();
		 }

		   //初始化罗盘
	     sensorHelper = new SensorEventHelper(getActivity());
	     if (sensorHelper != null)
	     {
	          sensorHelper.register();
	      }
	      // The center marker is placed from a screen projection, so it waits until the map has
	      // loaded.
	      aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
	           @Override
	           public void onMapLoaded()
	           {
	               handleMapLoaded();
	           }
	      });
	        
	    aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
			
			@Override
			public void onCameraChangeFinish(CameraPosition position) {
				 mapZoom = position.zoom;
				 // While the job window is open, finished moves neither reload jobs nor update
				 // mapCenter, so the shown job and its marker are not replaced by this listener.
				 if(mapWindow.getVisibility() == View.GONE)
				 {
					 mapCenter = position.target;
					 // Converts the new target to screen pixels and pins the center marker there,
					 // keeping it at the middle of the screen.
					 Point centerPoint = aMap.getProjection().toScreenLocation(mapCenter);
					 if(centerMarker != null)
						 centerMarker.setPositionByPixels(centerPoint.x, centerPoint.y);
					 // Longitude goes first, matching lngv = arg0[0] in doInBackground; for
					 // example, a target of lng 113.9, lat 22.5 sends "113.9" then "22.5".
					 NearJobTask task = new NearJobTask();
					 task.execute(mapCenter.longitude+"",mapCenter.latitude+"");
				 }
			}
			
			@Override
			public void onCameraChange(CameraPosition position) {
				// While the window is shown, the center marker is tied to the geographic
				// mapCenter, so it moves with the map instead of staying pinned to the screen.
				if(mapWindow.getVisibility() == View.VISIBLE)
				{
					centerMarker.setPosition(mapCenter);
				}
			}
		});
		
	}

	/**
	 * All animated camera moves here last 600 ms; callers pass a null callback.
	 */
	private void animateCamera(CameraUpdate position,AMap.CancelableCallback callback)
	{
		aMap.animateCamera(position, 600, callback);
	}
	
	/**
	 * Creates the marker only on first call; later fixes move it through setPosition in
	 * onLocationChanged. Anchor 0.5, 0.5 centers the icon on the point.
	 */
	private void addDirectionMarker(LatLng latlng) {
	      if (directionMarker == null) 
	      {
	           BitmapDescriptor icon=BitmapDescriptorFactory.fromBitmap(BitmapFactory
	                 .decodeResource(this.getResources(), R.drawable.chance_direction));
	            MarkerOptions options = new MarkerOptions();
	            options.icon(icon);
	            options.anchor(0.5f, 0.5f);
	            options.position(latlng);
	            directionMarker = aMap.addMarker(options);
	        } 
	    }
	
	/**
	 * The radius is the fix accuracy in meters; the circle is kept so later fixes can move and
	 * resize it.
	 */
	private void addAccuracyCircle(LatLng latlng, double radius)
	{
		CircleOptions options = new CircleOptions();
        options.strokeWidth(1f);
        options.fillColor(fillColor);
        options.strokeColor(strokeColor);
        options.center(latlng);
        options.radius(radius);
        accuracyCircle = aMap.addCircle(options);
	}
	
    /**
     * Hides the map's own location button and handles map and marker clicks in this fragment.
     */
    private void enableMyLocation()
    {
    	
    	aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);    
        aMap.setOnMarkerClickListener(this);

        aMap.setOnMapClickListener(this);
    }
    
    private void handleMapLoaded()
    {
         addCenterMarker();
    }
    
    /**
     * Reads the current camera target into a local that shadows the field, leaving the field
     * mapCenter untouched, and pins a new marker at that target's screen point.
     */
    private void addCenterMarker()
    {
    	LatLng mapCenter = aMap.getCameraPosition().target;
		Point centerPoint = aMap.getProjection().toScreenLocation(mapCenter);
		centerMarker = aMap.addMarker(new MarkerOptions()
             .anchor(0.5f, 0.5f)
             .icon(BitmapDescriptorFactory.fromResource(R.drawable.locationicon)));
		centerMarker.setPositionByPixels(centerPoint.x,centerPoint.y);
    }
    
    /**
     * 开启地图的手势功能
     */
    private void enableGestures()
    {
    	// Relies on uiSettings, which initViews assigns, so it must run after initViews.
    	uiSettings.setScrollGesturesEnabled(true);
    	uiSettings.setZoomGesturesEnabled(true);
    	uiSettings.setTiltGesturesEnabled(true);
    	uiSettings.setRotateGesturesEnabled(true);
    	uiSettings.setScaleControlsEnabled(true);
    }
	

	/**
	 * Each call builds a new client: high accuracy, address lookup, repeated fixes every 3000 ms,
	 * mock locations refused. Every fix is delivered to onLocationChanged.
	 */
	private void startLocation()
	{	
			locationClient = new AMapLocationClient(getActivity());
		    locationClient.setLocationListener(this);
	        locationOption = new AMapLocationClientOption();
	        //设置定位模式为高精度模式
	        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

	        // The address is needed because the first fix stores its city name and city code.
	        locationOption.setNeedAddress(true);

	        //持续定位，不只定位一次
	        locationOption.setOnceLocation(false);

	        locationOption.setOnceLocationLatest(true);

	        //不允许模拟位置
	        locationOption.setMockEnable(false);

	        //设置定位间隔,单位毫秒
	        locationOption.setInterval(3000);

		    // Options must be set before startLocation or the client runs with its defaults.
		    locationClient.setLocationOption(locationOption);
	        locationClient.startLocation();	
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent.
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_chance_new, null);
		/*
		 * 获取MapView
		 */
		mapView = (MapView)rootView.findViewById(R.id.chance_map);
		/*
		 * MapView需要随宿主的生命周期调用onCreate
		 */
		mapView.onCreate(savedInstanceState);
		// Records an analytics event each time the view is created.
		MobclickAgent.onEvent(getActivity(),"Nearby");
		// Order matters: initViews needs the created MapView, enableGestures needs uiSettings from
		// initViews, and startLocation's fixes use the map.
		initViews();
		//启用地图的手势功能
		enableGestures();
		//开始定位
		startLocation();
		return rootView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the map and stops the location client; the client is null-checked because it is
		// created only in onCreateView.
		mapView.onDestroy();
		if(locationClient != null)
			locationClient.onDestroy();
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		if(aMapLocation != null)
		{
			// Only fixes with error code 0 are used; failed fixes are ignored.
			if(aMapLocation != null && aMapLocation.getErrorCode() == 0)
			{
				LatLng latlng=new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
				// The first good fix creates the circle and marker and gives the marker to the
				// compass helper; later fixes just move and resize them.
				if(directionMarker == null)
				{
					addAccuracyCircle(latlng,aMapLocation.getAccuracy());
					addDirectionMarker(latlng);
					if(sensorHelper != null)
						sensorHelper.setMarker(directionMarker);
				}
				else
				{
					accuracyCircle.setCenter(latlng);
					accuracyCircle.setRadius(aMapLocation.getAccuracy());
					directionMarker.setPosition(latlng);
				}
				
				// The flag is cleared right after, so only the first good fix moves the camera.
				if(centerOnNextFix)
					aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
							latlng, 16f));
				
				centerOnNextFix = false;
				// Setting lastLocation to this fix means the change check below finds no
				// difference, so the first fix starts no job request itself.
				if(needInitialLocation)
				{
					lastLocation = latlng;
					needInitialLocation = false;
					// The located city is the one the city list offers and the search starts in.
					CjolApplication.instance.userEditor.putString("location_code", aMapLocation.getCityCode())
							.putString("location_name", aMapLocation.getCity()).commit();
					// A city already chosen elsewhere is kept; the located one fills in only when
					// none is set.
					if(TextUtils.isEmpty(CjolApplication.cityCode))
					{
						CjolApplication.cityName = aMapLocation.getCity();
						CjolApplication.cityCode = aMapLocation.getCityCode();
					}
				}
				// Skips reloads without a network connection; lastLocation is then left unchanged,
				// so a later online fix still counts as a move.
				if(CjolApplication.isNetworkAvailable((Context) getActivity()))
				{
					//位置发生变化时重新加载附近职位
					if(aMapLocation.getLatitude() != lastLocation.latitude || aMapLocation.getLongitude() != lastLocation.longitude)
					{
						NearJobTask nearJobTask = new NearJobTask();
						nearJobTask.execute(aMapLocation.getLongitude()+"",aMapLocation.getLatitude()+"");
						lastLocation = latlng;
					}
				}
			}
		}
	}

	@Override
	public void onMapClick(LatLng arg0) {
		// Tapping the map only acts while the job window is shown: it hides the window, disables
		// its buttons, resets the selected marker's icon and animates back.
		if(mapWindow.getVisibility() == View.VISIBLE)
		{
			mapWindow.setVisibility(View.GONE);
			positionDetails.setClickable(false);
			deliveryButton.setClickable(false);
			mapWindow.startAnimation(exitAnimation);
			// Bound check because a reload may have replaced jobMarkers with a shorter list.
			if(selectedIndex < jobMarkers.size())
				jobMarkers.get(selectedIndex).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.near_location));
			// mapCenter still holds the target from before the window opened, since the camera
			// listener stops updating it while the window is visible.
			if(mapCenter != null && lastLocation != null)
			{
				CameraPosition position = new CameraPosition(mapCenter,mapZoom,0,0);
				CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(position);
				animateCamera(cameraUpdate,null);
			}
		}
		
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Walks every job marker: the clicked one fills the window and gets the highlighted icon,
		// the rest get the normal icon. A click on the center or direction marker matches none and
		// resets all icons.
		for(int i = 0; i < jobMarkerOptions.size(); i++)
		{
			if(marker.equals(jobMarkers.get(i)))
			{
				MobclickAgent.onEvent(getActivity(),"Nearby-job");
				selectedIndex = i;
				jobNameView.setText(""+jobItems.get(i).getJobName());
				salaryView.setText(""+jobItems.get(i).getProvidedSalary());
				companyView.setText(""+jobItems.get(i).getCompanyName());
				addressView.setText(""+jobItems.get(i).getAddress());
				distanceView.setText(""+jobItems.get(i).getDistance());
				// A non-empty stored jobseeker id counts as logged in; the button shows the apply
				// label, otherwise the login label, matching the test in onClick.
				String providedJobseekerId = CjolApplication.instance.userPrefs.getString("jobseekerid", "");
				if(providedJobseekerId.length() > 0)
					deliveryButton.setText("投递简历");
				else
					deliveryButton.setText("登录");
				// Animates only when opening, so switching between markers keeps the window
				// without replaying the enter animation.
				if(mapWindow.getVisibility() == View.GONE)
				{
					mapWindow.setVisibility(View.VISIBLE);
					positionDetails.setClickable(true);
					deliveryButton.setClickable(true);
					mapWindow.startAnimation(enterAnimation);
				}
				marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.near_location_after));
			}
			else
			{
				jobMarkers.get(i).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.near_location));
			}
		}
		// Returning true consumes every marker click, so the map's default marker handling does
		// not run.
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The compass helper is unregistered and dropped here; onResume builds a new one.
		if (sensorHelper != null)
        {
           sensorHelper.unregister();
            sensorHelper.setMarker(null);
            sensorHelper = null;
        }
		mapView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		String providedJobseekerId = CjolApplication.instance.userPrefs.getString("jobseekerid", "");
		// Switches the label to apply after returning logged in; it is not switched back to login
		// here.
		if(providedJobseekerId.length() > 0)
			deliveryButton.setText("投递简历");
		// Any open job window is closed on resume.
		if(mapWindow.getVisibility() == View.VISIBLE)
		{
			positionDetails.setClickable(false);
			deliveryButton.setClickable(false);
			mapWindow.setVisibility(View.GONE);
			mapWindow.startAnimation(exitAnimation);
			if(selectedIndex < jobMarkers.size())
				jobMarkers.get(selectedIndex).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.near_location));
		}
		mapView.onResume();
		// onPause nulled the compass, so it is made and registered again.
		if(sensorHelper == null)
		{
			if(sensorHelper != null)
				sensorHelper.register();
			else
			{
				// A new helper is registered and attached to the direction marker when a fix has
				// already created it.
				sensorHelper = new SensorEventHelper(getActivity());
		        if (sensorHelper != null)
		        {
		           sensorHelper.register();
		           if(sensorHelper.getMarker() == null)
		           {
		        	   if(directionMarker != null)
		        		   sensorHelper.setMarker(directionMarker);
		           }
		        }
			}
		   
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Map state is saved alongside the fragment's own state.
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view identity against the fields set in initViews.
		if(v == locationBackButton)
		{
			// Back to the user's position; the finished camera move reloads the jobs there.
			if(lastLocation != null)
				animateCamera(CameraUpdateFactory.newLatLngZoom(lastLocation, mapZoom), null);
		}
		else if(v == refreshCenterLocation)
		{
			// Reloads around the last finished center without moving the camera.
			if(mapCenter != null)
				new NearJobTask().execute(mapCenter.longitude+"",mapCenter.latitude+"");
		}
		else if(v == positionDetails)
		{
			Intent intent = new Intent(getActivity(), PositionDetailsActivity.class);
			// The job post id is passed as a string extra.
			intent.putExtra("jobPostID", ""+jobItems.get(selectedIndex).getJobPostID());
			startActivity(intent);
		}
		else if(v == deliveryButton)
		{
			// Same login test as the button label.
			if(CjolApplication.instance.userPrefs.getString("jobseekerid", "").length() > 0)
				new ApplyJobTask().execute(""+jobItems.get(selectedIndex).getJobPostID());
			else
				startActivity(new Intent(getActivity(), LoginActivity.class));
		}
	}

	/**
	 * Posts one job post id with the stored jobseeker id and UGUID, then reports the outcome as a
	 * toast.
	 */
	class ApplyJobTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... arg0) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("jobPostIDListStr", arg0[0]);
			params.put("jobseekerid", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
			params.put("token", "YOUR_API_TOKEN");
			params.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
			return HttpUtil.post(params, "utf-8", CjolApplication.apiUrl + "MyJob/ApplyJobV8");
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// An empty reply is treated as no network; otherwise "succeded" picks the success
			// toast or the server's errmsg. Unparseable JSON is only printed.
			if(result.length() > 0)
			{
				try
				{
					JSONObject object = new JSONObject(result);
					ToastUtil.makeText(getActivity(), object.getBoolean("succeded") ? "投递成功！" : object.getString("errmsg"), Toast.LENGTH_SHORT).show();
				}catch (JSONException e) {
					e.printStackTrace();
				}
			}
			else
			{
				ToastUtil.makeText(getActivity(), "当前网络不可用，请检查您的网络状态！", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Fetches jobs near a longitude and latitude passed as strings, spins the refresh icon while
	 * running, and replaces all job markers.
	 */
	class NearJobTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Stopped at the end of onPostExecute, on every branch.
			refreshRotateImage.startAnimation(loadAnimation);
		}

		@Override
		protected String doInBackground(String... arg0) {
			
			Map<String, String> params = new HashMap<String, String>();
			params.put("token", "YOUR_API_TOKEN");
			params.put("jobseekerID", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
			params.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
			params.put("lngv", arg0[0]);
			params.put("latv", arg0[1]);
			return HttpUtil.request(params, "utf-8", CjolApplication.hostUrl + "/api/JobPost/GetNearByLocationJobPost");
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(result.length() > 0)
			{
				try
				{
					// Clearing happens before parsing, so a 203 reply, another error code or a
					// parse failure leaves no job markers and an empty jobItems.
					if(jobMarkerOptions.size() > 0)
						jobMarkerOptions.clear();
					if(jobMarkers != null && jobMarkers.size() > 0)
					{
						for(int i = 0;i < jobMarkers.size(); i++)
						{
							jobMarkers.get(i).remove();
						}
						jobMarkers.clear();
					}
					jobItems.clear();
					JSONObject object = new JSONObject(result);
					int errCode = object.optInt("errcode");
					String errorMsg = object.optString("errmsg");
					// 200 carries data.list; 203 means no jobs here and shows a toast; other codes
					// just leave the map cleared.
					if(errCode == 200)
					{
						JSONObject jobInfoObject = object.getJSONObject("data");
						JSONArray kArray = jobInfoObject.getJSONArray("list");
						for(int i = 0; i < kArray.length(); i++)
						{
							JSONObject json = kArray.getJSONObject(i);
							int companyID = json.optInt("CompanyID");
							int jobPostID = json.optInt("JobPostID");
							String companyName = json.optString("CompanyName");
							String jobName = json.optString("JobName");
							String providedSalary = json.optString("ProvidedSalary");
							String address = json.optString("Address");
							String distance = json.optString("Distance");
							// optDouble yields NaN when a coordinate is missing.
							double lng = json.optDouble("Lng");
							double lat = json.optDouble("Lat");
							String industry = json.optString("Industry_CODE");
							String jobFunction = json.optString("JobFunction_CODE1");
							String minYearsOfExperience = json.optString("MinYearsOfExperience");
							String educationRequirement_CODE = json.optString("EducationRequirement_CODE");
							String minProvidedSalary = json.optString("MinProvidedSalary");
							String maxProvidedSalary = json.optString("MaxProvidedSalary");
							NearJobItem jobItem = new NearJobItem(companyID, jobPostID, companyName, jobName, providedSalary, address, lng, lat, distance,jobFunction,industry,minYearsOfExperience,educationRequirement_CODE,minProvidedSalary,maxProvidedSalary);
							jobItems.add(jobItem);
							// LatLng takes latitude first, while the request and response list
							// longitude first.
							LatLng jobLatlng = new LatLng(lat,lng);
							jobLatLngs.add(jobLatlng);
							MarkerOptions markerOptions = new MarkerOptions();
							markerOptions.position(jobLatlng)
							.draggable(false)
							.setFlat(false)
							.icon(BitmapDescriptorFactory.fromResource(R.drawable.near_location));
							jobMarkerOptions.add(markerOptions);
						}
						// The returned markers replace jobMarkers and are paired with jobItems by
						// index in onMarkerClick.
						jobMarkers = aMap.addMarkers(jobMarkerOptions, false);
						
					}
					else if(errCode == 203)
					{
						ToastUtil.makeText(getActivity(), "咦~这里没有职位，换个地儿试试~", Toast.LENGTH_SHORT).show();
					}
					
				}catch (JSONException e) {
					e.printStackTrace();
				}
			}
			else
			{
				// An empty reply shows the network toast only when the device really has no
				// connection.
				if(!CjolApplication.isNetworkAvailable((Context) getActivity()))
				{
					ToastUtil.makeText(getActivity(), "当前网络不可用，请检查您的网络状态！", Toast.LENGTH_SHORT).show();	
				}
			}
			refreshRotateImage.clearAnimation();
		}		
	}
	
}
