/*
 * Camera screen that captures either a still photo or a press-and-hold video and returns the
 * captured file's path to its caller through setResult. The SurfaceHolder callbacks drive the
 * camera: surfaceCreated opens it, surfaceChanged configures sizes and starts the preview, and
 * surfaceDestroyed releases it. In photo mode a tap autofocuses, the JPEG callback decodes the
 * picture into bmp, and the confirm button writes it to external storage. In video mode takeVideo
 * releases the preview camera, reopens it for MediaRecorder, and a Handler advances the progress
 * bar until release or the time cap. A third path hands off to an album picker and forwards its
 * result.
 */
package com.gallavex.bjsubway.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;
import android.hardware.Camera.Size;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.core.base.BaseActivity;
import com.gallavex.bjsubway.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

public class Activity_Volunteer_Shoot extends BaseActivity implements android.view.SurfaceHolder.Callback  {
	/**
	 * Created once in onCreate, so every file name built from it uses the same instant.
	 */
	private Calendar calendar;
	private Camera mCamera;
	/**
	 * Stays null until jpegCallback runs; until then setPic does nothing.
	 */
	private Bitmap bmp;// 存储拍取的照片
	private SurfaceHolder mHolder;
	@BindView(R.id.activity_volunteer_shoot_shoot)
    ImageView mBtn_Shoot;
	@BindView(R.id.activity_volunteer_shoot_radio)
    RadioGroup mRG_RadioGroup;
	@BindView(R.id.activity_volunteer_shoot_shoot_text)
    TextView mTxt_Shoot;
	@BindView(R.id.activity_volunteer_shoot_sv)
    SurfaceView mSurfaceView;
	/**
	 * True selects press-and-hold recording and false selects tap-to-photo; it is set from the
	 * SHOT_TYPE extra and changed again by the radio group.
	 */
	boolean mIsVedio;

	private MediaRecorder mediarecorder;// 录制视频的类
	private String mVedioPath; //视频路径
	private int mVedioTime = 0; //视频时长参数
	private long mVedioTimeStart = 0; //视频录制开始时间
	private long mVedioTimeEnd = 0; //视频录制结束时间
	Size mSize;
	private AutoFocusCallback mAutoFocusCallback = new AutoFocusCallback();

	@BindView(R.id.activity_volunteer_shoot_line1)
    ProgressBar mProgressBar;
	private String dirName = "BeiJingSubWay";
	private String fileName;
	private int cnt = 1;
	private int flag = 5;
	/**
	 * The incoming SHOT_TYPE extra is a String; only the value SHOT_IMAGE selects photo mode, and
	 * any other value or a missing extra selects video.
	 */
	public static final String SHOT_TYPE = "ShotType";
	public static final String SHOT_PATH = "ShotPath";
	public static final String SHOT_IMAGE = "ShotImage";
	public static final String SHOT_TIME = "ShotTime";
	public static final String SHOT_VEDIO = "ShotVedio";

