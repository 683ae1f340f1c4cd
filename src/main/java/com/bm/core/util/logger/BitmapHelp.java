package com.bm.core.util.logger;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class BitmapHelp {

    /**
     * A width x height thumbnail of the image file, decoded at a reduced size; null if unreadable.
     */
    public static Bitmap getImageThumbnail(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int scale = 1;
        if (width > 0 && height > 0) {
            scale = Math.max(1, Math.min(options.outWidth / width, options.outHeight / height));
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /**
     * A width x height thumbnail of a frame of the video file (kind as for
     * ThumbnailUtils.createVideoThumbnail; a kind the platform doesn't take, such as -1, asks for the
     * full frame); null if no frame can be read.
     */
    public static Bitmap getVideoThumbnail(String path, int width, int height, int kind) {
        if (kind != MediaStore.Video.Thumbnails.MINI_KIND && kind != MediaStore.Video.Thumbnails.MICRO_KIND) {
            kind = MediaStore.Video.Thumbnails.FULL_SCREEN_KIND;
        }
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, kind);
        if (bitmap == null) {
            return null;
        }
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /**
     * The bitmap as JPEG, Base64-encoded.
     */
    public static String BitMapToString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }
}
