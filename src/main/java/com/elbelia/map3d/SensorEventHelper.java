/*
 * Turns orientation-sensor azimuth readings into a rotation angle for a map Marker, corrected for
 * how the screen is turned. The constructor looks up the sensor once, and register and unregister
 * attach or detach this listener. Each accepted reading is shifted by getDisplayRotation, wrapped
 * into about -180..180 and, if it moved enough, stored and pushed to the marker passed to
 * setMarker. Readings arrive on the sensor callback and are throttled by time and by angle change.
 */
package com.elbelia.map3d;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;
import android.view.WindowManager;

import com.amap.api.maps.model.Marker;

public class SensorEventHelper implements SensorEventListener {

	private Sensor sensor;
	private SensorManager sensorManager;
	private Context context;

	/**
	 * Updated only when a new angle is applied, so a reading rejected by the 3-degree check lets
	 * the very next event try again at once.
	 */
	private long lastUpdateTime = 0;
	private final int updateIntervalMs = 100; // ms

	private float currentAngle;
	private Marker marker;

	public SensorEventHelper(Context context) {

		this.context = context;
		this.sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		this.sensor = this.sensorManager
				.getDefaultSensor(Sensor.TYPE_ORIENTATION);
	}

	public void register() {
		sensorManager.registerListener(this, sensor,
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	/**
	 * 设置需要旋转的marker对象
	 * 
	 * @param marker
	 */
	public void setMarker(Marker marker) {
		this.marker = marker;
	}

	/**
	 * 取消注册监听
	 */
	public void unregister() {
		sensorManager.unregisterListener(this, sensor);
	}

	public Marker getMarker() {
		return this.marker;
	}

	@Override
	public void onAccuracyChanged(Sensor arg0, int arg1) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {

		long currentUpdateTime = System.currentTimeMillis();
		long timeInterval = currentUpdateTime - lastUpdateTime;
		if (timeInterval < updateIntervalMs)
			return;
		// //触发onSensorChanged方法的传感器分为很多种类型，常见的有加速度传感器Accelerometer，
		// //方向传感器Orientation，陀螺仪传感器Gyroscope等等。本例用的是Orientation
		switch (event.sensor.getType()) {
		case Sensor.TYPE_ORIENTATION:
			float x = event.values[0];
			x += getDisplayRotation(context);
			// Example: azimuth 300 with ROTATION_90 gives 390, which % 360 turns into 30. Java's %
			// keeps the sign, so negative sums such as 10 + (-90) = -80 stay negative.
			x = x % 360.0f;
			if (x > 180.0f)
				x -= 360.0f;
			else if (x < -180.0f)
				x += 360.0f;

			// Math.abs of NaN is never below 3, so a NaN reading gets past this check and is
			// turned into 0 just below.
			if (Math.abs(currentAngle - x) < 3.0f)
				break;
			if (Float.isNaN(x))
				x = 0.0f;
			currentAngle = x;
			if (marker != null) {
				// Example: x = 30 gives a marker rotation of 330, and x = -80 gives 440.
				marker.setRotateAngle(360f - x);
			}
			lastUpdateTime = System.currentTimeMillis();
			break;
		default:
			break;
		}
	}

	public static int getDisplayRotation(Context context) { 
		// 获得WindowManager 
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE); 
		//根据文档说明displayRotation是一个范围在0，1，2，3的值，  
		 int displayRotation = windowManager.getDefaultDisplay().getRotation(); 
		 int rotation = 0;  
		 switch (displayRotation) { 
		 case Surface.ROTATION_0: 
		 rotation = 0; 
		 break; 
		 case Surface.ROTATION_90: 
		 rotation = 90; 
		 break;  
		 case Surface.ROTATION_180: 
		 rotation = 180; 
		 break;  
		 case Surface.ROTATION_270: 
		 // ROTATION_270 maps to -90, not 270, so the later wrap into -180..180 has less to
		 // correct.
		 rotation = -90; 
		 break; 
		 }  
		 return rotation; 
		} 


}
