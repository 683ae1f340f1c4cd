/*
 * Holds one entry of a route or line listing as public fields: start and end names, an info text,
 * a last-state flag, a line id, an exit name and an expand flag.
 */
package com.gallavex.bjsubway.model;

public class MetroDataBean {
	public String startName;
	public String endName;
	public String info;
	public boolean isLastState;
	/**
	 * Not a constructor argument, so every new instance starts collapsed.
	 */
	public boolean isExpand = false;
	public String lineId;
	public String exitName;

	public MetroDataBean(String startName, String endName, String info,
			boolean isLastState, String lineId, String exitName) {
		this.startName = startName;
		this.endName = endName;
		this.info = info;
		this.isLastState = isLastState;
		this.lineId = lineId;
		this.exitName = exitName;
	}
}
