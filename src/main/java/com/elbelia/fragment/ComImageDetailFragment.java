/*
 * Shows one image full screen with pinch zoom. newInstance puts the URL in the arguments, onCreate
 * reads it into imageUrl, and onCreateView builds the PhotoView. onActivityCreated, which runs
 * after onCreateView, then starts ImageLoadTask. The task downloads the original-size file off the
 * main thread and decodes it into the bitmap field, which onDestroy recycles.
 */
package com.elbelia.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.elbelia.R;

import java.io.File;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 显示大图的Fragment：异步加载图片文件后显示到PhotoView上，点击图片关闭页面。
 */

public class ComImageDetailFragment extends Fragment {

	private String imageUrl;
	private PhotoView photoView;
	private PhotoViewAttacher photoViewAttacher;
	private Bitmap bitmap;

	/**
	 * The "url" key is read back in onCreate; arguments survive the fragment being re-created.
	 */
	public static ComImageDetailFragment newInstance(String imageUrl) {
		final ComImageDetailFragment f = new ComImageDetailFragment();
		final Bundle args = new Bundle();
		args.putString("url", imageUrl);
		f.setArguments(args);
		return f;
	}

	/**
	 * An empty public constructor is required so the system can re-create the fragment.
	 */
	public ComImageDetailFragment() {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ImageLoadTask task = new ImageLoadTask(getActivity());
		task.execute(imageUrl);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Null when the fragment was created without arguments.
		imageUrl = getArguments() != null ? getArguments().getString("url")
				: null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		final View v = inflater.inflate(R.layout.fragment_image_detail,
				container, false);
		photoView = (PhotoView) v.findViewById(R.id.fragment_image_detail_img);
		photoViewAttacher = new PhotoViewAttacher(photoView);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// -1 is RelativeLayout.TRUE, so the image is centered in its parent.
		params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		photoView.setLayoutParams(params);
		photoViewAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View view, float x, float y) {
				// Any tap on the photo finishes the host activity.
				getActivity().finish();
			}
		});
		return v;
	}

	class ImageLoadTask extends AsyncTask<String, Void, File> {

		private final Context context;

		public ImageLoadTask(Context context) {
			this.context = context;
		}

		/**
		 * 通过Glide下载原尺寸图片文件，失败时返回null。
		 */
		protected File loadImageFile(String... arg) {
			String url = arg[0];

			File file = null;
			try {
				// get() blocks until the download ends, so this must run in doInBackground; any
				// exception leaves file null.
				FutureTarget<File> target = Glide.with(context)
						.load(url).downloadOnly(
								Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
				file = target.get();
			} catch (Exception e) {
			}
			return file;
		}

		protected void showImage(File file) {
			if (file != null) {
				// Decodes at full size and keeps the bitmap in the field so onDestroy can recycle
				// it.
				bitmap = BitmapFactory.decodeFile(file.getPath());
				photoView.setImageBitmap(bitmap);
			}
		}

		@Override
		protected File doInBackground(String... params) {
			return loadImageFile(params);
		}

		@Override
		protected void onPostExecute(File result) {
			showImage(result);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (bitmap != null) {
			// Frees the pixel memory at once; the field is cleared so it is not recycled twice.
			bitmap.recycle();
			bitmap = null;
		}
	}
}
