/*
 * Binds metro-circle entries to a recycler row. Each row shows the title, a synopsis and the
 * distance converted to text, and Glide loads the thumbnail cropped to fill the image view. The
 * same placeholder image shows while loading and when loading fails.
 */
package com.gallavex.bjsubway.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.anthony.rvhelper.adapter.CommonAdapter;
import com.anthony.rvhelper.base.ViewHolder;
import com.bumptech.glide.Glide;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.model.JingDianBean;

import java.util.List;

public class MetroRingAdapter extends CommonAdapter<JingDianBean.DataBean> {

    public MetroRingAdapter(Context context, int layoutId, List<JingDianBean.DataBean> datas) {
        super(context,layoutId,datas);
    }

    @Override
    protected void convert(ViewHolder holder, JingDianBean.DataBean dataBean, int position) {
        // The distance goes through `String.valueOf` so a numeric value is set as text.
        holder.setText(R.id.tv_title, dataBean.getMetroCircleTitle())
                .setText(R.id.tv_info, dataBean.getSynopsis())
                .setText(R.id.tv_distance,String.valueOf(dataBean.getDistance()));
        Glide.with(mContext).load(dataBean.getThumbnail()).centerCrop().placeholder(R.drawable.img_zwt).error(R.drawable.img_zwt).into((ImageView) holder.getView(R.id.iv_img));

    }
}
