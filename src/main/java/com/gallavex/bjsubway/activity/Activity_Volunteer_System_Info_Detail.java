/*
 * Shows one system message passed in by the list screen and lets the user share it. onCreate reads
 * the SystemMessageBean extra and fills the title, date and content views. The share button opens
 * a bottom popup whose items hand the message to the share SDK for a chosen platform, with results
 * reported through shareListener. The popup is built once per activity and reused, and while it is
 * showing the activity window is dimmed, with the dim removed by its dismiss listener.
 */
package com.gallavex.bjsubway.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.core.base.BaseActivity;
import com.bm.core.util.ToastUtil;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.model.SystemMessageBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Activity_Volunteer_System_Info_Detail extends BaseActivity {

    /**
     * Must match the key the list screen uses when it puts the bean into the intent.
     */
    public final static String SYSTEMMESSAGEBEAN = "SystemMessageBean";

    @BindView(R.id.activity_volunteer_system_info_detail_root)
    LinearLayout mRoot;

    @BindView(R.id.activity_volunteer_system_info_detail_title)
    TextView mTv_title;

    @BindView(R.id.activity_volunteer_system_info_detail_date)
    TextView mTv_date;

    @BindView(R.id.activity_volunteer_system_info_detail_content)
    TextView mTv_content;

    PopupWindow mPopupWindow;
    SystemMessageBean mSystemMessageBean;

    /**
     * The server timestamp is parsed with a literal .0 after the seconds, and sdf2 reformats it to
     * minute precision for display.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.0");
    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Created on the first showPop call and kept for the life of the activity, so the item
     * listeners are set up only once.
     */
    private PopupWindow popupWindow;
    /**
     * The window's own attributes, kept so onDismiss can restore full opacity on the same object
     * it dimmed.
     */
    private WindowManager.LayoutParams lp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volunteer_system_info_detail);
        unbinder = ButterKnife.bind(this);

        mSystemMessageBean = (SystemMessageBean) getIntent().getSerializableExtra(SYSTEMMESSAGEBEAN);
        try {

            // On a parse failure the date view keeps its layout text, and the title and content
            // below are still filled.
            Date date = sdf.parse(mSystemMessageBean.getDataTimestamp());
            mTv_date.setText(sdf2.format(date));

        } catch (ParseException e) {
            e.printStackTrace();

        }
        mTv_title.setText(mSystemMessageBean.getTitle());
        mTv_content.setText(mSystemMessageBean.getContent());


    }

    @OnClick({R.id.imbtn_back, R.id.activity_volunteer_system_info_detail_btn_share})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.imbtn_back:
                finish();
                break;
            case R.id.activity_volunteer_system_info_detail_btn_share:
                showPop();
                break;
        }
    }

    private void showPop() {
        if (popupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            //设置Popupwindow的窗口
            View view = inflater.inflate(R.layout.pop_volunteer_share, null);
            //设置各个控件的点击响应
            LinearLayout pyq = (LinearLayout) view.findViewById(R.id.pyq);
            LinearLayout wx = (LinearLayout) view.findViewById(R.id.wx);
            LinearLayout duanxin = (LinearLayout) view.findViewById(R.id.qq);
            TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);


            // These listeners refer to popupWindow through the field, which is assigned below
            // before any item can be clicked.
            pyq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.showMsg("微信好友");
                    share(SHARE_MEDIA.WEIXIN);
                    popupWindow.dismiss();
                }
            });
            wx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.showMsg("朋友圈");
                    share(SHARE_MEDIA.WEIXIN_CIRCLE);
                    popupWindow.dismiss();
                }
            });
            duanxin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view with id qq shares over SMS with the message content only, without a
                    // title.
                    String shareString = mSystemMessageBean.getContent();
                    ToastUtil.showMsg("短信");
                    //短信 ,直接调用系统的短信
                    new ShareAction(Activity_Volunteer_System_Info_Detail.this).withText(shareString).setPlatform(SHARE_MEDIA.SMS).setCallback(shareListener).share();
                    popupWindow.dismiss();

                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        // These settings are applied on every show, and a non-null background drawable is what
        // lets an outside touch or back press dismiss a PopupWindow on older platforms.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        lp = getWindow().getAttributes();
        // Dimming to 0.7 alpha sets the popup apart from the page, and onDismiss resets it to 1.0.
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        popupWindow.showAtLocation(mRoot, Gravity.BOTTOM, 0, 0);
        // Setting the dismiss listener on each show replaces the previous one, so only one restore
        // runs per dismiss.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
    }

    private void share(SHARE_MEDIA platform) {
        String shareString = mSystemMessageBean.getContent();
        String shareTitle= mSystemMessageBean.getTitle();
        // Title and text both come from the message, and shareListener receives the SDK's success,
        // error or cancel callback.
        new ShareAction(this).setPlatform(platform).setCallback(shareListener).withTitle(shareTitle).withText(shareString).share();

    }

    /**
     * Initialised with the activity, so it exists before any popup item can start a share.
     */
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtil.showMsg("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtil.showMsg(throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            // Each item dismisses the popup before sharing, so a cancelled share brings it back
            // for another choice, dimmed as when first shown.
            showPop();
            ToastUtil.showMsg("分享取消");
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forward the result to the share SDK
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void send(String message) {
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.putExtra("sms_body", message);
        sendIntent.setType("vnd.android-dir/mms-sms");
        startActivity(sendIntent);
    }
}
