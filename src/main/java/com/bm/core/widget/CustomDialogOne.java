/*
 * A confirm/cancel dialog whose layout and texts depend on which constructor is used. The
 * constructors only store a layout resource and strings, and onCreate inflates the layout, fills
 * the views and wires both buttons back to this dialog. Clicks are forwarded by view id to the
 * DialogListener set with setBtnListener, so the listener must be set before a button can be
 * pressed. Any layout passed in must contain the four ids looked up in onCreate.
 */
package com.bm.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gallavex.bjsubway.R;

public class CustomDialogOne extends Dialog implements
		android.view.View.OnClickListener {
	Context context;
	private Button confirmBtn, cancelBtn;
	public DialogListener dialogListener;
	private TextView titletv;
	private TextView dialog_title;
	private String title, confirmTitle, cancelTitle, head;
	/**
	 * Inflated in onCreate; the one-argument constructor defaults it to
	 * R.layout.customdialog_clear_cache.
	 */
	int layoutRes;// 布局文件

	public CustomDialogOne(Context context) {
		super(context);
		this.context = context;
		layoutRes = R.layout.customdialog_clear_cache;
	}

	/**
	 * 自定义布局的构造方法
	 * 
	 * @param context
	 */
	public CustomDialogOne(Context context, int resLayout) {
		super(context);
		this.context = context;
		layoutRes = resLayout;
	}

	/**
	 * 自定义主题及布局的构造方法
	 * 
	 * @param context
	 * @param theme
	 * @param resLayout
	 */
	public CustomDialogOne(Context context, int theme, int resLayout,
			String title, String cancelTitle, String confirmTitle) {
		// Here the cancel text comes before the confirm text in the argument list, the reverse of
		// CustomDialogTow's six-argument constructor.
		super(context, theme);
		this.context = context;
		layoutRes = resLayout;

		this.title = title;
		this.confirmTitle = confirmTitle;
		this.cancelTitle = cancelTitle;
	}

	public CustomDialogOne(Context context, int theme, int resLayout, String title) {
		super(context, theme);
		this.context = context;
		layoutRes = resLayout;

		this.title = title;

	}

	public CustomDialogOne(Context context, int theme, int resLayout) {
		super(context, theme);
		this.context = context;
		layoutRes = resLayout;
	}

	public CustomDialogOne(Context context, int theme, int resLayout,
			String head, String title, String cancelTitle, String confirmTitle) {
		super(context, theme);
		// Same as the six-argument form plus head, which onCreate shows in dialog_title only when
		// it is non-empty.
		this.head = head;
		this.context = context;
		layoutRes = resLayout;

		this.title = title;
		this.confirmTitle = confirmTitle;
		this.cancelTitle = cancelTitle;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(layoutRes);
		dialog_title = (TextView) findViewById(R.id.dialog_title);
		confirmBtn = (Button) findViewById(R.id.confirm_btn);
		cancelBtn = (Button) findViewById(R.id.cancel_btn);
		titletv = (TextView) findViewById(R.id.title_tv);

		titletv.setText(title);

		confirmBtn.setText(confirmTitle);
		cancelBtn.setText(cancelTitle);
		// dialog_title is made visible only for a non-empty head, so a layout that hides it by
		// default keeps it hidden otherwise.
		if (!TextUtils.isEmpty(head)) {
			dialog_title.setText(head);
			dialog_title.setVisibility(View.VISIBLE);
		}

		confirmBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; neither case dismisses the dialog, so closing it is
		// left to the listener.
		switch (v.getId()) {
		case R.id.confirm_btn:
			dialogListener.confirmOnclick();
			break;
		case R.id.cancel_btn:

			dialogListener.cancelOnclick();

			break;
		default:
			break;
		}

	}

	public void setBtnListener(DialogListener dialogListener) {
		this.dialogListener = dialogListener;
	}

	public interface DialogListener {
		void confirmOnclick();

		void cancelOnclick();

	}

}
