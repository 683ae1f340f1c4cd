/*
 * Wraps a list of SystemMessageBean entries under the field Ticket; null until set.
 */
package com.gallavex.bjsubway.model;

import java.util.List;

public class SystemMessageListBean {

	private List<SystemMessageBean> Ticket;

	public List<SystemMessageBean> getTicket() {
		return Ticket;
	}

	public void setTicket(List<SystemMessageBean> ticket) {
		Ticket = ticket;
	}
}
