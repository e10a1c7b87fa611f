/*
 * Loads banner images for the banner library through Glide. Each image is scaled to fill its
 * ImageView with a centre crop, with fixed drawables shown while loading and on failure.
 */
package com.elbelia.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elbelia.R;

public class GlideImageLoader extends com.youth.banner.loader.ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Glide 加载图片
        Glide.with(context.getApplicationContext())
                .load(path)                    // 传入图片URL参数
                .centerCrop()
                .placeholder(R.drawable.banner_default)
                .error(R.drawable.banner_error)
                .into(imageView);                // 需要显示的控件
    }
}
