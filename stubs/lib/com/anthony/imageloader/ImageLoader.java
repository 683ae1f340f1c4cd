// Stands in for the unpublished com.anthony.imageloader library: one image request (url into a view).
package com.anthony.imageloader;

import android.widget.ImageView;

public class ImageLoader {
    final String url;
    final ImageView imgView;

    private ImageLoader(Builder builder) {
        url = builder.url;
        imgView = builder.imgView;
    }

    public static class Builder {
        private String url;
        private ImageView imgView;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder imgView(ImageView imgView) {
            this.imgView = imgView;
            return this;
        }

        public Builder strategy(int strategy) {
            // Glide picks its own caching and loading strategy.
            return this;
        }

        public ImageLoader build() {
            return new ImageLoader(this);
        }
    }
}
