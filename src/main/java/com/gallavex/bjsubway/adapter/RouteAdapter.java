/*
 * Binds route steps (MetroDataBean) into list rows through the CommonAdapter base class, which
 * calls convert once per visible row. For each row, convert looks up the line of the current step
 * and of the step above it. searchColor and searchTopColor turn those line ids into resource ids
 * by substring match and leave them in the scratch fields bg, image and topColor, which convert
 * then applies. Rows whose isLastState is true show endName and the reminder section with its
 * checkbox. Other rows show startName, the HTML info and the line's background. setChecked stores
 * the checkbox state so that rows bound later pick it up.
 */
package com.gallavex.bjsubway.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anthony.rvhelper.adapter.CommonAdapter;
import com.anthony.rvhelper.base.ViewHolder;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.model.MetroDataBean;

import java.util.List;

public class RouteAdapter extends CommonAdapter<MetroDataBean> {

    /**
     * Attached to every checkbox as it is bound; rows bound before setOnclick is called keep a
     * null listener until they are bound again.
     */
    private View.OnClickListener listener;
    /**
     * bg, image and topColor are scratch fields that searchColor and searchTopColor write and
     * convert reads right after. A lineId that matches no name gets a white row and strip with no
     * line icon.
     */
    private int bg, image;
    private int topColor;
    /**
     * Holds the checkbox of the row bound most recently; each convert call overwrites it, and it
     * stays null until the first row is bound.
     */
    private CheckBox cb;
    /**
     * When true, convert treats position 0 as the header and looks two entries back for the row
     * above.
     */
    private boolean hasHeader = false;
    /**
     * The checked state that convert applies to every checkbox it binds, so recycled rows stay
     * consistent with the last setChecked call.
     */
    private boolean isRemindCheck = false;

    public RouteAdapter(Context context, int layoutId, List<MetroDataBean> datas) {
        super(context, layoutId, datas);
    }

