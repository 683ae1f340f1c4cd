/*
 * Base screen that installs a shared shell layout (a title bar over an empty content container),
 * wires the title bar's clicks to overridable hooks, and gives subclasses helpers for finding
 * views, starting activities, toasts and loading images. Subclasses call super.onCreate first and
 * then contentView(layoutId), because the container and title bar fields are only set inside
 * onCreate. A counted progress dialog, a "logout" broadcast receiver and collected Rx
 * subscriptions are all created or registered during the activity's life and released together in
 * onDestroy.
 */
package com.bm.core.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.anthony.imageloader.ImageLoader;
import com.anthony.imageloader.ImageLoaderUtil;
import com.bm.core.data.DataManager;
import com.bm.core.util.StringUtils;
import com.bm.core.util.ToastUtil;
import com.bm.core.widget.ProDialoging;
import com.bm.core.widget.SystemBarTintManager;
import com.gallavex.bjsubway.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 描述：界面基类，只封装一些基础的方法和操作
 */
public class BaseActivity extends FragmentActivity implements OnClickListener {

    /**
     * Root view most recently inflated by contentView(int); stays null until a subclass calls it.
     */
    protected View contentView;
    public ImageButton ib_left;// 左边图片
    public ImageButton ib_right;// 右边图片
    public TextView tv_left;// 左边文本
    public TextView tv_center;// 中间文本
    public TextView tv_right;// 右边文本
    private LinearLayout ll_content;// 内容主框架
    public RelativeLayout rl_top;// 标题栏
    public ProDialoging progressDialog;
    /**
     * Number of showProgressDialog calls not yet matched by hideProgressDialog; the dialog is
     * dismissed only when it drops to zero or below.
     */
    private int dialogCount = 0;
    protected DataManager mDataManager;
    protected ImageLoaderUtil imageLoaderUtil;


