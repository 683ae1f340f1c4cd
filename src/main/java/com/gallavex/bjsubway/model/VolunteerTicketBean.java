/*
 * Holds one ticket record: id, station name, count, received date and timestamp, all as Strings.
 */
package com.gallavex.bjsubway.model;

public class VolunteerTicketBean {

	private String TicketID;

	private String StationName;

	/**
	 * TotalCount is a String, so it must be parsed before any sum, and a null or non-numeric value
	 * fails at that parse.
	 */
	private String TotalCount;

	private String ReceivedDate;

	private String DataTimestamp;

	public String getTicketID() {
		return TicketID;
	}

	public void setTicketID(String ticketID) {
		TicketID = ticketID;
	}

	public String getStationName() {
		return StationName;
	}

	public void setStationName(String stationName) {
		StationName = stationName;
	}

	public String getTotalCount() {
		return TotalCount;
	}

	public void setTotalCount(String totalCount) {
		TotalCount = totalCount;
	}

	public String getReceivedDate() {
		return ReceivedDate;
	}

	public void setReceivedDate(String receivedDate) {
		ReceivedDate = receivedDate;
	}

	public String getDataTimestamp() {
		return DataTimestamp;
	}

	public void setDataTimestamp(String dataTimestamp) {
		DataTimestamp = dataTimestamp;
	}

}
