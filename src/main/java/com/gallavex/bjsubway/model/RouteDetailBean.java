/*
 * Groups one route's four parts: start location, end location, station exit and station entrance.
 * It only stores them; nothing here checks that the parts belong together, and each one is null
 * until its setter runs.
 */
package com.gallavex.bjsubway.model;

public class RouteDetailBean {

	/**
	 * 结束点*
	 */
	private EndLocationPOIBean endLocationPOI;
	/**
	 * 起点 *
	 */
	private StartLocationPOIBean startLocationPOI;
	/**
	 * 出口 *
	 */
	private StationEntranceBean exit;
	/**
	 * 入口 *
	 */
	private StationEntranceBean entrance;

	public EndLocationPOIBean getEndLocationPOI() {
		return endLocationPOI;
	}

	public void setEndLocationPOI(EndLocationPOIBean endLocationPOI) {
		this.endLocationPOI = endLocationPOI;
	}

	public StartLocationPOIBean getStartLocationPOI() {
		return startLocationPOI;
	}

	public void setStartLocationPOI(StartLocationPOIBean startLocationPOI) {
		this.startLocationPOI = startLocationPOI;
	}

	public StationEntranceBean getExit() {
		return exit;
	}

	public void setExit(StationEntranceBean exit) {
		this.exit = exit;
	}

	public StationEntranceBean getEntrance() {
		return entrance;
	}

	public void setEntrance(StationEntranceBean entrance) {
		this.entrance = entrance;
	}

	/**
	 * Start point of a route. Its fields match EndLocationPOIBean's exactly, but the two are
	 * distinct types, so a value moves from one to the other only field by field.
	 */
	public static class StartLocationPOIBean {
		/**
		 * startMetroDiscance : 近地铁距离
		 * stationZhName : 中文名称
		 * startMetroLocation : 位置
		 * stationId : 唯一id
		 */

		private String startMetroDiscance;
		private String stationZhName;
		private String startMetroLocation;
		/**
		 * stationId is an int here, while SearchFacilitiesBean keeps its station id as a String;
		 * convert one side before comparing them.
		 */
		private int stationId;

		/**
		 * The distance comes back as the raw String, so callers must parse it before any
		 * arithmetic; a null or non-numeric value fails there, not here.
		 */
		public String getStartMetroDiscance() {
			return startMetroDiscance;
		}

		public void setStartMetroDiscance(String startMetroDiscance) {
			this.startMetroDiscance = startMetroDiscance;
		}

		public String getStationZhName() {
			return stationZhName;
		}

		public void setStationZhName(String stationZhName) {
			this.stationZhName = stationZhName;
		}

		public String getStartMetroLocation() {
			return startMetroLocation;
		}

		public void setStartMetroLocation(String startMetroLocation) {
			this.startMetroLocation = startMetroLocation;
		}

		public int getStationId() {
			return stationId;
		}

		public void setStationId(int stationId) {
			this.stationId = stationId;
		}
	}

	/**
	 * End point of a route. It keeps the startMetro-prefixed names for its distance and location,
	 * so code reading the end point still calls getStartMetroDiscance and getStartMetroLocation.
	 */
	public static class EndLocationPOIBean {
		/**
		 * startMetroDiscance : 近地铁距离
		 * stationZhName : 中文名称
		 * startMetroLocation : 位置
		 * stationId : 唯一id
		 */

		private String startMetroDiscance;
		private String stationZhName;
		/**
		 * The location is held as a single String; this class never splits or validates it.
		 */
		private String startMetroLocation;
		private int stationId;

		public String getStartMetroDiscance() {
			return startMetroDiscance;
		}

		public void setStartMetroDiscance(String startMetroDiscance) {
			this.startMetroDiscance = startMetroDiscance;
		}

		public String getStationZhName() {
			return stationZhName;
		}

		public void setStationZhName(String stationZhName) {
			this.stationZhName = stationZhName;
		}

		public String getStartMetroLocation() {
			return startMetroLocation;
		}

		public void setStartMetroLocation(String startMetroLocation) {
			this.startMetroLocation = startMetroLocation;
		}

		public int getStationId() {
			return stationId;
		}

		public void setStationId(int stationId) {
			this.stationId = stationId;
		}
	}

}
