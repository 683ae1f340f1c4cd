/*
 * Collects one volunteer report: an event type, a subway line and station, an occurrence time, a
 * text summary and, depending on the SHOT_TYPE intent extra, up to three photos, one video or no
 * attachment. Line and station lists are fetched with OkHttp and shown, like the type list, in one
 * shared PopupWindow whose adapter each picker replaces. Each attachment returned from the
 * shooting screen is encoded as base64 and uploaded on its own by UpLoadImageTask, which stores
 * the returned URL in that slot's field. The submit button only builds a ReportInfoRequestBean
 * once every required choice is made and every picked attachment has a URL. reportInfo then sends
 * the bean off the main thread.
 */
package com.gallavex.bjsubway.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anthony.rvhelper.adapter.CommonAdapter;
import com.anthony.rvhelper.adapter.MultiItemTypeAdapter;
import com.anthony.rvhelper.base.ViewHolder;
import com.bm.core.base.BaseActivity;
import com.bm.core.data.RxBus;
import com.bm.core.util.ErrorMessageUtils;
import com.bm.core.util.ScreenUtils;
import com.bm.core.util.StringHelper;
import com.bm.core.util.TimeUtil;
import com.bm.core.util.ToastUtil;
import com.bm.core.util.logger.BitmapHelp;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.bean.EmptyBean;
import com.gallavex.bjsubway.bean.LineBean;
import com.gallavex.bjsubway.bean.RefreshVolunteerMainEvent;
import com.gallavex.bjsubway.bean.ReportInfoRequestBean;
import com.gallavex.bjsubway.bean.TypeBean;
import com.gallavex.bjsubway.https.volunter.VolunteerUserManager;
import com.gallavex.bjsubway.model.CommonModel;
import com.gallavex.bjsubway.model.UploadImageBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The SHOT_TYPE extra is read again in initViews, initData and the image1 click handler rather
 * than stored, so all three see the value the activity was started with.
 */
public class Activity_Volunteer_Image_Report extends BaseActivity {
    @BindView(R.id.activity_volunteer_image_report_time)
    TextView mTV_Time;
    @BindView(R.id.activity_volunteer_image_report_line)
    TextView mSpinnerLine;
    @BindView(R.id.activity_volunteer_image_report_station)
    TextView mSpinnerStation;
    @BindView(R.id.activity_volunteer_image_report_progressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.activity_volunteer_image_report_review_time)
    TextView mTV_ReviewTime;
    @BindView(R.id.activity_volunteer_image_report_type)
    TextView mSpinnerType;
    @BindView(R.id.activity_volunteer_image_report_review_size)
    TextView mTV_ReviewSize;
    @BindView(R.id.activity_volunteer_image_report_review)
    ImageView mIV_Review;
    @BindView(R.id.et_text)
    EditText etText;

    @BindView(R.id.activity_volunteer_invite_txt_title)
    TextView mTV_Title;

    @BindView(R.id.tv_add_photo)
    TextView tvAddPhoto;
    @BindView(R.id.image1)
    TextView image1;
    @BindView(R.id.image2)
    TextView image2;
    @BindView(R.id.image3)
    TextView image3;
    /**
     * Window attributes whose alpha is set to 0.7 while a picker popup is open and back to 1 by
     * the popup's dismiss listener.
     */
    private WindowManager.LayoutParams lp;
    /**
     * Created lazily by whichever of the three pickers opens first and reused afterwards. Its
     * width is taken from mSpinnerType at that moment, so the line and station popups have the
     * type field's width too.
     */
    private PopupWindow popupWindow;
    private RecyclerView rv_list;
    private CommonAdapter typeAdapter;
    /**
     * Filled once in initData; which list it gets depends on the SHOT_TYPE extra.
     */
    private ArrayList<TypeBean> typeList;
    /**
     * lineList is cached: initLine fetches only while it is null or empty. stationList is rebuilt
     * on every station request, because it depends on the chosen line.
     */
    private List<LineBean> stationList, lineList;
    /**
     * sdf is the on-screen format written by setDateTime and parsed at submit; sdf2 is the format
     * placed in the request bean.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Empty or null means no line is chosen yet; the station picker refuses to open in that case.
     */
    private String mSubwayLineID;
    private String mTypeID, mStationID;
    /**
     * Request codes for the three photo slots; onActivityResult matches each to its slot.
     */
    public static final int SHOT_IMAGE_NUM1 = 10001;
    public static final int SHOT_IMAGE_NUM2 = 10002;
    public static final int SHOT_IMAGE_NUM3 = 10003;

