/*
 * Binds job postings to rows using the same row layout and fields as IndexLvAdapter, and also
 * greys the title, salary and company text of entries whose clicked flag is set. The flag is read
 * from each entity on every bind, so the caller marks an entity and calls notifyDataSetChanged to
 * restyle its row. Logos load through the ImageLoader singleton with options built once, using a
 * fade-in listener from IndustryHotAdapter.
 */
package com.elbelia.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/** 点击后文字变色的适配器 */
public class IndexLvClickAdapter extends BaseAdapter{

    private ImageLoadingListener loadingListener = new IndustryHotAdapter.FadeInImageListener();
    private List<IndexLvEntity> items;
    private Context context;
    private DisplayImageOptions displayOptions;

    public IndexLvClickAdapter(Context context,List<IndexLvEntity> items){
        this.context=context;
        this.items=items;

        // Unlike the other job-list adapters, this one caches images on disk as well as in memory.
        // Placeholders cover loading, an empty URI and failure.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.guang_default_pic) // resource or drawable
                .showImageForEmptyUri(R.drawable.guang_default_pic) // resource or drawable
                .showImageOnFail(R.drawable.guang_default_pic) // resource or drawable
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .cacheInMemory(true)
                .cacheOnDisk(true)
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
    public View getView(final int position, View view, ViewGroup viewGroup) {

        ViewHolder hold = null;
        // Only a fresh row is inflated and has its eight child views looked up; recycled rows
        // bring their holder in the tag.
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

        // "0" shows 不限 and other values get 年 appended, so "5" becomes 5年. Putting the literal
        // first means a null value skips the equals call on null.
        if ("0".equals(items.get(position).getWorkExperience())){
            hold.workYearsView.setText("不限");
        }else {
            hold.workYearsView.setText(items.get(position).getWorkExperience()+"年");
        }


        // Both branches set all three colors because recycled rows keep the last colors applied.
        // Clicked rows use #888888 for all three; other rows restore #333333 for the title,
        // #FB8749 for the salary and #666666 for the company.
        if (items.get(position).isClicked()){
            hold.jobNameView.setTextColor(Color.parseColor("#888888"));
            hold.salaryView.setTextColor(Color.parseColor("#888888"));
            hold.companyNameView.setTextColor(Color.parseColor("#888888"));
        }else{
            hold.jobNameView.setTextColor(Color.parseColor("#333333"));
            hold.salaryView.setTextColor(Color.parseColor("#FB8749"));
            hold.companyNameView.setTextColor(Color.parseColor("#666666"));
        }
        // Education and post time are never recolored here, so they keep the layout's own colors
        // in both states.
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
}
