/*
 * Lists local videos by querying the media store for file path and display name, sorted by date
 * added, newest first. Each cursor row becomes one Video.
 */
package com.gallavex.bjsubway.model;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos on the device, newest first, read from the media store.
 */
public class VideoProvider implements AbstructProvider {
    private Context context;

    public VideoProvider(Context context) {
        this.context = context;
    }

    @Override
    public List<Video> getList() {
        List<Video> list = new ArrayList<>();
        // The projection order fixes the column indexes below: 0 is the file path and 1 the
        // display name.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME},
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        // ContentResolver.query may return null, and then an empty list is returned.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(new Video(cursor.getString(0), cursor.getString(1)));
            }
            cursor.close();
        }
        return list;
    }
}
