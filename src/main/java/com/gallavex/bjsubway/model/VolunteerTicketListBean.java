/*
 * Wraps the list of VolunteerTicketBean entries under the field Ticket; null until set.
 */
package com.gallavex.bjsubway.model;

import java.util.List;

public class VolunteerTicketListBean {

	private List<VolunteerTicketBean> Ticket;

	public List<VolunteerTicketBean> getTicket() {
		return Ticket;
	}

	public void setTicket(List<VolunteerTicketBean> ticket) {
		Ticket = ticket;
	}
}
