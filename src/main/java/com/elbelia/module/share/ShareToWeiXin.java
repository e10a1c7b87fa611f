/*
 * Wraps the WeChat SDK client, which is created and registered once per instance, and sends
 * webpage shares through it. wechatShare builds a webpage message and picks a thumbnail by the
 * area mark. It then sends the message to a chat or to Moments, or shows a toast when WeChat is
 * not usable. Three helper methods draw 200×200 bitmaps: two crop an image to a circle and one
 * places it on a white square.
 */
package com.elbelia.module.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.text.TextUtils;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.view.ToastUtil;
import com.elbelia.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

public class ShareToWeiXin {
	private Context context;
	private IWXAPI wxApi;

	public ShareToWeiXin(Context context) {
		super();
		this.context = context;

		// Every share from this instance goes through this client, which is registered under the
		// same app id right after it is created.
		wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}

	/**
	 * 绘制圆形图片
	 */
	public Bitmap drawCircleView(Bitmap mBitmap) {
		final  int WIDTH = 200;
		final  int HEIGHT = 200;
		// The source is stretched to exactly 200×200, whatever its aspect ratio, before masking.
		Bitmap scaleBitmap = Bitmap.createScaledBitmap(mBitmap, WIDTH, HEIGHT,true);
		Bitmap mOutBitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mOutBitmap);
		int radius = 100;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// A circle with radius 100 centred at (100,100) fills the square edge to edge and acts as
		// the mask for the next draw.
		canvas.drawCircle(radius,radius, radius, paint);
		paint.reset();
		// SRC_IN keeps the bitmap's pixels only where the circle was already drawn, so the corners
		// stay transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));//取交集
		canvas.drawBitmap(scaleBitmap, 0, 0, paint);
		return mOutBitmap;
	}

	public Bitmap drawCircleView01(Bitmap bitmap){

		final int WIDTH = 200;
		final  int HEIGHT = 200;
		Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, WIDTH, HEIGHT,true);
		Bitmap mOutBitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mOutBitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		// The scaled bitmap is exactly 200×200, so CLAMP edge stretching never shows inside the
		// circle.
		BitmapShader bitmapShader = new BitmapShader(scaleBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		paint.setShader(bitmapShader);
		int radius = 100;
		canvas.drawCircle(radius,radius, radius, paint);
		return mOutBitmap;
	}

	public Bitmap drawableBitmapOnWhiteBg(Context context, Bitmap bitmap) {
		final  int WIDTH = 200;
		final  int HEIGHT = 200;
		// 这里是将整个背景设为白色
		Bitmap newBitmap = Bitmap.createBitmap(WIDTH, HEIGHT,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(newBitmap);
		// The canvas is filled white first so transparent areas of the bitmap show white. The
		// bitmap is drawn unscaled at the origin, and anything beyond 200×200 is cut off.
		canvas.drawColor(context.getResources().getColor(android.R.color.white));
		canvas.drawBitmap(bitmap, 0, 0, new Paint());
		return newBitmap;
	}
	public void wechatShare(int flag, String url, String title, 
			String description, int areaNumMark,String mTempPhotoPath) {

		// If the check fails, only a toast is shown and nothing is sent.
		if (!wxApi.isWXAppSupportAPI()) {
			ToastUtil.makeText(context, "请先安装微信客户端！", Toast.LENGTH_LONG)
					.show();
		} else {
			// 回调信息
			WXEntryActivity.shareFlag = 1;
			// 初始化一个WXWebpageObject对象，填写分享的网页地址
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;
			// 用WXWebpageObject对象初始化一个WXMediaMessage对象
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = title;
			msg.description = description;
			
			Bitmap thumb;
			// Mark 1 uses the photo at mTempPhotoPath, or the default avatar drawable when the
			// path is null or empty. Any other mark uses the share icon.
			if (areaNumMark == 1) {
				if (TextUtils.isEmpty(mTempPhotoPath)) {
					thumb = BitmapFactory.decodeResource(context.getResources(),
							R.drawable.myface_6x);//默认头像
				}else{
					thumb = BitmapFactory.decodeFile(mTempPhotoPath);
				}

			} else {
				thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_share);
			}
			// decodeFile returns null for an unreadable path, and then the message is sent without
			// a thumbnail.
			if (thumb != null) {
				msg.setThumbImage(thumb);
				// The bitmap is recycled as soon as it is handed to setThumbImage and is not used
				// again here.
				thumb.recycle();
			}


			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds serves as the request's transaction string.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			// Flag 0 sends to a chat session; any other value, such as 1, posts to Moments.
			req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession
					: SendMessageToWX.Req.WXSceneTimeline;
			// 调用api接口发送数据到微信
			wxApi.sendReq(req);
		}
	}

}
