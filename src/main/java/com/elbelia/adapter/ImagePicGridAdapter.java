/*
 * Fills a grid with pictures from ImagePicItemBean entries. It sizes each cell from the screen
 * width and the picture's own proportions before Glide loads the URL into it. With two or fewer
 * pictures the screen is split in halves, and with more it is split in thirds. The height follows
 * each item's aspect ratio, so the image keeps its shape.
 */
package com.elbelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elbelia.R;
import com.elbelia.bean.ImagePicItemBean;
import com.elbelia.springview.DensityUtil;
import com.elbelia.utils.ScreenUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * 图片GridView的适配器
 *
 */
public class ImagePicGridAdapter extends BaseAdapter {

	private ImageLoadingListener loadingListener = new IndustryHotAdapter.FadeInImageListener();
	private DisplayImageOptions displayOptions;

	private List<ImagePicItemBean> items;
	private Context context;

	public ImagePicGridAdapter(List<ImagePicItemBean> items, Context context) {
		this.items = items;
		this.context = context;
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).displayer(new RoundedBitmapDisplayer(0)).build();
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
	 * Caches the cell's ImageView so a recycled cell is resized and reloaded without a lookup.
	 */
	class ImageGridHolder {
		ImageView imageView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageGridHolder holder;
		if (convertView == null) {
			holder = new ImageGridHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_com_grid_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.com_detail_grid_item_img);
			convertView.setTag(holder);
		} else {
			holder = (ImageGridHolder) convertView.getTag();
		}
		// The cast requires the ImageView's parent in layout_com_grid_item to be a LinearLayout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
		float width;
		// The column split depends on the total item count, not on the position. With 2 items
		// every cell is half the screen, and with 3 or more every cell is a third, minus a
		// dp-based margin.
		if (items.size() <= 2) {
			width = ScreenUtils.getScreenWidth(context) / 2 - DensityUtil.dip2px(context, 5.0F);
		} else {
			width = ScreenUtils.getScreenWidth(context) / 3 - DensityUtil.dip2px(context, 10.0F);
		}
		params.width = (int) width;
		// Height scales the item's height by width / getWeight(). For example, on a 1080 px screen
		// with dip2px(5) giving 15, the width is 540 - 15 = 525. With getWeight 700 and getHeight
		// 350 the result is 0.75 * 350 = 262 px.
		float baseHeight = width / items.get(position).getWeight();
		params.height = (int) (baseHeight * items.get(position).getHeight());
		// The size is set first so that override below asks Glide for a bitmap of exactly the
		// cell's pixel size, and DiskCacheStrategy.ALL keeps both the source and the resized
		// result on disk.
		holder.imageView.setLayoutParams(params);
		// 加载图片
		Glide.with(context).load(items.get(position).getUrl())
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.override(params.width, params.height)
				.into(holder.imageView);
		return convertView;
	}

}
