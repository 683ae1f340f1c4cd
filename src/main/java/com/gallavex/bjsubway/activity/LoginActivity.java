/*
 * Hosts a login screen and a volunteer screen in one container and switches between them with two
 * check boxes used as tabs. The login fragment is added on first creation. The volunteer fragment
 * is created on the first tap of the right tab. After that the two are hidden and shown rather
 * than replaced, so each keeps its own state. Two RxBus subscriptions are registered with
 * addSubscription: one closes the screen when an exam-pass event arrives, and one sets the tab
 * widgets from a user event.
 */
package com.gallavex.bjsubway.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.core.base.BaseActivity;
import com.bm.core.data.RxBus;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.fragment.LoginFragment;
import com.gallavex.bjsubway.fragment.VolunteerFragment;
import com.gallavex.bjsubway.model.EventBean;
import com.gallavex.bjsubway.model.UserEvent;

import rx.Subscription;
import rx.functions.Action1;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    @BindView(R.id.iv_icon2)
    ImageView iv_icon2;
    @BindView(R.id.cb_left)
    CheckBox mCbLeft;
    @BindView(R.id.cb_right)
    CheckBox mCbRight;
    private LoginFragment lFragment;
    private VolunteerFragment sFragment;
    /**
     * Reused for both subscriptions; each is handed to addSubscription before the field is
     * overwritten.
     */
    private Subscription rxSbscription;
    private FragmentManager supportFragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.fm_login);
        // The bind must come before any use of the bound views below.
        unbinder=ButterKnife.bind(this);

        rxSbscription = RxBus.getDefault().toObserverable(EventBean.class)
                .subscribe(new Action1<EventBean>() {
                    @Override
                    public void call(EventBean bean) {
                    // Events of any other type are ignored. The error action is empty, so a stream
                    // error does nothing here.
                    if ("Activity_Exam_Pass".equals(bean.getType())){
                        finish();
                    }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        addSubscription(rxSbscription);


        setTitleName("登录");
        mCbLeft.setOnClickListener(this);
        // The login tab shows first, so its check box starts unclickable; the selected tab can
        // never be clicked again.
        mCbLeft.setClickable(false);
        mCbRight.setOnClickListener(this);
        addToView();
        initView();
    }
    private void addToView() {
        supportFragmentManager = getSupportFragmentManager();
        // After a recreate the fragment manager has restored the fragments: take them back.
        lFragment = (LoginFragment) supportFragmentManager.findFragmentByTag("login");
        sFragment = (VolunteerFragment) supportFragmentManager.findFragmentByTag("volunteer");
        // After a recreate the restored login fragment is kept, and returning here avoids adding a
        // second one under the same tag.
        if (lFragment != null) {
            return;
        }
        lFragment = LoginFragment.newInstance("", "");
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fl, lFragment, "login");
        // commitAllowingStateLoss does not throw after the state has been saved, but the change
        // may then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }
    private void initView() {
        rxSbscription = RxBus.getDefault().toObserverable(UserEvent.class)
                .subscribe(new Action1<UserEvent>() {
                    @Override
                    public void call(UserEvent userEvent) {
                        // "registere" selects the left-tab look and any other name the right-tab
                        // look. Only the widgets change; no fragment is hidden or shown.
                        if ("registere".equals(userEvent.name)){
                            mCbLeft.setClickable(false);
                            mCbLeft.setChecked(true);
                            mCbRight.setClickable(true);
                            mCbRight.setChecked(false);
                            iv_icon.setVisibility(View.GONE);
                            iv_icon2.setVisibility(View.VISIBLE);
                        }else{
                            mCbLeft.setClickable(true);
                            mCbLeft.setChecked(false);
                            mCbRight.setClickable(false);
                            mCbRight.setChecked(true);
                            iv_icon.setVisibility(View.VISIBLE);
                            iv_icon2.setVisibility(View.GONE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        addSubscription(rxSbscription);
    }

    @Override
    public void onClick(View v) {
        FragmentTransaction transaction ;
        switch (v.getId()) {
            case R.id.cb_left:
                // The left tab locks itself and unlocks the right one, then hides the volunteer
                // fragment if it exists and shows login.
                mCbLeft.setClickable(false);
                mCbRight.setClickable(true);
                mCbRight.setChecked(false);
                iv_icon.setVisibility(View.GONE);
                iv_icon2.setVisibility(View.VISIBLE);
                transaction = supportFragmentManager.beginTransaction();
                // sFragment is still null if the right tab was never opened.
                if (sFragment != null) {
                    transaction.hide(sFragment);
                }
                transaction.show(lFragment);
                transaction.commitAllowingStateLoss();
                break;
            case R.id.cb_right:
                mCbLeft.setChecked(false);
                mCbLeft.setClickable(true);
                mCbRight.setClickable(false);
                iv_icon.setVisibility(View.VISIBLE);
                iv_icon2.setVisibility(View.GONE);
                // On the first right tap the volunteer fragment is created and added with the tag
                // that addToView looks up after a recreate; later taps only hide login and show
                // it.
                if (sFragment == null) {
                    sFragment = VolunteerFragment.newInstance("", "");
                    transaction = supportFragmentManager.beginTransaction();
                    transaction.hide(lFragment);
                    transaction.add(R.id.fl, sFragment, "volunteer");
                    transaction.commitAllowingStateLoss();
                    break;
                } else {
                    transaction = supportFragmentManager.beginTransaction();
                    transaction.hide(lFragment);
                    transaction.show(sFragment);
                    transaction.commitAllowingStateLoss();
                    break;
                }

        }
    }


}
