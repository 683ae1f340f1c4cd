/*
 * Payload of VolunteerUserManager.GetFootprint: a list of FootPrintBean entries held in the Ticket
 * field.
 */
package com.gallavex.bjsubway.model;

import java.util.List;

public class FootPrintListBean {
    private List<FootPrintBean> Ticket;

    public List<FootPrintBean> getTicket() {
        return Ticket;
    }

    public void setTicket(List<FootPrintBean> ticket) {
        Ticket = ticket;
    }
}
