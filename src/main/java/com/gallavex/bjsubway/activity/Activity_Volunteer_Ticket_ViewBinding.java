/*
 * Binds the ticket screen's list, back button and title tip text from a root view into the
 * activity's fields, and clears them on unbind. Each lookup throws, naming the quoted field, if
 * its id is missing or the view has another type. unbind may run only once: a second call finds
 * the target null and throws.
 */
package com.gallavex.bjsubway.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallavex.bjsubway.R;

public class Activity_Volunteer_Ticket_ViewBinding<T extends Activity_Volunteer_Ticket> implements Unbinder {
  protected T target;

  @UiThread
  public Activity_Volunteer_Ticket_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.activity_volunteer_ticket_list, "field 'mListView'", ListView.class);
    target.imbtnBack = Utils.findRequiredViewAsType(source, R.id.imbtn_back, "field 'imbtnBack'", ImageButton.class);
    target.activityVolunteerTicketTxtTitleTip = Utils.findRequiredViewAsType(source, R.id.activity_volunteer_ticket_txt_title_tip, "field 'activityVolunteerTicketTxtTitleTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.imbtnBack = null;
    target.activityVolunteerTicketTxtTitleTip = null;

    this.target = null;
  }
}