    /**
     * Finishes this activity on any broadcast with action "logout", so every open screen built on
     * this class closes together; registered in onCreate and unregistered in onDestroy.
     */
    BroadcastReceiver logout = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    /**
     * Left for subclasses to set after binding their views; onDestroy unbinds it only when it is
     * non-null.
     */
    protected Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProDialoging(this);
        // setContentView has to run before initView, whose findViewById lookups need these title
        // bar and container ids from the base layout.
        setContentView(R.layout.simple_ac_base);
        initView();
        registerReceiver(logout, new IntentFilter("logout"));
        mDataManager = new DataManager(this);
        imageLoaderUtil =new ImageLoaderUtil();
        //友盟推送
        PushAgent.getInstance(this).onAppStart();
    }


    /**
     * 初始化状态栏
     *
     */
    public void initStateBar(int color) {
        // The translucent status flag is only set from API 19, but the tint manager is set up on
        // every version.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(this, true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        // color is passed as a resource id, not as an ARGB value.
        tintManager.setStatusBarTintResource(color);//通知栏所需颜色

    }

    /**
     * 设置透明状态栏
     */
    @TargetApi(19)
    private static void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR-ing and AND-NOT change only the translucent status bit and leave the window's
            // other flags as they were.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // The flags were changed on a copy of the attributes, so they only take effect once
        // written back here.
        win.setAttributes(winParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause use the same version check, so analytics page tracking stays paired.
        if (Build.VERSION.SDK_INT > 20) {
            MobclickAgent.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT > 20) {
            MobclickAgent.onPause(this);
        }
    }

    public ImageView findImageViewById(int resId) {
        return (ImageView) findViewById(resId);
    }

    public TextView findTextViewById(int resId) {
        return (TextView) findViewById(resId);
    }

    /**
     * Maps null to the empty string and returns any other value unchanged, e.g. null gives "" and
     * "abc" gives "abc".
     */
    public static String getNullData(String arg) {
        return arg == null ? "" : arg;
    }

    public ListView findListViewById(int resId) {
        return (ListView) findViewById(resId);
    }

    public RelativeLayout findRelativeLayoutById(int resId) {
        return (RelativeLayout) findViewById(resId);
    }

    public LinearLayout findLinearLayoutById(int resId) {
        return (LinearLayout) findViewById(resId);
    }

    public ScrollView findScrollViewById(int resId) {
        return (ScrollView) findViewById(resId);
    }

    public EditText findEditTextById(int resId) {
        return (EditText) findViewById(resId);
    }

    public Button findButtonById(int resId) {
        return (Button) findViewById(resId);
    }

    public RecyclerView findRecyclerViewById(int resId) {
        return (RecyclerView) findViewById(resId);
    }

    public void openActivity(Class<? extends Activity> ActivityClass) {
        Intent intent = new Intent(this, ActivityClass);
        // Only this overload adds FLAG_ACTIVITY_NO_ANIMATION; the other openActivity and
        // openActivityForResult variants keep the default transition.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    public void openActivityForResult(Class<? extends Activity> ActivityClass, int requestCode) {
        Intent intent = new Intent(this, ActivityClass);
        startActivityForResult(intent, requestCode);
    }

    public void openActivityForResult(Class<? extends Activity> ActivityClass, Bundle b, int requestCode) {
        Intent intent = new Intent(this, ActivityClass);
        intent.putExtras(b);
        startActivityForResult(intent, requestCode);
    }

    public void openActivity(Class<? extends Activity> ActivityClass, Bundle b) {
        Intent intent = new Intent(this, ActivityClass);
        intent.putExtras(b);
        startActivity(intent);
    }

    /**
     * Despite its name, this overload starts the activity for a result, just like
     * openActivityForResult(Class, Bundle, int).
     */
    public void openActivity(Class<? extends Activity> ActivityClass, Bundle b, int requestCode) {
        Intent intent = new Intent(this, ActivityClass);
        intent.putExtras(b);
        startActivityForResult(intent, requestCode);
    }

    private void initView() {
        ib_left = (ImageButton) findViewById(R.id.ib_left);
        ib_right = (ImageButton) findViewById(R.id.ib_right);
        tv_center = (TextView) findViewById(R.id.tv_center);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_left = (TextView) findViewById(R.id.tv_left);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        // Each title bar control forwards to a public hook, so subclasses override clickLeft,
        // clickRight, clickLeftText or ibClickRight instead of replacing the listeners; tv_center
        // and rl_top get no listener.
        ib_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickLeft();
            }
        });
        tv_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickRight();
            }
        });
        tv_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickLeftText();
            }
        });
        ib_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ibClickRight();
            }
        });
    }

    protected void contentView(int layoutId) {
        // Inflating with a null parent means the layout root's own XML layout params are not
        // applied; the params built below decide its size instead.
        contentView = getLayoutInflater().inflate(layoutId, null);
        // Clearing the container first means a second call swaps the content instead of stacking
        // two layouts.
        if (ll_content.getChildCount() > 0) {
            ll_content.removeAllViews();
        }
        if (contentView != null) {
            // Both dimensions are MATCH_PARENT, so the content fills the container under the title
            // bar.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            ll_content.addView(contentView, params);
        }
    }

    /**
     * 左按钮点击事件（默认关闭当前页）
     */
    public void clickLeft() {
        // Default back behaviour for the left image button; subclasses override it to intercept
        // going back.
        this.finish();
    }

    /**
     * 右按钮点击事件
     */
    public void clickRight() {
    }

    /**
     * 左文本点击事件
     */
    public void clickLeftText() {
    }

    /**
     * 右图标点击事件
     */
    public void ibClickRight() {
    }

    /**
     * 设置右按钮图片并显示
     */
    public void setIbRightImg(int imgId) {
        ib_right.setImageResource(imgId);
        ib_right.setVisibility(View.VISIBLE);
    }

    /**
     * 设置左按钮图片并显示
     */
    public void setIbLeftImg(int imgId) {
        ib_left.setImageResource(imgId);
        ib_left.setVisibility(View.VISIBLE);
    }

    /**
     * 设置右文本背景图片并显示
     */
    public void setRightImg(int imgId) {
        tv_right.setBackgroundResource(imgId);
        tv_right.setVisibility(View.VISIBLE);
    }

    /**
     * 设置右按钮文字，并显示(如果内容为空，右按钮隐藏)
     */
    public void setRightName(String name) {
        tv_right.setText(name);
        // The text is set even when blank; when StringUtils.isBlank reports the name blank, the
        // view is GONE so it takes no space in the bar.
        if (StringUtils.isBlank(name))
            tv_right.setVisibility(View.GONE);
        else
            tv_right.setVisibility(View.VISIBLE);
    }

    /**
     * 设置左侧按钮
     */
    public void setLeftName(String name) {
        tv_left.setText(name);
        if (StringUtils.isBlank(name))
            tv_left.setVisibility(View.GONE);
        else
            tv_left.setVisibility(View.VISIBLE);
    }

    /**
     * 设置标题栏
     */
    public void setTitleName(String title) {
        tv_center.setText(title);
    }

    /**
     * 隐藏上部顶端栏
     */
    public void hideTopBar() {
        rl_top.setVisibility(View.GONE);
    }

    /**
     * 显示上部顶端栏
     */
    public void showTopBar() {
        rl_top.setVisibility(View.VISIBLE);
    }

    /**
     * 显示加载数据框
     */
    public void showProgressDialog() {
        // Counting lets overlapping loads share one dialog: two shows raise the count to 2, the
        // first hide lowers it to 1 and the dialog stays, the second hide reaches 0 and dismisses
        // it.
        dialogCount++;
        if (!progressDialog.isShowing() && progressDialog != null)
            progressDialog.show();
    }

    /**
     * 隐藏加载数据框
     */
    public void hideProgressDialog() {
        dialogCount--;
        if (dialogCount <= 0 && progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Toast提醒
     */
    public void toast(String msg) {
        ToastUtil.showShort(this, msg);
    }

    public void hideLeft() {
        ib_left.setVisibility(View.GONE);
    }

    public void hideRight() {
        ib_right.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from staying attached to a window that is being
        // destroyed.
        progressDialog.dismiss();
        unregisterReceiver(logout);
        // mSubscription holds a single subscription kept apart from the composite, so it is
        // released separately before the composite.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        unSubscribe();
        if (unbinder != null) {
            unbinder.unbind();
        }

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }


    private CompositeSubscription mCompositeSubscription;
    protected Subscription mSubscription;

    protected void addSubscription(@NonNull Subscription s) {
        // The composite is created lazily on the first add, so screens that never subscribe never
        // allocate it.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(s);
    }

    protected void unSubscribe() {
        // Once the composite is unsubscribed, RxJava unsubscribes anything added to it later right
        // away, so addSubscription after onDestroy has no lasting effect.
        if (mCompositeSubscription != null && !mCompositeSubscription.isUnsubscribed()) {
            Log.e("=====", "取消订阅");
            mCompositeSubscription.unsubscribe();
        }
    }

    //加载网络图片的方式
    public void loadImageUrl(ImageView iv, String url) {
        ImageLoader.Builder builder = new ImageLoader.Builder();
        ImageLoader img = builder.url(url).imgView(iv).strategy(0).build();
        // The activity is passed as the context the image request is tied to.
        imageLoaderUtil.loadImage(BaseActivity.this, img);
    }


}
