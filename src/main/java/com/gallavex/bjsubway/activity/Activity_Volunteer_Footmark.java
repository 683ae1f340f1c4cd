/*
 * Shows the volunteer footprint screen and lets the volunteer check in. It shows profile details
 * read from shared preferences, the current time, a stored address and a list of past footprints
 * loaded in the background. A header row added to the list acts as the check-in button, and
 * postCheckin sends the displayed location text to the server. When a point is awarded, the shown
 * points go up by one and initData reloads the list. Both network calls run on an RxJava io
 * scheduler and deliver on the main thread, and a null response becomes an onError that shows a
 * toast.
 */
package com.gallavex.bjsubway.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.bm.core.app.App;
import com.bm.core.base.BaseActivity;
import com.bm.core.util.SharePreferenceUtil;
import com.bm.core.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.gallavex.bjsubway.DataConfig;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.adapter.FootmarkAdapter;
import com.gallavex.bjsubway.https.volunter.VolunteerUserBean;
import com.gallavex.bjsubway.https.volunter.VolunteerUserManager;
import com.gallavex.bjsubway.model.CheckedInInfoBean;
import com.gallavex.bjsubway.model.CommonModel;
import com.gallavex.bjsubway.model.ErrorMessageUtils;
import com.gallavex.bjsubway.model.FootPrintListBean;

