/*
 * Lists local pictures by querying the media store for file path and display name, sorted by date
 * added, newest first. Each cursor row becomes one Image.
 */
package com.gallavex.bjsubway.model;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures on the device, newest first, read from the media store.
 */
public class ImageProvider implements AbstructProvider {
    private Context context;

    public ImageProvider(Context context) {
        this.context = context;
    }

    @Override
    public List<Image> getList() {
        List<Image> list = new ArrayList<>();
        // The projection order fixes the column indexes below: 0 is the file path and 1 the
        // display name.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // ContentResolver.query may return null, and then an empty list is returned.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(new Image(cursor.getString(0), cursor.getString(1)));
            }
            cursor.close();
        }
        return list;
    }
}
