/*
 * A single-button dialog. The constructors store a layout resource, up to two message strings and
 * the button text, and onCreate inflates the layout and fills title_tv, title_tv2 and confirm_btn.
 * The button click is routed to the DialogListener given through setBtnListener, so the layout
 * must contain those three ids and the listener must be set before the button is clicked. Unlike
 * CustomDialogOne, there is no cancel button or cancel callback.
 */
package com.bm.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gallavex.bjsubway.R;

public class CustomDialogTow extends Dialog implements
		android.view.View.OnClickListener {
	Context context;
	private Button confirmBtn;
	public DialogListener dialogListener;
	private TextView titletv;
	private TextView title_tv2;
	private String title, confirmTitle, cancelTitle,title2;
	int layoutRes;// 布局文件

	public CustomDialogTow(Context context) {
		super(context);
		this.context = context;
		layoutRes = R.layout.customdialog_feedback;
	}

	/**
	 * 自定义布局的构造方法
	 * 
	 * @param context
	 */
	public CustomDialogTow(Context context, int resLayout) {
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
	public CustomDialogTow(Context context, int theme, int resLayout,
			String title, String confirmTitle, String cancelTitle) {
		// Confirm text precedes cancel text here, the opposite order to CustomDialogOne's matching
		// constructor.
		super(context, theme);
		this.context = context;
		layoutRes = resLayout;

		this.title = title;
		this.confirmTitle = confirmTitle;
		this.cancelTitle = cancelTitle;
	}
	
	public CustomDialogTow(Context context, int theme, int resLayout,
			String title2,String title, String confirmTitle, String cancelTitle) {
		super(context, theme);
		this.context = context;
		layoutRes = resLayout;
        // title2 comes first in the arguments but fills the second text view, title_tv2, while
        // title fills title_tv.
        this.title=title;
		this.title2 = title2;
		this.confirmTitle = confirmTitle;
		this.cancelTitle = cancelTitle;
	}

	
	public CustomDialogTow(Context context, int theme, int resLayout,String title2,String confirmTitle) {
		super(context, theme);
		this.context = context;
		layoutRes = resLayout;

		// Only title2 and the button text are set, leaving title null for this constructor.
		this.title2 = title2;
		this.confirmTitle = confirmTitle;
	}

	public CustomDialogTow(Context context, int theme, int resLayout, String title) {
		super(context, theme);
		this.context = context;
		layoutRes = resLayout;

		this.title = title;

	}

	public CustomDialogTow(Context context, int theme, int resLayout) {
		super(context, theme);
		this.context = context;
		layoutRes = resLayout;
	}

	

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(layoutRes);
		confirmBtn = (Button) findViewById(R.id.confirm_btn);
		titletv = (TextView) findViewById(R.id.title_tv);
		title_tv2 = (TextView) findViewById(R.id.title_tv2);
		// Depending on the constructor used, either title may still be null; both views are set
		// unconditionally.
		titletv.setText(title);
		title_tv2.setText(title2);
		confirmBtn.setText(confirmTitle);
		confirmBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only confirm_btn is handled, and it does not dismiss the dialog, so the listener decides
		// whether to close it.
		switch (v.getId()) {
		case R.id.confirm_btn:
			dialogListener.confirmOnclick();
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

	}

}