import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Activity_Volunteer_Footmark extends BaseActivity {

    TextView mBtn_Header;

    @BindView(R.id.activity_volunteer_footmark_info_team)
    TextView mTV_Group;

    @BindView(R.id.activity_volunteer_footmark_info_point)
    TextView mTV_Point;

    @BindView(R.id.activity_volunteer_footmark_info_name)
    TextView mTV_Name;

    @BindView(R.id.activity_volunteer_footmark_time)
    TextView mTv_Time;

    @BindView(R.id.activity_volunteer_footmark_location)
    TextView mTv_Location;

    @BindView(R.id.activity_volunteer_footmark_info_image)
    CircleImageView mIV_Avatar;

    @BindView(R.id.activity_volunteer_footmark_list)
    ListView mListView;

    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    VolunteerUserBean mUser;

    /**
     * Minute-precision pattern (year-month-day hour:minute) for the time label, which is set once
     * when the screen opens.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Holds the footprint rows, and setList replaces them after each successful load in initData.
     */
    FootmarkAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volunteer_footmark);

        // Binding has to come before initView, because initView writes to the @BindView fields
        // straight away; the returned handle is kept in unbinder.
        unbinder = ButterKnife.bind(this);

        initView();
        // Starts the asynchronous footprint load; rows appear later, when onNext runs on the main
        // thread.
        initData();

        // The stored address replaces the location label only when it is non-empty; otherwise the
        // label keeps its current text, which the header button compares against the locating
        // placeholder.
        String address = DataConfig.getAddress();
        if (!TextUtils.isEmpty(address)) {
            mTv_Location.setText(address);
        }
    }

    private void initView() {
        mTv_Location = (TextView) findViewById(R.id.activity_volunteer_footmark_location);
        mTv_Time.setText(sdf.format(new Date()));
        mTv_Time.setText(sdf.format(new Date()));
        // Every preference read uses "" as its default, so a missing key gives an empty string;
        // the avatar is loaded only when a URL is present.
        String voluIcon = SharePreferenceUtil.get(App.getInstance().getApplicationContext(), "voluIcon", "").toString();
        if (!TextUtils.isEmpty(voluIcon))
            Glide.with(this).load(voluIcon).into(mIV_Avatar);
        mTV_Name.setText("昵称 : " + (TextUtils.isEmpty(SharePreferenceUtil.get(App.getInstance().getApplicationContext(), "voluNickName", "").toString()) ? SharePreferenceUtil.get(App.getInstance().getApplicationContext(), "voluNickName", "").toString() : SharePreferenceUtil.get(App.getInstance().getApplicationContext(), "voluNickName", "").toString()));
        // postCheckin parses this label back into a number by stripping the exact "积分 : " prefix,
        // so the two formats must stay identical.
        mTV_Point.setText("积分 : " + SharePreferenceUtil.get(App.getInstance().getApplicationContext(), "voluDuration", "").toString());
        // Falls back to "暂无中队" when no unit is stored.
        mTV_Group.setText(TextUtils.isEmpty(SharePreferenceUtil.get(App.getInstance().getApplicationContext(), "voluUnit_Middle", "").toString()) ? "暂无中队" : SharePreferenceUtil.get(App.getInstance().getApplicationContext(), "voluUnit_Middle", "").toString());
        // Inflated with no parent because the ListView becomes its parent through addHeaderView.
        RelativeLayout header = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_volunteer_footmark_header, null);
        mBtn_Header = (TextView) header.findViewById(R.id.activity_volunteer_footmark_header_btn);
        // The header is added before setAdapter, which older ListView versions require; it takes
        // position 0, ahead of the adapter rows.
        mListView.addHeaderView(header);

        mAdapter = new FootmarkAdapter(this);
        mListView.setAdapter(mAdapter);

        mBtn_Header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check-in is sent only once the location label no longer shows the
                // "正在获取位置..." placeholder; until then a toast asks the user to wait.
                if (!"正在获取位置...".equals(mTv_Location.getText())) {
                    postCheckin();
                } else {
                    Toast.makeText(Activity_Volunteer_Footmark.this, "请等待定位完成", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Both the back button and the title tip are routed here, and the switch tells them apart by
     * view id.
     */
    @OnClick({
            R.id.imbtn_back,
            R.id.activity_volunteer_footmark_layout_title_tip,
    })
    public void ButtonClick(View v) {
        switch (v.getId()) {
            case R.id.imbtn_back:
                this.finish();
                break;
            case R.id.activity_volunteer_footmark_layout_title_tip:
                Intent intent = new Intent(this, Activity_Volunteer_Footmark_Tip.class);
                startActivity(intent);
                break;
        }
    }

    private void initData() {
        // GetFootprint runs synchronously inside this block on the io thread. A null result
        // becomes onError carrying the network-error text, which the toast then shows.
        Observable.create(new Observable.OnSubscribe<CommonModel<FootPrintListBean>>() {
            @Override
            public void call(Subscriber<? super CommonModel<FootPrintListBean>> subscriber) {
                CommonModel<FootPrintListBean> data = VolunteerUserManager.getInstance().GetFootprint();

                if (data != null) {
                    subscriber.onNext(data);
                } else {
                    subscriber.onError(new Throwable("网络错误,请重试"));
                }
                subscriber.onCompleted();
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CommonModel<FootPrintListBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Shows the Throwable's message, which for a null response is "网络错误,请重试".
                Toast.makeText(Activity_Volunteer_Footmark.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(CommonModel<FootPrintListBean> data) {
                // The list is replaced only when the response, its JSON body and its ticket list
                // are all non-null; any other response goes to ErrorMessageUtils.
                if (data != null && data.getJSON() != null && data.getJSON().getTicket() != null) {
                    mAdapter.setList(data.getJSON().getTicket());
                } else {
                    ErrorMessageUtils.execute(data, Activity_Volunteer_Footmark.this);
                }
            }
        });
    }

    /**
     * Sends the text the location label shows at the moment of subscription as the check-in
     * location.
     */
    private void postCheckin() {
        Observable.create(new Observable.OnSubscribe<CommonModel<CheckedInInfoBean>>() {
            @Override
            public void call(Subscriber<? super CommonModel<CheckedInInfoBean>> subscriber) {
                CommonModel<CheckedInInfoBean> data = VolunteerUserManager.getInstance().checkedIn(mTv_Location.getText().toString());

                if (data != null) {
                    subscriber.onNext(data);
                } else {
                    subscriber.onError(new Throwable("网络错误,请重试"));
                }
                subscriber.onCompleted();
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CommonModel<CheckedInInfoBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Toast.makeText(Activity_Volunteer_Footmark.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(CommonModel<CheckedInInfoBean> data) {
                if (data != null && data.getJSON() != null) {
                    // An integral value of "1" means a point was awarded; any other value is
                    // treated as a second check-in on the same day.
                    if ("1".equals(data.getJSON().getIntegral())) {
                        Toast.makeText(Activity_Volunteer_Footmark.this, "签到成功,积分加 1", Toast.LENGTH_LONG).show();
                        // Example: "积分 : 12" becomes "12" after stripping the prefix and is shown
                        // as "积分 : 13".
                        int ponit = Integer.parseInt(mTV_Point.getText().toString().replace("积分 : ", ""));
                        mTV_Point.setText("积分 : " + (ponit + 1));
                        // Reloads the footprints so the new check-in shows up in the list.
                        initData();
                    } else {
                        Toast.makeText(Activity_Volunteer_Footmark.this, "每天只能签到 1 次", Toast.LENGTH_LONG).show();
                    }
                } else {
                    ErrorMessageUtils.execute(data, Activity_Volunteer_Footmark.this);
                }
            }
        });
    }
}
