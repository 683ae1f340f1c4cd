// Stand-in for the Umeng share SDK (its platforms can't be reached here): an image to share, by URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }
}
