/*
 * Feeds a multi-type home list where each HomeTypeBean is drawn by one of three delegates, picked
 * by its type: 1 is a station card, 2 is a weather and banner block, 3 is an alarm entry. setData
 * sorts the items, replaces the adapter's contents and refreshes the list. The delegates share
 * adapter state: image heights computed once from the screen width, the top-menu listener, the top
 * spacer height and the alarm enable flag. Binding also captures the alarm layout and the station
 * background view, so that setAlarmEnable and setVisible can change them later without a rebind.
 * Callers should set the top height and listener before items bind, because convert reads them
 * only at bind time.
 */
package com.gallavex.bjsubway.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anthony.rvhelper.adapter.MultiItemTypeAdapter;
import com.anthony.rvhelper.base.ItemViewDelegate;
import com.anthony.rvhelper.base.ViewHolder;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bm.core.base.BaseActivity;
import com.bm.core.util.DensityUtils;
import com.bm.core.util.NetworkUtil;
import com.bm.core.util.ScreenUtils;
import com.bm.core.util.StringUtils;
import com.bm.core.widget.ConvenientBanner;
import com.bumptech.glide.Glide;
import com.gallavex.bjsubway.DataConfig;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.activity.AlarmSettingActivity;
import com.gallavex.bjsubway.activity.GateGuideActivity;
import com.gallavex.bjsubway.activity.SearchActivity;
import com.gallavex.bjsubway.activity.WebActivity;
import com.gallavex.bjsubway.https.NetworkImageHolderView;
import com.gallavex.bjsubway.model.ExitInfo;
import com.gallavex.bjsubway.model.HomeAdsBean;
import com.gallavex.bjsubway.model.HomeSecondBean;
import com.gallavex.bjsubway.model.HomeStationBean;
import com.gallavex.bjsubway.model.HomeTypeBean;
import com.gallavex.bjsubway.model.MissTrainBean;
import com.gallavex.bjsubway.model.NearbyInfoBean;
import com.gallavex.bjsubway.model.StationFacilitiesBean;
import com.gallavex.bjsubway.model.WeatherInfoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The Context passed in is also cast to BaseActivity when loading facility icons, so the adapter
 * needs an activity of that type whenever a station has facilities.
 */
public class HomeMultiAdapter extends MultiItemTypeAdapter<HomeTypeBean> {
    /**
     * Holds the alarm layout from the most recent AlarmDelegate bind. It stays null until an alarm
     * item binds, and until then setAlarmEnable only records the flag.
     */
    private LinearLayout alarmLl;
    /**
     * Starts true. It is read when the alarm item binds and again inside its click handler.
     */
    private boolean enable = true;
    private Context context;
    /**
     * One listener shared by the four top-menu entries on the first station item. While it is
     * null, no listener is attached.
     */
    private View.OnClickListener clickListener;
    /**
     * Used only for the spacer of the item at position 0.
     */
    private int topBgHeight;
    private int picHeight;
    private int logoHeight;
    private int volunteerHeight;
    /**
     * Reassigned on every TrainDelegate bind, so it points at the background view of whichever
     * station item bound last.
     */
    private View bgImg;
    /**
     * One LayoutParams instance, with a 10dp bottom margin, is reused for every exit row that is
     * added.
     */
    private LinearLayout.LayoutParams lp;

