/*
 * Shows and edits the signed-in user's profile. On create it loads the profile from the server for
 * the stored userid and fills the views. The save action copies the fields into member strings,
 * checks them and posts them back. Tapping the avatar opens an action sheet; once the permission
 * is granted, GalleryFinal returns a photo, whose path goes through a Handler to an upload. The
 * upload result comes back on RxBus and updates the avatar image and the stored avatar. The
 * signature is edited in SignatureActivity and returns under request code 0.
 */
package com.gallavex.bjsubway.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.baoyz.actionsheet.ActionSheet;
import com.bm.core.app.App;
import com.bm.core.base.BaseActivity;
import com.bm.core.data.RxBus;
import com.bm.core.data.retrofit.HttpSubscriber;
import com.bm.core.data.upload.UploadParam;
import com.bm.core.data.upload.UploadResultEvent;
import com.bm.core.util.JsonUtil;
import com.bm.core.util.SharePreferenceUtil;
import com.bm.core.util.ToastUtil;
import com.bm.core.view.CircleImageView;
import com.bm.core.widget.CustomDialog;
import com.bumptech.glide.Glide;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.gallery.ChoosePhotoListAdapter;
import com.gallavex.bjsubway.model.UserEvent;
import com.gallavex.bjsubway.model.UserInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 个人信息
 */

