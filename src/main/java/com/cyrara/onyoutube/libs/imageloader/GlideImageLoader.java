package com.cyrara.onyoutube.libs.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import android.graphics.drawable.Drawable;

/**
 * Loads a picture from a URL into an ImageView with Glide; the placeholder shows while it loads
 * and stays when it fails.
 */
public class GlideImageLoader {

    public static void displayImage(Context context, ImageView imageView, String url, int placeholderRes) {
        displayImage(context, imageView, url, null, placeholderRes);
    }

    /**
     * @param transform rounds the picture's corners; null keeps it as it is
     */
    public static void displayImage(Context context, ImageView imageView, String url, RoundedCorners transform,
                                    int placeholderRes) {
        try {
            RequestBuilder<Drawable> request = Glide.with(context).load(url)
                    .placeholder(placeholderRes).error(placeholderRes);
            if (transform != null) {
                request = request.transform(transform);
            }
            request.into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
