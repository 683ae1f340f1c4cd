/*
 * Registration screen with two tabs picked by a pair of checkboxes. The left tab shows a
 * RegisteredFrament and the right tab a NewVolunteerFragment, both hosted in the same container
 * and toggled with hide and show. The checkbox of the current tab is made unclickable, so tapping
 * it again does nothing. Fragments are added with the tags "registered" and "volunteer" so they
 * can be found again after the activity is recreated.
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
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.fragment.NewVolunteerFragment;
import com.gallavex.bjsubway.fragment.RegisteredFrament;

/**
 * 注册页面
 */
public class RegisteredActivity extends BaseActivity {
    @BindView(R.id.cb_left)
    CheckBox mCbLeft;
    @BindView(R.id.cb_right)
    CheckBox mCbRight;
    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    @BindView(R.id.iv_icon2)
    ImageView iv_icon2;
    private NewVolunteerFragment newsFragment;
    private FragmentManager supportFragmentManager;
    private RegisteredFrament lFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.fm_registered);
        unbinder = ButterKnife.bind(this);
        setTitleName("注册");
        mCbLeft.setOnClickListener(this);
        // The left tab starts selected, so its box begins unclickable.
        mCbLeft.setClickable(false);
        mCbRight.setOnClickListener(this);
        addToView();

    }

    private void addToView() {
        supportFragmentManager = getSupportFragmentManager();
        // After a recreate the fragment manager has restored the fragments: take them back.
        lFragment = (RegisteredFrament) supportFragmentManager.findFragmentByTag("registered");
        newsFragment = (NewVolunteerFragment) supportFragmentManager.findFragmentByTag("volunteer");
        // If the fragments were restored after a recreate, adding again would stack a second copy
        // in the container. newsFragment may be restored as well, or remain null.
        if (lFragment != null) {
            return;
        }
        lFragment = RegisteredFrament.newInstance("", "");
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fl, lFragment, "registered");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Each branch swaps which box is clickable and which icon is visible, then commits a hide/show
     * transaction. It allows state loss so a click that arrives after state is saved does not
     * throw.
     */
    @Override
    public void onClick(View v) {
        FragmentTransaction rightTransaction = null;
        FragmentTransaction leftTransaction = null;
        switch (v.getId()) {
            case R.id.cb_left:
                mCbLeft.setClickable(false);
                mCbRight.setClickable(true);
                mCbRight.setChecked(false);
                iv_icon.setVisibility(View.GONE);
                iv_icon2.setVisibility(View.VISIBLE);
                leftTransaction = supportFragmentManager.beginTransaction();
                // newsFragment is never null here: the left box only becomes clickable after a
                // right tap, and that tap creates or reuses the volunteer fragment.
                leftTransaction.hide(newsFragment);
                leftTransaction.show(lFragment);
                leftTransaction.commitAllowingStateLoss();
                break;
            case R.id.cb_right:
                mCbLeft.setChecked(false);
                mCbLeft.setClickable(true);
                mCbRight.setClickable(false);
                iv_icon.setVisibility(View.VISIBLE);
                iv_icon2.setVisibility(View.GONE);
                // The volunteer fragment is created lazily on the first right tap. Later taps only
                // show it again.
                if (newsFragment == null) {
                    newsFragment = NewVolunteerFragment.newInstance("", "");
                    rightTransaction = supportFragmentManager.beginTransaction();
                    rightTransaction.hide(lFragment);
                    rightTransaction.add(R.id.fl, newsFragment, "volunteer");
                    rightTransaction.commitAllowingStateLoss();
                } else {
                    rightTransaction = supportFragmentManager.beginTransaction();
                    rightTransaction.hide(lFragment);
                    rightTransaction.show(newsFragment);
                    rightTransaction.commitAllowingStateLoss();
                }
                break;
        }
    }
}
