/*
 * Shows hot job postings, each row with a job name, salary and company logo, and supplies a
 * reusable fade-in listener for image loading. getView recycles rows through a holder and hands
 * the logo URL to the shared Universal Image Loader instance, along with this adapter's options
 * and listener fields. FadeInImageListener keeps a static record of URIs already shown, so a
 * picture fades in only the first time it finishes loading. That record is shared by every
 * instance of the listener.
 */
package com.elbelia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.bean.CjolGuangItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 职位热点列表的适配器
 *
 */
public class IndustryHotAdapter extends BaseAdapter {

	/**
	 * Items and context are assigned by the constructors; the no-argument constructor leaves an
	 * empty list and no context.
	 */
	private List<CjolGuangItem> items;
	private Context context;
	private DisplayImageOptions displayOptions;
	private ImageLoadingListener loadingListener;

	public IndustryHotAdapter() {
		// The list starts empty here, so getCount returns 0 and the list view requests no rows.
		this(null, new LinkedList<CjolGuangItem>());
	}

	public IndustryHotAdapter(Context context, List<CjolGuangItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches the name, salary and logo views of one row for reuse.
	 */
	class IndustryHotHolder {
		TextView nameView;
		TextView salaryView;
		ImageView imageView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IndustryHotHolder holder;
		if (convertView == null) {
			holder = new IndustryHotHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_industry_hot_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.hot_zhiwei);
			holder.salaryView = (TextView) convertView.findViewById(R.id.hot_xinzi);
			holder.imageView = (ImageView) convertView.findViewById(R.id.img_hot);
			convertView.setTag(holder);
		} else {
			holder = (IndustryHotHolder) convertView.getTag();
		}
		holder.nameView.setText(items.get(position).getJobName() + "");
		holder.salaryView.setText(items.get(position).getSalary() + "");
		// Appending "" passes the text "null" rather than a null URI when an item has no logo.
		ImageLoader.getInstance().displayImage(items.get(position).getCompanyLogo() + "", holder.imageView, displayOptions,
				loadingListener);
		return convertView;
	}

	/**
	 * Fades an image in the first time its URI finishes loading and shows it without animation on
	 * later loads.
	 */
	public static class FadeInImageListener extends SimpleImageLoadingListener {

		/**
		 * Static, so it is shared by all instances and lasts as long as the class is loaded;
		 * nothing in this class removes entries. The synchronized wrapper makes each single list
		 * call synchronized.
		 */
		public static final List<String> loadedUris = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
			// A null bitmap is neither animated nor recorded.
			if (loadedBitmap != null) {
				ImageView imageView = (ImageView) view;
				// For example, the first completion for a URI fades it in over 500 ms and records
				// it. A later completion for the same URI, such as after scrolling back, skips the
				// animation.
				boolean firstDisplay = !loadedUris.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUris.add(imageUri);
				}
			}
		}
	}
}
