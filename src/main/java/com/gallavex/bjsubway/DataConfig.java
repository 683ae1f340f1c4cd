/*
 * Holds process-wide static state for the app: the last known location, the address and the
 * current station, plus fixed lookup tables. The tables map line-number strings to drawables,
 * colors and display names, and map weather text to icons. The alarm list is the only part that is
 * persisted. getAlarm loads it once from shared preferences as JSON, and saveAlarm and deleteAlarm
 * change that same cached list and then write all of it back. Nothing here is synchronized, so
 * every caller in the process shares these static fields.
 */
package com.gallavex.bjsubway;

import android.content.Context;

import com.bm.core.util.JsonUtil;
import com.bm.core.util.SharePreferenceUtil;
import com.bm.core.util.StringUtils;
import com.gallavex.bjsubway.model.AlarmInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户数据
 * 
 */
public class DataConfig {
	// 纬度
	private static double latitude = 0.0;
	// 经度
	private static double longitude = 0.0;
	// 地址
	private static String address = "";
	//城市站台ID
	private static String stationId="0";
	//地铁站台ID
	private static int metro_stationId=0;
	//城市站台名
	private static String stationName;
	//弹窗提醒
	private static List<AlarmInfo> alarmList;
	/**
	 * Shared-preferences key under which the whole alarm list is stored as one JSON array string.
	 */
	public static final String ALARM_DATA = "alarm_data";

