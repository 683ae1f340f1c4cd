/*
 * Shows the volunteer's username and card image, both read from shared preferences. An
 * 11-character username is shown with its middle digits masked, and the card image is hidden when
 * no URL is stored. The back button closes the screen.
 */
package com.gallavex.bjsubway.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.core.app.App;
import com.bm.core.base.BaseActivity;
import com.bm.core.util.SharePreferenceUtil;
import com.bumptech.glide.Glide;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.model.StationBean;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.List;

public class Activity_Volunteer_Personal_Info extends BaseActivity {
    LinkedHashMap<String, List<StationBean>> mStationInfo = null;
    List<StationBean> mStationInfoList;
    List<String> mStationList;

    @BindView(R.id.activity_volunteer_personal_info_name)
    TextView mTv_Phone;

    @BindView(R.id.activity_volunteer_personal_info_line)
    TextView mTv_Line;

    @BindView(R.id.activity_volunteer_personal_info_station)
    TextView mTV_Station;

    @BindView(R.id.activity_volunteer_personal_info_card)
    ImageView mIM_Card;


    String voluCardUrl;

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.0");
    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
    String mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volunteer_personal_info);
        unbinder = ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        // With "" as the default, a missing username gives an empty string; it takes the unmasked
        // branch, so the label is empty.
        mUser = SharePreferenceUtil.get(App.getInstance().getApplicationContext(),"volusername","").toString();
        voluCardUrl = SharePreferenceUtil.get(App.getInstance().getApplicationContext(),"voluCardUrl","").toString();
        // mask the middle digits of an 11-digit phone number
        if (mUser.length()==11) {
            // For example, "13812345678" has "1234" at positions 3–7 replaced by "****", giving
            // "138****5678".
            mTv_Phone.setText(mUser.replace(mUser.substring(3, 7), "****"));
        } else {
            // Any length other than 11, including empty, is shown unchanged.
            mTv_Phone.setText(mUser);
        }
        if (!TextUtils.isEmpty(voluCardUrl)) {
            // If loading the image fails, Glide shows the employee_card1 drawable instead.
            Glide.with(this).load(voluCardUrl).error(R.drawable.employee_card1).into(mIM_Card);
        } else {
            // GONE also removes the image's layout space, so there is no empty card area.
            mIM_Card.setVisibility(View.GONE);
        }
    }


    @OnClick({
            R.id.imbtn_back,
            R.id.activity_volunteer_personal_info_btn_info,
            R.id.activity_volunteer_personal_info_btn_status,
    })
    public void ButtonClick(View v) {
        // The other two bound ids also reach this method, and only the back button id has a case
        // here.
        switch (v.getId()) {
            case R.id.imbtn_back:
                this.finish();
                break;
        }
    }
}
