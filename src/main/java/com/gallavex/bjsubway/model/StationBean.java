/*
 * Holds one station on one line as a mutable record: its identity and name, screen position and
 * map coordinates, two direction and time pairs, record timestamps, line display data, and links
 * to the neighbouring stations with run and stop times. Weight, currentLine and the neighbour
 * names are working values per their own comments. clone() gives a caller a separate instance to
 * change. toString yields the station name alone.
 */
package com.gallavex.bjsubway.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 车站实体类*
 */
public class StationBean implements Parcelable {

	/**
	 * StationID is an int while NextStationID and PreviousStationID are Strings, so linking a
	 * station to its neighbours needs a conversion, e.g. String.valueOf(getStationID()) compared
	 * with getNextStationID().
	 */
	private int StationID;
	private String StationName;
	private int LineID;
	/**
	 * IsDel is an int flag rather than a boolean, so it is tested against a value, not for truth.
	 */
	private int IsDel; // 是否删除
	private int ScreenX; // 地图x坐标
	private int ScreenY;// 地图y坐标
	private boolean IsTransfer;// 是否换乘
	private int Time;// 历史时间
	private double BDlong;// 百度地图经度
	private double BDlatitu;// 百度地图维度

	private String GoToStationName1;// 去某站
	private String StartTime1; // 开始时间1
	private String EndTime1; // 结束时间1
	private String GoToStationNam2; // 去某站
	private String StartTime2; // 开始时间2
	private String EndTime2; // 结束时间2
	private String TimeStamp;// 时间戳
	private String CreateTime;// 创建时间
	private String UpdateTime;// 更新时间
	/**
	 * lineName, lineIcon, lineAlia and lineColor are plain Strings stored without checks; any
	 * parsing, such as turning lineColor into a colour, happens in callers.
	 */
	private String lineName;
	private String lineIcon;
	private String lineAlia;
	private String lineColor; // 线路颜色

	private String NextStationName; // 下一站名称(临时)
	private String PreviousStationName;// 上一站名称(临时)

	/**
	 * These times are ints with no unit stated in this class; they stay 0 until set, which cannot
	 * be told apart from a real zero.
	 */
	private int NextStationRunTime; // 下一站行驶时间
	private int NextStationStopTime;// 下一站停留时间
	private int PreviousStationRunTime;// 上一站行驶时间
	private int PreviousStationStopTime;// 上一站停留时间
	private String NextStationID;// 下一站ID
	private String PreviousStationID;// 上一站ID
	private int IsStartStopStation; // 是否是终始点站，1是终点站
	private int OrderId;

	private int Weight;// 节点权重
	/**
	 * currentLine is public and has no accessor, so callers read and write it directly; clone()
	 * copies it along with the private fields.
	 */
	public String currentLine;// 当前换乘时乘坐的线路

	private double DownRunNextStationLength;//下行换乘站左侧跟下一站之间的距离

	private double UpRunNextStationLength; //上行换乘站右侧跟下一站之间的距离

	public int getStationID() {
		return StationID;
	}

	public void setStationID(int stationID) {
		StationID = stationID;
	}

	public String getStationName() {
		return StationName;
	}

	public void setStationName(String stationName) {
		StationName = stationName;
	}

	public int getLineID() {
		return LineID;
	}

	public void setLineID(int lineID) {
		LineID = lineID;
	}

	public int getIsDel() {
		return IsDel;
	}

	public void setIsDel(int isDel) {
		IsDel = isDel;
	}

	public int getScreenX() {
		return ScreenX;
	}

	public void setScreenX(int screenX) {
		ScreenX = screenX;
	}

	public int getScreenY() {
		return ScreenY;
	}

	public void setScreenY(int screenY) {
		ScreenY = screenY;
	}

	/**
	 * The boolean's accessor is named getIsTransfer, not isTransfer; callers must use this name.
	 */
	public boolean getIsTransfer() {
		return IsTransfer;
	}

	public void setIsTransfer(boolean isTransfer) {
		IsTransfer = isTransfer;
	}

	public int getTime() {
		return Time;
	}

	public void setTime(int time) {
		Time = time;
	}

	public double getBDlong() {
		return BDlong;
	}

	public void setBDlong(double bDlong) {
		BDlong = bDlong;
	}

	public double getBDlatitu() {
		return BDlatitu;
	}

	public void setBDlatitu(double bDlatitu) {
		BDlatitu = bDlatitu;
	}

	public String getGoToStationName1() {
		return GoToStationName1;
	}

	public void setGoToStationName1(String goToStationName1) {
		GoToStationName1 = goToStationName1;
	}

	public String getStartTime1() {
		return StartTime1;
	}

	public void setStartTime1(String startTime1) {
		StartTime1 = startTime1;
	}

	public String getEndTime1() {
		return EndTime1;
	}

	public void setEndTime1(String endTime1) {
		EndTime1 = endTime1;
	}

	public String getGoToStationNam2() {
		return GoToStationNam2;
	}

	public void setGoToStationNam2(String goToStationNam2) {
		GoToStationNam2 = goToStationNam2;
	}

	public String getStartTime2() {
		return StartTime2;
	}

	public void setStartTime2(String startTime2) {
		StartTime2 = startTime2;
	}

	public String getEndTime2() {
		return EndTime2;
	}

	public void setEndTime2(String endTime2) {
		EndTime2 = endTime2;
	}

	public String getTimeStamp() {
		return TimeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		TimeStamp = timeStamp;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getUpdateTime() {
		return UpdateTime;
	}

	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}

	public String getLineName() {
		return lineName;
	}

	public void setLineName(String lineName) {
		this.lineName = lineName;
	}

