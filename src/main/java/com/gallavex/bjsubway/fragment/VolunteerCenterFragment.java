/*
 * Shows a volunteer's personal center: the volunteer card image and service duration cached in
 * shared preferences, two counts fetched over HTTP, and entry points to footprint, news, passes,
 * personal info, training and reporting screens. The counts come from two OkHttp calls. Their
 * background callbacks store each parsed "num" value in a field and post one shared runnable that
 * writes both fields into the text views. An RxBus subscription to UserEvent reloads the cached
 * data and fetches both counts again. Tapping the avatar opens an action sheet; once the needed
 * permission is held, GalleryFinal returns a photo path and a Handler message starts the upload.
 * The file is read as Base64 and sent by an AsyncTask, and on success the returned URL is saved
 * and sent on as the new head picture by an Rx job on the io scheduler.
 */
package com.gallavex.bjsubway.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.baoyz.actionsheet.ActionSheet;
import com.bm.core.app.App;
import com.bm.core.base.BaseFragment;
import com.bm.core.data.RxBus;
import com.bm.core.util.SharePreferenceUtil;
import com.bm.core.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.activity.Activity_Exam_Detail;
import com.gallavex.bjsubway.activity.Activity_Train_Text;
import com.gallavex.bjsubway.activity.Activity_Train_Vedio;
import com.gallavex.bjsubway.activity.Activity_Volunteer_Footmark;
import com.gallavex.bjsubway.activity.Activity_Volunteer_Image_Report;
import com.gallavex.bjsubway.activity.Activity_Volunteer_Personal_Info;
import com.gallavex.bjsubway.activity.Activity_Volunteer_Report_Record;
import com.gallavex.bjsubway.activity.Activity_Volunteer_System_Info;
import com.gallavex.bjsubway.activity.Activity_Volunteer_Ticket;
import com.gallavex.bjsubway.activity.SettingsActivity;
import com.gallavex.bjsubway.gallery.ChoosePhotoListAdapter;
import com.gallavex.bjsubway.https.volunter.VolunteerUserListBean;
import com.gallavex.bjsubway.https.volunter.VolunteerUserManager;
import com.gallavex.bjsubway.model.CommonModel;
import com.gallavex.bjsubway.model.ErrorMessageUtils;
import com.gallavex.bjsubway.model.UploadImageBean;
import com.gallavex.bjsubway.model.UserEvent;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements ActionSheetListener so that the avatar sheet reports taps to onOtherButtonClick and
 * onDismiss. The views register the fragment itself with setOnClickListener(this), which compiles
 * only because the base class supplies View.OnClickListener; onClick below overrides it.
 */