    public void setOnclick(View.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Must not be called before any row is bound, since cb is null until then; it reads only the
     * most recently bound checkbox.
     */
    public boolean isChecked() {
        return cb.isChecked();
    }

    /**
     * Rows already bound, other than the one held in cb, keep their old state until they are bound
     * again, when convert applies isRemindCheck.
     */
    public void setChecked(boolean flag) {
        isRemindCheck = flag;
        if (cb != null) {
            cb.setChecked(flag);
        }
    }

    @Override
    protected void convert(ViewHolder holder, MetroDataBean metroDataBean, int position) {
        TextView tvInfo = holder.getView(R.id.tv_info);
        // info is parsed as HTML, so any markup in it is rendered rather than shown as text.
        tvInfo.setText(Html.fromHtml(metroDataBean.info));
        holder.setText(R.id.tv_exit, metroDataBean.exitName);
        LinearLayout llTixing = holder.getView(R.id.ll_tixing);
        cb = holder.getView(R.id.cb_checkbox);
        // Reused views keep their old listener and state, so both are set again on every bind.
        cb.setOnClickListener(listener);
        cb.setChecked(isRemindCheck);
        RelativeLayout rl_bg_color = holder.getView(R.id.rl_bg_color);
        String lineName = metroDataBean.lineId;
        // With a header, position p shows data entry p-1, so the row above is entry p-2; for
        // example, position 3 reads entry 1. Positions 0 and 1 have nothing above them and get a
        // white strip.
        if (hasHeader) {
            if (position > 1) {
                String topLineName = getDatas().get(position - 2).lineId;// 根据名称查询出对应换乘颜色
                searchTopColor(topLineName);
            } else {
                topColor = R.color.white;
            }
        } else {
            // Without a header, the row above is entry position-1, and the first row gets a white
            // strip.
            if (position > 0) {
                String topLineName = getDatas().get(position - 1).lineId;// 根据名称查询出对应换乘颜色
                searchTopColor(topLineName);
            } else {
                topColor = R.color.white;
            }
        }
        searchColor(lineName);
        holder.setBackgroundRes(R.id.iv_img, image);
        // The top strip takes the color of the line of the step above, so it marks where the
        // previous line ran into this row.
        holder.setBackgroundRes(R.id.view, topColor);
        // The isLastState row gets a plain white background and swaps the info text for the
        // reminder section; every other row uses the line drawable held in bg.
        if (metroDataBean.isLastState) {

            holder.setText(R.id.tv_name, metroDataBean.endName);
            llTixing.setVisibility(View.VISIBLE);
            tvInfo.setVisibility(View.GONE);
            rl_bg_color
                    .setBackgroundColor(mContext.getResources().getColor(R.color.white));

        } else {
            holder.setText(R.id.tv_name, metroDataBean.startName);
            llTixing.setVisibility(View.GONE);
            tvInfo.setVisibility(View.VISIBLE);
            rl_bg_color
                    .setBackgroundDrawable(mContext.getResources().getDrawable(bg));
        }

    }

    /**
     * lineName must be non-null. The first branch whose name is contained in lineName wins. A
     * lineId containing 大兴 therefore gets the 地铁4号线 drawables, and 地铁10号线 does not match the 地铁1号线
     * test, because 0 follows the 1.
     */
    private void searchColor(String lineName) {

        if (lineName.contains("地铁1号线")) {
            bg = R.drawable.line__1;
            image = R.drawable.line_1;
        } else if (lineName.contains("地铁2号线")) {
            bg = R.drawable.line__2;
            image = R.drawable.line_2;
        } else if (lineName.contains("地铁4号线") || lineName.contains("大兴")) {
            bg = R.drawable.line__4;
            image = R.drawable.line_4;
        } else if (lineName.contains("地铁5号线")) {
            bg = R.drawable.line__5;
            image = R.drawable.line_5;
        } else if (lineName.contains("地铁6号线")) {
            bg = R.drawable.line__6;
            image = R.drawable.line_6;
        } else if (lineName.contains("地铁7号线")) {
            bg = R.drawable.line__7;
            image = R.drawable.line_7;
        } else if (lineName.contains("地铁8号线")) {
            bg = R.drawable.line__8;
            image = R.drawable.line_8;
        } else if (lineName.contains("地铁9号线")) {
            bg = R.drawable.line__9;
            image = R.drawable.line_9;
        } else if (lineName.contains("地铁10号线")) {
            bg = R.drawable.line__10;
            image = R.drawable.line_10;
        } else if (lineName.contains("地铁13号线")) {
            bg = R.drawable.line__13;
            image = R.drawable.line_13;
        } else if (lineName.contains("地铁14号线")) {
            bg = R.drawable.line__14;
            image = R.drawable.line_14;
        } else if (lineName.contains("地铁15号线")) {
            bg = R.drawable.line__15;
            image = R.drawable.line_15;
        } else if (lineName.contains("地铁16号线")) {
            bg = R.drawable.line__16;
            image = R.drawable.line_16;
        } else if (lineName.contains("八通")) {
            bg = R.drawable.line__bt;
            image = R.drawable.line_bt;
        } else if (lineName.contains("房山")) {
            bg = R.drawable.line__fs;
            image = R.drawable.line_fs;
        } else if (lineName.contains("昌平")) {
            bg = R.drawable.line__cp;
            image = R.drawable.line_cp;
        } else if (lineName.contains("亦庄")) {
            bg = R.drawable.line__yz;
            image = R.drawable.line_yz;
        } else if (lineName.contains("机场")) {
            bg = R.drawable.line__jc;
            image = R.drawable.line_jc;
        } else {
            bg = R.color.white;
            image = 0;
        }

    }

    /**
     * Uses the same order and substring matching as searchColor but yields a plain color for the
     * top strip; any unmatched or differently spelled line gives white.
     */
    private void searchTopColor(String lineName) {
        if (lineName.contains("地铁1号线")) {
            topColor = R.color.line_one;
        } else if (lineName.contains("地铁2号线")) {
            topColor = R.color.line_two;
        } else if (lineName.contains("地铁4号线") || lineName.contains("大兴")) {
            topColor = R.color.line_four;
        } else if (lineName.contains("地铁5号线")) {
            topColor = R.color.line_five;
        } else if (lineName.contains("地铁6号线")) {
            topColor = R.color.line_six;
        } else if (lineName.contains("地铁7号线")) {
            topColor = R.color.line_seven;
        } else if (lineName.contains("地铁8号线")) {
            topColor = R.color.line_eight;
        } else if (lineName.contains("地铁9号线")) {
            topColor = R.color.line_nine;
        } else if (lineName.contains("地铁10号线")) {
            topColor = R.color.line_ten;
        } else if (lineName.contains("地铁13号线")) {
            topColor = R.color.line_thirteen;
        } else if (lineName.contains("地铁14号线")) {
            topColor = R.color.line_fourteen;
        } else if (lineName.contains("地铁15号线")) {
            topColor = R.color.line_fifteen;
        } else if (lineName.contains("地铁16号线")) {
            topColor = R.color.line_sixteen;
        } else if (lineName.contains("八通")) {
            topColor = R.color.line_bt;
        } else if (lineName.contains("房山")) {
            topColor = R.color.line_fs;
        } else if (lineName.contains("昌平")) {
            topColor = R.color.line_cp;
        } else if (lineName.contains("亦庄")) {
            topColor = R.color.line_yz;
        } else if (lineName.contains("机场")) {
            topColor = R.color.line_jc;
        } else {
            topColor = R.color.white;
        }
    }


    /**
     * This takes effect only for rows bound afterwards, so call it before the list is first shown
     * or refresh the list after changing it.
     */
    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }
}
