/*
 * Builds a fixed set of click-tracking URLs and sends one request per call. Each URL is
 * CjolApplication.tongjiVisitUrl followed by the same query string, differing only in actid (42
 * through 54), and each ends with an empty rn= so a value can be appended. itemOnclickStatistics
 * passes one of these URLs, with a fresh ID added to it, to the shared threadPoolManager. The
 * constants are built by string concatenation when the class initialises, so tongjiVisitUrl must
 * already hold its value; a null there would put the literal text null at the start of every URL.
 */
package com.elbelia.module.dataStatistics;

import android.content.Context;
import android.util.Log;

import com.elbelia.app.CjolApplication;

/**
 * 数据统计类 (the URLs are built on CjolApplication.tongjiVisitUrl when this class loads)
 */
public class AppDataStatistics {

	// 职位频道点击

	public static final String DATASTATISTICSURL_POS = CjolApplication.tongjiVisitUrl + "?tid=2&sid=4&vid=-1&ev=click&actid=42&rn=";

	// 公司频道点击

	public static final String DATASTATISTICSURL_COMPANY = CjolApplication.tongjiVisitUrl + "?tid=2&sid=4&vid=-1&ev=click&actid=43&rn=";

	// 攻略频道点击

	public static final String DATASTATISTICSURL_STRATEGY = CjolApplication.tongjiVisitUrl + "?tid=2&sid=4&vid=-1&ev=click&actid=44&rn=";

	// 我的支付记录

	public static final String DATASTATISTICSURL_PAYMENT= CjolApplication.tongjiVisitUrl + "?tid=2&sid=4&vid=-1&ev=click&actid=45&rn=";

	// 大客人才倍增计划广告点击

	public static final String DATASTATISTICSURL_BIGOFFER= CjolApplication.tongjiVisitUrl + "?tid=2&sid=4&vid=-1&ev=click&actid=46&rn=";

	// 热招企业广告栏点击

	public static final String DATASTATISTICSURL_HOTPOS= CjolApplication.tongjiVisitUrl + "?tid=2&sid=4&vid=-1&ev=click&actid=47&rn=";

	// “薪资要涨”广告栏点击

	public static final String DATASTATISTICSURL_SALARYTORISE= CjolApplication.tongjiVisitUrl + "?tid=2&sid=4&vid=-1&ev=click&actid=48&rn=";

	// 发现新活广告栏点击

	public static final String DATASTATISTICSURL_GUANGGUANG= CjolApplication.tongjiVisitUrl + "?tid=2&sid=4&vid=-1&ev=click&actid=49&rn=";

	// 职位换换看

	public static final String DATASTATISTICSURL_CHANCE= CjolApplication.tongjiVisitUrl + "?tid=2&sid=4&vid=-1&ev=click&actid=50&rn=";
	
	// 悄悄话
	
	public static final String DATASTATISTICSURL_MESSAGE= CjolApplication.tongjiVisitUrl + "?tid=2&sid=4&vid=-1&ev=click&actid=51&rn=";
	
	// 我

	public static final String DATASTATISTICSURL_ME= CjolApplication.tongjiVisitUrl + "?tid=2&sid=4&vid=-1&ev=click&actid=52&rn=";
	
	// 个人信息推荐广告
	public static final String DATASTATISTICSURL_RECOMMEND= CjolApplication.tongjiVisitUrl + "?tid=2&sid=4&vid=-1&ev=click&actid=53&rn=";

	// 附近新活

	public static final String DATASTATISTICSURL_NEARWORKS= CjolApplication.tongjiVisitUrl + "?tid=2&sid=4&vid=-1&ev=click&actid=54&rn=";
	/**
	 * @param url
	 *            statisticsurl
	 * @param context
	 *            activity.this
	 */
	public static void itemOnclickStatistics(String url, Context context) {
		// Without a network the method returns having done nothing, so that click is neither
		// recorded nor retried later.
		if (CjolApplication.isNetworkAvailable(context)) {
			// The same ID is the task key and the value appended after rn=; for example, ID 7 with
			// DATASTATISTICSURL_POS queues a URL ending in actid=42&rn=7.
			long threadId = CjolApplication.threadPoolManager.getNewID();
			Log.i("AppDataStatistics", "threadId---"+threadId);
			CjolApplication.threadPoolManager.add(threadId, 1, url+threadId);
		}
	}

}