public class VolunteerCenterFragment extends BaseFragment implements ActionSheet.ActionSheetListener {
    /**
     * Request codes go both to GalleryFinal and to requestPermissions. Sheet index 1 maps to
     * REQUEST_CODE_CAMERA (1000) and index 0 to REQUEST_CODE_GALLERY (1001).
     */
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;
    @BindView(R.id.iv_icon_cardurl)
    ImageView ivIconCardurl;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.tv_reported)
    TextView tvReported;
    @BindView(R.id.tv_invite)
    TextView tvInvite;
    @BindView(R.id.bt_report_immediately)
    Button btReportImmediately;
    @BindView(R.id.ll_footprint)
    LinearLayout llFootprint;
    @BindView(R.id.ll_news)
    LinearLayout llNews;
    @BindView(R.id.ll_passes)
    LinearLayout llPasses;
    @BindView(R.id.ll_training)
    LinearLayout llTraining;


    private ChoosePhotoListAdapter mChoosePhotoListAdapter;
    /**
     * Window attributes of the host activity, kept in a field so the training popup's dismiss
     * listener restores alpha 1.0 on the same object it dimmed to 0.7.
     */
    private android.view.WindowManager.LayoutParams lp;
    /**
     * The RxBus UserEvent subscription, handed to addSubscription in initView.
     */
    private Subscription rxSbscription;
    private Runnable run;

    /**
     * Photos returned by GalleryFinal; startGallery replaces this with a new empty list on every
     * pick, so index 0 is the first photo of the latest result.
     */
    private List<PhotoInfo> mPhotoList;
    /**
     * Created on the first avatar tap and reused on every later tap.
     */
    private ActionSheet.Builder builder;
    @BindView(R.id.ib_right)
    ImageButton ib_right;
    /**
     * Anchor view for both popups, found in initView; it must be set before either popup is shown.
     */
    LinearLayout mRoot;
    private View view;
    /**
     * Becomes true only when an upload returns error code "-1" together with a URL.
     */
    private boolean mIsTakeImage = false;
    private FunctionConfig functionConfig;

    /**
     * URL from the last successful upload, also saved through SharePreferenceUtil.setImage and
     * passed to setAvatar.
     */
    private String mImageUrl;
    /**
     * Path of the first picked photo; handler reads it when the message sent by the gallery
     * callback arrives.
     */
    private String photoPath;
    /**
     * Both popups are built on first use and then kept, so their click listeners are attached only
     * once.
     */
    private PopupWindow mPopupWindowReport;
    PopupWindow mPopupWindowTrain;
    /**
     * Written on OkHttp background threads and read by runnableUi; each stays null until its
     * response has been parsed.
     */
    private String reportNum;
    private String inviteNum;

    @Override
    protected int getContentViewID() {
        return R.layout.volunteer_individual_center;
    }

    /**
     * Starts both count requests; each completes asynchronously, so the counts appear later
     * through runnableUi.
     */
    @Override
    protected void initContentView() {
        getReportNumByUser();
        getInviteNumByUser();
    }

    @Override
    protected void initData() {
        // Views that initView never looks up again (ib_right, tvDuration, tvReported, tvInvite,
        // ivIconCardurl) get their values from the fragment's binding, kept here so that
        // onDestroy releases it. It must run before ib_right is used below.
        unbinder = ButterKnife.bind(this, rootView);
        // GalleryFinal settings used for both the album and the camera in startGallery.
        functionConfig = App.getFunctionConfig();
        ib_right.setVisibility(View.VISIBLE);
        ib_right.setBackgroundResource(R.drawable.settings_01);
        // The right title-bar button opens the settings screen with an empty bundle.
        ib_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bu = new Bundle();
                openActivity(SettingsActivity.class, bu);
            }
        });

        // Runs after the binding above, because volunteerData writes to tvDuration and
        // ivIconCardurl, which only ButterKnife sets.
        initView();
    }

    /**
     * Looks up the popup anchor and click targets, subscribes to UserEvent, shows the cached data
     * and routes all clicks to onClick.
     */
    private void initView() {
        llFootprint = (LinearLayout) findViewById(R.id.ll_footprint);
        llNews = (LinearLayout) findViewById(R.id.ll_news);
        llPasses = (LinearLayout) findViewById(R.id.ll_passes);
        llTraining = (LinearLayout) findViewById(R.id.ll_training);
        btReportImmediately = (Button) findViewById(R.id.bt_report_immediately);
        mRoot = (LinearLayout) findViewById(R.id.activity_volunteer_main_id);
        // Both accepted event names run the same three refreshes: the cached card and duration,
        // then both counts. Other names are ignored. In RxJava 1 an error ends the subscription,
        // and the empty error action shows nothing.
        rxSbscription = RxBus.getDefault().toObserverable(UserEvent.class).subscribe(new Action1<UserEvent>() {
            @Override
            public void call(UserEvent userEvent) {
                if ("mVolunteer".equals(userEvent.name)) {
                    volunteerData();
                    getReportNumByUser();
                    getInviteNumByUser();
                } else if ("volunteerSuccess".equals(userEvent.name)) {
                    volunteerData();
                    getReportNumByUser();
                    getInviteNumByUser();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
        addSubscription(rxSbscription);

        volunteerData();

        // The fragment itself is the listener for each of these views; onClick dispatches by view
        // id.
        llFootprint.setOnClickListener(this);
        llNews.setOnClickListener(this);
        llPasses.setOnClickListener(this);
        llTraining.setOnClickListener(this);
        btReportImmediately.setOnClickListener(this);
        findViewById(R.id.ll_personal_info).setOnClickListener(this);
        findViewById(R.id.ll_avatar).setOnClickListener(this);
    }

    /**
     * An empty cached card URL skips Glide, so the image view keeps what it had, while an empty
     * duration clears the text. Glide.with(this) ties the image load to this fragment's lifecycle.
     */
    private void volunteerData() {
        String voluCardUrl = SharePreferenceUtil.get(App.getInstance().getApplicationContext(), "voluCardUrl", "").toString();

        if (!TextUtils.isEmpty(voluCardUrl)) {
            Glide.with(this).load(voluCardUrl).into(ivIconCardurl);
        }

        tvDuration.setText(SharePreferenceUtil.get(App.getInstance().getApplicationContext(), "voluDuration", "").toString());
    }

    /**
     * super.onClick runs first. Each id then either starts an activity with an empty bundle or
     * opens one of the popups or the action sheet; unknown ids do nothing.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        Bundle bu;
        switch (view.getId()) {
            case R.id.ll_footprint:
                bu = new Bundle();
                openActivity(Activity_Volunteer_Footmark.class, bu);
                break;
            case R.id.ll_news:
                Bundle bundle = new Bundle();
                openActivity(Activity_Volunteer_System_Info.class, bundle);
                break;
            case R.id.ll_passes:
                Bundle bundleVolunteer = new Bundle();
                openActivity(Activity_Volunteer_Ticket.class, bundleVolunteer);
                break;
            case R.id.ll_training:
                showPopupWindowTrain();
                break;
            case R.id.bt_report_immediately:
                showPopupWindowReport();
                break;
            case R.id.ll_personal_info:
                openActivity(Activity_Volunteer_Personal_Info.class, new Bundle());
                break;
            case R.id.ll_avatar:
                onActionSheet();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the report popup on the first call and shows it at the bottom of mRoot. A later call
     * refreshes it with update() if it is still showing and otherwise shows it again. Every option
     * closes the popup after starting its activity.
     */
    private void showPopupWindowReport() {
        if (mPopupWindowReport == null) {
            View view = ((LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.report_popwindow_video, null);
            mPopupWindowReport = new PopupWindow(view
                    , LinearLayout.LayoutParams.MATCH_PARENT
                    , LinearLayout.LayoutParams.WRAP_CONTENT);

            mPopupWindowReport.setFocusable(true);
            mPopupWindowReport.setOutsideTouchable(true);
            mPopupWindowReport.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            // The background drawable is set together with setOutsideTouchable so that a touch
            // outside the popup can dismiss it.
            mPopupWindowReport.setBackgroundDrawable(new BitmapDrawable());
            view.findViewById(R.id.report_popwindow_video_report_record).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), Activity_Volunteer_Report_Record.class);
                    startActivity(intent);
                    mPopupWindowReport.dismiss();
                }
            });
            // The three report options open the same activity and differ only in which SHOT_TYPE
            // constant of Activity_Volunteer_Image_Report they pass.
            view.findViewById(R.id.report_popwindow_video_report_now).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {//图片实时
                    Intent intent = new Intent(getActivity(), Activity_Volunteer_Image_Report.class);
                    intent.putExtra("SHOT_TYPE", Activity_Volunteer_Image_Report.SHOT_TYPE_TEXT);
                    startActivity(intent);
                    mPopupWindowReport.dismiss();
                }
            });
            view.findViewById(R.id.report_popwindow_video_shoot_report).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {//拍摄
                    Intent intent = new Intent(getActivity(), Activity_Volunteer_Image_Report.class);
                    intent.putExtra("SHOT_TYPE", Activity_Volunteer_Image_Report.SHOT_TYPE_VEDIO);
                    startActivity(intent);
                    mPopupWindowReport.dismiss();
                }
            });
            view.findViewById(R.id.report_popwindow_video_local_report).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {//本地
                    Intent intent = new Intent(getActivity(), Activity_Volunteer_Image_Report.class);
                    intent.putExtra("SHOT_TYPE", Activity_Volunteer_Image_Report.SHOT_TYPE_IMAGR);
                    startActivity(intent);
                    mPopupWindowReport.dismiss();
                }
            });
            view.findViewById(R.id.report_popwindow_video_cancel)
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // 退出
                            mPopupWindowReport.dismiss();
                        }
                    });
            mPopupWindowReport.showAtLocation(mRoot,
                    Gravity.BOTTOM, 0, 0);
        } else if (mPopupWindowReport.isShowing()) {
            mPopupWindowReport.update();
        } else {
            mPopupWindowReport.showAtLocation(mRoot,
                    Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * The cancel button and two other buttons are set once; the first other button reports index 0
     * and the second reports index 1 to onOtherButtonClick.
     */
    public void onActionSheet() {
        if (builder == null) {
            builder = ActionSheet.createBuilder(getActivity(), getChildFragmentManager())
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles("获取相册", "拍照")
                    .setCancelableOnTouchOutside(true).setListener(this);
        }
        builder.show();
    }

    /**
     * Unlike the report popup, this reads the audit status and sets the exam entry's visibility on
     * every call. A status saved to preferences therefore takes effect the next time the popup
     * opens, even though the popup itself is cached.
     */
    private void showPopupWindowTrain() {
        String audit_status = SharePreferenceUtil.get(App.getInstance().getApplicationContext(), "audit_status", "").toString();
        // view is the fragment field, so the status check below can still reach this cached layout
        // on later calls.
        if (mPopupWindowTrain == null) {
            view = ((LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.my_train_popwindow, null);
            view.findViewById(R.id.my_train_popwindow_video).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), Activity_Train_Vedio.class);
                    intent.putExtra("IsForExam", 0);
                    startActivity(intent);
                    mPopupWindowTrain.dismiss();
                }
            });
            view.findViewById(R.id.my_train_popwindow_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), Activity_Train_Text.class);
                    intent.putExtra("IsForExam", 0);
                    startActivity(intent);
                    mPopupWindowTrain.dismiss();
                }
            });
            view.findViewById(R.id.my_train_popwindow_training).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), Activity_Exam_Detail.class);
                    intent.putExtra("IsForExam", 0);
                    startActivity(intent);
                    mPopupWindowTrain.dismiss();
                }
            });
            view.findViewById(R.id.my_train_popwindow_cancel)
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            mPopupWindowTrain.dismiss();
                        }
                    });
            mPopupWindowTrain = new PopupWindow(view
                    , LinearLayout.LayoutParams.MATCH_PARENT
                    , LinearLayout.LayoutParams.MATCH_PARENT);

        }


        // With audit_status "succAudit" the exam entry is hidden; any other value, including the
        // empty default, shows it.
        if (audit_status.equals("succAudit")) {  //判断审核状态，true已经通过审核，false 还未通过审核
            if (!TextUtils.isEmpty(view.findViewById(R.id.my_train_popwindow_training).toString())) {
                view.findViewById(R.id.my_train_popwindow_training).setVisibility(View.GONE);
            }
        } else {
            if (!TextUtils.isEmpty(view.findViewById(R.id.my_train_popwindow_training).toString())) {
                view.findViewById(R.id.my_train_popwindow_training).setVisibility(View.VISIBLE);
            }
        }


        // These settings and the dismiss listener are applied again on each show; each call
        // replaces the previous value, so repeated shows do not stack listeners.
        mPopupWindowTrain.setFocusable(true);
        mPopupWindowTrain.setOutsideTouchable(true);

        mPopupWindowTrain.setBackgroundDrawable(new BitmapDrawable());
        //背景透明化
        /**
         * 窗口背景效果
         */
        lp = getActivity().getWindow().getAttributes();
        // Dims the whole activity window to 70% opacity while the popup is up; the dismiss
        // listener below sets alpha back to 1.0 on the same lp object.
        lp.alpha = 0.7f;
        getActivity().getWindow().setAttributes(lp);

        mPopupWindowTrain.showAtLocation(mRoot,
                Gravity.BOTTOM, 0, 0);
        mPopupWindowTrain.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                lp.alpha = 1.0f;
                getActivity().getWindow().setAttributes(lp);
            }
        });


    }

    /**
     * Required by ActionSheetListener; closing the sheet needs no action here.
     */
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    /**
     * If the permission is already granted, the picker starts at once in single-select mode.
     * Otherwise only the permission is requested, with the request code of the chosen source, and
     * this method does not start the picker.
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // the album reads the pictures on the device, the camera takes a new one
        String permission = index == 0 ? android.Manifest.permission.READ_EXTERNAL_STORAGE : android.Manifest.permission.CAMERA;
        if (ActivityCompat.checkSelfPermission(getActivity(), permission)
                == PackageManager.PERMISSION_GRANTED) {
            startGallery(false, index);
        } else {
            requestPermissions(new String[]{permission}, index == 0 ? REQUEST_CODE_GALLERY : REQUEST_CODE_CAMERA);
        }
    }

    /**
     * On success the results are appended to the fresh list from startGallery, the first photo's
     * path is taken and the upload is queued through handler; a null list does nothing. On failure
     * the library's message is shown as a toast.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                mPhotoList.addAll(resultList);

                photoPath = mPhotoList.get(0).getPhotoPath();
                handler.sendEmptyMessage(1004);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Replaces the photo list before opening the picker, so results of an earlier pick never mix
     * in. Index 0 opens the album with single or multiple selection, depending on mutiSelect.
     * Index 1 opens the camera, and any exception from it ends in a long toast. Other indexes open
     * nothing.
     */
    private void startGallery(boolean mutiSelect, int index) {
        mPhotoList = new ArrayList<PhotoInfo>();
        mChoosePhotoListAdapter = new ChoosePhotoListAdapter(getActivity(), mPhotoList);

        switch (index) {
            case 0:
                if (mutiSelect) {
                    GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
                } else {
                    GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
                }
                break;
            case 1:
                try {
                    functionConfig.isCamera();
                    GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, mOnHanlderResultCallback);
                } catch (Exception e) {
                    e.printStackTrace();

                    Toast.makeText(getActivity(), "请打开xx权限", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Bound to the looper of the thread that creates the fragment. Any message, whatever its what
     * value, first clears every queued message and callback of this handler, including a
     * runnableUi posted by getInviteNumByUser that has not yet run, and then uploads photoPath.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handler.removeCallbacksAndMessages(null);
            uploadImage(photoPath);
        }
    };

    /**
     * Reads the whole file into memory in 1024-byte chunks until read returns -1, then starts
     * UpLoadImageTask with the path as the image name. For a 3000-byte file the loop copies 1024,
     * 1024 and 952 bytes, and the encoding is 4000 characters before line breaks. A missing or
     * unreadable file is only logged: nothing is uploaded and no toast appears.
     */
    private void uploadImage(String picturePath) {

        try {
            FileInputStream fis = new FileInputStream(picturePath);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];

            int count = 0;
            while ((count = fis.read(buffer)) >= 0) {
                baos.write(buffer, 0, count);
            }
            // Flag 0 is Base64.DEFAULT, which breaks the output into lines with newline
            // characters.
            String uploadBuffer = new String(Base64.encodeToString(baos.toByteArray(), 0));
            UpLoadImageTask upLoadIgageTask = new UpLoadImageTask(picturePath, uploadBuffer);
            // The string argument goes to doInBackground, which ignores its params.
            upLoadIgageTask.execute("");

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the number of reports for the id cached under volUserid; an empty id still sends the
     * request, with an empty userId parameter. A new OkHttpClient is built on each call and the
     * request is queued, so this method returns before any result arrives.
     */
    public void getReportNumByUser() {
        String volUserid = SharePreferenceUtil.get(App.getInstance().getApplicationContext(), "volUserid", "").toString();


        Request request = new Request.Builder()
                .url("http://manager.metro.example/interface/getReportNumByUserId?userId=" + volUserid)
                .build();


        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            // Created when the callback object is built, so it posts to the looper of the thread
            // that called getReportNumByUser; that thread must have a looper, or the Handler
            // constructor throws.
            Handler handler = new Handler();

            // Failure callbacks run on an OkHttp thread, so the toast and hideProgressDialog are
            // moved to the UI thread.
            @Override
            public void onFailure(Call call, IOException e) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showMsg("网络不给力，请稍后再试！");
                        hideProgressDialog();
                    }
                });
            }

            // Runs on an OkHttp background thread; the body is read and parsed here, and only the
            // text update is handed to handler.
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String string = response.body().string();

                    try {
                        JSONObject jsonObject = new JSONObject(string);
                        // getString turns a numeric value into text, for example {"num":5} gives
                        // "5". A missing key throws JSONException, which the catch below logs, so
                        // reportNum keeps its previous value.
                        reportNum = jsonObject.getString("num");

                        // The shared runnableUi writes both counts, so this response also shows
                        // whatever inviteNum holds at that moment.
                        handler.post(runnableUi);

                        run = new Runnable() {
                            @Override
                            public void run() {

                            }
                        };
                        getActivity().runOnUiThread(run);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shared by both count responses. Each run writes the current values of both fields, so after
     * the last run both views show the latest values.
     */
    Runnable runnableUi = new Runnable() {
        @Override
        public void run() {
            tvReported.setText(reportNum);
            tvInvite.setText(inviteNum);
        }
    };

    /**
     * Same flow as getReportNumByUser for the invite count, except that the update goes through
     * the fragment's handler field rather than a handler of its own.
     */
    public void getInviteNumByUser() {
        String volUserid = SharePreferenceUtil.get(App.getInstance().getApplicationContext(), "volUserid", "").toString();

        Request request = new Request.Builder()
                .url("http://manager.metro.example/interface/getInviteNumByUserId?userId=" + volUserid)
                .build();

        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showMsg("网络不给力，请稍后再试！");
                        hideProgressDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String string = response.body().string();

                    try {
                        JSONObject jsonObject = new JSONObject(string);
                        inviteNum = jsonObject.getString("num");

                        // post() delivers runnableUi as a message callback, so handleMessage and
                        // its upload are not triggered by it.
                        handler.post(runnableUi);
                        run = new Runnable() {
                            @Override
                            public void run() {
                            }
                        };
                        getActivity().runOnUiThread(run);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The blocking updateHeadpic call runs on the io scheduler and its result comes back on the
     * main thread. A null model becomes an error whose message is shown as a toast, and the
     * subscription goes to addSubscription.
     */
    private void setAvatar(String imageUrl) {
        addSubscription(Observable.create(new Observable.OnSubscribe<CommonModel<VolunteerUserListBean>>() {
            @Override
            public void call(Subscriber<? super CommonModel<VolunteerUserListBean>> subscriber) {
                Log.e("devlog11111111", "111111111111111111111");
                CommonModel<VolunteerUserListBean> model = VolunteerUserManager.getInstance().updateHeadpic(imageUrl);
                if (model == null) {
                    subscriber.onError(new Throwable("网络错误,请重试"));
                } else {
                    subscriber.onNext(model);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommonModel<VolunteerUserListBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        Toast.makeText(getActivity(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(CommonModel<VolunteerUserListBean> result) {
                        Log.e("devlog11111111", "22222222");
                        Log.e("devlog11111111", String.valueOf(result.getResult()));
                        // A model whose getJSON() is null counts as a failure and shows the same
                        // network error text as a null model.
                        if (result != null && result.getJSON() != null) {
                            Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.e("devlog11111111", "网络错误,请重试");
                            Toast.makeText(getActivity(), "网络错误,请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    /**
     * Uploads one Base64 image away from the main thread through VolunteerUserManager and handles
     * the reply on the main thread in onPostExecute.
     */
    class UpLoadImageTask extends AsyncTask<String, Integer, CommonModel<UploadImageBean>> {
        private String mImageName;
        private String mImageBuffer;

        public UpLoadImageTask(String imageName, String imageBuffer) {
            mImageName = imageName;
            mImageBuffer = imageBuffer;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Every upload sends status 1. Any exception is logged and leaves the result null, which
         * onPostExecute reports as a network error.
         */
        @Override
        protected CommonModel<UploadImageBean> doInBackground(String... params) {
            Log.e("devlog====", "1111111111");
            CommonModel<UploadImageBean> result = null;
            try {
                int mImageStatus = 1;
                result = VolunteerUserManager.getInstance().UploadImage(mImageName, mImageBuffer, mImageStatus);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            if (result != null && result.getJSON() != null) {
                Log.e("devlog====", String.valueOf(result.getJSON().getURL()));
            }

            return result;

        }

        /**
         * Error code "-1" counts as success here. Any other code goes to ErrorMessageUtils; "-1"
         * stores the URL and passes it to setAvatar; a null result shows the network error toast.
         */
        @Override
        protected void onPostExecute(CommonModel<UploadImageBean> result) {
            super.onPostExecute(result);
            Log.e("devlog====", "112222111111");
            try {
                if (result != null && !"-1".equals(result.getErrorCodeS())) {
                    // a refused upload (an empty file, say) shows the server's message and counts as no photo
                    ErrorMessageUtils.execute(result, getActivity());
                } else if (result != null) {
                    // If getJSON() is null, the exception is caught below and the same network
                    // error toast is shown, before the photo counts as taken.
                    mImageUrl = result.getJSON().getURL();
                    mIsTakeImage = true;
                    Toast.makeText(getActivity(), "上传成功", Toast.LENGTH_SHORT).show();
                    Log.e("devlog====", mImageUrl);

                    // The URL is saved locally before setAvatar contacts the server, so it stays
                    // saved even if that request then fails.
                    SharePreferenceUtil.setImage(mImageUrl);

                    //将上传头像返回的照片地址传给服务器
                    setAvatar(mImageUrl);
                } else {
                    Log.e("devlog====", "网络错误,请重试");
                    Toast.makeText(getActivity(), "网络错误,请重试", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                Toast.makeText(getActivity(), "网络错误,请重试", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
