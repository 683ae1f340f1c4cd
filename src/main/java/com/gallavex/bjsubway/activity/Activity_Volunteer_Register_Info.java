/*
 * Collects a volunteer's registration details, checks them, uploads a chosen photo and submits the
 * registration. onCreate takes the phone, verification code and password from the launching intent
 * and loads subway lines over HTTP into a spinner. Choosing a line fetches that line's stations,
 * and the spinner adapters' getView calls record the current line and station IDs in fields.
 * Tapping the image opens an action sheet, then a permission check, then the GalleryFinal picker,
 * then a handler, then a Base64 upload task whose success sets mIsTakeImage and stores the URL.
 * The next button checks the fields in a fixed order and, only with a photo uploaded, runs the
 * registration task.
 */
package com.gallavex.bjsubway.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.baoyz.actionsheet.ActionSheet;
import com.bm.core.app.App;
import com.bm.core.base.BaseActivity;
import com.bm.core.util.SharePreferenceUtil;
import com.bm.core.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.bean.LineBean;
import com.gallavex.bjsubway.gallery.ChoosePhotoListAdapter;
import com.gallavex.bjsubway.https.volunter.VolunteerUserListBean;
import com.gallavex.bjsubway.https.volunter.VolunteerUserManager;
import com.gallavex.bjsubway.model.CommonModel;
import com.gallavex.bjsubway.model.ErrorMessageUtils;
import com.gallavex.bjsubway.model.UploadImageBean;
import com.gallavex.bjsubway.model.VolunteerUserRequestBean;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 志愿者注册
 */

public class Activity_Volunteer_Register_Info extends BaseActivity implements ActionSheet.ActionSheetListener {

	private Button btn_next;
	private RadioGroup mRG_Type;
	private RadioGroup mRG_Sex;
	private RadioButton rbMale;
	private RadioButton rbFemale;
	private TextView phone_text;
	private EditText mTv_TrueName;
	private EditText mTv_Card_Id;
	private EditText mTv_Contact;
	private EditText mTv_CardNum;
	private Spinner mEV_Line;
	private Spinner station_text;
	private TextView mTv_CardNumRemark;
	private RelativeLayout mRoot;

	/**
	 * Credentials passed in by the previous registration step; they are sent unchanged in the
	 * registration request.
	 */
	private String mPhone;
	private String mVertifyCode;
	private String mPassword;
	/**
	 * Cache of lines from the server; initLine reuses it when it is non-empty instead of fetching
	 * again.
	 */
	private List<LineBean> lineList;
	private List<LineBean> stationList;

	/**
	 * Written by the line adapter's getView from the spinner's current selection, then used in the
	 * station URL and in the request.
	 */
	private int mSubwayLineID;
	/**
	 * Stays null until the station adapter's getView has run, so the submit check rejects a form
	 * with no stations loaded.
	 */
	private String mStationID;

	/**
	 * Each code serves both as the permission request code and as the GalleryFinal request code
	 * for that source.
	 */
	private final int REQUEST_CODE_CAMERA = 1000;
	private final int REQUEST_CODE_GALLERY = 1001;

	private List<PhotoInfo> mPhotoList;
	private ChoosePhotoListAdapter mChoosePhotoListAdapter;
	/**
	 * Becomes true only when UpLoadImageTask gets a success code and a URL; the submit button
	 * refuses to send until then.
	 */
	private boolean mIsTakeImage = false;
	private ActionSheet.Builder builder;

	public static final int REQUEST_TAKE_PHOTO_CODE = 10010;
	public static final int REQUEST_TAKE_PHOTO_ALBUM = 10020;

	private ImageView ImageIcon;
	ImageView mAvatar;
	private FunctionConfig functionConfig;

	private String path;
	/**
	 * URL returned by the upload; it is also saved through SharePreferenceUtil, and the request
	 * reads it back from there.
	 */
	private String mImageUrl;

