/*
 * Shows one reminder dialog at a time: an arrival notice naming a station, or a notice with a
 * start and end station and an alarm time. Both methods share the static arriveDialog field. Each
 * one cancels whatever dialog that field holds before it builds a new one. The OK button cancels
 * the dialog and clears the field, so only the most recent dialog stays referenced.
 */
package com.gallavex.bjsubway.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bm.core.app.App;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.model.RemindNotifyInfo;
import com.gallavex.bjsubway.model.StationLocationBean;

public class AlarmDialog {

    /**
     * Holds the dialog currently shown by either method, or null once it is dismissed through the
     * OK button; a dismissal by back press or outside touch leaves the stale reference until the
     * next show call cancels it.
     */
    private static Dialog arriveDialog;

    public static void showArriveDialog(StationLocationBean bean, Context context) {
        // Replaces any dialog already showing rather than stacking a second one on top.
        if (arriveDialog!=null) {
            arriveDialog.cancel();
            arriveDialog = null;
        }
        arriveDialog = new Dialog(context, R.style.MyDialog);
        // Inflation uses the application instance, while the Dialog itself is built on the
        // caller's context, which must be one the Dialog constructor accepts.
        View showLayout = LayoutInflater.from(App.getInstance()).inflate(R.layout.dg_arrive_remind, null, false);
        TextView tv = (TextView) showLayout.findViewById(R.id.tv_arrive_name);
        // A null bean leaves the name view with whatever text the layout defines.
        if (bean!=null) {
            tv.setText(bean.getName()+"站");
        }
        showLayout.findViewById(R.id.iv_arrive_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a second tap, or a tap after a newer dialog has replaced this one
                // and been cleared.
                if (arriveDialog!=null) {
                    arriveDialog.cancel();
                    arriveDialog = null;
                }
            }
        });
        // The window type has to be set before show(); as a system alert it can appear above other
        // windows.
        arriveDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        arriveDialog.setContentView(showLayout);
        arriveDialog.setCanceledOnTouchOutside(true);
        arriveDialog.setCancelable(true);
        arriveDialog.show();
    }
   /**
    * Same flow as showArriveDialog with a different layout, which also fills the alarm-time view
    * from the bean.
    */
   public static void showLastDialog(RemindNotifyInfo bean, Context context) {
        if (arriveDialog!=null) {
            arriveDialog.cancel();
            arriveDialog = null;
        }
        arriveDialog = new Dialog(context, R.style.MyDialog);
        View showLayout = LayoutInflater.from(App.getInstance()).inflate(R.layout.dg_last_remind, null, false);
        TextView tv = (TextView) showLayout.findViewById(R.id.tv_arrive_name);
        TextView timeTv = (TextView) showLayout.findViewById(R.id.tv_remind_time);
        if (bean!=null) {
            tv.setText(bean.getStartStationName()+"——"+bean.getEndStationName());
            timeTv.setText(bean.getAlarmTime());
        }
        showLayout.findViewById(R.id.iv_arrive_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arriveDialog!=null) {
                    arriveDialog.cancel();
                    arriveDialog = null;
                }
            }
        });
        arriveDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        arriveDialog.setContentView(showLayout);
        arriveDialog.setCanceledOnTouchOutside(true);
        arriveDialog.setCancelable(true);
        arriveDialog.show();
    }
}
