/*
 * Binds route steps (MetroDataBean) into list rows through CommonAdapter, whose convert runs for
 * each row. convert colors a top strip from the line of the row above and, through searchColor,
 * picks the row's background and icon from its own line. Both lookups match line names by
 * substring and store their results in scratch fields that convert reads right after. Rows whose
 * isLastState is true show endName and the reminder section; other rows show startName and the
 * HTML info. There is no header offset here, and convert never touches the checkbox's checked
 * state.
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

public class RouteAdapter2 extends CommonAdapter<MetroDataBean> {

    /**
     * Attached to each checkbox at bind time; rows bound before setOnclick keep a null listener
     * until they are rebound.
     */
    private View.OnClickListener listener;
    /**
     * Scratch results of searchColor: the row background drawable and the line icon; image is 0
     * when no line name matches.
     */
    private int bg, image;
    /**
     * Scratch result of searchTopColor for the row above, or white for the first row.
     */
    private int topColor;
    /**
     * The checkbox of the row bound last; it is replaced on every convert and is null before the
     * first bind.
     */
    private CheckBox cb;

    public RouteAdapter2(Context context, int layoutId, List<MetroDataBean> datas) {
        super(context, layoutId, datas);
    }

    public void setOnclick(View.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Valid only once a row has been bound; it reports the last bound checkbox only.
     */
    public boolean isChecked() {
        return cb.isChecked();
    }

    /**
     * cb must be non-null, so some row must already be bound; the state is not stored, so rows
     * bound later keep whatever state their reused checkbox had.
     */
    public void setChecked(boolean flag) {
        cb.setChecked(flag);
    }

    @Override
    protected void convert(ViewHolder holder, MetroDataBean metroDataBean, int position) {
        TextView tvInfo = holder.getView(R.id.tv_info);
        // info is rendered as HTML markup.
        tvInfo.setText(Html.fromHtml(metroDataBean.info));
        LinearLayout llTixing = holder.getView(R.id.ll_tixing);
        cb = holder.getView(R.id.cb_checkbox);
        cb.setOnClickListener(listener);
        RelativeLayout rl_bg_color = holder.getView(R.id.rl_bg_color);
        String lineName = metroDataBean.lineId;
        // Entry position-1 is the row drawn above this one; position 0 has none and gets a white
        // strip.
        if (position > 0) {
            String topLineName = getDatas().get(position - 1).lineId;// 根据名称查询出对应换乘颜色
            searchTopColor(topLineName);
        } else {
            topColor = R.color.white;
        }
        // If lineName matches no name, the row is white with no line icon.
        searchColor(lineName);
        holder.setBackgroundRes(R.id.iv_img, image);
        // The top strip shows the color of the line of the step above, marking where that line met
        // this row.
        holder.setBackgroundRes(R.id.view, topColor);
        // The isLastState row gets a white background and the reminder section instead of the info
        // text.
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
     * lineName must be non-null. Branches are tried in order and the first contained name wins, so
     * 大兴 maps to the 地铁4号线 drawables, and 地铁10号线 is not caught by the 地铁1号线 test.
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
     * Same order and substring rules as searchColor, but it yields only a color resource;
     * unmatched names give white.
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

}