	/**
	 * Keys are line-number strings, and lineColorMap, lineNameMap, lineLeftMap and lineRightMap
	 * use the same twenty keys, so a new line needs an entry in each of them or the lookup for
	 * that key returns null.
	 */
	public static Map<String, Integer> lineNumMap =new HashMap<String, Integer>();
	static {
		lineNumMap.put("1", R.drawable.line_1);
		lineNumMap.put("2", R.drawable.line_2);
		lineNumMap.put("4", R.drawable.line_4);
		lineNumMap.put("5", R.drawable.line_5);
		lineNumMap.put("6", R.drawable.line_6);
		lineNumMap.put("7", R.drawable.line_7);
		lineNumMap.put("8", R.drawable.line_8);
		lineNumMap.put("9", R.drawable.line_9);
		lineNumMap.put("10", R.drawable.line_10);
		lineNumMap.put("13", R.drawable.line_13);
		lineNumMap.put("14", R.drawable.line_14);
		lineNumMap.put("15", R.drawable.line_15);
		lineNumMap.put("30", R.drawable.line_dx);
		lineNumMap.put("31", R.drawable.line_bt);
		lineNumMap.put("32", R.drawable.line_fs);
		lineNumMap.put("33", R.drawable.line_cp);
		lineNumMap.put("34", R.drawable.line_yz);
		lineNumMap.put("37", R.drawable.line_jc);
		lineNumMap.put("38", R.drawable.line_14);
		lineNumMap.put("16", R.drawable.line_16);
	}
	public static Map<String, Integer> lineColorMap =new HashMap<String, Integer>();
	static {
		lineColorMap.put("1", R.color.line_one);
		lineColorMap.put("2", R.color.line_two);
		lineColorMap.put("4", R.color.line_four);
		lineColorMap.put("5", R.color.line_five);
		lineColorMap.put("6", R.color.line_six);
		lineColorMap.put("7", R.color.line_seven);
		lineColorMap.put("8", R.color.line_eight);
		lineColorMap.put("9", R.color.line_nine);
		lineColorMap.put("10", R.color.line_ten);
		lineColorMap.put("13", R.color.line_thirteen);
		lineColorMap.put("14", R.color.line_fourteen);
		lineColorMap.put("15", R.color.line_fifteen);
		lineColorMap.put("30", R.color.line_four);
		lineColorMap.put("31", R.color.line_bt);
		lineColorMap.put("32", R.color.line_fs);
		lineColorMap.put("33", R.color.line_cp);
		lineColorMap.put("34", R.color.line_yz);
		lineColorMap.put("37", R.color.line_jc);
		lineColorMap.put("38", R.color.line_fourteen);
		lineColorMap.put("16", R.color.line_sixteen);
	}
	public static Map<String, String> lineNameMap =new HashMap<String, String>();
	static {
		lineNameMap.put("1", "1号线");
		lineNameMap.put("2", "2号线");
		lineNameMap.put("4", "4号线");
		lineNameMap.put("5", "5号线");
		lineNameMap.put("6", "6号线");
		lineNameMap.put("7", "7号线");
		lineNameMap.put("8", "8号线");
		lineNameMap.put("9", "9号线");
		lineNameMap.put("10", "10号线");
		lineNameMap.put("13", "13号线");
		lineNameMap.put("14", "14号线");
		lineNameMap.put("15", "15号线");
		lineNameMap.put("30", "大兴线");
		lineNameMap.put("31", "八通线");
		lineNameMap.put("32", "房山线");
		lineNameMap.put("33", "昌平线");
		lineNameMap.put("34", "亦庄线");
		lineNameMap.put("37", "机场线");
		// Keys 14 and 38 both map to the same display name.
		lineNameMap.put("38", "14号线");
		lineNameMap.put("16", "16号线");
	}
	public static Map<String, Integer> lineLeftMap =new HashMap<String, Integer>();
	static {
		lineLeftMap.put("1", R.drawable.icon_line_1_left);
		lineLeftMap.put("2", R.drawable.icon_line_2_left);
		lineLeftMap.put("4", R.drawable.icon_line_4_left);
		lineLeftMap.put("5", R.drawable.icon_line_5_left);
		lineLeftMap.put("6", R.drawable.icon_line_6_left);
		lineLeftMap.put("7", R.drawable.icon_line_7_left);
		lineLeftMap.put("8", R.drawable.icon_line_8_left);
		lineLeftMap.put("9", R.drawable.icon_line_9_left);
		lineLeftMap.put("10", R.drawable.icon_line_10_left);
		lineLeftMap.put("13", R.drawable.icon_line_13_left);
		lineLeftMap.put("14", R.drawable.icon_line_14_left);
		lineLeftMap.put("15", R.drawable.icon_line_15_left);
		lineLeftMap.put("30", R.drawable.icon_line_4_left);
		lineLeftMap.put("31", R.drawable.icon_line_bt_left);
		lineLeftMap.put("32", R.drawable.icon_line_fs_left);
		lineLeftMap.put("33", R.drawable.icon_line_cp_left);
		lineLeftMap.put("34", R.drawable.icon_line_yz_left);
		lineLeftMap.put("37", R.drawable.icon_line_jc_left);
		lineLeftMap.put("38", R.drawable.icon_line_14_left);
		lineLeftMap.put("16", R.drawable.icon_line_16_left);
	}
	public static Map<String, Integer> lineRightMap =new HashMap<String, Integer>();
	static {
		lineRightMap.put("1", R.drawable.icon_line_1_right);
		lineRightMap.put("2", R.drawable.icon_line_2_right);
		lineRightMap.put("4", R.drawable.icon_line_4_right);
		lineRightMap.put("5", R.drawable.icon_line_5_right);
		lineRightMap.put("6", R.drawable.icon_line_6_right);
		lineRightMap.put("7", R.drawable.icon_line_7_right);
		lineRightMap.put("8", R.drawable.icon_line_8_right);
		lineRightMap.put("9", R.drawable.icon_line_9_right);
		lineRightMap.put("10", R.drawable.icon_line_10_right);
		lineRightMap.put("13", R.drawable.icon_line_13_right);
		lineRightMap.put("14", R.drawable.icon_line_14_right);
		lineRightMap.put("15", R.drawable.icon_line_15_right);
		lineRightMap.put("30", R.drawable.icon_line_4_right);
		lineRightMap.put("31", R.drawable.icon_line_bt_right);
		lineRightMap.put("32", R.drawable.icon_line_fs_right);
		lineRightMap.put("33", R.drawable.icon_line_cp_right);
		lineRightMap.put("34", R.drawable.icon_line_yz_right);
		lineRightMap.put("37", R.drawable.icon_line_jc_right);
		lineRightMap.put("38", R.drawable.icon_line_14_right);
		lineRightMap.put("16", R.drawable.icon_line_16_right);
	}
	/**
	 * Keys are weather condition texts matched exactly, and both shower entries share one icon.
	 * Any text not listed here makes get return null.
	 */
	public static Map<String, Integer> weatherIconMap =new HashMap<String, Integer>();
	static {
		weatherIconMap.put("晴", R.drawable.icon_weather_qt);
		weatherIconMap.put("多云", R.drawable.icon_weather_dyun);
		weatherIconMap.put("阴", R.drawable.icon_weather_yt);
		weatherIconMap.put("阵雨", R.drawable.icon_weather_ly);
		weatherIconMap.put("雷阵雨", R.drawable.icon_weather_ly);
		weatherIconMap.put("雨夹雪", R.drawable.icon_weather_yjx);
		weatherIconMap.put("小雨", R.drawable.icon_weather_xy);
		weatherIconMap.put("中雨", R.drawable.icon_weather_zy);
		weatherIconMap.put("大雨", R.drawable.icon_weather_dy);
		weatherIconMap.put("小雪", R.drawable.icon_weather_xx);
		weatherIconMap.put("中雪", R.drawable.icon_weather_zx);
		weatherIconMap.put("大雪", R.drawable.icon_weather_dx);
		weatherIconMap.put("暴雪", R.drawable.icon_weather_bfx);
		weatherIconMap.put("雾", R.drawable.icon_weather_wu);
		weatherIconMap.put("沙尘暴", R.drawable.icon_weather_scb);
		weatherIconMap.put("霾", R.drawable.icon_weather_mai);
	}
	//站台提醒
	public static final String STATION_REMIND = "remind";
	//站台到达
	public static final String STATION_ARRIVE = "arrive";
	//站台缓存
	public static final String HOME_STATION_CACHE = "stationCache";
	//首页天气缓存
	public static final String HOME_WEATHER_CACHE = "weatherCache";