    public HomeMultiAdapter(Context context) {
        super(context);
        this.context = context;
        // Example: with a 1080px screen and dp2px(20) = 60px, the height is (1080 - 60) * 0.4 =
        // 408. The logo height is then 204, and the volunteer height, with 120px taken off, is
        // (960 * 0.39) cast to int = 374.
        picHeight = (int) ((ScreenUtils.getScreenWidth() - DensityUtils.dp2px(20)) * 0.4);
        logoHeight = (int) ((ScreenUtils.getScreenWidth() - DensityUtils.dp2px(20)) * 0.2);
        volunteerHeight = (int) ((ScreenUtils.getScreenWidth() - DensityUtils.dp2px(40)) * 0.39);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, DensityUtils.dp2px(10));
        // Types 1, 2 and 3 do not overlap, so each item with one of those types matches exactly
        // one of these delegates.
        TrainDelegate trainDelegate = new TrainDelegate();
        WeatherDelegate weatherDelegate = new WeatherDelegate();
        AlarmDelegate alarmDelegate = new AlarmDelegate();
        addItemViewDelegate(trainDelegate);
        addItemViewDelegate(weatherDelegate);
        addItemViewDelegate(alarmDelegate);
    }

    public void setOnTopClick(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void topBgHeight(int height) {
        topBgHeight = height;
    }

    /**
     * Stores the flag for future binds and click checks. If an alarm item has already been bound,
     * its background is restyled at once.
     */
    public void setAlarmEnable(boolean enable) {
        this.enable = enable;
        if (alarmLl != null) {
            if (enable) {
                alarmLl.setBackgroundResource(R.drawable.home_add_alarm_bg);
            } else {
                alarmLl.setBackgroundResource(R.drawable.home_no_alarm_bg);
            }
        }
    }

    /**
     * Clears the container first because view holders are reused; without that, icons from an
     * earlier station would pile up. Each facility gets a 30x30dp slot with a 3dp right margin. An
     * entry whose getSubwayFacilities is null still takes up an empty slot.
     */
    private void showFacilities(ViewHolder holder, List<StationFacilitiesBean> facilitiesInfoList) {
        LinearLayout facilitiesLl = (LinearLayout) holder.getView(R.id.ll_station_facilities);
        facilitiesLl.removeAllViews();
        if (facilitiesInfoList != null) {
            for (StationFacilitiesBean infoBean : facilitiesInfoList) {
                ImageView iv = new ImageView(context);
                iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dp2px(30), DensityUtils.dp2px(30));
                lp.rightMargin = DensityUtils.dp2px(3);
                facilitiesLl.addView(iv, lp);
                if (infoBean.getSubwayFacilities() != null) {
                    ((BaseActivity) context).loadImageUrl(iv, infoBean.getSubwayFacilities().getIcon());
                }
            }
        }
    }

    /**
     * Adds one row per train and a 1px divider between rows but not after the last one. For
     * example, 3 trains give 3 rows and 2 dividers. A null list leaves the container empty.
     */
    private void showLines(ViewHolder holder, List<MissTrainBean> missTrainList, String status) {
        LinearLayout lineLl = (LinearLayout) holder.getView(R.id.ll_miss_station);
        lineLl.removeAllViews();
        if (missTrainList != null) {
            for (int i = 0; i < missTrainList.size(); i++) {
                lineLl.addView(createLineInfo(missTrainList.get(i), status), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i != missTrainList.size() - 1) {
                    View v = new View(context);
                    v.setBackgroundResource(R.color.home_line_divider);
                    lineLl.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                }
            }
        }
    }

    /**
     * The line id must be a key in lineLeftMap, lineRightMap and lineNumMap, since their Integer
     * values are unboxed into resource ids.
     */
    private View createLineInfo(MissTrainBean missTrainBean, String status) {
        View view = View.inflate(context, R.layout.item_miss_station, null);
        TextView leftName = (TextView) view.findViewById(R.id.tv_station_diction1);
        TextView rightName = (TextView) view.findViewById(R.id.tv_station_diction2);
        TextView leftTime = (TextView) view.findViewById(R.id.tv_station_diction1_time);
        TextView rightTime = (TextView) view.findViewById(R.id.tv_station_diction2_time);
        ImageView leftIv = (ImageView) view.findViewById(R.id.iv_line_left);
        ImageView rightIv = (ImageView) view.findViewById(R.id.iv_line_right);
        ImageView lineIv = (ImageView) view.findViewById(R.id.iv_line_image);
        leftName.setText(missTrainBean.getTrainUpDirection());
        rightName.setText(missTrainBean.getTrainDownDirection());
        leftIv.setImageResource(DataConfig.lineLeftMap.get(missTrainBean.getLineId()));
        rightIv.setImageResource(DataConfig.lineRightMap.get(missTrainBean.getLineId()));
        lineIv.setImageResource(DataConfig.lineNumMap.get(missTrainBean.getLineId()));
        // Status "1" shows first-train times and "2" shows last-train times. Any other status,
        // such as "4", leaves the time fields as inflated.
        if (status.equals("1")) {
            leftTime.setText(missTrainBean.getTrainUpFirstTime());
            rightTime.setText(missTrainBean.getTrainDownFirstTime());
        } else if (status.equals("2")) {
            leftTime.setText(missTrainBean.getTrainUpLastTime());
            rightTime.setText(missTrainBean.getTrainDownLastTime());
        }
        return view;
    }

    /**
     * When isShow is true, it flips the arrow up and rebuilds both exit columns from the lists,
     * which must be non-null then because they are iterated directly. When it is false, it only
     * hides the panel and flips the arrow down, and the lists are not read.
     */
    private void showExitInfo(ViewHolder holder, boolean isShow, final List<ExitInfo> leftInfoList, final List<ExitInfo> rightInfoList, final String stationName) {
        if (isShow) {
            holder.setImageResource(R.id.iv_home_look_arrow, R.drawable.icon_home_up);
            holder.setVisible(R.id.ll_station_detail, true);
            LinearLayout leftLl = (LinearLayout) holder.getView(R.id.ll_station_detail_left);
            LinearLayout rightLl = (LinearLayout) holder.getView(R.id.ll_station_detail_right);
            leftLl.removeAllViews();
            rightLl.removeAllViews();
            for (final ExitInfo exitInfo : leftInfoList) {
                leftLl.addView(createExitInfo(exitInfo, stationName), lp);
            }
            for (final ExitInfo exitInfo : rightInfoList) {
                rightLl.addView(createExitInfo(exitInfo, stationName), lp);
            }
        } else {
            holder.setImageResource(R.id.iv_home_look_arrow, R.drawable.icon_home_down);
            holder.setVisible(R.id.ll_station_detail, false);
        }
    }

    private View createExitInfo(final ExitInfo exitInfo, final String stationName) {
        View view = View.inflate(context, R.layout.item_station_exit, null);
        TextView nameTv = (TextView) view.findViewById(R.id.station_exit_name);
        TextView textTv = (TextView) view.findViewById(R.id.tv_station_exit_text);
        TextView distanceTv = (TextView) view.findViewById(R.id.tv_station_distance);
        TextView lineTv = (TextView) view.findViewById(R.id.tv_station_exit_line);
        ImageView arrowIv = (ImageView) view.findViewById(R.id.iv_station_arrow);
        ImageView flagIv = (ImageView) view.findViewById(R.id.iv_station_exit_flag);
        LinearLayout addressLl = (LinearLayout) view.findViewById(R.id.ll_station_exit_address);
        int textColor, distanceColor;
        // A lately value of "1" marks the nearest exit. It gets the highlight colour on both name
        // and distance, the near arrow and a visible flag. A null or any other value gets the
        // normal styling with the flag removed from layout.
        if (exitInfo.getLately() != null && exitInfo.getLately().equals("1")) {
            textColor = context.getResources().getColor(R.color.home_exit_near);
            distanceColor = textColor;
            arrowIv.setImageResource(R.drawable.icon_arrow_near);
            flagIv.setVisibility(View.VISIBLE);
        } else {
            textColor = context.getResources().getColor(R.color.txt_title_detail);
            distanceColor = context.getResources().getColor(R.color.line_shallow_gray);
            arrowIv.setImageResource(R.drawable.icon_arrow_normal);
            flagIv.setVisibility(View.GONE);
        }
        nameTv.setTextColor(textColor);
        textTv.setTextColor(textColor);
        distanceTv.setTextColor(distanceColor);
        nameTv.setText(exitInfo.getPassagewayZhName());
        // The distance is shown with a metre suffix, so 120 becomes "120m".
        distanceTv.setText(exitInfo.getDistance() + "m");
        // Both the line label and its colour are looked up by the passageway line id, and the
        // colour lookup is unboxed into a colour resource id.
        lineTv.setText(DataConfig.lineNameMap.get(exitInfo.getPassagewayLineId()));
        lineTv.setTextColor(context.getResources().getColor(DataConfig.lineColorMap.get(exitInfo.getPassagewayLineId())));
        // Cleared before the nearby places are added, one inflated TextView each.
        addressLl.removeAllViews();
        if (exitInfo.getNearbyInfoList() != null) {
            for (NearbyInfoBean address : exitInfo.getNearbyInfoList()) {
                TextView tv = (TextView) View.inflate(context, R.layout.view_station_place, null);
                tv.setText(address.getNearbyInfoZhName());
                addressLl.addView(tv);
            }
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the exit's X as "lon" and its Y as "lat". The title joins the station
                // name, the exit name and a fixed suffix character.
                Intent intent = new Intent(context, GateGuideActivity.class);
                intent.putExtra("lon", exitInfo.getPassagewayX());
                intent.putExtra("lat", exitInfo.getPassagewayY());
                intent.putExtra("name", stationName + exitInfo.getPassagewayZhName() + "口");
                context.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Sorts the caller's own list in place by HomeTypeBean's natural ordering before copying it
     * in, so the list shows in sorted order. The notify call comes last so the view reads the new
     * contents.
     */
    public void setData(List<HomeTypeBean> data) {
        Collections.sort(data);
        clearData();
        addDataAll(data);
        notifyDataSetChanged();
    }

    /**
     * Depends on a station item having been bound already, because bgImg is assigned only in
     * TrainDelegate.convert.
     */
    public void setVisible() {
        bgImg.setVisibility(View.VISIBLE);
    }

    public class TrainDelegate implements ItemViewDelegate<HomeTypeBean> {
        /**
         * One 20x20dp params object shared by every transfer-line icon this delegate creates. Its
         * right margin is set to 10dp before each icon is added.
         */
        private LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(DensityUtils.dp2px(20), DensityUtils.dp2px(20));

        public TrainDelegate() {
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_home_station;
        }

        @Override
        public boolean isForViewType(HomeTypeBean item, int position) {
            return item.getType() == 1;
        }

        @Override
        public void convert(final ViewHolder holder, HomeTypeBean typeBean, int position) {
            bgImg = holder.getView(R.id.bg_img);
            // Image and logo heights are applied on every bind, so recycled holders keep the sizes
            // derived from the screen width.
            holder.getView(R.id.iv_home_station_item).getLayoutParams().height = picHeight;
            holder.getView(R.id.iv_home_logo).getLayoutParams().height = logoHeight;
            holder.getView(R.id.ll_home_look).getLayoutParams().height = logoHeight;
            // Only the first position shows the top spacer and menu. Later station items hide them
            // and their background view, and always show the station card.
            if (position > 0) {
                bgImg.setVisibility(View.GONE);
                holder.setVisible(R.id.v_item_top, false);
                holder.setVisible(R.id.ll_home_top_menu, false);
                holder.setVisible(R.id.cv_home_station, true);
            } else {
                holder.getView(R.id.v_item_top).getLayoutParams().height = topBgHeight;
                holder.setVisible(R.id.v_item_top, true);
                holder.setVisible(R.id.ll_home_top_menu, true);
                if (clickListener != null) {
                    holder.setOnClickListener(R.id.ll_station_guide, clickListener);
                    holder.setOnClickListener(R.id.ll_passenger, clickListener);
                    holder.setOnClickListener(R.id.ll_late, clickListener);
                    holder.setOnClickListener(R.id.ll_lost_back, clickListener);
                }
                // At position 0 with no data, the card is hidden and the background is shown only
                // when there is no connection. When the device is online, the background keeps
                // whatever visibility it already had.
                if (typeBean.getData() == null) {
                    if (!NetworkUtil.checkConnection(context)) {
                        bgImg.setVisibility(View.VISIBLE);
                    }
                    holder.setVisible(R.id.cv_home_station, false);
                } else {
                    bgImg.setVisibility(View.GONE);
                    holder.setVisible(R.id.cv_home_station, true);
                }
            }
            // All station content below is bound only when data is present. A holder bound with
            // null data keeps its earlier content but has its card hidden only at position 0.
            if (typeBean.getData() != null) {
                final HomeStationBean stationBean = (HomeStationBean) typeBean.getData();
                if (StringUtils.isEmpty(stationBean.getPopularoty())) {
                    holder.setVisible(R.id.tv_home_station_desc, false);
                } else {
                    holder.setText(R.id.tv_home_station_desc, stationBean.getPopularoty());
                    holder.setVisible(R.id.tv_home_station_desc, true);
                }
                showFacilities(holder, stationBean.getRelationStationFacilities());
                holder.setText(R.id.tv_home_station_name, stationBean.getStationZhName());
                LinearLayout linesLl = (LinearLayout) holder.getView(R.id.ll_home_station_lines);
                linesLl.removeAllViews();
                if (!StringUtils.isEmpty(stationBean.getExchangeLine())) {
                    // The transfer lines arrive as a comma-separated string. For example, "1,4"
                    // gives two icons keyed "1" and "4" in lineNumMap.
                    String[] lineArr = stationBean.getExchangeLine().split(",");
                    for (int i = 0; i < lineArr.length; i++) {
                        ImageView iv = new ImageView(context);
                        iv.setImageResource(DataConfig.lineNumMap.get(lineArr[i]));
                        lineLp.rightMargin = DensityUtils.dp2px(10);
                        linesLl.addView(iv, lineLp);
                    }
                }
                if (stationBean.getLine() != null) {
                    // Alternate between the station icon and the line image by position
                    if (position % 2 == 0) {
                        // Both loads use the same drawable as placeholder and error image.
                        Glide.with(mContext).load(stationBean.getLine().getLineStationIcon()).error(R.drawable.home_zwt).placeholder(R.drawable.home_zwt).into((ImageView) holder.getView(R.id.iv_home_station_item));
                    } else {
                        Glide.with(mContext).load(stationBean.getLine().getLineTu()).error(R.drawable.home_zwt).placeholder(R.drawable.home_zwt).into((ImageView) holder.getView(R.id.iv_home_station_item));
                    }
                }
                if (StringUtils.isEmpty(stationBean.getCurrenttimeStr())) {
                    holder.setVisible(R.id.tv_station_limit, false);
                } else {
                    holder.setVisible(R.id.tv_station_limit, true);
                    holder.setText(R.id.tv_station_limit, stationBean.getCurrenttimeStr());
                }
                // Type "3" hides both the status row and the train rows. Types "1" and "2" show a
                // blue status text with the train rows. Type "4" shows its status in another
                // colour and hides the train rows. Any other value keeps the status and rows
                // visible with the status text left as before.
                if (stationBean.getMsg_type().equals("3")) {
                    holder.setVisible(R.id.ll_home_station_status, false);
                    holder.setVisible(R.id.ll_miss_station, false);
                } else {
                    holder.setVisible(R.id.ll_home_station_status, true);
                    holder.setVisible(R.id.ll_miss_station, true);
                    TextView statusTv = (TextView) holder.getView(R.id.tv_station_status);
                    if (stationBean.getMsg_type().equals("1")) {
                        statusTv.setTextColor(context.getResources().getColor(R.color.home_text_blue));
                        holder.setText(R.id.tv_station_status, "首班车还未发出");
                    } else if (stationBean.getMsg_type().equals("2")) {
                        statusTv.setTextColor(context.getResources().getColor(R.color.home_text_blue));
                        holder.setText(R.id.tv_station_status, "可能错过末班车");
                    } else if (stationBean.getMsg_type().equals("4")) {
                        statusTv.setTextColor(context.getResources().getColor(R.color.home_status));
                        holder.setText(R.id.tv_station_status, "今日地铁已停运");
                        holder.setVisible(R.id.ll_miss_station, false);
                    }
                    // Called for every type except "3", even "4" whose rows are hidden. The type
                    // also picks which times createLineInfo fills in.
                    showLines(holder, stationBean.getLineTrainList(), stationBean.getMsg_type());
                }
                // The problem banner shows only when an operation message exists, and displays its
                // title.
                if (stationBean.getOperationMessage() != null) {
                    holder.setVisible(R.id.tv_station_problem, true);
                    holder.setText(R.id.tv_station_problem, stationBean.getOperationMessage().getOperationTitle());
                } else {
                    holder.setVisible(R.id.tv_station_problem, false);
                }
                // Each bind starts with the exits collapsed, so a reused holder does not carry
                // over an expanded panel from another station.
                showExitInfo(holder, false, stationBean.getLeftExitList(), stationBean.getRightExitList(), stationBean.getStationZhName());
                holder.setOnClickListener(R.id.ll_home_look, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles by passing the opposite of the panel's current visibility, which
                        // rebuilds the rows each time it opens.
                        showExitInfo(holder, holder.getView(R.id.ll_station_detail).getVisibility() != View.VISIBLE, stationBean.getLeftExitList(), stationBean.getRightExitList(), stationBean.getStationZhName());
                    }
                });
                holder.setOnClickListener(R.id.ll_home_start, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(context, SearchActivity.class);
                        // The station's Y goes under "lat" and its X under "lon", the same mapping
                        // the exit rows use.
                        i.putExtra("lat", stationBean.getStationY());
                        i.putExtra("lon", stationBean.getStationX());
                        i.putExtra("name", stationBean.getStationZhName());
                        context.startActivity(i);
                    }
                });
                holder.setOnClickListener(R.id.iv_home_station_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the web screen in mode 5, keyed by the station id and titled with
                        // the station name.
                        Intent i = new Intent(context, WebActivity.class);
                        i.putExtra("title", stationBean.getStationZhName());
                        i.putExtra("id", stationBean.getStationId());
                        i.putExtra("web", 5);
                        context.startActivity(i);
                    }
                });
            }
        }
    }

    public class WeatherDelegate implements ItemViewDelegate<HomeTypeBean> {

        public WeatherDelegate() {
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_home_weather;
        }

        @Override
        public boolean isForViewType(HomeTypeBean item, int position) {
            return item.getType() == 2;
        }

        @Override
        public void convert(ViewHolder holder, HomeTypeBean typeBean, int position) {
            // The volunteer image and the banner container share the same height, derived from the
            // screen width minus 40dp.
            holder.getView(R.id.iv_home_volunteer).getLayoutParams().height = volunteerHeight;
            holder.getView(R.id.rl_weather_banner).getLayoutParams().height = volunteerHeight;
            // Expects the data to be a HomeSecondBean with non-null weather info. Only the first
            // live entry is shown, and an empty or null lives list skips the weather fields
            // entirely.
            if (((HomeSecondBean) typeBean.getData()).getWeatherInfo().getLives() != null && ((HomeSecondBean) typeBean.getData()).getWeatherInfo().getLives().size() > 0) {
                WeatherInfoBean weatherInfoBean = ((HomeSecondBean) typeBean.getData()).getWeatherInfo().getLives().get(0);
                holder.setText(R.id.tv_home_temperature, weatherInfoBean.getTemperature());
                holder.setText(R.id.tv_home_weather, weatherInfoBean.getWeather());
                // Builds the wind text as the direction, a fixed word, the power and a fixed unit
                // word.
                holder.setText(R.id.tv_home_wind, weatherInfoBean.getWinddirection() + "风  " + weatherInfoBean.getWindpower() + "级");
                if (!StringUtils.isEmpty(weatherInfoBean.getWeather())) {
                    // Tries an exact lookup in weatherIconMap first. Otherwise it falls back by
                    // substring to one of four representative keys, checked in the order written.
                    // If none matches, the icon keeps whatever image the holder had before.
                    if (DataConfig.weatherIconMap.containsKey(weatherInfoBean.getWeather())) {
                        holder.setImageResource(R.id.iv_weather_pic, DataConfig.weatherIconMap.get(weatherInfoBean.getWeather()));
                    } else {
                        if (weatherInfoBean.getWeather().contains("晴")) {
                            holder.setImageResource(R.id.iv_weather_pic, DataConfig.weatherIconMap.get("晴"));
                        } else if (weatherInfoBean.getWeather().contains("雨")) {
                            holder.setImageResource(R.id.iv_weather_pic, DataConfig.weatherIconMap.get("小雨"));
                        } else if (weatherInfoBean.getWeather().contains("雪")) {
                            holder.setImageResource(R.id.iv_weather_pic, DataConfig.weatherIconMap.get("小雪"));
                        } else if (weatherInfoBean.getWeather().contains("霾")) {
                            holder.setImageResource(R.id.iv_weather_pic, DataConfig.weatherIconMap.get("霾"));
                        }
                    }
                }
            }
            // The static slogan image opens the web screen in mode 8, but only when its link is
            // non-empty. When the bean is null, no image or listener is set on this bind.
            final HomeAdsBean volunteerBean = ((HomeSecondBean) typeBean.getData()).getStaticSloganInfo();
            if (volunteerBean != null) {
                holder.setImageUrl(R.id.iv_home_volunteer, volunteerBean.getThumbnail());
                holder.setOnClickListener(R.id.iv_home_volunteer, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!StringUtils.isEmpty(volunteerBean.getLinkAddress())) {
                            Intent i = new Intent(context, WebActivity.class);
                            i.putExtra("url", volunteerBean.getLinkAddress());
                            i.putExtra("web", 8);
                            context.startActivity(i);
                        }
                    }
                });
            }
            // Thumbnails are collected in list order, so a banner page index matches the same
            // index in adsList. A null list gives an empty banner.
            final List<HomeAdsBean> adsList = ((HomeSecondBean) typeBean.getData()).getDynamicSloganInfo();
            ConvenientBanner banner = (ConvenientBanner) holder.getView(R.id.cb_home_banner);
            ArrayList<String> bannerList = new ArrayList<>();
            if (adsList != null) {
                for (HomeAdsBean adsBean : adsList) {
                    bannerList.add(adsBean.getThumbnail());
                }
            }
            banner.setPages(
                    new CBViewHolderCreator<NetworkImageHolderView>() {
                        @Override
                        public NetworkImageHolderView createHolder() {
                            return new NetworkImageHolderView();
                        }
                    }, bannerList);
            // Auto-turning is stopped and started again with a 5000 ms interval every time this
            // item binds, and the page dots are hidden.
            banner.stopTurning();
            banner.startTurning(5000);
            banner.setPointViewVisible(false);
            banner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Uses the clicked page index directly into adsList and opens the link in web
                    // mode 8 only when it is non-empty.
                    if (!StringUtils.isEmpty(adsList.get(position).getLinkAddress())) {
                        Intent i = new Intent(context, WebActivity.class);
                        i.putExtra("url", adsList.get(position).getLinkAddress());
                        i.putExtra("web", 8);
                        context.startActivity(i);
                    }
                }
            });
        }
    }

    public class AlarmDelegate implements ItemViewDelegate<HomeTypeBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_home_alarm;
        }

        @Override
        public boolean isForViewType(HomeTypeBean item, int position) {
            return item.getType() == 3;
        }

        @Override
        public void convert(ViewHolder holder, HomeTypeBean typeBean, int position) {
            // Keeps this layout so a later setAlarmEnable call can restyle it without a rebind.
            alarmLl = (LinearLayout) holder.getView(R.id.ll_add_alarm);
            if (enable) {
                alarmLl.setBackgroundResource(R.drawable.home_add_alarm_bg);
            } else {
                alarmLl.setBackgroundResource(R.drawable.home_no_alarm_bg);
            }
            holder.setOnClickListener(R.id.ll_add_alarm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read when the user taps, not when the item binds, so a later
                    // setAlarmEnable(false) blocks opening the alarm settings even before the item
                    // is bound again.
                    if (enable) {
                        Intent i = new Intent(context, AlarmSettingActivity.class);
                        context.startActivity(i);
                    }
                }
            });
        }
    }
}
