/*
 * Shows a web page whose address comes from the "url" intent extra and lets the page's script
 * drive the activity through a JavaScript bridge named "Android". The page can go back, close the
 * activity, or ask to share an article by id. A share request posts the id to a detail endpoint,
 * stores the parsed result in model and opens a bottom share popup. The popup's buttons pass that
 * model's title and the stored id to the share SDK. Load errors swap the WebView for an error view
 * with a back bar and a tap-to-retry area, and the back key walks the web history before closing.
 */
package com.gallavex.bjsubway.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.core.base.BaseActivity;
import com.bm.core.data.retrofit.HttpSubscriber;
import com.bm.core.util.JsonUtil;
import com.bm.core.util.LogUtil;
import com.bm.core.util.StatusBarUtils;
import com.bm.core.util.ToastUtil;
import com.bm.core.widget.CustomDialogOne;
import com.bm.core.widget.ShareDetailTowPop;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.model.DetailBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

/**
 * 阅读分享
 */
public class ReadWebActivity extends BaseActivity {
	private WebView mWebView;
	/**
	 * Id of the article passed to showPop most recently. The popup's click listeners are created
	 * once, so they read this field at click time rather than capturing an id.
	 */
	private String metroCircleId;
	private LinearLayout ll_net_error;
	private RelativeLayout contentRl;
	private RelativeLayout webTop;
	private ShareDetailTowPop.OnItemCallBack onItemCallBack;
	/**
	 * Built on the first showPop and reused afterwards. shareListener.onCancel also shows it
	 * again, so it must exist before any share can start.
	 */
	private PopupWindow popupWindow;
	private ShareDetailTowPop sharePop;
	/**
	 * Window attributes dimmed while the popup is open and restored by its dismiss listener.
	 */
	private WindowManager.LayoutParams lp;
	/**
	 * Filled by initReadCircle. share reads the title from it, so a share only works after a
	 * detail request has succeeded.
	 */
	private DetailBean model;
	/**
	 * Current page address, updated on every in-page navigation. The retry handler therefore
	 * reloads the latest page, not only the first one.
	 */
	public String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fg_read);
		initStateBar(R.color.transparent);

		initViews();
		initData();
	}

	private void initData() {
		url = getIntent().getStringExtra("url");
		mWebView.loadUrl(url);
	}

	private void initViews() {
		mWebView = findViewById(R.id.web_view);
		contentRl = findRelativeLayoutById(R.id.rl_web_content);
		webTop = findRelativeLayoutById(R.id.rl_web_top);
		ll_net_error = findLinearLayoutById(R.id.ll_net_error);
		initWebView();
	}

	private void initWebView() {
		WebSettings setting = mWebView.getSettings();
		setting.setDefaultTextEncodingName("utf-8");
		setting.setJavaScriptEnabled(true);
		setting.setDomStorageEnabled(true);
		setting.setBuiltInZoomControls(true);
		setting.setSupportZoom(true);
		mWebView.setVerticalScrollBarEnabled(false);
		// Exposes a JSInterface instance to page script as the global object "Android", so the
		// page can call methods such as Android.ibClickRight(id).
		mWebView.addJavascriptInterface(new JSInterface(), "Android");
		setting.setUseWideViewPort(true);
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		setting.setAppCacheEnabled(true);
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}
		});
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				ReadWebActivity.this.url = url;
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// After each load finishes, the document title becomes the activity title.
				setTitleName(view.getTitle());
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// On any certificate error the load is cancelled rather than continued, which then
				// leads to the error view.
				handler.cancel();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {//断网或者网络连接超时
				super.onReceivedError(view, errorCode, description, failingUrl);
				webTop.setVisibility(View.VISIBLE);
				// Top margin equals the status bar height, so the back bar sits below the
				// transparent status bar set in onCreate.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				// 设置上下左右距离的做法
				params.setMargins(0, StatusBarUtils.getHeight(ReadWebActivity.this), 0, 0);
				webTop.setLayoutParams(params);
				findViewById(R.id.ib_web_back).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mWebView.canGoBack()) {
							mWebView.goBack();
						} else {
							finish();
						}
					}
				});
				// Retry first restores the WebView and hides the error UI, then reloads url. If
				// the load fails again, onReceivedError shows the error view once more.
				findViewById(R.id.ll_net_error).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mWebView.setVisibility(View.VISIBLE);
						ll_net_error.setVisibility(View.GONE);
						webTop.setVisibility(View.GONE);

						mWebView.loadUrl(url);//重新加载
					}
				});
				//显示错误页面
				mWebView.setVisibility(View.GONE);
				ll_net_error.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Posts the id as "metroCircleId". On success it parses the JSON into model and opens the
	 * share popup for the same id. The doOnTerminate action is empty, so the progress dialog is
	 * hidden in onNext and onError instead.
	 */
	private void initReadCircle(String metroCircleId) {
		Map<String, String> siteMap = new HashMap<>();
		siteMap.put("metroCircleId", metroCircleId);
		mDataManager.loadPostJsonInfo("https://app.transit.example/metroAPP/api/readCircle/detail", siteMap).doOnTerminate(new Action0() {
			@Override
			public void call() {
			}
		}).subscribe(new HttpSubscriber<String>() {
			@Override
			public void onNext(String jsonInfo) {
				LogUtil.e(jsonInfo);
				hideProgressDialog();
				model = JsonUtil.getModel(jsonInfo, DetailBean.class);
				showPop(metroCircleId);
			}

			@Override
			public void onError(Throwable e) {
				hideProgressDialog();
				super.onError(e);
			}
		});
	}

	/**
	 * Methods here are called from page script on a WebView background thread. Any that touch
	 * views or finish the activity post a Runnable with runOnUiThread.
	 */
	class JSInterface {
		@JavascriptInterface
		public void ibClickRight(String id) {
			// The id from the page is passed straight to the detail request without any check.
			initReadCircle(id);
		}

		@JavascriptInterface
		public void ibClickLeft1(String id) {//返回上一个view
			Runnable run = new Runnable() {
				@Override
				public void run() {
					if (mWebView.canGoBack()) {
						mWebView.goBack();
					} else {
						finish();
					}
				}
			};
			runOnUiThread(run);
		}

		@JavascriptInterface
		public void ibClickLeft2(String id) {//结束    关闭
			Runnable run = new Runnable() {
				@Override
				public void run() {
					finish();
				}
			};
			runOnUiThread(run);
		}

		@JavascriptInterface
		public void ibClickLeft3(String id) {
			Runnable run = new Runnable() {
				@Override
				public void run() {
					finish();
				}
			};
			runOnUiThread(run);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {//返回上一个view
		// Back goes through the web history first. Only when there is no page to return to does
		// the default handling run and close the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Inflates the share layout and wires its four buttons on the first call only. Every call
	 * re-applies the focus and touch flags, dims the window to 0.7 alpha, shows the popup at the
	 * bottom of contentRl and sets a dismiss listener that restores alpha 1.
	 */
	private void showPop(final String id) {
		// The listeners below are made once and share the article shown last.
		metroCircleId = id;
		if (popupWindow == null) {
			View contentView = ((LayoutInflater) getSystemService(
					Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_share, null);
			LinearLayout pyq = contentView.findViewById(R.id.pyq);
			LinearLayout wx = contentView.findViewById(R.id.wx);
			LinearLayout qq = contentView.findViewById(R.id.qq);
			TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
			pyq.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					share(SHARE_MEDIA.WEIXIN, metroCircleId);
					popupWindow.dismiss();
				}
			});
			wx.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					share(SHARE_MEDIA.WEIXIN_CIRCLE, metroCircleId);
					popupWindow.dismiss();
				}
			});
			qq.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					share(SHARE_MEDIA.SINA, metroCircleId);
					popupWindow.dismiss();
				}
			});
			tvCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
			popupWindow = new PopupWindow(contentView,
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		}
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable is needed for outside touches to dismiss the popup on older
		// Android versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		lp = getWindow().getAttributes();
		lp.alpha = 0.7f;
		getWindow().setAttributes(lp);
		popupWindow.showAtLocation(contentRl, Gravity.BOTTOM, 0, 0);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
	}

	/**
	 * Success shows a toast. An error whose message matches the SDK's repeat-content failure text
	 * exactly opens an explanatory dialog, and any other error toasts its message. Cancel reopens
	 * the share popup so another target can be chosen.
	 */
	UMShareListener shareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA share_media) {
			ToastUtil.showMsg("分享成功");
		}

		@Override
		public void onError(SHARE_MEDIA share_media, Throwable throwable) {
			if ("错误码：2003 错误信息：分享失败----error, Repeat content".equals(throwable.getMessage())) {
				showRepeatContentDialog();
			} else {
				ToastUtil.showMsg(throwable.getMessage());
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA share_media) {
			popupWindow.showAtLocation(contentRl, Gravity.BOTTOM, 0, 0);
			ToastUtil.showMsg("分享取消");
		}
	};

	/**
	 * Does nothing when the title is empty. The target link is a fixed page address with the id
	 * appended, and the title is used both as the share title and as the text.
	 */
	private void share(SHARE_MEDIA share_media, String id) {
		String metroCircleTitle = model.getMetroCircleTitle();
		if (!TextUtils.isEmpty(metroCircleTitle)) {
			UMImage image = new UMImage(this, "https://app.transit.example/metroServer/img/carousel/2fabacf0-8bf5-4f13-a731-97709da70f30.jpg");
			new ShareAction(this).setPlatform(share_media)
					.setCallback(shareListener).withTitle(metroCircleTitle)
					.withTargetUrl("https://app.transit.example/metroAPP/subway/p51.html?id=" + id)
					.withText(model.getMetroCircleTitle())
					.withMedia(image).share();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards the result to the share SDK, which needs it to report back to shareListener
		// after a third-party app returns.
		super.onActivityResult(requestCode, resultCode, data);
		/**回调函数 && 获取分享结果*/
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	private void showRepeatContentDialog() {
		final CustomDialogOne dialog = new CustomDialogOne(this, R.style.mystyleAddress, R.layout.customdialog_no_address, "",
				"短时间内分享重复内容，新浪官方限制!", "", "我知道啦!");
		dialog.setBtnListener(new CustomDialogOne.DialogListener() {
			@Override
			public void confirmOnclick() {
				dialog.dismiss();
			}

			@Override
			public void cancelOnclick() {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

}