    /**
     * Values of the SHOT_TYPE extra. A missing extra reads as 0, which matches none of them:
     * initViews then changes nothing and initData loads the incident type list.
     */
    public static final int SHOT_TYPE_IMAGR = 20001;
    public static final int SHOT_TYPE_VEDIO = 20002;
    public static final int SHOT_TYPE_TEXT = 20003;

    public static final String SHOT_TYPE = "SHOT_TYPE";


    /**
     * ButterKnife.bind must run before initViews and initData, since both change bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volunteer_image_report);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    /**
     * In video mode only image1 stays, as the single video slot, and the hint and title change.
     * Image mode and a missing extra keep the inflated layout.
     */
    private void initViews() {
        if (SHOT_TYPE_VEDIO == getIntent().getIntExtra(SHOT_TYPE, 0)) {
            image2.setVisibility(View.GONE);
            image3.setVisibility(View.GONE);
            tvAddPhoto.setText(Html.fromHtml("<font color='#535353'>添加视频</font>  <font color='#eb6100'>(请选择一段不超过7M的视频，为保证上报信息的流畅性，建议您使用app自带的拍摄功能上传视频。)</font>"));
            mTV_Title.setText("视频上报");
        } else if (SHOT_TYPE_IMAGR == getIntent().getIntExtra(SHOT_TYPE, 0)) {

        }
    }

    /**
     * Text mode loads the on-site service types and hides the attachment views; every other mode
     * loads the incident types. The chosen entry's code is sent as the event type. The time field
     * starts with TimeUtil's current time, which submit parses with sdf; if that parse fails,
     * submit sends the current time instead.
     */
    private void initData() {
        typeList = new ArrayList<>();
        if (SHOT_TYPE_TEXT == getIntent().getIntExtra(SHOT_TYPE, 0)) {
            typeList.add(new TypeBean("劝阻不安全行为", "005001"));
            typeList.add(new TypeBean("制止乞讨卖艺", "005002"));
            typeList.add(new TypeBean("捡拾小广告", "005003"));
            typeList.add(new TypeBean("客流疏导", "005004"));
            typeList.add(new TypeBean("突发情况下配合引导", "005005"));
            tvAddPhoto.setVisibility(View.GONE);
            image1.setVisibility(View.GONE);
            image2.setVisibility(View.GONE);
            image3.setVisibility(View.GONE);
            mTV_Title.setText("现场服务");
        } else {
            typeList.add(new TypeBean("乞讨卖艺", "001001"));
            typeList.add(new TypeBean("小广告", "001002"));
            typeList.add(new TypeBean("可疑人", "001004"));
            typeList.add(new TypeBean("可疑物", "001005"));
            typeList.add(new TypeBean("其他", "001009"));
        }

        // 设置当前日期
        mTV_Time.setText(TimeUtil.getNowTime1());
    }

