/*
 * A loading dialog that uses the DialogLoading style. It inflates simple_pro_dialog centred at
 * full width, keeps outside touches from cancelling it, and hides rather than dismisses on the
 * back key.
 */
package com.bm.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.gallavex.bjsubway.R;

public class ProDialoging extends Dialog {
	Context context;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean isreturn = false;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// hide keeps the dialog instance alive so it can be shown again, and returning true
			// consumes the back key.
			hide();
			isreturn = true;
			break;

		

		default:
			break;
		}

		return isreturn;
	}
	public ProDialoging(Context context) {
		super(context, R.style.DialogLoading);
		this.context=context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Window features must be requested before super.onCreate and before any content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(-1);
		super.onCreate(savedInstanceState);
		View root = LayoutInflater.from(context).inflate(
				R.layout.simple_pro_dialog, null);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		addContentView(root, layoutParams);
		setCanceledOnTouchOutside(false);
	}

}