	/**
	 * These serve as result codes for setResult, and SHOT_ALBUM_ID is also the request code sent
	 * to the album picker.
	 */
	public static final int SHOT_VEDIO_ID = 1001;
	public static final int SHOT_IMAGE_ID = 1002;
	public static final int SHOT_ALBUM_ID = 1003;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_volunteer_shoot);
		ButterKnife.bind(this);

		String shotType = getIntent().getStringExtra(SHOT_TYPE);
        if(SHOT_IMAGE.equals(shotType))
		{
			mRG_RadioGroup.check(R.id.activity_volunteer_shoot_radio_image);
			mProgressBar.setVisibility(View.GONE);
			mIsVedio = false;
			mTxt_Shoot.setText("拍照片");
		}
		else
		{
			mRG_RadioGroup.check(R.id.activity_volunteer_shoot_radio_radio);
			mProgressBar.setVisibility(View.VISIBLE);
			mIsVedio = true;
			mTxt_Shoot.setText("按住拍");
		}

		mHolder = mSurfaceView.getHolder();// 取得holder
		mHolder.addCallback(this); // holder加入回调接口
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		calendar = Calendar.getInstance();

		mBtn_Shoot.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// In photo mode the listener returns false, so the view still handles the touch
				// and the tap reaches ButtonClick; in video mode DOWN and UP are consumed.
				boolean result = false;
				if(mIsVedio)
				{
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						if(!mRecording)
						{
							// The timestamps are reset so that an unfinished recording cannot
							// reuse a previous clip's duration.
							mVedioTimeStart = 0;
							mVedioTimeEnd = 0;
							Toast.makeText(Activity_Volunteer_Shoot.this, "开始", Toast.LENGTH_SHORT).show();
							result = true;
							takeVideo(false);
						}
						else
						{
							return true;
						}

						break;
					case MotionEvent.ACTION_UP:
						Toast.makeText(Activity_Volunteer_Shoot.this, "结束", Toast.LENGTH_SHORT).show();
						result = true;
						// If the Handler already stopped the recording at the time cap, the
						// recorder is null and takeVideo(true) skips the stop branch.
						takeVideo(true);
						break;
					}	
				}
				return result;
			}
		});
		mRG_RadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(group.getCheckedRadioButtonId() == R.id.activity_volunteer_shoot_radio_image)
				{
					mIsVedio = false;
					mProgressBar.setVisibility(View.GONE);
				}else
				{
					mIsVedio = true;
					mProgressBar.setVisibility(View.VISIBLE);
				}
			}
		});

		// 首次测量后将surfaceView高度设为宽度的0.95倍
		ViewTreeObserver vto = mSurfaceView.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				synchronized (mSurfaceView) {
						if (!hasMeasured) {
							ViewGroup.LayoutParams params = mSurfaceView.getLayoutParams();

							// For a measured width of 1080 px the height becomes 1026; hasMeasured
							// limits this to the first pass, and returning true lets drawing
							// continue.
							params.height = (int) (mSurfaceView.getMeasuredWidth() * 0.95);

							hasMeasured = true;
						}
				}
				return true;
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picker must answer with SHOT_ALBUM_ID as its result code, and its own SHOT_TYPE int
		// becomes this activity's result code (0 when absent).
		if(requestCode == SHOT_ALBUM_ID && resultCode == SHOT_ALBUM_ID && data != null)
		{
			Intent intent = new Intent();
			intent.putExtra(SHOT_PATH, data.getStringExtra(SHOT_PATH));
			intent.putExtra(SHOT_PATH, data.getStringExtra(SHOT_PATH));
			long vedioTime = data.getLongExtra(SHOT_TIME, 1);
			Log.e("duration", vedioTime + "");
			intent.putExtra(SHOT_TIME,data.getLongExtra(SHOT_TIME, 1) );
			setResult(data.getIntExtra(SHOT_TYPE,0), intent);
			finish();
		}
	}
    @OnClick({R.id.activity_volunteer_shoot_shoot,
    		R.id.imbtn_back,
    		R.id.activity_volunteer_shoot_shoot_right,
    		R.id.activity_volunteer_shoot_shoot_left,
    		R.id.activity_volunteer_shoot_shoot_local_text})
    public void ButtonClick(View view)
    {
		
		switch (view.getId()) {
		case R.id.imbtn_back:
			finish();
			break;
		case R.id.activity_volunteer_shoot_shoot:
			if(mIsVedio)//视频 
			{
				Toast.makeText(this, "请长按录像", Toast.LENGTH_SHORT).show();
			}else if (mCamera != null) // released after a recording until a retake reopens it
			{
				// The picture is taken only when focus succeeds (see AutoFocusCallback); if focus
				// fails the user has to tap again.
				mCamera.autoFocus(mAutoFocusCallback);//自动对焦
			}
			break;
		case R.id.activity_volunteer_shoot_shoot_left:
			// Retake: the camera is reopened if a recording or a confirm released it, and
			// initCamera restarts the preview.
			mProgressBar.setProgress(0);

			stopCamera();

			if (mCamera == null) {
				try {
					//打开硬件摄像头
					mCamera = Camera.open();
					mCamera.setPreviewDisplay(mHolder); //通过surfaceview显示取景画面
					mCamera.setDisplayOrientation(90);
				} catch (IOException e) {
					mCamera.release();
					mCamera = null;
				}
			}
			initCamera();
			break;
		case R.id.activity_volunteer_shoot_shoot_right:
			if(mIsVedio)//视频 
			{
				// Confirming a video requires a recorded file at mVedioPath.
				if(TextUtils.isEmpty(mVedioPath))
				{
					Toast.makeText(this, "请录制视频", Toast.LENGTH_SHORT).show();
					return;
				}
				final File aFile = new File(mVedioPath);
				if (!aFile.exists()) {
					Toast.makeText(this, "请录制视频", Toast.LENGTH_SHORT).show();
					return;
				}
				stopCamera();

				if (mCamera != null) {
					mCamera.stopPreview();
					mCamera.release();
					mCamera = null;
				}
				// Integer division truncates: 1999 ms gives 1 and is rejected, while 2000 ms gives
				// 2 and is accepted. The camera is already released at this point, so after a
				// rejection a retake reopens it.
				long duration = mVedioTimeEnd - mVedioTimeStart;
				if (duration / 1000 < 2) {
					Toast.makeText(this, "视频长度必须大于两秒", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent();
				intent.putExtra(SHOT_PATH, mVedioPath);
				intent.putExtra(SHOT_TIME, duration);
				setResult(SHOT_VEDIO_ID, intent);
				finish();

			}else 
			{
				// Does nothing if no picture has been captured yet.
				setPic();
			}
			break;
		case R.id.activity_volunteer_shoot_shoot_local_text:
				Intent intent = new Intent(this, MultiSelecterActivity.class);
				// The picker receives an int type, unlike the String SHOT_TYPE this activity
				// receives.
				int shotType = SHOT_IMAGE.equals(getIntent().getStringExtra(SHOT_TYPE)) ? SHOT_IMAGE_ID : SHOT_VEDIO_ID;
				intent.putExtra(SHOT_TYPE, shotType);
				startActivityForResult(intent, SHOT_ALBUM_ID);
			break;
}
	}
	private void setPic(){
		if(bmp!=null){
			String sdStatus = Environment.getExternalStorageState(); // 检查sd卡是否存在
			if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
				Toast toast = Toast.makeText(this, "SD卡不存在!无法保存相片,请插入SD卡。", Toast.LENGTH_LONG);
				toast.show();
				return;
			}
			FileOutputStream out = null;
			try {
			File dir = new File(Environment.getExternalStorageDirectory(), dirName); // 目录路径
			if (!dir.exists()) {
			dir.mkdir();
			}
			// 新建目录
			fileName = calendar.getTimeInMillis()+"camera.jpg";

			// The name is the calendar's millisecond value followed by "camera.jpg", inside the
			// dirName folder.
			File file = new File(dir, fileName);// 新建文件
			out = new FileOutputStream(file.getAbsolutePath());
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);// 把数据写入文件
			out.flush();
			out.close();
			Toast toast = Toast.makeText(this, fileName+"保存成功!", Toast.LENGTH_LONG);
			toast.show();
			cnt++;

			stopCamera();

			if (mCamera != null) {
				mCamera.stopPreview();
				mCamera.release();
				mCamera = null;
			}
			Intent intent = new Intent();
			intent.putExtra(SHOT_PATH, file.getAbsolutePath());
			setResult(SHOT_IMAGE_ID, intent);
			finish();
			} catch (Exception e) {
			e.printStackTrace();
			}
		}
	}
	/**
	 * 录制视频
	 * @param isStop 结束或开始的标志
	 */
	@SuppressLint("NewApi") private void takeVideo(boolean isStop) {
		// Start branch. MediaRecorder needs this order: camera unlocked and attached, sources set,
		// then output format, encoders, output file, and finally prepare and start.
		if (!isStop) {
			if (mCamera != null) {
				mCamera.stopPreview();
				mCamera.release();
				mCamera = null;
			}
			File dir = new File(Environment.getExternalStorageDirectory(), dirName); // 目录路径
			if (!dir.exists()) {
				dir.mkdir();
			}
			// 新建目录
			fileName = "subway_vedio_" + calendar.getTimeInMillis()+ ".mp4";

			File file = new File(dir, fileName);// 新建文件
			mediarecorder = new MediaRecorder(); // 创建mediarecorder对象

			mCamera = Camera.open();
			// 获取照片尺寸列表
			List<Size> picSizeList = mCamera.getParameters().getSupportedPictureSizes();
			Camera.Parameters param = mCamera.getParameters();

			List<Size> previewSizes = param.getSupportedPreviewSizes();
			mSize = getCusttomPreviewSize(picSizeList);
			param.setPreviewSize(getCusttomPreviewSize(previewSizes).width,
					getCusttomPreviewSize(previewSizes).height);
			param.set("orientation", "portrait"); // 竖屏显示照相机
			param.setJpegQuality(60);
			param.setRotation(90); //由于照相模式是竖屏的，所以图像也要旋转九十度
			mCamera.setParameters(param);
			mSize = getCusttomPreviewSize(picSizeList);
			mCamera.setDisplayOrientation(90);
			// Unlocking lets MediaRecorder take the camera that this activity opened.
			mCamera.unlock();
			mediarecorder.setCamera(mCamera);
			mediarecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mediarecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA); //设置录制视频源为Camera(相机)

			boolean customResolution = false;
			if (!customResolution) {
				mediarecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
				mediarecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
				mediarecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			}

			mediarecorder.setPreviewDisplay(mHolder.getSurface());
			mediarecorder.setOutputFile(file.getAbsolutePath());
			mediarecorder.setOrientationHint(90);
			mVedioPath = file.getAbsolutePath();
			// Prepare or start failures are only printed, and mRecording and the timer are still
			// set afterwards.
			try {
				
				mediarecorder.prepare();
				mediarecorder.start(); //开始录制视频
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mRecording = true;
			mVedioTimeStart = System.currentTimeMillis();
			// The first progress tick comes 10 ms later, and the Handler reschedules it from
			// there.
			mHandler.sendEmptyMessageDelayed(1, 10);
		}
		// stop() throws if no data was recorded, for example after a very short press. The finally
		// block releases the recorder anyway.
		if (isStop && mediarecorder != null) {
			try {
				mediarecorder.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}finally {
				mediarecorder.release();
				mediarecorder = null;
			}
			if (mCamera != null) {
				try {
					mCamera.stopPreview();
					mCamera.release();
					mCamera = null;
				}  catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Together with mVedioTimeStart this gives the duration checked on confirm.
			mVedioTimeEnd = System.currentTimeMillis();
			mRecording = false;
		}
	}

	boolean mRecording = false;
    /**
     * Recording cap in milliseconds; the Handler stops recording once elapsed time passes it.
     */
    int mMaxTime = 7000;
	boolean hasMeasured = false;
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			//打开硬件摄像头
			mCamera = Camera.open();
			Camera.Parameters params = mCamera.getParameters();
			params.set("orientation", "portrait");
			mCamera.setPreviewDisplay(mHolder);       //通过surfaceview显示取景画面
			mCamera.setParameters(params);
			mCamera.setDisplayOrientation(90);
		} catch (IOException e) {
			mCamera.release();
			mCamera = null;
		}
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,	int height) {

		// Runs after surfaceCreated and on every resize, reapplying sizes and restarting the
		// preview.
		initCamera();
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Stops the preview and releases the camera so another app can open it.
		stopCamera();
		if (mCamera != null) {
			mCamera.release();
			mCamera = null;
		}
	}
	private void takePicture() {
		if (mCamera != null) {
			// Only jpegCallback does any work; the shutter and raw callbacks are empty.
			mCamera.takePicture(shutterCallback, rawCallback, jpegCallback);
		}
	}


	private ShutterCallback shutterCallback = new ShutterCallback() { //快门按下的回调
		public void onShutter() {

		}
	};
	private PictureCallback rawCallback = new PictureCallback() { //拍摄的未压缩原数据的回调
		public void onPictureTaken(byte[] data, Camera camera) {

		}
	};
	private PictureCallback jpegCallback = new PictureCallback() { //对jpeg图像数据的回调
		public void onPictureTaken(byte[] data, Camera camera) {
			try {

				// Each capture replaces bmp, and setPic saves whichever capture came last.
				bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// For example, 3500 ms elapsed sets the bar to 50 out of 100; past 7000 ms
				// recording stops and the bar is set to 100.
				if(Activity_Volunteer_Shoot.this != null && mVedioTimeStart > 0 && mRecording)
				{
					long dTime = System.currentTimeMillis() - mVedioTimeStart;
					if(dTime <= mMaxTime)
					{
						float progress = ((float)(dTime)) / mMaxTime * 100;
						mProgressBar.setProgress(Math.round(progress));
						mHandler.sendEmptyMessageDelayed(1, 10);
					}
					else
					{
						takeVideo(true);
						mProgressBar.setProgress(100);
					}
				}
				break;
			default:
				break;
			}
		}
	};
	private void initCamera() {
		if (mCamera != null) {
			try {
				Camera.Parameters parameters = mCamera.getParameters(); //实例化Camera.Parameters对象
				List<Size> picSizeList = parameters.getSupportedPictureSizes();
				
				List<Size> previewSizes = parameters.getSupportedPreviewSizes();
				// The picture size comes from the supported picture sizes, using the same
				// selection rule as the preview size.
				mSize = getCusttomPreviewSize(picSizeList);
				parameters.setPreviewSize(getCusttomPreviewSize(previewSizes).width,getCusttomPreviewSize(previewSizes).height);
				parameters.setPictureFormat(ImageFormat.JPEG); //设置照片的输出格式:jpg
				parameters.setPictureSize(mSize.width,mSize.height); //设置照片的大小
				parameters.set("orientation", "portrait"); //旋转方向
				parameters.setJpegQuality(85);
				parameters.setRotation(90); //旋转九十度
				// If the camera rejects these parameters, the outer catch prints the error and the
				// preview does not start.
				mCamera.setParameters(parameters);

				try {
					mCamera.setPreviewDisplay(mHolder);       //通过surfaceview显示取景画面
					mCamera.startPreview();
				} catch (IOException e) {
					mCamera.release();
					mCamera = null;
				}


			} catch (Exception e) {
				e.printStackTrace();
		}
		}
	}
	/**
	 * 停止预览
	 */
	private void stopCamera() {
		if (mCamera != null) {
			try {
				mCamera.stopPreview();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Only a successful focus leads to takePicture.
	 */
	public final class AutoFocusCallback implements Camera.AutoFocusCallback {
		public void onAutoFocus(boolean focused, Camera camera) {
			if (focused) {
				takePicture();
			}
		}
	};

	  /**
	   * Among sizes within 0.1 of w/h, picks the one whose height is closest to h; if none fits
	   * the ratio, picks the closest height regardless of ratio. A null list returns null.
	   */
	  private Size getOptimalPreviewSize(List<Size> sizes, int w, int h) {
	        final double ASPECT_TOLERANCE = 0.1;
	        double targetRatio = (double) w / h;

	    	
	        if (sizes == null)
	         {
	          return null;
	        }
	
	        Size optimalSize = null;
	        double minDiff = Double.MAX_VALUE;
	
	        int targetHeight = h;
	
	        // Try to find an size match aspect ratio and size
	        for (Size size : sizes) {
	          double ratio = (double) size.width / size.height;
	          if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
	           {
	            continue;
	          }
	          if (Math.abs(size.height - targetHeight) < minDiff) {
	            optimalSize = size;
	            minDiff = Math.abs(size.height - targetHeight);
	          }
	        }
	
	        // Cannot find the one match the aspect ratio, ignore the requirement
	        if (optimalSize == null) {
	          minDiff = Double.MAX_VALUE;
	          for (Size size : sizes) {
	            if (Math.abs(size.height - targetHeight) < minDiff) {
	              optimalSize = size;
	              minDiff = Math.abs(size.height - targetHeight);
	            }
	          }
	        }
	        return optimalSize;
	      }
	/**
	 * Returns the first size in list order with height/width above 0.74 and width under 2000. For
	 * example, 1920x1080 (0.5625) is skipped and 1440x1080 (0.75) is taken. With no match it
	 * returns the first element, and an empty list throws.
	 */
	private Size getCusttomPreviewSize(List<Size> sizes) {
		Size res = null;
		double ASPECT_TOLERANCE = 0.74;
		for (Size size : sizes) {
			float ratio = (float)size.height / size.width;
			if (ratio > ASPECT_TOLERANCE && size.width < 2000){

				res = size;
				break;

			}
		}
		if (res == null)
			res = sizes.get(0);
		return res;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();


	}
}
