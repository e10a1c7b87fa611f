/*
 * Binds company entries to rows showing a logo, company name, industry, job post count and
 * employee count. The constructor builds one set of Universal Image Loader display options that is
 * reused for every row. Each bind hands the logo URI to the shared ImageLoader singleton, which
 * loads it into the row's image view. The fade-in on first load comes from IndexLvAdapter's
 * listener.
 */
package com.elbelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.bean.HighPayComSecondEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class HighPayComAdapter extends BaseAdapter{

    /**
     * This is a FadeInLoadingListener from IndexLvAdapter, whose record of already-shown URIs is
     * static, so a logo already faded in by either adapter is not faded again here.
     */
    private ImageLoadingListener loadingListener = new IndexLvAdapter.FadeInLoadingListener();
    private List<HighPayComSecondEntity> items;
    private Context context;
    private DisplayImageOptions displayOptions;

    public HighPayComAdapter(List<HighPayComSecondEntity> items,Context context) {
        this.items=items;
        this.context=context;

        // The placeholder drawable covers loading, an empty URI and failure. Images are cached in
        // memory but not on disk, and a corner radius of 0 gives square corners.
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
    public View getView(final int position, View view, ViewGroup viewGroup) {

        ViewHolder hold = null;
        // Only a fresh row is inflated and has its child views looked up; recycled rows supply
        // them through the tag.
        if (view == null) {
            hold = new ViewHolder();
            view = (View) LayoutInflater.from(context).inflate(
                    R.layout.layout_high_pay_com_item, null);

            hold.logoView= (ImageView) view.findViewById(R.id.logo_high_pay);
            hold.companyNameView=(TextView) view.findViewById(R.id.tv_high_pay_com_name);
            hold.industryView= (TextView) view.findViewById(R.id.tv_high_pay_gshy);
            hold.jobPostNumView= (TextView) view.findViewById(R.id.tv_high_pay_zprs);
            hold.employeeCountView=(TextView) view.findViewById(R.id.tv_high_pay_gsgm);

            view.setTag(hold);
        } else {
            hold = (ViewHolder) view.getTag();
        }

        //加载图片
        ImageLoader.getInstance().displayImage(""+items.get(position).getLogo(),
                hold.logoView, displayOptions, loadingListener);

        // Appending "" turns each value, including the numeric counts, into a String, and a null
        // value appears as the text "null". The logo URI above is built the same way, so a null
        // logo is passed as "null" rather than as a null URI.
        hold.companyNameView.setText(items.get(position).getCompanyName()+"");
        hold.industryView.setText(items.get(position).getCompanyIndustry()+"");
        hold.jobPostNumView.setText(items.get(position).getJobPostNum()+"");
        hold.employeeCountView.setText(items.get(position).getEmployeeCount()+"");
        return view;
    }

    class ViewHolder{
        ImageView logoView;
        TextView companyNameView;
        TextView industryView;
        TextView jobPostNumView;
        TextView employeeCountView;
    }

}
