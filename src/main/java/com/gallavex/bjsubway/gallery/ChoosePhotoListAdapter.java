/*
 * Shows the chosen photos as thumbnails, one ImageView per entry, each loaded by Glide from the
 * photo's file path. A null list counts as empty.
 */
package com.gallavex.bjsubway.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * Thumbnails of the photos picked from the gallery or taken with the camera.
 */
public class ChoosePhotoListAdapter extends BaseAdapter {
    private Context context;
    private List<PhotoInfo> list;

    public ChoosePhotoListAdapter(Context context, List<PhotoInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives a count of 0, so the list asks for no rows; getItem and getView do not
        // check for null themselves.
        return list == null ? 0 : list.size();
    }

    @Override
    public PhotoInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable id, so the position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iv = (ImageView) convertView;
        // A recycled view already has its scale type, so only a new view needs it set.
        if (iv == null) {
            iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Loading into a recycled view replaces the request Glide made earlier for it, so an older
        // photo does not land in the reused cell.
        Glide.with(context).load(new File(list.get(position).getPhotoPath())).into(iv);
        return iv;
    }
}
