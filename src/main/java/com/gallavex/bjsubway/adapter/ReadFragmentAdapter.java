/*
 * Binds `MetroRingBean` items to recycler rows. Each row gets the title, the info text and an
 * image loaded by Glide, cropped to fill the view, with one placeholder image for both loading and
 * failure.
 */
package com.gallavex.bjsubway.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.anthony.rvhelper.adapter.CommonAdapter;
import com.anthony.rvhelper.base.ViewHolder;
import com.bumptech.glide.Glide;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.model.MetroRingBean;

import java.util.List;

public class ReadFragmentAdapter extends CommonAdapter<MetroRingBean> {
    /**
     * The list is a raw type; the base class takes its items as `MetroRingBean`.
     */
    public ReadFragmentAdapter(Context context, int layoutId, List datas) {
        super(context,layoutId,datas);
    }

    @Override
    protected void convert(ViewHolder holder, MetroRingBean metroRingBean, int position) {
        // Reads the bean's fields directly rather than through getters.
        holder.setText(R.id.tv_title, metroRingBean.title)
                .setText(R.id.tv_info, metroRingBean.info);
        Glide.with(mContext).load(metroRingBean.img).centerCrop().placeholder(R.drawable.img_zwt).error(R.drawable.img_zwt).into((ImageView) holder.getView(R.id.iv_img));
    }
}