	public String getLineIcon() {
		return lineIcon;
	}

	public void setLineIcon(String lineIcon) {
		this.lineIcon = lineIcon;
	}

	public String getLineAlia() {
		return lineAlia;
	}

	public void setLineAlia(String lineAlia) {
		this.lineAlia = lineAlia;
	}

	/**
	 * Builds a new StationBean with the no-arg constructor and assigns every field from this one,
	 * including Weight, currentLine and both run lengths. It never calls super.clone(), so no
	 * CloneNotSupportedException can arise. Primitives are copied by value and Strings share
	 * references, which is harmless since Strings are immutable, so setting a field on the copy
	 * leaves this instance unchanged. A field added to the class must also be added here, or
	 * copies will hold its default value.
	 */
	@Override
	public StationBean clone() {
		StationBean sub = new StationBean();
		sub.BDlatitu = this.BDlatitu;
		sub.BDlong = this.BDlong;
		sub.CreateTime = this.CreateTime;
		sub.currentLine = this.currentLine;
		sub.EndTime1 = this.EndTime1;
		sub.EndTime2 = this.EndTime2;
		sub.GoToStationNam2 = this.GoToStationNam2;
		sub.GoToStationName1 = this.GoToStationName1;
		sub.IsDel = this.IsDel;
		sub.IsTransfer = this.IsTransfer;
		sub.lineAlia = this.lineAlia;
		sub.lineIcon = this.lineIcon;
		sub.LineID = this.LineID;
		sub.lineName = this.lineName;
		sub.ScreenX = this.ScreenX;
		sub.ScreenY = this.ScreenY;
		sub.StartTime1 = this.StartTime1;
		sub.StartTime2 = this.StartTime2;
		sub.StationID = this.StationID;
		sub.Time = this.Time;
		sub.TimeStamp = this.TimeStamp;
		sub.UpdateTime = this.UpdateTime;
		sub.Weight = this.Weight;
		sub.StationName = this.StationName;
		sub.lineColor = this.lineColor;
		sub.NextStationID = this.NextStationID;
		sub.NextStationRunTime = this.NextStationRunTime;
		sub.NextStationStopTime = this.NextStationStopTime;
		sub.PreviousStationID = this.PreviousStationID;
		sub.PreviousStationRunTime = this.PreviousStationRunTime;
		sub.PreviousStationStopTime = this.PreviousStationStopTime;
		sub.currentLine = this.currentLine;
		sub.NextStationName = this.NextStationName;
		sub.PreviousStationName = this.PreviousStationName;
		sub.OrderId = this.OrderId;
		sub.IsStartStopStation = this.IsStartStopStation;
		sub.DownRunNextStationLength = this.DownRunNextStationLength;
		sub.UpRunNextStationLength = this.UpRunNextStationLength;
		return sub;

	}

	public int getWeight() {
		return Weight;
	}

	public void setWeight(int weight) {
		Weight = weight;
	}

	public String getLineColor() {
		return lineColor;
	}

	public void setLineColor(String lineColor) {
		this.lineColor = lineColor;
	}

	public String getNextStationID() {
		return NextStationID;
	}

	public void setNextStationID(String nextStationID) {
		NextStationID = nextStationID;
	}

	public int getNextStationStopTime() {
		return NextStationStopTime;
	}

	public void setNextStationStopTime(int nextStationStopTime) {
		NextStationStopTime = nextStationStopTime;
	}

	public int getNextStationRunTime() {
		return NextStationRunTime;
	}

	public void setNextStationRunTime(int nextStationRunTime) {
		NextStationRunTime = nextStationRunTime;
	}

	public String getPreviousStationID() {
		return PreviousStationID;
	}

	public void setPreviousStationID(String previousStationID) {
		PreviousStationID = previousStationID;
	}

	public int getPreviousStationStopTime() {
		return PreviousStationStopTime;
	}

	public void setPreviousStationStopTime(int previousStationStopTime) {
		PreviousStationStopTime = previousStationStopTime;
	}

	public int getPreviousStationRunTime() {
		return PreviousStationRunTime;
	}

	public void setPreviousStationRunTime(int previousStationRunTime) {
		PreviousStationRunTime = previousStationRunTime;
	}

	public int getIsStartStopStation() {
		return IsStartStopStation;
	}

	public void setIsStartStopStation(int isStartStopStation) {
		IsStartStopStation = isStartStopStation;
	}

	/**
	 * Returns StationName alone, so anything that displays the object through toString shows just
	 * the name; the result is null when no name has been set.
	 */
	@Override
	public String toString() {
		return StationName;
	}

	/**
	 * Returns 0 because no field is a file descriptor, the one flag Parcelable defines for this
	 * method.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

	public String getNextStationName() {
		return NextStationName;
	}

	public void setNextStationName(String nextStationName) {
		NextStationName = nextStationName;
	}

	public String getPreviousStationName() {
		return PreviousStationName;
	}

	public void setPreviousStationName(String previousStationName) {
		PreviousStationName = previousStationName;
	}

	public int getOrderId() {
		return OrderId;
	}

	public void setOrderId(int orderId) {
		OrderId = orderId;
	}

	/**
	 * Both run lengths are doubles stored as given; no unit conversion or range check happens
	 * here.
	 */
	public double getDownRunNextStationLength() {
		return DownRunNextStationLength;
	}

	public void setDownRunNextStationLength(double DownRunNextStationLength) {
		this.DownRunNextStationLength = DownRunNextStationLength;
	}

	public double getUpRunNextStationLength() {
		return UpRunNextStationLength;
	}

	public void setUpRunNextStationLength(double upRunNextStationLength) {
		UpRunNextStationLength = upRunNextStationLength;
	}
}
