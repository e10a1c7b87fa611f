/*
 * Shows a bottom-anchored share dialog with options for WeChat friends, WeChat Moments and Sina
 * Weibo. The WeChat options pass the map's url, title and description to ShareToWeiXin with the
 * app's share icon as the thumbnail. The Weibo option first authorizes through the given
 * SsoHandler. Only after that succeeds does it register with the Weibo client and send the map's
 * sina text together with the share icon. When the caller names TalentPolicyDetailsActivity, each
 * completed share also records an analytics event.
 */
package com.elbelia.module.share;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.utils.ClickThrottle;
import com.elbelia.view.ToastUtil;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * 分享弹出框
 */

public class SharePopupWindow {
	
	/**
	 * Builds a Weibo message from only the text and image objects and passes it to the share
	 * handler.
	 */
	private static void sendMultiMessage(TextObject textObject, ImageObject imageObject,
			WebpageObject webpageObject, boolean isShowObj1, boolean isShowObj2, boolean isShowObj3, WbShareHandler shareHandler, Activity activity) {

        // 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            weiboMessage.textObject = textObject;
            weiboMessage.imageObject = imageObject;
        shareHandler.shareMessage(weiboMessage, false);
	}
	
	/**
	 * Creates an image object for weibo.
	 */
	private static ImageObject getImageObj(Activity activity) {
        // The bundled share icon is decoded again on each call, so every Weibo share carries a
        // fresh bitmap.
        ImageObject imageObject = new ImageObject();
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
        		R.drawable.icon_share);
        imageObject.setImageObject(bitmap);
        return imageObject;
    }
	
	
	/**
	 * Nothing is shown unless activity, v and map are all non-null. The Weibo option also needs
	 * ssoHandler and wbShareHandler, and a sina entry in map.
	 */
	public static void sharePopupWindow(
			final Activity activity, View v, Map<String, String> map,
			SsoHandler ssoHandler, final WbShareHandler wbShareHandler, String activityName) {
		if (activity != null && v != null && map != null) {
			final ShareToWeiXin wx = new ShareToWeiXin(activity);

			final Dialog dialog = new Dialog(activity, R.style.dialogStyle);
			dialog.show();
			dialog.setCanceledOnTouchOutside(true);
			Window window = dialog.getWindow();
			window.setContentView(R.layout.pop_share);
			window.setLayout(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			window.setGravity(Gravity.BOTTOM);

			TextView tv_share_cancle = (TextView) dialog
					.findViewById(R.id.tv_share_cancle);
			LinearLayout ll_share_wxpy = (LinearLayout) dialog
					.findViewById(R.id.ll_share_wxpy);
			LinearLayout ll_share_wxpyq = (LinearLayout) dialog
					.findViewById(R.id.ll_share_wxpyq);
			LinearLayout ll_share_sina = (LinearLayout) dialog
					.findViewById(R.id.ll_share_sina);

			// 微信好友网页分享
			ll_share_wxpy.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!ClickThrottle.isFastClick()) {
	                	// The analytics event is sent before the share call, so it counts taps
	                	// that pass the throttle, not confirmed shares.
	                	if ("TalentPolicyDetailsActivity".equals(activityName)){
	                		MobclickAgent.onEvent(activity,"policy_share_3_1");
	                	} else if ("PositionDetailsActivity".equals(activityName)){
	                	}
						// Mark 0 makes ShareToWeiXin use the share icon as the thumbnail, so the
						// empty path is never read.
						wx.wechatShare(0, map.get("url"), map.get("title"),
								map.get("description"), 0,"");
						dialog.dismiss();
					}
				}
			});
			// 朋友圈分享
			ll_share_wxpyq.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!ClickThrottle.isFastClick()) {
						if ("TalentPolicyDetailsActivity".equals(activityName)){
	                		MobclickAgent.onEvent(activity,"policy_share_3_2");
	                	} else if ("PositionDetailsActivity".equals(activityName)){
	                	}
						wx.wechatShare(1, map.get("url"), map.get("title"),
								map.get("description"), 0,"");
						dialog.dismiss();
					}
				}
			});
			// 微博分享
			ll_share_sina.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!ClickThrottle.isFastClick()) {
						// Authorization runs first, and the message is sent only from onSuccess. A
						// cancelled or failed login shows a toast and leaves the dialog open.
						ssoHandler.authorize(new WbAuthListener() {
							@Override
							public void onSuccess(final Oauth2AccessToken token) {
								// 注册当前应用到微博客户端
								wbShareHandler.registerApp();
								TextObject textObj = new TextObject();
                                try {
                                    // String.format treats the value as a format string. A null
                                    // value, or a stray % with no arguments, throws, and the
                                    // exception is only printed. Sharing then goes on without that
                                    // text having been set.
                                    textObj.text = String.format(map.get("sina"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                sendMultiMessage(textObj, getImageObj(activity), null, false, false, false, wbShareHandler,activity);
								dialog.dismiss();
								// For Weibo, the event is recorded only after authorization
								// succeeded and the message was handed off.
								if ("TalentPolicyDetailsActivity".equals(activityName)){
	                        		MobclickAgent.onEvent(activity,"policy_share_3_3");
	                        	} else if ("PositionDetailsActivity".equals(activityName)){
	                        	}
							}

							@Override
							public void cancel() {
								ToastUtil.makeText(activity, R.string.weibosdk_demo_toast_auth_canceled,
										Toast.LENGTH_LONG).show();
							}

							@Override
							public void onFailure(WbConnectErrorMessage errorMessage) {
								ToastUtil.makeText(activity, errorMessage.getErrorMessage(),
										Toast.LENGTH_LONG).show();
							}
						});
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
