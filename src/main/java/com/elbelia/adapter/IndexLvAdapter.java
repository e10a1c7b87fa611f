/*
 * Binds job postings to rows showing logo, job title, salary range, company, location, required
 * experience, education and post time. Rows are recycled through a tag-held ViewHolder, and logos
 * load through the ImageLoader singleton with display options built once in the constructor. The
 * nested FadeInLoadingListener is public and static so other adapters can use it. Its list of
 * already-faded URIs is static and shared by every instance, which limits the fade-in to the first
 * time a URI finishes loading anywhere in the process.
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
import com.elbelia.bean.IndexLvEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 最新职位列表适配器
 */
public class IndexLvAdapter extends BaseAdapter{

    /**
     * Each adapter gets its own listener object, but all of them share the static loadedUris list.
     */
    private ImageLoadingListener loadingListener = new FadeInLoadingListener();
    private List<IndexLvEntity> items;
    private Context context;
    private DisplayImageOptions displayOptions;

    public IndexLvAdapter(List<IndexLvEntity> items, Context context){
        this.items=items;
        this.context=context;

        // The placeholder is shown while loading, for an empty URI and on failure. Caching is in
        // memory only, and a radius of 0 keeps the corners square.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.guang_default_pic) // resource or drawable
                .showImageForEmptyUri(R.drawable.guang_default_pic) // resource or drawable
                .showImageOnFail(R.drawable.guang_default_pic) // resource or drawable
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(0))
                .build();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder hold = null;
        // Inflation and view lookup happen only for a fresh row; a recycled row brings its holder
        // in the tag.
        if (view == null) {
            hold = new ViewHolder();
            view = (View) LayoutInflater.from(context).inflate(
                    R.layout.index_layout_lv_item, null);

            hold.logoView=(ImageView) view.findViewById(R.id.index_img_logo);
            hold.jobNameView=(TextView) view.findViewById(R.id.index_tv_job_name);
            hold.salaryView= (TextView) view.findViewById(R.id.index_tv_salary);
            hold.companyNameView=(TextView) view.findViewById(R.id.index_tv_com_name);
            hold.locationView=(TextView)view.findViewById(R.id.index_tv_location);
            hold.workYearsView=(TextView)view.findViewById(R.id.index_tv_year);
            hold.educationView=(TextView)view.findViewById(R.id.index_tv_xueli);
            hold.postTimeView= (TextView) view.findViewById(R.id.index_tv_time);

            view.setTag(hold);
        } else {
            hold = (ViewHolder) view.getTag();
        }

        ImageLoader.getInstance().displayImage(""+items.get(position).getLogo(),
                hold.logoView, displayOptions, loadingListener);
        hold.jobNameView.setText(items.get(position).getJobName()+"");
        hold.salaryView.setText(items.get(position).getSalaryRange()+"");
        hold.companyNameView.setText(items.get(position).getCompanyName()+"");
        hold.locationView.setText(items.get(position).getLocation()+"");
        // "0" is shown as 不限 and any other value gets 年 appended, so "3" becomes 3年. Calling
        // equals on the literal avoids a NullPointerException when the experience is null.
        if ("0".equals(items.get(position).getWorkExperience())){
            hold.workYearsView.setText("不限");
        }else {
            hold.workYearsView.setText(items.get(position).getWorkExperience()+"年");
        }
        hold.educationView.setText(items.get(position).getCN_EducationLevel()+"");
        hold.postTimeView.setText(items.get(position).getPostTime()+"");

        return view;
    }

    class ViewHolder{
        ImageView logoView;
        TextView jobNameView;
        TextView salaryView;
        TextView companyNameView;
        TextView locationView;
        TextView workYearsView;
        TextView educationView;
        TextView postTimeView;
    }

    // ImageLoader图片加载渐渐显示的样式动画
    public static class FadeInLoadingListener extends SimpleImageLoadingListener {
        /**
         * Collections.synchronizedList synchronizes each single add or contains call. Nothing in
         * this file removes entries, so each completed URI stays recorded.
         */
        public static final List<String> loadedUris = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap leaves nothing to animate, so the URI is not recorded and a later
            // successful load of it still fades in.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // contains scans the list, so a URI that has completed once skips the 500 ms
                // FadeInBitmapDisplayer animation on later displays, for example when a row
                // scrolls back into view.
                boolean firstDisplay = !loadedUris.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    loadedUris.add(imageUri);
                }
            }
        }
    }
}