public class PersonalInActivity extends BaseActivity implements ActionSheet.ActionSheetListener {
    /**
     * Views filled in by ButterKnife.bind in onCreate through the generated binding class.
     * initView uses bntLogin and the checkboxes without looking them up again, so binding must
     * come first.
     */
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.img_icon)
    CircleImageView igIcon;
    @BindView(R.id.rl_signature)
    LinearLayout rlSignature;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.ed_nickname)
    EditText edNickName;
    @BindView(R.id.bnt_login)
    Button bntLogin;
    @BindView(R.id.cb_male)
    CheckBox cbMale;
    @BindView(R.id.cb_female)
    CheckBox cbFemale;
    @BindView(R.id.ed_name)
    EditText etName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;


    /**
     * Request codes given both to GalleryFinal and to the permission request: 1001 for the album,
     * 1000 for the camera.
     */
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;
    /**
     * Read from App in onCreate and used only when a picker is opened, so it is set before any
     * user tap can reach startGallery.
     */
    private FunctionConfig functionConfig;
    /**
     * Replaced by a new empty list on each startGallery call, so index 0 in the result callback is
     * always the photo just picked.
     */
    private List<PhotoInfo> mPhotoList;
    private ChoosePhotoListAdapter mChoosePhotoListAdapter;

    /**
     * Built on the first avatar tap and reused for later taps.
     */
    private ActionSheet.Builder builder;
    /**
     * Written by the gallery callback and read by the Handler, which passes it to uploadUri.
     */
    private String photoPath;


    /**
     * Avatar value from the last upload event. A successful save stores it again, but only when it
     * is non-empty.
     */
    private String avatarData;
    //个人信息
    private String gender;
    private String nickname;
    private String realname;
    private String signature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_personal_activity);
        unbinder = ButterKnife.bind(this);
        initStateBar(R.color.personal_ac_color);
        initView();
        functionConfig = App.getFunctionConfig();
        initData();
    }

    /**
     * The save text and the signature row both report to this activity's onClick, which tells them
     * apart by view id.
     */
    private void initView() {
        tvRight = (TextView) findViewById(R.id.tv_right);
        igIcon = (CircleImageView) findViewById(R.id.img_icon);
        rlSignature = (LinearLayout) findViewById(R.id.rl_signature);
        setTitleName("个人信息");
        setRightName("保存");
        tvRight.setTextColor(getResources().getColor(R.color.black));
        tvRight.setOnClickListener(this);
        rlSignature.setOnClickListener(this);

        igIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionSheet();
            }
        });
        bntLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout: drops these stored keys and posts a UserEvent so other screens can
                // react, then closes this screen.
                SharePreferenceUtil.remove(PersonalInActivity.this, "userid");
                SharePreferenceUtil.remove(PersonalInActivity.this, "username");
                SharePreferenceUtil.remove(PersonalInActivity.this, "nickname");
                SharePreferenceUtil.remove(PersonalInActivity.this, "avatar");
                SharePreferenceUtil.remove(PersonalInActivity.this, "ordinary");
                SharePreferenceUtil.remove(PersonalInActivity.this, "signature");
                SharePreferenceUtil.remove(PersonalInActivity.this, "cbNews");
                SharePreferenceUtil.remove(PersonalInActivity.this, "checkBox");
                RxBus.getDefault().post(new UserEvent("Mycenter"));
                finish();
            }
        });
        // The two boxes act as a pair. Checking one unchecks the other, and unchecking one checks
        // the other. For example, unchecking male checks female, and female's listener then keeps
        // male unchecked.
        cbMale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbMale.setChecked(true);
                    cbFemale.setChecked(false);
                } else {
                    cbMale.setChecked(false);
                    cbFemale.setChecked(true);
                }
            }
        });
        cbFemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbMale.setChecked(false);
                    cbFemale.setChecked(true);
                } else {
                    cbMale.setChecked(true);
                    cbFemale.setChecked(false);
                }
            }
        });

        //订阅上传结果
        addSubscription(RxBus.getDefault().toObserverable(UploadResultEvent.class).subscribe(new Action1<UploadResultEvent>() {
            @Override
            public void call(UploadResultEvent uploadFinishEvent) {
                // For each upload result: shows the returned avatar, hides the progress dialog
                // that uploadUri opened, and stores the avatar at once, before any save.
                ToastUtil.showMsg("上传成功");
                avatarData = uploadFinishEvent.data;
                Log.e("aaaaa", avatarData);
                Glide.with(PersonalInActivity.this).load(avatarData).into(igIcon);

                hideProgressDialog();
                SharePreferenceUtil.setAvatar(avatarData);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        }));

    }

    private void showDialog() {
        final CustomDialog customDialog = new CustomDialog(PersonalInActivity.this, R.style.mystyle, R.layout.customdialog_clear_cache, "确定退出示例应用？", "温馨提示!", "取消", "确定");
        customDialog.setBtnListener(new CustomDialog.DialogListener() {
            @Override
            public void confirmOnclick() {
                customDialog.dismiss();
            }

            @Override
            public void cancelOnclick() {
                SharePreferenceUtil.remove(PersonalInActivity.this, "userid");
                SharePreferenceUtil.remove(PersonalInActivity.this, "username");
                SharePreferenceUtil.remove(PersonalInActivity.this, "nickname");
                SharePreferenceUtil.remove(PersonalInActivity.this, "avatar");
                SharePreferenceUtil.remove(PersonalInActivity.this, "ordinary");
                SharePreferenceUtil.remove(PersonalInActivity.this, "cbNews");
                SharePreferenceUtil.remove(PersonalInActivity.this, "checkBox");
                customDialog.dismiss();
                finish();
            }
        });
        customDialog.show();
    }

    /**
     * Posts the stored userid (an empty string if none is stored) to getUserInfo. doOnTerminate
     * hides the progress dialog on both success and error, and onNext copies the parsed fields
     * into the views.
     */
    private void initData() {
        Map<String, String> map = new HashMap<>();
        String userid = SharePreferenceUtil.get(this, "userid", "").toString();
        map.put("userid", userid);
        String getUserInfoUrl = "https://app.example/metroAPP/api/cas/getUserInfo";


        showProgressDialog ();
        mSubscription = mDataManager.loadPostJsonInfo(getUserInfoUrl, map)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        hideProgressDialog();
                    }
                })
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onNext(String jsonInfo) {
                        UserInfoBean model = JsonUtil.getModel(jsonInfo, UserInfoBean.class);
                        // A null avatar falls back to the bundled placeholder image.
                        if (model.getAvatar()==null){
                            Glide.with(PersonalInActivity.this).load(R.drawable.my_img_03).into(igIcon);
                        }else{
                            Glide.with(PersonalInActivity.this).load(model.getAvatar()).into(igIcon);
                        }


                        edNickName.setText(model.getNickname());
                        int gender = model.getGender();
                        // Only gender 1 checks male. Any other value, for example 0 or 2, checks
                        // female, and the paired listeners clear the other box.
                        if (gender == 1) {
                            cbMale.setChecked(true);
                        } else {
                            cbFemale.setChecked(true);
                        }
                        etName.setText(model.getRealname());
                        tvPhone.setText(model.getPhone());
                        tvSignature.setText(model.getSignature());
                        Log.e("jsonInfo", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showMsg(e.getMessage());
                    }
                });
    }

    /**
     * 获取头像
     */

    public void onActionSheet() {
        // The listener is this activity, so a tap on a choice arrives in onOtherButtonClick with
        // index 0 for the album and 1 for the camera.
        if (builder == null) {
            builder = ActionSheet.createBuilder(this, getSupportFragmentManager())
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles("获取相册", "拍照")
                    .setCancelableOnTouchOutside(true)
                    .setListener(this);
        }
        builder.show();
    }


    @Override
    public void clickLeft() {
        super.clickLeft();
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                // The fields must be read here first, because checkInput and updateDate use the
                // captured values, not the views.
                readInput();
                if (checkInput()) {
                    updateDate();
                }
                break;
            case R.id.rl_signature:
                Intent intent = new Intent();
                String signature = tvSignature.getText().toString();
                intent.putExtra("signature", signature);
                intent.setClass(this, SignatureActivity.class);
                // Request code 0 is the one onActivityResult matches; the edited text returns
                // under the "content" extra.
                startActivityForResult(intent, 0);
                break;
        }
    }

    /**
     * Trims each value. The signature is taken from the TextView, so it already includes any text
     * returned by SignatureActivity.
     */
    private void readInput() {
        nickname = edNickName.getText().toString().trim();
        realname = etName.getText().toString().trim();
        signature = tvSignature.getText().toString().trim();

    }

    /**
     * Returns true only when the nickname and the real name are both non-empty after trimming.
     * Only the first missing one is reported: if both are empty, only the nickname prompt is
     * shown. An empty signature passes.
     */
    private boolean checkInput() {
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.showMsg("请输入昵称");
        } else if (TextUtils.isEmpty(realname)) {
            ToastUtil.showMsg("请输入姓名");

        } else {
            return true;
        }

        return false;

    }

    /**
     * Builds the gender code, "1" for male and "2" for female. The second test decides the value
     * sent: female checked gives "2", anything else gives "1". It then posts the profile to
     * updateInfo.
     */
    private void updateDate() {
        if (cbMale.isChecked()) {
            gender = "1";
        } else {
            gender = "2";
        }
        if (cbFemale.isChecked()) {
            gender = "2";
        } else {
            gender = "1";
        }

        Map<String, String> map = new HashMap<>();
        map.put("userid", SharePreferenceUtil.getUserId());
        map.put("nickname", nickname);
        map.put("gender", gender);
        map.put("signature", signature);
        map.put("realname", realname);

        String userInfoUrl = "https://app.example/metroAPP/api/cas/updateInfo";

        showProgressDialog ();
        mSubscription = mDataManager.myLoadPostJsonInfo(userInfoUrl, map)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        hideProgressDialog();
                    }
                })
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onNext(String jsonInfo) {
                        // Success is recognised only when the response text equals this string
                        // exactly. Only then are the nickname, signature and avatar stored and a
                        // "login" UserEvent posted so listeners can reload.
                        if (jsonInfo.equals("修改成功")) {
                            Log.e("jsonInfo", "修改成功");
                            SharePreferenceUtil.setNickname(nickname);
                            SharePreferenceUtil.setSignature(signature);
                            if (!TextUtils.isEmpty(avatarData)) {
                                SharePreferenceUtil.setAvatar(avatarData);
                            }
                            ToastUtil.showMsg("保存成功");
                            RxBus.getDefault().post(new UserEvent("login"));

                        } else {
                            ToastUtil.showMsg("修改失败");
                        }
                        // Runs after either branch, so any answer from the server closes the
                        // screen. A network error goes to onError instead and leaves the screen
                        // open.
                        finish();

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showMsg("网络错误,请重试");
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply under request code 0 changes the signature view. The new text is
        // sent to the server only when the user saves.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                String newSignature = data.getStringExtra("content");
                tvSignature.setText(newSignature);
            }
        }

    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    /**
     * The album needs storage read access and the camera needs camera access. When the permission
     * is granted, a single-photo picker opens for the chosen index; otherwise the permission is
     * requested under that source's request code.
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // The album (index 0) reads the pictures on the device, the camera (index 1) takes a new one.
        String permission = index == 0 ? Manifest.permission.READ_EXTERNAL_STORAGE : Manifest.permission.CAMERA;
        if (ActivityCompat.checkSelfPermission(PersonalInActivity.this, permission) == PackageManager.PERMISSION_GRANTED) {
            startGallery(false, index);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, index == 0 ? REQUEST_CODE_GALLERY : REQUEST_CODE_CAMERA);
        }


    }

    /**
     * Index 0 opens the album (multi- or single-select), and index 1 opens the camera. An
     * exception while opening the camera is caught and shown as a toast.
     */
    private void startGallery(boolean mutiSelect, int index) {
        mPhotoList = new ArrayList<PhotoInfo>();
        mChoosePhotoListAdapter = new ChoosePhotoListAdapter(PersonalInActivity.this, mPhotoList);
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
                    Toast.makeText(PersonalInActivity.this, "请打开xx权限", Toast.LENGTH_LONG).show();
                }

            default:
                break;
        }
    }

    /**
     * Appends the returned photos to the fresh list, keeps the first photo's path, and posts a
     * message so the upload starts from the Handler. A null result list does nothing; a failure
     * shows the library's message.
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
            Toast.makeText(PersonalInActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handler.removeCallbacksAndMessages(null);
            uploadUri(photoPath);

        }
    };

    /**
     * Sends the file under the key "avatar" and the stored userid as a separate form field. The
     * dialog shown here is hidden by the UploadResultEvent subscription set up in initView.
     */
    private void uploadUri(String file) {
        showProgressDialog ();
        ArrayList<UploadParam> params = new ArrayList<>();
        UploadParam param = new UploadParam();
        param.key = "avatar";
        param.value = file;
        params.add(param);
        ArrayList<UploadParam> dataParam = new ArrayList<>();
        UploadParam param2 = new UploadParam();
        param2.key = "userid";
        param2.value = SharePreferenceUtil.get(this, "userid", "").toString();
        dataParam.add(param2);
        mDataManager.uploadFile(this, "https://app.example/metroAPP/api/cas/uploadAvatar", params, dataParam);



    }

}