    /**
     * 请求服务器获取所选线路下的车站信息
     */
    private void initStation() {
        // Shown here and hidden in both the failure and the response callback.
        showProgressDialog();
        //新建一个请求对象，默认为get请求
        Request request = new Request.Builder()
                .url("http://admin.metro-service.example/interface/getStationsByLineId?lineId=" + mSubwayLineID)
                .build();
        // A new client is built per request. enqueue runs the callbacks on an OkHttp worker
        // thread, which is why the toast and the popup are posted through runOnUiThread.
        OkHttpClient client = new OkHttpClient();
        //调用enqueue()方法，内部实现了okhttp的异步
        client.newCall(request).enqueue(new Callback() {
            private AdapterView.OnItemSelectedListener listener;

            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showMsg("网络不给力，请稍后再试！");
                        hideProgressDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                hideProgressDialog();
                try {
                    // The body is read as a JSON array of objects with "id" and "name". A read or
                    // parse error is only printed, so no popup opens and the user must tap again.
                    String result = response.body().string();
                    stationList = new ArrayList<>();
                    try {
                        JSONArray array = new JSONArray(result);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            String id = obj.getString("id");
                            String name = obj.getString("name");
                            stationList.add(new LineBean(id, name));
                        }
                        run = new Runnable() {
                            @Override
                            public void run() {
                                showStationPop(stationList);
                            }
                        };
                        Activity_Volunteer_Image_Report.this.runOnUiThread(run);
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
     * Holds the last Runnable posted by the line or station callback.
     */
    private Runnable run;

    /**
     * The adapter reads the stationList field while the click handler reads list. initStation
     * passes stationList itself, so both index the same entries.
     */
    private void showStationPop(final List<LineBean> list) {

        if (popupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vPopupWindow = inflater.inflate(R.layout.pop_list, null); //自定义布局
            rv_list = (RecyclerView) vPopupWindow.findViewById(R.id.rv_list);
            rv_list.setLayoutManager(new LinearLayoutManager(this));
            int width = ((mSpinnerType.getWidth()));
            popupWindow = new PopupWindow(vPopupWindow, width, WindowManager.LayoutParams.WRAP_CONTENT);

        }


        // A new adapter replaces whatever the type or line picker last set on the shared list, so
        // the popup always shows the current picker's items.
        rv_list.setLayoutManager(new LinearLayoutManager(this));// 布局管理器。
        typeAdapter = new CommonAdapter<LineBean>(this, R.layout.item_left, stationList) {
            @Override
            protected void convert(ViewHolder holder, LineBean station, int position) {
                holder.setText(R.id.tv_name, station.name);
            }
        };


        rv_list.setAdapter(typeAdapter);// 设置适配器
        typeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, Object o, int position) {
                mSpinnerStation.setText(list.get(position).name);
                // The station id is sent at submit. showLinePop clears it whenever the line
                // changes.
                mStationID = list.get(position).id;
                popupWindow.dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, Object o, int position) {
                return false;
            }
        });

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable()); //要为popwindow设置一个背景才有效

        // Dims the whole activity while the popup is open. The dismiss listener set below restores
        // alpha 1 on any dismissal, whether from an item click or an outside touch.
        lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        popupWindow.showAsDropDown(mSpinnerStation, 0, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * ButterKnife routes clicks on all listed view ids to this one method, which dispatches on the
     * id.
     */
    @OnClick({R.id.imbtn_back, R.id.activity_volunteer_image_report_time, R.id.activity_volunteer_image_report_type,
            R.id.activity_volunteer_image_report_line, R.id.activity_volunteer_image_report_station, R.id.image1,
            R.id.image2, R.id.image3, R.id.tv_complete})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imbtn_back:
                this.finish();
                break;
            case R.id.activity_volunteer_image_report_time:
                setDateTime();
                break;
            case R.id.activity_volunteer_image_report_type:
                ShowTypePop();
                break;
            case R.id.activity_volunteer_image_report_line:
                initLine();
                break;
            case R.id.activity_volunteer_image_report_station:
                // Stations are requested per line, so a line must be chosen first.
                if (TextUtils.isEmpty(mSubwayLineID)) {
                    ToastUtil.showMsg("请先选择线路！");
                } else {
                    initStation();
                }
                break;
            case R.id.image1:
                // Once a video path is set, no photo slot can be filled. A video rejected as too
                // large resets the path to "", which unblocks them.
                if (!TextUtils.isEmpty(mVedioPath)) {
                    Toast.makeText(Activity_Volunteer_Image_Report.this, "每次只能上传三张照片或者一个视频", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Intent intent = new Intent(this, Activity_Volunteer_Shoot.class);
                    // In video mode image1 opens the camera screen for a video, and in image mode
                    // for a photo. In text mode it sends no ShotType, though image1 is hidden
                    // there. Slots 2 and 3 always ask for a photo.
                    if (SHOT_TYPE_VEDIO == getIntent().getIntExtra(SHOT_TYPE, 0)) {
                        intent.putExtra("ShotType", "ShotVedio");
                    } else if (SHOT_TYPE_IMAGR == getIntent().getIntExtra(SHOT_TYPE, 0)) {
                        intent.putExtra("ShotType", "ShotImage");
                    }
                    startActivityForResult(intent, SHOT_IMAGE_NUM1);
                }
                break;
            case R.id.image2:
                if (!TextUtils.isEmpty(mVedioPath)) {
                    Toast.makeText(Activity_Volunteer_Image_Report.this, "每次只能上传三张照片或者一个视频", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Intent intent2 = new Intent(this, Activity_Volunteer_Shoot.class);
                    intent2.putExtra("ShotType", "ShotImage");
                    startActivityForResult(intent2, SHOT_IMAGE_NUM2);
                }
                break;
            case R.id.image3:
                if (!TextUtils.isEmpty(mVedioPath)) {
                    Toast.makeText(Activity_Volunteer_Image_Report.this, "每次只能上传三张照片或者一个视频", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Intent intent3 = new Intent(this, Activity_Volunteer_Shoot.class);
                    intent3.putExtra("ShotType", "ShotImage");
                    startActivityForResult(intent3, SHOT_IMAGE_NUM3);
                }
                break;
            // Checks run in order: type, then line and station, then summary text, then each
            // attachment. A slot with a path but no URL counts as still uploading. A failed upload
            // therefore keeps blocking submit until that slot is picked again and succeeds.
            case R.id.tv_complete:
                if (TextUtils.isEmpty(mTypeID)) {
                    Toast.makeText(this, "请选择种类", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(mStationID) || TextUtils.isEmpty(mSubwayLineID)) {
                    Toast.makeText(this, "请选择乘车路线和车站", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(etText.getText())) {
                    Toast.makeText(this, "请填写事件概述", Toast.LENGTH_SHORT).show();
                } else if (!TextUtils.isEmpty(mImagePath1) && TextUtils.isEmpty(mImageUrl1)) {
                    Toast.makeText(this, "请等待图片一上传完成", Toast.LENGTH_SHORT).show();
                } else if (!TextUtils.isEmpty(mImagePath2) && TextUtils.isEmpty(mImageUrl2)) {
                    Toast.makeText(this, "请等待图片二上传完成", Toast.LENGTH_SHORT).show();
                } else if (!TextUtils.isEmpty(mImagePath3) && TextUtils.isEmpty(mImageUrl3)) {
                    Toast.makeText(this, "请等待图片三上传完成", Toast.LENGTH_SHORT).show();
                } else if (!TextUtils.isEmpty(mVedioPath) && TextUtils.isEmpty(mVedioUrl)) {
                    Toast.makeText(this, "请等待视频上传完成", Toast.LENGTH_SHORT).show();
                } else {
                    ReportInfoRequestBean bean = new ReportInfoRequestBean();
                    // The type starts as "text". Any photo URL turns it into "image", and a video
                    // URL is checked last, so it always wins with "video".
                    bean.setReportType("text");
                    if (!TextUtils.isEmpty(mImageUrl1)) {
                        bean.setReportType("image");
                        bean.setImage1URL(mImageUrl1);
                    }
                    if (!TextUtils.isEmpty(mImageUrl2)) {
                        bean.setReportType("image");
                        bean.setImage2URL(mImageUrl2);
                    }
                    if (!TextUtils.isEmpty(mImageUrl3)) {
                        bean.setReportType("image");
                        bean.setImage3URL(mImageUrl3);
                    }
                    if (!TextUtils.isEmpty(mVedioUrl)) {
                        bean.setReportType("video");
                        bean.setVedioURL(mVedioUrl);
                    }
                    bean.setEventType(mTypeID);
                    bean.setLineID(mSubwayLineID);
                    bean.setStationID(mStationID);
                    bean.setRemark(etText.getText().toString());
                    try {
                        // The displayed time is parsed with sdf and reformatted with sdf2, so
                        // "14:05" on screen becomes "14:05:00" in the bean.
                        bean.setOccurDateTime(sdf2.format(sdf.parse(mTV_Time.getText().toString())));
                    } catch (ParseException e) {
                        e.printStackTrace();
                        bean.setOccurDateTime(sdf2.format(new Date()));
                    }
                    // reportInfo hides this dialog in both onNext and onError.
                    showProgressDialog();
                    reportInfo(bean);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A list that is already loaded opens at once without a network call. An empty server reply
     * leaves the list empty, so the next tap fetches again.
     */
    private void initLine() {
        if (lineList != null && lineList.size() > 0) {
            showLinePop(lineList);
        } else {
            showProgressDialog();
            //新建一个请求对象，默认为get请求
            Request request = new Request.Builder()
                    .url("http://admin.metro-service.example/interface/getSubwayLines")
                    .build();
            OkHttpClient client = new OkHttpClient();
            //调用enqueue()方法，内部实现了okhttp的异步
            client.newCall(request).enqueue(new Callback() {
                private AdapterView.OnItemSelectedListener listener;

                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showMsg("网络不给力，请稍后再试！");
                            hideProgressDialog();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    hideProgressDialog();
                    try {
                        String result = response.body().string();
                        lineList = new ArrayList<>();
                        try {
                            JSONArray array = new JSONArray(result);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                String id = obj.getString("id");
                                String name = obj.getString("name");
                                lineList.add(new LineBean(id, name));
                            }
                            run = new Runnable() {
                                @Override
                                public void run() {
                                    showLinePop(lineList);
                                }
                            };
                            Activity_Volunteer_Image_Report.this.runOnUiThread(run);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Same popup setup as showStationPop, but this adapter reads the list parameter directly.
     */
    private void showLinePop(final List<LineBean> list) {

        if (popupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vPopupWindow = inflater.inflate(R.layout.pop_list, null); //自定义布局
            rv_list = (RecyclerView) vPopupWindow.findViewById(R.id.rv_list);
            rv_list.setLayoutManager(new LinearLayoutManager(this));
            int width = ((mSpinnerType.getWidth()));
            popupWindow = new PopupWindow(vPopupWindow, width, WindowManager.LayoutParams.WRAP_CONTENT);

        }


        rv_list.setLayoutManager(new LinearLayoutManager(this));// 布局管理器。
        typeAdapter = new CommonAdapter<LineBean>(this, R.layout.item_left, list) {
            @Override
            protected void convert(ViewHolder holder, LineBean line, int position) {
                holder.setText(R.id.tv_name, line.name);
            }
        };


        rv_list.setAdapter(typeAdapter);// 设置适配器
        typeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, Object o, int position) {
                mSpinnerLine.setText(list.get(position).name);
                mSubwayLineID = list.get(position).id;
                // Changing the line clears the station, so a station from the previous line can't
                // be submitted with the new line id. Submit then asks for a station again.
                mStationID = "";
                mSpinnerStation.setText("");
                popupWindow.dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, Object o, int position) {
                return false;
            }
        });

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable()); //要为popwindow设置一个背景才有效

        lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        popupWindow.showAsDropDown(mSpinnerLine, 0, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Uses typeList, which is fixed after initData, so no network call is needed.
     */
    private void ShowTypePop() {
        if (popupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vPopupWindow = inflater.inflate(R.layout.pop_list, null); //自定义布局
            rv_list = (RecyclerView) vPopupWindow.findViewById(R.id.rv_list);
            rv_list.setLayoutManager(new LinearLayoutManager(this));
            int width = ((mSpinnerType.getWidth()));
            popupWindow = new PopupWindow(vPopupWindow, width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        rv_list.setLayoutManager(new LinearLayoutManager(this));// 布局管理器。
        typeAdapter = new CommonAdapter<TypeBean>(this, R.layout.item_left, typeList) {
            @Override
            protected void convert(ViewHolder holder, TypeBean type, int position) {
                holder.setText(R.id.tv_name, type.name);
            }
        };


        rv_list.setAdapter(typeAdapter);// 设置适配器
        typeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, Object o, int position) {
                mSpinnerType.setText(typeList.get(position).name);
                // The code, not the display name, is what submit sends as the event type.
                mTypeID = typeList.get(position).code;
                popupWindow.dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, Object o, int position) {
                return false;
            }
        });

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable()); //要为popwindow设置一个背景才有效

        lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        popupWindow.showAsDropDown(mSpinnerType, 0, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * The blocking VolunteerUserManager call runs on the io scheduler and the result is delivered
     * on the main thread. A null result becomes an error whose message is shown as a toast.
     * Success requires error code "-1" and a non-null payload. It then posts a
     * RefreshVolunteerMainEvent on RxBus and closes the activity. Any other reply goes to
     * ErrorMessageUtils.
     */
    private void reportInfo(final ReportInfoRequestBean bean) {
        Observable.create(new Observable.OnSubscribe<CommonModel<EmptyBean>>() {
            @Override
            public void call(Subscriber<? super CommonModel<EmptyBean>> subscriber) {
                CommonModel<EmptyBean> model = VolunteerUserManager.getInstance().reportInfo(bean);
                if (null == model) {
                    subscriber.onError(new Throwable("网络错误,请重试"));
                } else {
                    subscriber.onNext(model);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CommonModel<EmptyBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                hideProgressDialog();
                throwable.printStackTrace();
                Toast.makeText(Activity_Volunteer_Image_Report.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(CommonModel<EmptyBean> model) {
                hideProgressDialog();

                if (null != model && null != model.getJSON() && "-1".equals(model.getErrorCodeS())) {
                    Toast.makeText(Activity_Volunteer_Image_Report.this, "上报成功", Toast.LENGTH_SHORT).show();
                    RxBus.getDefault().post(new RefreshVolunteerMainEvent());
                    finish();
                } else {
                    ErrorMessageUtils.execute(model, Activity_Volunteer_Image_Report.this);
                }
            }
        });
    }

    /**
     * A path is set only after its file decodes. The matching URL stays null until the upload for
     * that same path succeeds.
     */
    private String mImagePath1, mImagePath2, mImagePath3;
    private String mImageUrl1, mImageUrl2, mImageUrl3;
    /**
     * mVedioPath holds "" after a too-large video is rejected. mVedioUrl is set by the upload task
     * with no path check.
     */
    private String mVedioPath, mVedioUrl;

    /**
     * Photo results are matched by request code plus SHOT_IMAGE_ID. The video branch checks only
     * the result code, so a video result fills the video slot whichever slot started the camera.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SHOT_IMAGE_NUM1 && resultCode == Activity_Volunteer_Shoot.SHOT_IMAGE_ID && data != null) {
            System.gc();

            // The full-size decode is both the upload source and the size reference for the
            // preview. At 4000x3000 the preview thumbnail is 400x300. A file that can't be decoded
            // leaves the slot as it was.
            Bitmap bitmap = convertToBitmap(data.getStringExtra("ShotPath"));
            if (bitmap == null) {
                Toast.makeText(this, "图片读取失败，请重新选择", Toast.LENGTH_SHORT).show();
                return;
            }
            // The path is stored only after the decode succeeds, so a failed pick keeps the slot's
            // previous path and URL.
            mImagePath1 = data.getStringExtra("ShotPath");
            // A new pick replaces the slot's photo: its URL comes only from this pick's upload.
            mImageUrl1 = null;

            Bitmap thumbnail = BitmapHelp.getImageThumbnail(mImagePath1, bitmap.getWidth() / 10, bitmap.getHeight() / 10);
            Drawable drawable = new BitmapDrawable(thumbnail);
            image1.setBackgroundDrawable(drawable);
            image1.setText("");

            // uploadImage encodes this bitmap and then recycles it. The thumbnail above is decoded
            // separately from the path, so the preview is unaffected.
            uploadImage(bitmap, 1);
        }

        // Same steps as slot 1, for slot 2.
        if (requestCode == SHOT_IMAGE_NUM2 && resultCode == Activity_Volunteer_Shoot.SHOT_IMAGE_ID && data != null) {
            System.gc();

            Bitmap bitmap = convertToBitmap(data.getStringExtra("ShotPath"));
            if (bitmap == null) {
                Toast.makeText(this, "图片读取失败，请重新选择", Toast.LENGTH_SHORT).show();
                return;
            }
            mImagePath2 = data.getStringExtra("ShotPath");
            mImageUrl2 = null;

            Bitmap thumbnail = BitmapHelp.getImageThumbnail(mImagePath2, bitmap.getWidth() / 10, bitmap.getHeight() / 10);
            Drawable drawable = new BitmapDrawable(thumbnail);
            image2.setBackgroundDrawable(drawable);
            image2.setText("");

            uploadImage(bitmap, 2);
        }

        // Same steps as slot 1, for slot 3.
        if (requestCode == SHOT_IMAGE_NUM3 && resultCode == Activity_Volunteer_Shoot.SHOT_IMAGE_ID && data != null) {
            System.gc();

            Bitmap bitmap = convertToBitmap(data.getStringExtra("ShotPath"));
            if (bitmap == null) {
                Toast.makeText(this, "图片读取失败，请重新选择", Toast.LENGTH_SHORT).show();
                return;
            }
            mImagePath3 = data.getStringExtra("ShotPath");
            mImageUrl3 = null;

            Bitmap thumbnail = BitmapHelp.getImageThumbnail(mImagePath3, bitmap.getWidth() / 10, bitmap.getHeight() / 10);
            Drawable drawable = new BitmapDrawable(thumbnail);
            image3.setBackgroundDrawable(drawable);
            image3.setText("");

            uploadImage(bitmap, 3);
        }

        // The limit is 7 × 1024 × 1024 = 7,340,032 bytes. A 5,242,880-byte file gives 5.0 and is
        // accepted; a 7,340,033-byte file is rejected.
        if (resultCode == Activity_Volunteer_Shoot.SHOT_VEDIO_ID && data != null) {
            System.gc();
            mVedioPath = data.getStringExtra("ShotPath");
            File temFile = new File(mVedioPath);
            long temSize = temFile.length();
            float temMbSize = temSize / 1024f / 1024f;
            if (temMbSize > 7f) {
                Toast.makeText(this,
                        "请选择小于7M的视频", Toast.LENGTH_LONG)
                        .show();
                mVedioPath = "";
            } else {
                // The duration arrives in milliseconds. Its default of 1 ms shows as 0 seconds,
                // and 15,300 ms shows as "15秒".
                long vedioTime = data.getLongExtra("ShotTime", 1);

                // A null thumbnail only leaves the preview image unchanged; the video is still
                // uploaded.
                Bitmap bitmap = BitmapHelp.getVideoThumbnail(mVedioPath, 1280, 720, -1);

                // Resizes the preview to 128 × 72 dp, a 16:9 box.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtils.dpToPxInt(this, 128),
                        ScreenUtils.dpToPxInt(this, 72));
                mIV_Review.setLayoutParams(lp);
                if (bitmap != null) {
                    mIV_Review.setImageBitmap(bitmap);
                }
                // Hiding image1 removes the only video slot, so this video can't be replaced from
                // this screen.
                image1.setVisibility(View.GONE);
                // Integer division: 3,500,000 bytes shows as "3417kb".
                mTV_ReviewSize.setText(temSize / 1024 + "kb");
                mTV_ReviewTime.setText(vedioTime / 1000 + "秒");

                // A video is read from disk as raw bytes instead of being decoded. Type 10 marks
                // it as the video upload for UpLoadImageTask.
                uploadImage(mVedioPath, 10);
            }

        }

    }

    /**
     * 按原尺寸解码图片文件
     *
     * @param filePath 图片路径
     * @return 解码得到的位图，失败时为null
     */
    public Bitmap convertToBitmap(String filePath) {
        // The first pass with inJustDecodeBounds only reads the dimensions. No inSampleSize is
        // set, so the second pass decodes full resolution in ARGB_8888: a 4000 × 3000 photo takes
        // 48,000,000 bytes. BitmapFactory returns null for a missing or undecodable file, and
        // onActivityResult relies on that null.
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeFile(filePath, newOpts);// 此时返回bm为空

        newOpts.inJustDecodeBounds = false;
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        return BitmapFactory.decodeFile(filePath, newOpts);
    }

    /**
     * 上传图片
     */
    private class UpLoadImageTask extends AsyncTask<String, Integer, CommonModel<UploadImageBean>> {
        /**
         * One task per upload. Its fields are set in the constructor on the main thread and read
         * again in onPostExecute.
         */
        private String mImageName, mImageBuffer;
        private int mType;// 1~3：图片序号，10：视频
        private String mPath;// the slot's path when the upload started

        public UpLoadImageTask(String image_name, String image_buffer, int type) {
            mImageName = image_name;
            mImageBuffer = image_buffer;
            mType = type;
            // uploadImage runs right after onActivityResult stores the new path, so this captures
            // the path of the pick being uploaded. onPostExecute compares it with the slot's
            // current path.
            mPath = type == 1 ? mImagePath1 : type == 2 ? mImagePath2 : type == 3 ? mImagePath3 : mVedioPath;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        // 后台运行的子线程
        @Override
        protected CommonModel<UploadImageBean> doInBackground(String... params) {
            // The execute argument is ignored. Type 10 sends 4 as the last argument and photos
            // send 3. Any exception is printed and yields null.
            CommonModel<UploadImageBean> temModel = null;
            try {
                if (mType == 10) {
                    temModel = VolunteerUserManager.getInstance().UploadImage(mImageName, mImageBuffer, 4);
                } else {
                    temModel = VolunteerUserManager.getInstance().UploadImage(mImageName, mImageBuffer, 3);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return temModel;
        }

        @Override
        protected void onPostExecute(CommonModel<UploadImageBean> model) {
            // The progress bar is hidden when any upload finishes, even while another upload is
            // still running.
            super.onPostExecute(model);
            mProgressBar.setVisibility(View.GONE);

            // A null model keeps the slot's URL empty and shows nothing; submit keeps reporting
            // the slot as pending.
            if (null != model) {
                try {
                    // A URL is stored only when the error code is "-1" and a payload exists, and for
                    // a photo only while the slot still holds the file this upload was for. Any
                    // other reply leaves the slot's URL empty and shows nothing.
                    if ("-1".equals(model.getErrorCodeS()) && null != model.getJSON()) {
                        // If the slot was picked again while this upload ran, its path differs and
                        // this older reply is dropped. Picking a file with the same path would
                        // still match.
                        if (mType == 1 && TextUtils.equals(mPath, mImagePath1)) {
                            mImageUrl1 = model.getJSON().getURL();
                        } else if (mType == 2 && TextUtils.equals(mPath, mImagePath2)) {
                            mImageUrl2 = model.getJSON().getURL();
                        } else if (mType == 3 && TextUtils.equals(mPath, mImagePath3)) {
                            mImageUrl3 = model.getJSON().getURL();
                        } else if (mType == 10) {
                            mVedioUrl = model.getJSON().getURL();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(Activity_Volunteer_Image_Report.this, "网络错误,请重试", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * 读取文件并base64编码后上传
     *
     * @param picturePath 文件路径
     * @param type        1~3：图片序号，10：视频
     */
    private void uploadImage(String picturePath, int type) {
        // The whole file is read into memory in 1 KB chunks until read returns -1. Base64.DEFAULT
        // adds line breaks, and the text is about 4/3 of the file size: a 6 MB video becomes about
        // 8 MB of characters. If the file can't be opened or read, the error is printed and no
        // task starts, so the slot's URL stays empty.
        mProgressBar.setVisibility(View.VISIBLE);
        try (FileInputStream in = new FileInputStream(picturePath)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) >= 0) {
                baos.write(buffer, 0, len);
            }
            String imageBuffer = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            if (type == 10) {
                UpLoadImageTask upLoadIgageTask = new UpLoadImageTask("subway_vedio.mp4", imageBuffer, type);
                upLoadIgageTask.execute("");
            } else {
                UpLoadImageTask upLoadIgageTask = new UpLoadImageTask("image.jpg", imageBuffer, type);
                upLoadIgageTask.execute("");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The bitmap is recycled right after encoding and can't be drawn afterwards. Any exception is
     * swallowed, and no task starts then.
     */
    private void uploadImage(Bitmap bitmap, int type) {
        mProgressBar.setVisibility(View.VISIBLE);
        try {
            String imageBuffer = BitmapHelp.BitMapToString(bitmap);
            bitmap.recycle();
            if (type == 10) {
                UpLoadImageTask upLoadIgageTask = new UpLoadImageTask("subway_vedio.mp4", imageBuffer, type);
                upLoadIgageTask.execute("");
            } else {
                UpLoadImageTask upLoadIgageTask = new UpLoadImageTask("image.jpg", imageBuffer, type);
                upLoadIgageTask.execute("");
            }
        } catch (Exception e) {
        }
    }

    /**
     * The date starts at today and the hour at the current hour; the minute always starts at 12.
     * On confirm, the text field is updated before the time is checked, so a rejected future time
     * still shows until the user picks another.
     */
    public void setDateTime() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);// 用AlertDialog布局显示
        View timepickerview = View.inflate(this, R.layout.date_time_dialog, null);
        final DatePicker datePicker = (DatePicker) timepickerview.findViewById(R.id.date_picker);
        final TimePicker timePicker = (TimePicker) timepickerview.findViewById(R.id.time_picker);
        datePicker.setCalendarViewShown(false);
        builder.setView(timepickerview);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        // DatePicker months are 0-based. The confirm handler adds 1 when formatting.
        datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // Re-initialises the picker with the values it reports and keeps this listener
                // attached.
                view.init(year, monthOfYear, dayOfMonth, this);
            }
        });
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(12);
        builder.setTitle("选取起始时间");
        builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                timePicker.setFocusable(true);
                timePicker.requestFocus();

                StringBuffer sb = new StringBuffer();
                // The minute is appended without padding, so 9 hours 5 minutes becomes "9:5".
                sb.append(String.format("%d年%02d月%02d日", datePicker.getYear(), (datePicker.getMonth() + 1),
                        datePicker.getDayOfMonth()));
                sb.append(" ");
                sb.append(timePicker.getCurrentHour()).append(":").append(timePicker.getCurrentMinute());
                mTV_Time.setText(sb.toString());


                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(System.currentTimeMillis());

                // 以 年月日时 拼成的数字比较所选时间与当前时间
                long pickedTime = datePicker.getYear() * 1000000 + (Integer.parseInt(StringHelper.paddingWord(datePicker.getMonth() + "", 2, "0")) + 1) * 10000 + datePicker.getDayOfMonth() * 100 + timePicker.getCurrentHour();
                // Both times are packed as year·1,000,000 + month·10,000 + day·100 + hour. For
                // example, picker month index 2, day 15 and hour 9 give 30,000 + 1,500 + 9 after
                // the year term. Minutes are not included, so any minute within the current hour
                // passes.
                long nowTime = cal.get(Calendar.YEAR) * 1000000 + (Integer.parseInt(StringHelper.paddingWord(cal.get(Calendar.MONTH) + "", 2, "0")) + 1) * 10000 + cal.get(Calendar.DATE) * 100 + cal.get(Calendar.HOUR_OF_DAY);
                // The dialog closes only for a time not later than now. For a later time it stays
                // open so the user can correct it.
                if (pickedTime > nowTime) {
                    Toast.makeText(Activity_Volunteer_Image_Report.this, "选择时间不能大于当前时间", Toast.LENGTH_LONG).show();
                    canCloseDialog(dialog, false);
                } else {
                    canCloseDialog(dialog, true);
                }

            }
        });

        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Sets the private mShowing field of the dialog's superclass by reflection. With false, the
     * dismiss that follows the button click sees a dialog that is not showing and leaves it on
     * screen; true lets it close. If reflection fails, the error is printed and the dialog closes
     * as usual.
     */
    private void canCloseDialog(DialogInterface dialog, boolean close) {
        try {
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            // 通过 mShowing 控制点击按钮后对话框是否关闭
            field.set(dialog, close);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
