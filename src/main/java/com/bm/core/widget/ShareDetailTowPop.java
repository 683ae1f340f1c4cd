/*
 * Shows a bottom share sheet as soon as it is constructed. initPop inflates pop_share into an
 * inner PopupWindow anchored at the bottom of llContainer, dims the activity window to 70%
 * opacity, and restores full opacity when that window is dismissed. Each of the three share rows
 * reports a fixed code string through OnItemCallBack and then dismisses, while the cancel row
 * closes without reporting. The callback is stored before initPop runs because the click listeners
 * read it.
 */
package com.bm.core.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gallavex.bjsubway.R;

/**
 * Function: 分享界面 ,返回:23 微信朋友圈 24 微信 25 QQ
 */
public class ShareDetailTowPop extends PopupWindow {

	private PopupWindow popupWindow;
	private View llContainer;
	private OnItemCallBack onItemCallBack;

	public interface OnItemCallBack {
		void callBack(String result);
	}

	public ShareDetailTowPop(Activity activity, View llContainer, OnItemCallBack onItemCallBack) {
		this.llContainer = llContainer;
		this.onItemCallBack = onItemCallBack;
		initPop(activity);
	}

	private void initPop(final Activity activity) {
		View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_share, null);
		LinearLayout pyq = (LinearLayout) contentView.findViewById(R.id.pyq);
		LinearLayout wx = (LinearLayout) contentView.findViewById(R.id.wx);
		LinearLayout qq = (LinearLayout) contentView.findViewById(R.id.qq);
		TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		// A background drawable is set so that outside touches can close the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		pyq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemCallBack.callBack("23");
				popupWindow.dismiss();
			}
		});
		
		wx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemCallBack.callBack("24");
				popupWindow.dismiss();
			}
		});
		
		qq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemCallBack.callBack("25");
				popupWindow.dismiss();

			}
		});
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				popupWindow.dismiss();
			}
		});

		// The dismiss listener captures this same params object, so the alpha of 0.7 set here is
		// reset to 1 on any dismissal, including an outside touch.
		final WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.alpha = 0.7f;
		activity.getWindow().setAttributes(params);
		popupWindow.update();
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				params.alpha = 1f;
				activity.getWindow().setAttributes(params);
			}
		});

		popupWindow.showAtLocation(llContainer, Gravity.BOTTOM, 0, 0);
	}

}
