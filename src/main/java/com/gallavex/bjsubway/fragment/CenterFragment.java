/*
 * Drives the personal-center screen: it shows the stored profile, a version badge, the cache size
 * and entries that open other screens or actions. Login state comes from the "userid" preference,
 * and the header text and images come from the "avatar", "nickname" and "signature" preferences
 * through initView. initData wires the listeners, subscribes to UserEvent bus messages that
 * refresh or reset the header, starts the version check and reads the cache size. Network calls go
 * through the inherited mDataManager and store their subscription in the inherited mSubscription.
 */
package com.gallavex.bjsubway.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bm.core.base.BaseFragment;
import com.bm.core.data.RxBus;
import com.bm.core.data.retrofit.HttpSubscriber;
import com.bm.core.util.JsonUtil;
import com.bm.core.util.SharePreferenceUtil;
import com.bm.core.util.ToastUtil;
import com.bm.core.view.CircleImageView;
import com.bm.core.view.DataCleanManager;
import com.bm.core.widget.CustomDialog;
import com.bm.core.widget.CustomDialogOne;
import com.bumptech.glide.Glide;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.activity.AboutUsActivity;
import com.gallavex.bjsubway.activity.FeedbackActivity;
import com.gallavex.bjsubway.activity.LoginActivity;
import com.gallavex.bjsubway.activity.PersonalInActivity;
import com.gallavex.bjsubway.activity.PushActivity;
import com.gallavex.bjsubway.activity.VersionUpgradeActivity;
import com.gallavex.bjsubway.bean.SubwayHotlineBean;
import com.gallavex.bjsubway.bean.VersionUpBean;
import com.gallavex.bjsubway.model.UserEvent;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 个人中心主页
 */

