/*
 * Application subclass that holds the app's global state: a static instance, static server base
 * URLs and city fields, shared lists, SharedPreferences with their editors, and helpers for
 * network checks, version name, dates and the keyboard. onCreate builds this state in order: crash
 * handler, static instance, thread pool, image loader, lists and preferences, the hidden-API
 * workaround, then push initialisation. The list, preference and editor fields stay null until
 * onCreate reaches them. Two separate activity lists each have their own add and finish-all
 * method.
 */
package com.elbelia.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.jpush.android.api.JPushInterface;

import com.elbelia.bean.AlreadyDeliveryCompany;
import com.elbelia.bean.DtyxLeftItem;
import com.elbelia.bean.RmsqLeftItem;
import com.elbelia.bean.SearchResultItem;
import com.elbelia.jpush.JPushHelper;
import com.elbelia.module.log.CrashHandler;
import com.elbelia.module.thread.CjolThreadPoolManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CjolApplication extends MultiDexApplication {
	/**
	 * Assigned in onCreate, so it is null before the application has been created.
	 */
	public static CjolApplication instance;
	public static String aesKey = "AES_KEY_16_CHARS";
	public static String aesIv = "AES_IV_16_CHARS_";
	public static String accountApiUrl = "https://appapi.jobsite.example/api/Account/";
	public static String apiUrl = "https://appapi.jobsite.example/api/";
	public static String hostUrl = "https://appapi.jobsite.example/";
	public static String tongjiVisitUrl = "https://stats.jobsite.example/index/Visit";
	public static String resumeApiUrl = "https://appapi.jobsite.example/Resume/";
	/** QQ's and WeChat's sign-in web APIs, asked after their clients grant a login. */
	public static String qqGraphUrl = "https://graph.qq.com/";
	public static String weixinApiUrl = "https://api.weixin.qq.com/";
	public static String nationwideArea = "全国";
	public static String selectedArea = "";
	/** The current city, chosen in the city list or located on the map; null until then. */
	public static String cityName;
	public static String cityCode;
	private ArrayList<Activity> activities;
	public List<Activity> openActivities;
	public List<AlreadyDeliveryCompany> deliveryCompanies;
	public List<SearchResultItem> searchResults;
	public SharedPreferences userPrefs;
	public SharedPreferences guidPrefs;
	public SharedPreferences.Editor userEditor;
	public SharedPreferences.Editor guidEditor;
	/**
	 * Loaded from the "jobseekerid" preference in onCreate, or empty when none is stored.
	 * clearStoredLogin does not reset this field.
	 */
	public String jobSeekerId;
	public int pageIndex;
	public int pageSize;
	public static String defaultCity;
	public static String defaultIndustry;
	public static String cachedVersionName;
	public static CjolThreadPoolManager threadPoolManager;
	public List<RmsqLeftItem> rmsqLeftItems;
	public List<DtyxLeftItem> dtyxLeftItems;
	private List<Activity> activityList;

	/**
	 * 网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		// A null context yields false instead of throwing.
		if (context == null) {
			return false;
		}

		ConnectivityManager conManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (conManager != null) {
			NetworkInfo mNetworkInfo = ((ConnectivityManager) conManager)
					.getActiveNetworkInfo();

			// Returns true only when an active network exists and reports both isConnected and the
			// CONNECTED state; no active network gives false.
			if (mNetworkInfo != null
					&& mNetworkInfo.isConnected()
					&& mNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
				return true;
			}
		}

		return false;
	}


	/**
	 * Initialises the ImageLoader singleton, which must happen before any display call. Thread
	 * priority is NORM_PRIORITY - 2 = 3, and the memory cache is 10*1024*1024*5 = 52,428,800
	 * bytes. Disk files go to AppCache/images under MD5 names, and LIFO order runs the most
	 * recently queued loads first.
	 */
	public static void initImageLoader(Context context) {

		File cacheDirectory = StorageUtils.getOwnCacheDirectory(context, "AppCache/images");
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.discCacheFileCount(100)
				.memoryCacheSize(10 * 1024 * 1024 * 5)
				.diskCache(new UnlimitedDiskCache(cacheDirectory))
				.writeDebugLogs()
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	// 获取版本号
	public static String getVersionName(Context context) {
		// "0" is returned when the package lookup throws NameNotFoundException.
		String versionName = "0";
		PackageManager packageManager = context.getPackageManager();
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}

	// 通过反射关闭隐藏 API 的警告提示
	private void disableHiddenApiWarning() {
		try {
			Class clazz = Class.forName("android.content.pm.PackageParser$Package");
			Constructor constructor = clazz.getDeclaredConstructor(String.class);
			constructor.setAccessible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Gets the current ActivityThread through its hidden static method and sets its
		// mHiddenApiWarningShown field to true, so the warning counts as already shown. Any
		// reflection failure is only printed.
		try {
			Class cls = Class.forName("android.app.ActivityThread");
			Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
			declaredMethod.setAccessible(true);
			Object activityThread = declaredMethod.invoke(null);
			Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
			mHiddenApiWarningShown.setAccessible(true);
			mHiddenApiWarningShown.setBoolean(activityThread, true);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/** Forgets the stored login (its session expired, or the account was cancelled), keeping the agreement flag. */
	public void clearStoredLogin() {
		String id = userPrefs.getString("jobseekerid", "");
		// Nothing happens when no id is stored. Otherwise the id is passed to
		// JPushHelper.unbindUser, then every user preference is cleared except isAgreedPtorocal,
		// whose value is read before clear and written back in the same commit.
		if (id.length() > 0) {
			JPushHelper.unbindUser(getApplicationContext(), id);
			userEditor.clear().putBoolean("isAgreedPtorocal", userPrefs.getBoolean("isAgreedPtorocal", false)).commit();
		}
	}

	/**
	 * Finishes each non-null activity registered through addActivity. The list is not emptied
	 * afterwards.
	 */
	public void finishAllActivities() {
		for (Activity activity : this.activityList) {
			if (activity != null)
				activity.finish();
		}
	}

	public void addActivity(Activity activity) {
		this.activityList.add(activity);
	}

	/**
	 * Does nothing for a null context; the view must be non-null because its window token is read.
	 */
	public void hideKeyboard(Context context, View view) {
		if (context != null) {
			InputMethodManager inputManager = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputManager != null) {
				inputManager.hideSoftInputFromWindow(view.getWindowToken(),
						InputMethodManager.RESULT_UNCHANGED_SHOWN);
			}
		}

	}

	public void addSearchResult(SearchResultItem item) {
		// searchResults is created in onCreate, so calling this earlier throws a
		// NullPointerException.
		this.searchResults.add(item);
	}

	public void setRmsqLeftItems(List<RmsqLeftItem> rmsqLeftItems) {
		this.rmsqLeftItems = rmsqLeftItems;
	}

	@Override
	protected void attachBaseContext(Context base) {
		// MultiDexApplication installs multidex in its own attachBaseContext, so this super call
		// must stay.
		super.attachBaseContext(base);
	}

	/**
	 * Works like finishAllActivities, but over the separate list filled by addStackActivity.
	 */
	public void finishAllStackActivities() {
		for (Activity activity : this.activities) {
			if (activity != null)
				activity.finish();
		}
	}

	public void addStackActivity(Activity activity) {
		this.activities.add(activity);
	}

	public void setDtyxLeftItems(List<DtyxLeftItem> dtyxLeftItems) {
		this.dtyxLeftItems = dtyxLeftItems;
	}

	public String getCurrentDate() {
		Date today = new Date();
		// A new formatter is made on each call, using the device's default locale and time zone,
		// giving zero-padded year-month-day.
		SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");
		String date = simpleDate.format(today);
		return date;
	}

	public String getCurrentDateTime() {
		Date today = new Date();
		// Same approach as getCurrentDate, with slashes and 24-hour time.
		SimpleDateFormat simpleTime = new SimpleDateFormat(
				"yyyy/MM/dd HH:mm:ss");

		String time = simpleTime.format(today);
		return time;
	}

	/**
	 * Reads the integer UMENG_CHANNEL meta-data from the manifest. It returns 0 when the key is
	 * missing or not an int, or when the package lookup fails.
	 */
	public int getUmengChannel(){
		int channel = 0;
		try {
			ApplicationInfo applicationInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(),PackageManager.GET_META_DATA);
			Bundle bundle = applicationInfo.metaData;
			channel = bundle.getInt("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return channel;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		CrashHandler crashHandler = CrashHandler.getInstance();
		// The static instance is set only after crashHandler.init returns, so code running inside
		// that call still sees instance as null.
		crashHandler.init(this);
		instance = this;
		// threadPoolManager is static and stays null until this point.
		threadPoolManager = CjolThreadPoolManager.getInstance();
		threadPoolManager.init(5);
		initImageLoader(getApplicationContext());
		

		this.deliveryCompanies = new ArrayList();
		this.activities = new ArrayList();
		this.openActivities = new ArrayList();
		this.searchResults = new ArrayList();
		// Mode 0 is Context.MODE_PRIVATE. The preferences must be fetched before jobSeekerId is
		// read, and the editors made here are reused by clearStoredLogin.
		this.userPrefs = getSharedPreferences("user", 0);
		this.guidPrefs = getSharedPreferences("gn_guid", 0);
		this.userEditor = this.userPrefs.edit();
		this.guidEditor = this.guidPrefs.edit();
		this.jobSeekerId = this.userPrefs.getString("jobseekerid", "");
		this.rmsqLeftItems = new ArrayList();
		this.dtyxLeftItems = new ArrayList();
		this.activityList = new ArrayList<Activity>();
		// Runs after all fields are set, and push initialisation comes last.
		disableHiddenApiWarning();
		JPushInterface.init(this);
	}

}