	/**
	 * An empty string means no choice yet; the radio listeners set "mass"/"staff" and
	 * "male"/"female", and the submit checks test for emptiness.
	 */
	private String mType = "";
	private String mSex = "";



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_volunteer_register_info);

		functionConfig = App.getFunctionConfig();

		mPhone = getIntent().getStringExtra("Volunteer_Phone");
		mVertifyCode = getIntent().getStringExtra("Volunteer_Verification_Code");
		mPassword = getIntent().getStringExtra("Volunteer_Password");

		mTv_TrueName = (EditText)findViewById(R.id.activity_volunteer_register_info_name_text);
		mTv_Card_Id = (EditText)findViewById(R.id.activity_volunteer_register_info_cardid_text);
		mTv_Contact = (EditText)findViewById(R.id.activity_volunteer_register_info_contact_text);
		mTv_CardNum = (EditText)findViewById(R.id.activity_volunteer_register_info_card_num_text);
		mRG_Type = (RadioGroup)findViewById(R.id.activity_volunteer_register_info_type);
		mRG_Sex = (RadioGroup)findViewById(R.id.activity_volunteer_register_info_sex);
		mEV_Line = (Spinner)findViewById(R.id.activity_volunteer_register_info_line_text);
		station_text = (Spinner)findViewById(R.id.activity_volunteer_register_info_station_text);
		ImageIcon = (ImageView)findViewById(R.id.activity_volunteer_register_info_image);
		mRoot = (RelativeLayout)findViewById(R.id.root_container);
		btn_next = (Button) findViewById(R.id.activity_volunteer_register_info_btn_next);
		phone_text = (TextView) findViewById(R.id.activity_volunteer_register_info_phone_text);
		rbMale = (RadioButton)findViewById(R.id.activity_volunteer_register_info_sex_male);
		rbFemale = (RadioButton)findViewById(R.id.activity_volunteer_register_info_sex_female);

		phone_text.setText(mPhone);
		mTv_CardNumRemark = (TextView)findViewById(R.id.activity_volunteer_register_info_card_num_remark);

		getIntent().getStringExtra("userId");

		// Fills the line spinner from the cache, or starts an asynchronous fetch that fills it
		// later on the UI thread.
		initLine();


		// The person type also changes the caption of the card-number field, so the same field
		// holds either a transit card or a staff card number.
		mRG_Type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.activity_volunteer_register_info_type_people:
						mTv_CardNumRemark.setText("公交卡号");
						mType = "mass";
						break;
					case R.id.activity_volunteer_register_info_type_employee:
						mTv_CardNumRemark.setText("员工卡号");
						mType = "staff";
						break;
				}
			}
		});

		mRG_Sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.activity_volunteer_register_info_sex_male:
						mSex = "male";
						break;
					case R.id.activity_volunteer_register_info_sex_female:
						mSex= "female";
						break;
				}
			}
		});




		// Each line selection fetches stations again; initStation builds its URL from
		// mSubwayLineID, which the line adapter's getView writes from the spinner's current
		// selection.
		mEV_Line.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				initStation();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});



		// The activity itself is the listener; its onClick routes this view's id to the photo
		// action sheet.
		ImageIcon.setOnClickListener(this);

		// The checks run top to bottom and stop at the first failure, which shows a toast, gives
		// that field the error background and returns; each field that passes gets the normal
		// background back.
		btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//姓名验证
				if (TextUtils.isEmpty(mTv_TrueName.getText().toString().trim())) {
					Toast.makeText(Activity_Volunteer_Register_Info.this, "请输入真实姓名", Toast.LENGTH_SHORT).show();
					mTv_TrueName.setBackgroundDrawable(getResources().getDrawable(R.drawable.input_error_bg));
					return;
				} else {
					mTv_TrueName.setBackgroundDrawable(getResources().getDrawable(R.drawable.input_normal_bg));
				}

				// Accepts 2 to 25 characters from the CJK range only, after trimming: "张三" passes,
				// while "Zhang San" or a single character fails.
				if (!Pattern.matches("^[\u4e00-\u9fa5]{2,25}$", mTv_TrueName.getText().toString().trim())) {
					Toast.makeText(Activity_Volunteer_Register_Info.this, "姓名必须为中文(2-25)", Toast.LENGTH_SHORT).show();
					mTv_TrueName.setBackgroundDrawable(getResources().getDrawable(R.drawable.input_error_bg));
					return;
				} else {
					mTv_TrueName.setBackgroundDrawable(getResources().getDrawable(R.drawable.input_normal_bg));
				}

				//身份证验证
				if (TextUtils.isEmpty(mTv_Card_Id.getText())) {
					Toast.makeText(Activity_Volunteer_Register_Info.this, "请输入身份证号码", Toast.LENGTH_SHORT).show();
					mTv_Card_Id.setBackgroundDrawable(getResources().getDrawable(R.drawable.input_error_bg));
					return;
				} else {
					mTv_Card_Id.setBackgroundDrawable(getResources().getDrawable(R.drawable.input_normal_bg));
				}

				// The length must already be 18 here, so of the next pattern only the 18-character
				// forms can match: 18 digits, or 17 digits followed by X or x.
				if (mTv_Card_Id.getText().length() != 18) {
					Toast.makeText(Activity_Volunteer_Register_Info.this, "输入身份证号码不正确", Toast.LENGTH_SHORT).show();
					mTv_Card_Id.setBackgroundDrawable(getResources().getDrawable(R.drawable.input_error_bg));
					return;
				} else {
					mTv_Card_Id.setBackgroundDrawable(getResources().getDrawable(R.drawable.input_normal_bg));
				}

				// The ID is not trimmed, so a trailing space fails both the length check and this
				// pattern.
				if(!Pattern.matches("^(\\d{15}$|^\\d{18}$|^\\d{17}(\\d|X|x))$",mTv_Card_Id.getText().toString())) {
					Toast.makeText(Activity_Volunteer_Register_Info.this, "输入身份证号码不正确", Toast.LENGTH_SHORT).show();
					mTv_Card_Id.setBackgroundDrawable(getResources().getDrawable(R.drawable.input_error_bg));
					return;
				} else {
					mTv_Card_Id.setBackgroundDrawable(getResources().getDrawable(R.drawable.input_normal_bg));
				}

				//性别
				if(TextUtils.isEmpty(mSex)){
					Toast.makeText(Activity_Volunteer_Register_Info.this, "请选择性别", Toast.LENGTH_SHORT).show();
					return;
				}

				//联系方式
				if(TextUtils.isEmpty(mTv_Contact.getText())){
					Toast.makeText(Activity_Volunteer_Register_Info.this, "请输入联系方式", Toast.LENGTH_SHORT).show();
					mTv_Contact.setBackgroundDrawable(getResources().getDrawable(R.drawable.input_error_bg));
					return;
				} else {
					mTv_Contact.setBackgroundDrawable(getResources().getDrawable(R.drawable.input_normal_bg));
				}

				// Requires 11 digits starting with 1 and a second digit of 3, 5, 6, 7 or 8:
				// "13800000000" passes, "12800000000" fails.
				if(!Pattern.matches("^[1][35678][0-9]{9}$", mTv_Contact.getText().toString())) {
					Toast.makeText(Activity_Volunteer_Register_Info.this, "联系方式不正确", Toast.LENGTH_SHORT).show();
					mTv_Contact.setBackgroundDrawable(getResources().getDrawable(R.drawable.input_error_bg));
					return;
				} else {
					mTv_Contact.setBackgroundDrawable(getResources().getDrawable(R.drawable.input_normal_bg));
				}

				// mStationID is only set once the station spinner has drawn an item, so an empty
				// station list stops the submit here.
				if(TextUtils.isEmpty(mStationID) || TextUtils.isEmpty(mSubwayLineID + "")){
					Toast.makeText(Activity_Volunteer_Register_Info.this, "请选择乘车路线和车站", Toast.LENGTH_SHORT).show();
					return;
				}


				//身份选择 员工&公交卡号
				if(TextUtils.isEmpty(mType)){
					Toast.makeText(Activity_Volunteer_Register_Info.this, "请选择种类", Toast.LENGTH_SHORT).show();
					return;
				}

				if(TextUtils.isEmpty(mTv_CardNum.getText())){
					Toast.makeText(Activity_Volunteer_Register_Info.this, "请输入公交卡号", Toast.LENGTH_SHORT).show();
					mTv_CardNum.setBackgroundDrawable(getResources().getDrawable(R.drawable.input_error_bg));
					return;
				} else {
					mTv_CardNum.setBackgroundDrawable(getResources().getDrawable(R.drawable.input_normal_bg));
				}

				// Two passes give different messages: "12ab" fails here as non-digits, while
				// "1234567" passes here and fails the next 8 to 20 digit rule.
				if(!Pattern.matches("\\d+", mTv_CardNum.getText().toString())) {
					Toast.makeText(Activity_Volunteer_Register_Info.this, "公交卡号只能为数字", Toast.LENGTH_SHORT).show();
					mTv_CardNum.setBackgroundDrawable(getResources().getDrawable(R.drawable.input_error_bg));
					return;
				} else {
					mTv_CardNum.setBackgroundDrawable(getResources().getDrawable(R.drawable.input_normal_bg));
				}

				if(!Pattern.matches("\\d{8,20}", mTv_CardNum.getText().toString())) {
					Toast.makeText(Activity_Volunteer_Register_Info.this, "公交卡号格式不正确", Toast.LENGTH_SHORT).show();
					mTv_CardNum.setBackgroundDrawable(getResources().getDrawable(R.drawable.input_error_bg));
					return;
				} else {
					mTv_CardNum.setBackgroundDrawable(getResources().getDrawable(R.drawable.input_normal_bg));
				}

				// Without an uploaded photo only a toast is shown; the request is built solely in
				// the else branch.
				if (!mIsTakeImage) {
					Toast.makeText(Activity_Volunteer_Register_Info.this, "请上传照片", Toast.LENGTH_SHORT).show();
				} else {
					// Text fields are trimmed before sending, and the line ID is sent as a decimal
					// string.
					VolunteerUserRequestBean requestBean = new VolunteerUserRequestBean();
					requestBean.setPhoneNumber(mPhone);
					requestBean.setVertifyCode(mVertifyCode);
					requestBean.setPassword(mPassword);
					requestBean.setTruename(mTv_TrueName.getText().toString().trim());
					requestBean.setIdentification(mTv_Card_Id.getText().toString().trim());
					requestBean.setContactWay(mTv_Contact.getText().toString().trim());
					requestBean.setSubwayLineID(mSubwayLineID + "");
					requestBean.setStationID(mStationID);
					requestBean.setPersonType(mType + "");
					requestBean.setBusNumber(mTv_CardNum.getText().toString().trim());
					// Reads back the URL that UpLoadImageTask saved on a successful upload.
					requestBean.setPicUrl(SharePreferenceUtil.getImage());
					requestBean.setSex(mSex);
					// The string argument is ignored; the task carries everything in the bean.
					UserRegisterTask userRegisterTask = new UserRegisterTask(requestBean);
					userRegisterTask.execute("");
				}
			}
		});
	}

	/**
	 * Fetches a JSON array of objects, each with "id" and "name", builds LineBean entries and
	 * posts initView to the UI thread. A network failure shows a toast and closes the progress
	 * dialog on the UI thread. If parsing fails partway, lineList keeps the entries read so far
	 * and the spinner is not filled.
	 */
	private void initLine() {
		if (lineList != null && lineList.size() > 0) {
			initView(lineList);
			return;
		}

		showProgressDialog();
		Request request = new Request.Builder()
				.url("http://api.transit.example/interface/getSubwayLines")
				.build();

		OkHttpClient client = new OkHttpClient();

		client.newCall(request).enqueue(new okhttp3.Callback() {

			private AdapterView.OnItemSelectedListener listener;

			@Override
			public void onFailure(Call call, IOException e) {
				Activity_Volunteer_Register_Info.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtil.showMsg("网络不给力，请稍后再试！");
						hideProgressDialog();
					}
				});

			}

			@Override
			public void onResponse(Call call, final Response response) throws IOException {
				hideProgressDialog();
				try {
					// The response body can be read only once, so it is taken into a string before
					// parsing.
					String string = response.body().string();
					lineList = new ArrayList<>();
					try {
						JSONArray jsonArray = new JSONArray(string);
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							String id = jsonObject.getString("id");
							String name = jsonObject.getString("name");
							lineList.add(new LineBean(id, name));
						}


						// The shared run field is replaced on each response; the Runnable reads
						// lineList when it runs on the UI thread.
						run = new Runnable() {

							@Override
							public void run() {
								initView(lineList);
							}
						};

						runOnUiThread(run);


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
	 * Holds the most recent Runnable posted by either fetch callback.
	 */
	private Runnable run;

	/**
	 * Same flow as initLine but never cached: each call replaces stationList with the stations for
	 * mSubwayLineID and gives the station spinner a new adapter.
	 */
	private void initStation() {
		showProgressDialog();
		Request request = new Request.Builder()
				.url("http://api.transit.example/interface/getStationsByLineId?lineId=" + mSubwayLineID)
				.build();

		OkHttpClient client = new OkHttpClient();

		client.newCall(request).enqueue(new okhttp3.Callback() {

			private AdapterView.OnItemSelectedListener listener;

			@Override
			public void onFailure(Call call, IOException e) {
				Activity_Volunteer_Register_Info.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtil.showMsg("网络不给力，请稍后再试！");
						hideProgressDialog();
					}
				});

			}

			@Override
			public void onResponse(Call call, final Response response) throws IOException {
				hideProgressDialog();

				try {
					String string = response.body().string();
					stationList = new ArrayList<>();
					try {
						JSONArray jsonArray = new JSONArray(string);
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							String id = jsonObject.getString("id");
							String name = jsonObject.getString("name");
							stationList.add(new LineBean(id, name));
						}


						run = new Runnable() {

							@Override
							public void run() {
								initTow(stationList);
							}
						};

						runOnUiThread(run);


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
	 * A new adapter per call; selection and the derived line ID come from whatever the spinner
	 * shows after it.
	 */
	private void initView(List<LineBean> dataBean) {

		MyAdapter lineAdapter = new MyAdapter(this, dataBean);
		mEV_Line.setAdapter(lineAdapter);


	}

	private void initTow(List<LineBean> dataBean) {
		MyAdapterTow stationAdapter = new MyAdapterTow(this, dataBean);
		station_text.setAdapter(stationAdapter);
	}

	/**
	 * Besides drawing names, getView copies the selected line's id into mSubwayLineID, parsing it
	 * as an int, so each line id must be a decimal integer string or parseInt throws.
	 */
	class MyAdapter extends BaseAdapter {
		private Context mContext;
		private List<LineBean> mList;

		public MyAdapter(Context pContext, List<LineBean> pList) {

			mContext = pContext;
			mList = pList;

		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the item id; the server id lives only in the LineBean.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh view is inflated on every call and convertView is ignored.
			View view = LayoutInflater.from(mContext).inflate(R.layout.item_custom, null);
			if (view != null) {
				// Reads lineList and the spinner's selected position rather than this item's
				// position, so every rendered row writes the same selected id.
				mSubwayLineID = Integer.parseInt(lineList.get(mEV_Line.getSelectedItemPosition()).id);
				TextView tvName = (TextView) view.findViewById(R.id.tv_name);
				tvName.setText(mList.get(position).name);

			}
			return view;
		}

	}

	/**
	 * Station counterpart of MyAdapter; the station id is kept as a string, not parsed.
	 */
	class MyAdapterTow extends BaseAdapter {
		private Context mContext;
		private List<LineBean> mList;

		public MyAdapterTow(Context pContext, List<LineBean> pList) {

			mContext = pContext;
			mList = pList;

		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.item_tow_custom, null);
			if (view != null) {
				// Like the line adapter, the value comes from the selected position in
				// stationList, not from the row being drawn.
				mStationID = stationList.get(station_text.getSelectedItemPosition()).id;
				TextView tvName = (TextView) view.findViewById(R.id.tv_name);
				tvName.setText(mList.get(position).name);
			}
			return view;
		}

	}

	/**
	 * BaseActivity's handler runs first; only the profile image is handled here.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.activity_volunteer_register_info_image:
				onActionSheet();
				break;
		}
	}


	/**
	 * The sheet is built once and reused; button index 0 is the album and index 1 the camera,
	 * matching the order of the titles.
	 */
	public void onActionSheet() {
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
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		// the album reads the pictures on the device, the camera takes a new one
		String permission = index == 0 ? Manifest.permission.READ_EXTERNAL_STORAGE : Manifest.permission.CAMERA;
		// When the permission is already held, the picker opens at once; otherwise only the
		// request is made, with 1001 for the album or 1000 for the camera, and no picker opens
		// here.
		if (ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
			startGallery(false, index);
		} else {
			ActivityCompat.requestPermissions(this, new String[]{permission}, index == 0 ? REQUEST_CODE_GALLERY : REQUEST_CODE_CAMERA);
		}
	}






	/**
	 * Single or multiple selection for the album, or the camera for index 1; onOtherButtonClick
	 * passes false, so the single-photo picker opens.
	 */
	private void startGallery(boolean mutiSelect, int index) {
		// The list is recreated on every open, so the callback's first entry is always from the
		// latest pick.
		mPhotoList = new ArrayList<PhotoInfo>();
		mChoosePhotoListAdapter = new ChoosePhotoListAdapter(Activity_Volunteer_Register_Info.this, mPhotoList);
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
					Toast.makeText(Activity_Volunteer_Register_Info.this, "请打开xx权限", Toast.LENGTH_LONG).show();
				}

				break;
		}
	}





	/**
	 * 相册/拍照结果回调，选中后上传第一张图片
	 */
	private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
		@Override
		public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
			// A null list is ignored; otherwise the first path is kept and message 1004 is posted,
			// so the upload starts from the handler instead of inside the picker callback.
			if (resultList != null) {
				mPhotoList.addAll(resultList);
				photoPath = mPhotoList.get(0).getPhotoPath();
				handler.sendEmptyMessage(1004);
			}
		}

		@Override
		public void onHanlderFailure(int requestCode, String errorMsg) {
			Toast.makeText(Activity_Volunteer_Register_Info.this, errorMsg, Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Created on the thread that builds the activity, so handleMessage runs there; it ignores
	 * msg.what and uploads whatever photoPath holds at that moment.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Clearing pending messages means several quick posts trigger one upload of the latest
			// path.
			handler.removeCallbacksAndMessages(null);
			uploadImage(photoPath);
		}
	};

	private String photoPath;


	/**
	 * Sends the local path as the image name with the Base64 content and the constant 1 through
	 * VolunteerUserManager; any exception leaves the result null.
	 */
	class UpLoadImageTask extends AsyncTask<String, Integer, CommonModel<UploadImageBean>> {

		private String mImageName;
		private String mImageBuffer; //base64图片字符串

		public UpLoadImageTask(String imageName, String imageBuffer) {
			mImageName = imageName;
			mImageBuffer = imageBuffer;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected CommonModel<UploadImageBean> doInBackground(String... params) {
			Log.e("upload====", "1111111111");

			CommonModel<UploadImageBean> result = null;
			try {
				result = VolunteerUserManager.getInstance().UploadImage(mImageName, mImageBuffer, 1);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			if (result != null && result.getJSON() != null && result.getJSON().getURL() != null) {
				Log.e("upload====", result.getJSON().getURL());
			}
			return result;
		}

		@Override
		protected void onPostExecute(CommonModel<UploadImageBean> result) {

			super.onPostExecute(result);
			Log.e("upload====", "112222111111");
			// An error code of "-1" counts as success; a null result, from an exception or no
			// response, shows nothing and leaves mIsTakeImage unchanged.
			if (result != null && !"-1".equals(result.getErrorCodeS())) {
				// a refused upload (an empty file, say) shows the server's message and counts as no photo
				ErrorMessageUtils.execute(result, Activity_Volunteer_Register_Info.this);
			} else if (result != null) {
				// On success the URL is stored in the field and in preferences, and Glide shows
				// the remote image. If getJSON() is null the exception fires before mIsTakeImage
				// is set, so the photo still counts as missing.
				try {
					mImageUrl= result.getJSON().getURL();
					mIsTakeImage = true;
					Toast.makeText(Activity_Volunteer_Register_Info.this, "上传成功", Toast.LENGTH_SHORT).show();
					SharePreferenceUtil.setImage(mImageUrl);
					Glide.with(Activity_Volunteer_Register_Info.this).load(mImageUrl).into(ImageIcon);

				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(Activity_Volunteer_Register_Info.this, "网络错误,请重试", Toast.LENGTH_SHORT).show();
				}
			}
		}

	}

	/**
	 * Posts the filled request bean through VolunteerUserManager off the UI thread; an exception
	 * yields null, which onPostExecute reports as a network error.
	 */
	class UserRegisterTask extends AsyncTask<String, Integer, CommonModel<VolunteerUserListBean>> {

		private VolunteerUserRequestBean mUser;

		public UserRegisterTask(VolunteerUserRequestBean user) {
			mUser = user;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected CommonModel<VolunteerUserListBean> doInBackground(String... params) {
			Log.e("register00000", "11111");
			CommonModel<VolunteerUserListBean> result = null;
			try {
				result = VolunteerUserManager.getInstance().UserRegister(mUser);

			} catch (Exception e1) {
				e1.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(CommonModel<VolunteerUserListBean> result) {
			super.onPostExecute(result);
			try {
				if (result != null) {
					// Success needs code "-1" and at least one user in the reply; then the
					// completion screen opens and this activity finishes, so Back does not return
					// to the form.
					if (result.getErrorCodeS().equals("-1") && result.getJSON() != null && result.getJSON().getUser() != null && result.getJSON().getUser().size() > 0) {
						Toast.makeText(Activity_Volunteer_Register_Info.this, "提交成功", Toast.LENGTH_SHORT).show();
						Intent sIntent = new Intent(Activity_Volunteer_Register_Info.this, Activity_Volunteer_Register_Completed.class);
						startActivity(sIntent);

						finish();
					} else {

						// For any other reply the server message is shown, or a generic system
						// error when the message is empty.
						if (TextUtils.isEmpty(result.getErrorMsg())) {
							Toast.makeText(Activity_Volunteer_Register_Info.this, "系統错误,请重试", Toast.LENGTH_SHORT).show();

						} else {

							Toast.makeText(Activity_Volunteer_Register_Info.this, result.getErrorMsg(), Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					Toast.makeText(Activity_Volunteer_Register_Info.this, "网络错误,请重试", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(Activity_Volunteer_Register_Info.this, "网络错误,请重试", Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Reads the whole file into memory in 1024-byte chunks until read returns -1, then
	 * Base64-encodes it with DEFAULT flags, which wrap lines: a 3,000-byte photo becomes 4,000
	 * characters plus line breaks. A missing or unreadable file only prints a stack trace, so no
	 * upload or toast follows.
	 */
	private void uploadImage(String picturePath) {
		try {
			FileInputStream fis = new FileInputStream(picturePath);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int count = 0;
			byte[] buffer = new byte[1024];
			while ((count = fis.read(buffer)) >= 0) {
				baos.write(buffer, 0, count);
			}
			String uploadBuffer = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
			UpLoadImageTask upLoadIgageTask = new UpLoadImageTask(picturePath, uploadBuffer);
			upLoadIgageTask.execute("");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}



	/**
	 * 加载本地图片
	 *
	 * @param url
	 * @return
	 */
	public static Bitmap getLoacalBitmap(String url) {
		// Returns null when the file is missing or BitmapFactory cannot decode the stream.
		Bitmap bitmap = null;
		try {
			FileInputStream fis = new FileInputStream(url);
			bitmap = BitmapFactory.decodeStream(fis); ///把流转化为Bitmap图片
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;
	}


}
