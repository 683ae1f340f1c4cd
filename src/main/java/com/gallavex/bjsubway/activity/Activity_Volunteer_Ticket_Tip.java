/*
 * Reuses the parent explanation page's layout and binding, pointing it only at the ticket string
 * array.
 */
package com.gallavex.bjsubway.activity;

import com.gallavex.bjsubway.R;

/**
 * 志愿者界面：说明页
 */
public class Activity_Volunteer_Ticket_Tip extends Activity_Volunteer_Report_Record_Tip {
    @Override
    protected int tipId() {
        return R.array.tip_ticket;
    }
}
