/*
 * Holds the start and end stations of a query, each a nested bean with id, Chinese name, facility
 * content and one location string. The two nested types have the same fields but are not
 * interchangeable.
 */
package com.gallavex.bjsubway.model;

public class SiteIdBean {

	/**
	 * startStation : {"stationId":2511,"stationZhName":"北宫门","facilitiesContent":null,
	 * "location":"116.450267,39.986872"}
	 * endStation : {"stationId":100001746,"stationZhName":"北患会议大厅",
	 * "facilitiesContent":null,"location":"116.39906,39.941392"}
	 */

	private StartStationBean startStation;//起始站点
	private EndStationBean endStation;    //结束站点

	public StartStationBean getStartStation() {
		return startStation;
	}

	public void setStartStation(StartStationBean startStation) {
		this.startStation = startStation;
	}

	public EndStationBean getEndStation() {
		return endStation;
	}

	public void setEndStation(EndStationBean endStation) {
		this.endStation = endStation;
	}

	/**
	 * Start station. It shares its field set with EndStationBean, but the types are separate, so
	 * code handling both must go through each one's own getters.
	 */
	public static class StartStationBean {
		/**
		 * stationId : 2511
		 * stationZhName : 北宫门
		 * facilitiesContent : null
		 * location : 116.450267,39.986872 中心点地址
		 */

		private int stationId;
		private String stationZhName;
		/**
		 * Typed as Object because the sample only carries null for this key; any value a payload
		 * does carry comes back untyped, so check its runtime type before casting.
		 */
		private Object facilitiesContent;
		/**
		 * Both coordinates sit in one comma-separated String, as in the sample; nothing here
		 * splits or checks it.
		 */
		private String location;

		public int getStationId() {
			return stationId;
		}

		public void setStationId(int stationId) {
			this.stationId = stationId;
		}

		public String getStationZhName() {
			return stationZhName;
		}

		public void setStationZhName(String stationZhName) {
			this.stationZhName = stationZhName;
		}

		public Object getFacilitiesContent() {
			return facilitiesContent;
		}

		public void setFacilitiesContent(Object facilitiesContent) {
			this.facilitiesContent = facilitiesContent;
		}

		public String getLocation() {
			return location;
		}

		public void setLocation(String location) {
			this.location = location;
		}
	}

	/**
	 * End station. stationId is an int, and an id as large as the sample's 100001746 still fits
	 * well under Integer.MAX_VALUE, 2147483647.
	 */
	public static class EndStationBean {
		/**
		 * stationId : 100001746
		 * stationZhName : 北患会议大厅
		 * facilitiesContent : null
		 * location : 116.39906,39.941392 中心点地址
		 */

		private int stationId;
		private String stationZhName;
		private Object facilitiesContent;
		private String location;

		public int getStationId() {
			return stationId;
		}

		public void setStationId(int stationId) {
			this.stationId = stationId;
		}

		public String getStationZhName() {
			return stationZhName;
		}

		public void setStationZhName(String stationZhName) {
			this.stationZhName = stationZhName;
		}

		public Object getFacilitiesContent() {
			return facilitiesContent;
		}

		public void setFacilitiesContent(Object facilitiesContent) {
			this.facilitiesContent = facilitiesContent;
		}

		public String getLocation() {
			return location;
		}

		public void setLocation(String location) {
			this.location = location;
		}
	}

}
