package com.elbelia.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * Ties the push service to the signed-in job seeker: the alias is the jobseekerid, so pushes
 * reach that user; unbinding drops it on logout, expiry or when pushes are turned off.
 */
public class JPushHelper {
	private static int sequence;

	public static void setAlias(Context context, String jobSeekerId) {
		JPushInterface.setAlias(context, ++sequence, jobSeekerId);
		context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().putString("alias", jobSeekerId).commit();
	}

	public static void deleteAlias(Context context, String jobSeekerId) {
		JPushInterface.deleteAlias(context, ++sequence);
		context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().remove("alias").commit();
	}

	/** The alias last set, or "" when pushes are unbound. */
	public static String getAlias(Context context) {
		return context.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", "");
	}

	public static void bindJobSeeker(Context context, String jobSeekerId) {
		setAlias(context, jobSeekerId);
	}

	public static void unbindUser(Context context, String jobSeekerId) {
		deleteAlias(context, jobSeekerId);
	}

	public static void unregisterUser(Context context, String jobSeekerId) {
		deleteAlias(context, jobSeekerId);
	}

	public static void clearAlias(Context context, String jobSeekerId) {
		deleteAlias(context, jobSeekerId);
	}

	public static void unbindAlias(Context context, String jobSeekerId) {
		deleteAlias(context, jobSeekerId);
	}

	public static void unbind(Context context, String jobSeekerId) {
		deleteAlias(context, jobSeekerId);
	}
}
