/*
 * Plain holder for one alarm record: an id, start and end times, a type, a cycle and status text,
 * and an id and name for each of a start station and an end station. It has no logic. Each field
 * is read and written only through its getter and setter and starts as null, except alarmType,
 * which starts at 0.
 */
package com.gallavex.bjsubway.model;

public class AlarmInfo {

	private String alarmId;
	
	/**
	 * Times are stored as strings; nothing here parses or checks their format.
	 */
	private String startAlarmTime;
	
	private String endAlarmTime;
	
	/**
	 * The only primitive field, so an unset type reads as 0 rather than null.
	 */
	private int alarmType;
	
	private String alarmCycle;
	
	private String status;
	
	/**
	 * Each station is an id and a name set by separate calls; nothing keeps the two consistent.
	 */
	private String startStationId;
	
	private String startStationZhname;
	
	private String endStationId;
	
	private String endStationZhname;

	public String getAlarmId() {
		return alarmId;
	}

	public void setAlarmId(String alarmId) {
		this.alarmId = alarmId;
	}

	public String getStartAlarmTime() {
		return startAlarmTime;
	}

	public void setStartAlarmTime(String startAlarmTime) {
		this.startAlarmTime = startAlarmTime;
	}

	public String getEndAlarmTime() {
		return endAlarmTime;
	}

	public void setEndAlarmTime(String endAlarmTime) {
		this.endAlarmTime = endAlarmTime;
	}

	public int getAlarmType() {
		return alarmType;
	}

	public void setAlarmType(int alarmType) {
		this.alarmType = alarmType;
	}

	public String getAlarmCycle() {
		return alarmCycle;
	}

	public void setAlarmCycle(String alarmCycle) {
		this.alarmCycle = alarmCycle;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStartStationId() {
		return startStationId;
	}

	public void setStartStationId(String startStationId) {
		this.startStationId = startStationId;
	}

	public String getStartStationZhname() {
		return startStationZhname;
	}

	public void setStartStationZhname(String startStationZhname) {
		this.startStationZhname = startStationZhname;
	}

	public String getEndStationId() {
		return endStationId;
	}

	public void setEndStationId(String endStationId) {
		this.endStationId = endStationId;
	}

	public String getEndStationZhname() {
		return endStationZhname;
	}

	public void setEndStationZhname(String endStationZhname) {
		this.endStationZhname = endStationZhname;
	}
	
	
	
}
