/*
 * An activity that binds the ac_aaa layout with ButterKnife and holds a lazily built bottom popup
 * of report actions. showPopupWindowReport builds the popup on its first call and wires five rows.
 * One opens the report record screen, three open the image-report screen with different SHOT_TYPE
 * extras, and one only closes the popup. Each row dismisses the popup after starting its screen.
 * Later calls reuse the same instance: they re-show it at the bottom of root, or update it if it
 * is already visible.
 */
package com.gallavex.bjsubway;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.core.base.BaseActivity;
import com.gallavex.bjsubway.activity.Activity_Volunteer_Image_Report;
import com.gallavex.bjsubway.activity.Activity_Volunteer_Report_Record;

public class AaaActivity extends BaseActivity {


    @BindView(R.id.img)
    ImageView img1;

    @BindView(R.id.root)
    LinearLayout root;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_aaa);
        // bind must follow setContentView because it looks up img and root in the inflated layout,
        // and root is the anchor for the popup.
        ButterKnife.bind(this);



    }




    /**
     * Null until the first showPopupWindowReport call, then kept so the row listeners are attached
     * only once.
     */
    private PopupWindow mPopupWindowReport;
    private void showPopupWindowReport() {
        if (mPopupWindowReport==null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.report_popwindow_video, null);
            mPopupWindowReport = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindowReport.setFocusable(true);
            mPopupWindowReport.setOutsideTouchable(true);
            // INPUT_METHOD_NEEDED lets this focusable popup interact with the soft keyboard.
            mPopupWindowReport.setSoftInputMode(android.widget.PopupWindow.INPUT_METHOD_NEEDED);
            mPopupWindowReport.setBackgroundDrawable(new BitmapDrawable());
            view.findViewById(R.id.report_popwindow_video_report_record).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(AaaActivity.this, Activity_Volunteer_Report_Record.class);
                    startActivity(intent);
                    mPopupWindowReport.dismiss();
                }
            });
            view.findViewById(R.id.report_popwindow_video_report_now).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(AaaActivity.this, Activity_Volunteer_Image_Report.class);
                    // The three report rows differ only in this SHOT_TYPE value, which is taken
                    // from Activity_Volunteer_Image_Report's own constants.
                    intent.putExtra("SHOT_TYPE", Activity_Volunteer_Image_Report.SHOT_TYPE_TEXT);
                    startActivity(intent);
                    mPopupWindowReport.dismiss();
                }
            });
            view.findViewById(R.id.report_popwindow_video_shoot_report).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(AaaActivity.this, Activity_Volunteer_Image_Report.class);
                    intent.putExtra("SHOT_TYPE", Activity_Volunteer_Image_Report.SHOT_TYPE_VEDIO);
                    startActivity(intent);
                    mPopupWindowReport.dismiss();
                }
            });
            view.findViewById(R.id.report_popwindow_video_local_report).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(AaaActivity.this, Activity_Volunteer_Image_Report.class);
                    intent.putExtra("SHOT_TYPE", Activity_Volunteer_Image_Report.SHOT_TYPE_IMAGR);

                    startActivity(intent);
                    mPopupWindowReport.dismiss();
                }
            });
            view.findViewById(R.id.report_popwindow_video_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissing does not clear mPopupWindowReport, so the next call re-shows this
                    // same instance.
                    mPopupWindowReport.dismiss();
                }
            });

            mPopupWindowReport.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        } else {
            // A visible popup is only refreshed with update rather than shown a second time.
            if (mPopupWindowReport.isShowing()) {
                mPopupWindowReport.update();
            } else {
                mPopupWindowReport.showAtLocation(root, Gravity.BOTTOM, 0, 0);
            }
        }
    }




}
