// Stands in for the unpublished com.anthony.imageloader library: hands each request on to Glide 3.
package com.anthony.imageloader;

import android.content.Context;

import com.bumptech.glide.Glide;

public class ImageLoaderUtil {

    public void loadImage(Context context, ImageLoader img) {
        Glide.with(context).load(img.url).into(img.imgView);
    }
}
