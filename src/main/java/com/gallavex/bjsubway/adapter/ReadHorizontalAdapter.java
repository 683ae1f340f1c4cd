/*
 * Binds `MetroRingBean` items to a horizontal row that shows only the image. Glide crops it to
 * fill the view and shows the same fallback picture while loading or on failure. Title and info
 * are not bound.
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

public class ReadHorizontalAdapter extends CommonAdapter<MetroRingBean> {


    public ReadHorizontalAdapter(Context context, int layoutId, List<MetroRingBean> datas) {
        super(context,layoutId,datas);
    }

    @Override
    protected void convert(ViewHolder holder, MetroRingBean metroRingBean, int position) {

        Glide.with(mContext).load(metroRingBean.img).centerCrop().error(R.drawable.fans_work).placeholder(R.drawable.fans_work).into((ImageView) holder.getView(R.id.iv_img));


    }
}