public class CenterFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.rl_push)
    RelativeLayout rlPush;
    @BindView(R.id.rl_subwayhotline)
    RelativeLayout rlSubwayhotline;
    @BindView(R.id.rl_clear_cache)
    RelativeLayout rlClearCache;
    @BindView(R.id.rl_feedback)
    RelativeLayout rlFeedback;
    @BindView(R.id.rl_upgrade)
    RelativeLayout rlUpgrade;
    @BindView(R.id.rl_about_us)
    RelativeLayout rlAboutUs;
    @BindView(R.id.tv_cacheSize)
    TextView tvCacheSize;
    @BindView(R.id.rl_avatar_icon)
    RelativeLayout llLogin;
    @BindView(R.id.iv_one)
    ImageView ivOne;
    @BindView(R.id.rl_ordinary)
    RelativeLayout rlOrdinary;

    private ImageView ivBackground;
    /**
     * Handle for the UserEvent bus subscription, passed to addSubscription right after
     * subscribing.
     */
    private Subscription rxSbscription;
    /**
     * Installed version code read by initCode; it stays 0 if the package lookup fails before it is
     * first set.
     */
    int versionCode;

    @Override
    protected int getContentViewID() {
        return R.layout.fg_center;
    }

    @Override
    protected void initContentView() {
        ivBackground = findImageViewById(R.id.iv_background);
    }

    @Override
    public void initData() {
        // Only a logged-in user gets the stored profile; otherwise the header keeps its layout
        // defaults.
        if (isLogin()) {
            initView();
        }
        // The version check runs whether or not the user is logged in.
        initCode();

        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Login is rechecked on each tap, so a login or logout after initData still sends
                // the user to the right screen.
                if (!isLogin()) {
                    Bundle bundle = new Bundle();
                    openActivity(LoginActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    openActivity(PersonalInActivity.class, bundle);

                }
            }
        });
        rlPush.setOnClickListener(this);
        rlClearCache.setOnClickListener(this);
        rlSubwayhotline.setOnClickListener(this);
        rlFeedback.setOnClickListener(this);
        rlUpgrade.setOnClickListener(this);
        rlAboutUs.setOnClickListener(this);
        llLogin.setOnClickListener(this);

        // "mLogin" and "login" both reload the header from preferences. "Mycenter" puts back the
        // placeholder avatar and background and the login prompt text. Any other name is ignored.
        rxSbscription = RxBus.getDefault().toObserverable(UserEvent.class).subscribe(new Action1<UserEvent>() {
            @Override
            public void call(UserEvent userEvent) {
                if ("mLogin".equals(userEvent.name)) {
                    initView();
                } else if ("Mycenter".equals(userEvent.name)) {
                    Glide.with(getActivity()).load(R.drawable.my_img_03).into(ivAvatar);
                    Glide.with(getActivity()).load(R.drawable.my_backgroud_02).into(ivBackground);
                    tvUserName.setText("登录/注册");
                    tvNickname.setText("请点击头像登录");

                } else if ("login".equals(userEvent.name)) {
                    initView();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
        addSubscription(rxSbscription);

        //查看当前缓存
        String cacheSize = null;
        try {
            // Computed synchronously each time initData runs; if it throws, cacheSize keeps its
            // null value for the label.
            cacheSize = DataCleanManager.getTotalCacheSize(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvCacheSize.setText("清除缓存  (" + cacheSize + ")");

    }

    private void initCode() {
        try {
            // Reads this app's own package info with flags 0, which is enough to get versionCode.
            versionCode = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        map.put("platform", "android");
        showProgressDialog();
        // Posts platform=android with a progress dialog showing; doOnTerminate hides the dialog
        // whether the stream completes or fails.
        mSubscription = mDataManager.loadPostJsonInfo("https://api.metro.example/metroAPP/api/version/select", map)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        hideProgressDialog();
                    }
                }).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onNext(String jsonInfo) {
                VersionUpBean model = JsonUtil.getModel(jsonInfo, VersionUpBean.class);

                int vcode = model.getVcode();

                // Example: a server vcode of 12 against an installed 11 shows the ivOne badge,
                // while 11 or lower hides it.
                if (vcode > versionCode) {
                    ivOne.setVisibility(View.VISIBLE);
                } else {
                    ivOne.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });

    }

    /**
     * Each preference defaults to "". An empty avatar skips both image loads and an empty nickname
     * leaves the title text as it was, but the signature is always written, so an empty one blanks
     * the second line.
     */
    private void initView() {
        String avatar = SharePreferenceUtil.get(getActivity(), "avatar", "").toString();
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(getActivity()).load(avatar).into(ivAvatar);
            // The background uses the same avatar URL and falls back to my_backgroud_02 when the
            // load fails.
            Glide.with(this)
                    .load(avatar)
                    .error(R.drawable.my_backgroud_02)
                    .into(ivBackground);
        }
        String username = SharePreferenceUtil.get(getActivity(), "nickname", "").toString();
        if (!TextUtils.isEmpty(username)) {
            tvUserName.setTextColor(getResources().getColor(R.color.white));
            tvUserName.setText(username);
        }
        String signature = SharePreferenceUtil.get(getActivity(), "signature", "").toString();
        tvNickname.setTextColor(getResources().getColor(R.color.white));
        tvNickname.setText(signature);

    }

    /**
     * Logged in means only that a non-empty "userid" preference exists; nothing is checked against
     * the server.
     */
    protected boolean isLogin() {
        String userId = SharePreferenceUtil.get(getActivity(), "userid", "").toString();
        return !TextUtils.isEmpty(userId);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.iv_avatar:  //头像
                isLogin();
                break;
            case R.id.rl_push: //推送
                Bundle bundlePush = new Bundle();
                openActivity(PushActivity.class, bundlePush);
                break;
            case R.id.rl_clear_cache://清除缓存
                showDialog();
                break;
            case R.id.rl_upgrade://版本升级
                Bundle bundleUpgrade = new Bundle();
                openActivity(VersionUpgradeActivity.class, bundleUpgrade);
                // The badge is hidden as soon as the upgrade page opens and stays hidden until
                // initCode runs again and finds a newer vcode.
                ivOne.setVisibility(View.GONE);
                break;
            case R.id.rl_subwayhotline://地铁热线
                SubwayHotline();
                break;
            case R.id.rl_about_us://关于我们
                Bundle aboutUs = new Bundle();
                openActivity(AboutUsActivity.class, aboutUs);
                break;
            case R.id.rl_feedback://意见反馈
                openFeedback();
                break;

        }
    }

    /**
     * Uses the same "userid" test as isLogin to choose between the login and feedback screens; the
     * return value is true in both branches.
     */
    protected boolean openFeedback() {
        String userId = SharePreferenceUtil.get(getActivity(), "userid", "").toString();
        boolean notLogin = TextUtils.isEmpty(userId);
        if (notLogin) {
            Bundle bundle = new Bundle();
            openActivity(LoginActivity.class, bundle);
        } else {
            Bundle bundleFeedback = new Bundle();
            openActivity(FeedbackActivity.class, bundleFeedback);
        }
        return true;

    }

    /**
     * 地铁热线
     */
    private void SubwayHotline() {
        showProgressDialog();
        // Posts with a null parameter map. The response's text content becomes the number in a
        // tel: URI, and ACTION_DIAL only opens the dialer with that number filled in, without
        // placing the call.
        mSubscription = mDataManager.loadPostJsonInfo("https://api.metro.example/metroAPP/api/text/select", null)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        hideProgressDialog();
                    }
                }).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onNext(String jsonInfo) {
                SubwayHotlineBean model = JsonUtil.getModel(jsonInfo, SubwayHotlineBean.class);
                Intent intent = new Intent().setData(Uri.parse("tel:" + model.getTextContent()))
                        .setAction(Intent.ACTION_DIAL);
                startActivity(intent);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Runs after the base error handling so the user also sees a retry message.
                ToastUtil.showShort(getActivity(), "网络错误，请稍候再试！");
            }
        });

    }

    /**
     * 清除缓存
     */
    private void showDialog() {
        // Two-button confirm dialog; the confirm callback clears the cache and the cancel callback
        // only closes it.
        final CustomDialog customDialog = new CustomDialog(getActivity(), R.style.mystyle, R.layout.customdialog_clear_cache,
                "确定清除所有缓存内容？清除后需要重新加载图片。", "清除缓存", "清除", "取消");
        customDialog.setBtnListener(new CustomDialog.DialogListener() {
            @Override
            public void confirmOnclick() {
                new DataCleanManager();
                try {
                    DataCleanManager.clearAllCache(getActivity());
                    DataCleanManager.getTotalCacheSize(getActivity());
                    // After clearing, the label drops the size part and shows just the bare text.
                    tvCacheSize.setText("清除缓存");
                    ToastUtil.showMsg("清除成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // dismiss sits outside the try, so the dialog closes even when clearing throws.
                customDialog.dismiss();
            }

            @Override
            public void cancelOnclick() {
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }

    /**
     * 提示清除缓存成功 确认框
     */
    private void showCacheClearedDialog() {
        // Single-button notice; both callbacks only dismiss the dialog.
        final CustomDialogOne dialog = new CustomDialogOne(getActivity(), R.style.mystyleAddress,
                R.layout.customdialog_no_address, "", "清除缓存成功!", "", "我知道啦!");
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
