/*
 * ConvenientBanner calls createView to build a page view, then UpdateUI to fill it. The field
 * keeps the ImageView from the first call for the second, so each holder serves exactly one page
 * view.
 */
package com.gallavex.bjsubway.https;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.gallavex.bjsubway.R;

/**
 * Banner page that shows one image loaded from its URL.
 */
public class NetworkImageHolderView implements Holder<String> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String url) {
        // The same drawable is shown while loading and again if the load fails.
        Glide.with(context).load(url).placeholder(R.drawable.home_zwt).error(R.drawable.home_zwt).into(imageView);
    }
}
