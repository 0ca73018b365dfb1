/*
 * Shows a remote image in an ImageView through the shared Universal Image Loader instance, first
 * turning a relative path into a full URL by prefixing a fixed image host. Both overloads build
 * the same URL and the same options: memory and disk caching, RGB_565 bitmaps and integer
 * in-sample downscaling. They differ only in which placeholder drawables appear while loading and
 * on failure. When StringUtill.isEmpty reports the path as empty, nothing is requested and the
 * view keeps whatever it already showed.
 */
package com.dallalix.cits.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dallalix.cits.R;

public class UniwersalHelper
{

    /**
     * Loads an image, prefixing relative paths with the file server address.
     *
     * @param picUrlPre
     * @param ivIcon
     */
    public static void loadImage(String picUrlPre, ImageView ivIcon)
    {
        if (!StringUtill.isEmpty(picUrlPre))
        {
            StringBuffer pic = null;
            // A path without the host prefix gets it prepended, so "a/b.jpg" becomes the host
            // followed by "a/b.jpg". A path that already starts with the host is used as given.
            if (!picUrlPre.startsWith("http://img.tour-service.example/"))
            {
                pic = new StringBuffer("http://img.tour-service.example/" + picUrlPre);
            }
            else
            {
                pic = new StringBuffer(picUrlPre);
            }
            final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.showImageOnLoading(R.drawable.img_default_square);
            builder.showImageOnFail(R.drawable.img_default_square);
            builder.cacheInMemory(true);
            builder.cacheOnDisc(true);
            // RGB_565 stores two bytes per pixel instead of four, which halves bitmap memory but
            // drops the alpha channel.
            builder.bitmapConfig(Bitmap.Config.RGB_565);
            // Decoding shrinks the image by an integer sample factor to fit the target view, so it
            // is never decoded larger than it needs to be.
            builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
            DisplayImageOptions options = builder.build();
            ImageLoader.getInstance().displayImage(pic.toString(), ivIcon, options);
        }
    }

    /**
     * Loads an image with the given fail and loading placeholders.
     *
     * @param picUrlPre
     * @param fail
     * @param imgDefault
     * @param ivIcon
     */
    public static void loadImage(String picUrlPre, int fail, int imgDefault, ImageView ivIcon)
    {
        // Takes the same path as the single-placeholder overload. The only difference is that the
        // caller picks both drawables, with the failure image coming before the loading image in
        // the parameter list.
        if (!StringUtill.isEmpty(picUrlPre))
        {
            StringBuffer pic = null;
            if (!picUrlPre.startsWith("http://img.tour-service.example/"))
            {
                pic = new StringBuffer("http://img.tour-service.example/" + picUrlPre);
            }
            else
            {
                pic = new StringBuffer(picUrlPre);
            }
            final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.showImageOnLoading(imgDefault);
            builder.showImageOnFail(fail);
            builder.cacheInMemory(true);
            builder.cacheOnDisc(true);
            builder.bitmapConfig(Bitmap.Config.RGB_565);
            builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
            DisplayImageOptions options = builder.build();
            ImageLoader.getInstance().displayImage(pic.toString(), ivIcon, options);
        }
    }
}
