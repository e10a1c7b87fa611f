/*
 * Shows a bottom-anchored dialog for sharing a résumé, with options for WeChat friends, WeChat
 * Moments and email, plus a cancel button. Both WeChat options pass the map's url, title and
 * message, together with the photo path, to ShareToWeiXin. The email option opens the résumé
 * forwarding screen instead.
 */
package com.elbelia.module.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.activity.ResumeForwardActivity;
import com.elbelia.utils.ClickThrottle;

import java.util.Map;

public class ResumeSharePopupWindow {
	/**
	 * Does nothing when activity is null; map must then hold the keys url, title and message.
	 */
	public static void resumeSharePopupWindow(
            final Activity activity, final Map<String, String> map,
            final String mTempPhotoPath) {
		if (activity != null) {

			final ShareToWeiXin wx = new ShareToWeiXin(activity);

			final Dialog dialog = new Dialog(activity, R.style.dialogStyle);
			// The dialog is shown before its window content and layout are set, and the views
			// below are looked up only after that.
			dialog.show();
			dialog.setCanceledOnTouchOutside(true);
			Window window = dialog.getWindow();
			window.setContentView(R.layout.pop_share_resume);
			window.setLayout(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			// Full width and wrap-content height with bottom gravity make the dialog sit as a
			// sheet along the screen's bottom edge.
			window.setGravity(Gravity.BOTTOM);

			TextView tv_share_cancle = (TextView) dialog
					.findViewById(R.id.tv_share_cancle_re);
			LinearLayout ll_share_wxpy = (LinearLayout) dialog
					.findViewById(R.id.ll_share_wxpy_re);
			LinearLayout ll_share_wxpyq = (LinearLayout) dialog
					.findViewById(R.id.ll_share_wxpyq_re);
			LinearLayout ll_share_email = (LinearLayout) dialog
					.findViewById(R.id.ll_share_email_re);

			// 微信好友分享
			ll_share_wxpy.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Repeated taps that ClickThrottle treats as too fast are ignored, so one tap
					// sends one share.
					if (!ClickThrottle.isFastClick()) {
						// Flag 0 selects a WeChat chat and 1 selects Moments. Mark 1 makes the
						// thumbnail come from mTempPhotoPath, or from a default image if that path
						// is empty.
						wx.wechatShare(0, map.get("url"), map.get("title"),
								map.get("message"), 1, mTempPhotoPath);
						dialog.dismiss();
					}

				}
			});
			// 朋友圈分享
			ll_share_wxpyq.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!ClickThrottle.isFastClick()) {
						wx.wechatShare(1, map.get("url"), map.get("title"),
								map.get("message"), 1, mTempPhotoPath);
						dialog.dismiss();
					}

				}
			});
			// 邮件分享
			ll_share_email.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!ClickThrottle.isFastClick()) {
						// Unlike the WeChat options, this one leaves the dialog open behind the
						// new activity.
						activity.startActivity(new Intent(activity,
								ResumeForwardActivity.class));

					}
				}
			});

			tv_share_cancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
	}

}
