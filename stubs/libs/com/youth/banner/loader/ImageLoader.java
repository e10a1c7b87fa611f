package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stands in for the youth banner library's image loader (the library is not served): the app's
 * subclass shows one image (a resource id, a URL ...) in a page's ImageView.
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