	public static int getMetro_stationId() {
		return metro_stationId;
	}

	public static void setMetro_stationId(int metro_stationId) {
		DataConfig.metro_stationId = metro_stationId;
	}
	
	

	/**
	 * Loads the cached list first so the new alarm is appended to what is already stored, then
	 * rewrites the entire list. There is no duplicate check, so saving the same alarm twice stores
	 * it twice.
	 */
	public static void saveAlarm(Context context, AlarmInfo alarmInfo) {
		alarmList = getAlarm(context);
		alarmList.add(alarmInfo);
		SharePreferenceUtil.put(context, ALARM_DATA, JsonUtil.getGson().toJson(alarmList));
	}

	/**
	 * Reads preferences only on the first call in the process. After that it returns the cached
	 * list object itself, so later calls see any changes callers make to the returned list, but
	 * those changes are not persisted until saveAlarm or deleteAlarm writes them.
	 */
	public static List<AlarmInfo> getAlarm(Context context) {
		if (alarmList == null) {
			// An absent key gives back the empty-string default, which sends control to the
			// empty-list branch.
			String dataStr = (String) SharePreferenceUtil.get(context,ALARM_DATA, "");
			if (StringUtils.isEmpty(dataStr)) {
				alarmList = new ArrayList<AlarmInfo>();
				
			} else {
				alarmList = JsonUtil.getListModel(dataStr, AlarmInfo[].class);
			}
		}
		return alarmList;
	}

	/**
	 * List.remove drops only the first element equal to alarmInfo by its equals method, and if
	 * none matches the unchanged list is still rewritten. A null argument skips both the removal
	 * and the write and just returns the cached list.
	 */
	public static List<AlarmInfo> deleteAlarm(Context context,
			AlarmInfo alarmInfo) {
		alarmList = getAlarm(context);
		if (alarmInfo != null) {
			alarmList.remove(alarmInfo);
			SharePreferenceUtil.put(context, ALARM_DATA, JsonUtil.getGson()
					.toJson(alarmList));
		}
		return alarmList;
	}

	/**
	 * Latitude and longitude stay 0.0 until their setters are called, so a zero reading can also
	 * mean that no location has been set yet.
	 */
	public static double getLatitude() {
		return latitude;
	}

	public static void setLatitude(double latitude) {
		DataConfig.latitude = latitude;
	}

	public static double getLongitude() {
		return longitude;
	}

	public static void setLongitude(double longitude) {
		DataConfig.longitude = longitude;
	}

	/**
	 * Defaults to the string "0", while metro_stationId defaults to the integer 0. The two ids are
	 * stored separately, and setting one does not change the other.
	 */
	public static String getStationId() {
		return stationId;
	}

	public static void setStationId(String stationId) {
		DataConfig.stationId = stationId;
	}

	/**
	 * Returns null until setStationName is called, unlike address, which starts as an empty
	 * string.
	 */
	public static String getStationName() {
		return stationName;
	}

	public static void setStationName(String stationName) {
		DataConfig.stationName = stationName;
	}

	public static String getAddress() {
		return address;
	}

	public static void setAddress(String address) {
		DataConfig.address = address;
	}


}
