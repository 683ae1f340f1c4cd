/*
 * Shows two tabs as a pair of check boxes that switch between a NewVolunteerFragment and a
 * RegisteredFrament in the same container. Only the volunteer fragment is added at creation; the
 * registered one is created the first time the left tab is clicked. Switching hides one fragment
 * and shows the other instead of replacing them, so each keeps its views and state. The fragment
 * tags let addToView pick both up again after the activity is recreated.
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

public class VolunteerActivity extends BaseActivity {

    private RegisteredFrament lFragment;
    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    @BindView(R.id.iv_icon2)
    ImageView iv_icon2;
    @BindView(R.id.cb_left)
    CheckBox mCbLeft;
    @BindView(R.id.cb_right)
    CheckBox mCbRight;
    private NewVolunteerFragment newsFragment;
    private FragmentManager supportFragmentManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.fs_news_volunters);
        unbinder = ButterKnife.bind(this);
        setTitleName("注册");
        mCbLeft.setOnClickListener(this);
        // The right tab matches the fragment shown first, so it starts unclickable; each handler
        // later makes the selected tab unclickable and the other one clickable again.
        mCbRight.setClickable(false);
        mCbRight.setOnClickListener(this);
        addToView();

    }

    /**
     * 填充布局
     */
    private void addToView() {
        // Only this fragment is added at start; RegisteredFrament is created on the first left-tab
        // click. After a recreate the fragment manager has restored them: take them back.
        supportFragmentManager = getSupportFragmentManager();
        newsFragment = (NewVolunteerFragment) supportFragmentManager.findFragmentByTag("volunteer");
        lFragment = (RegisteredFrament) supportFragmentManager.findFragmentByTag("registered");
        // A restored volunteer fragment means the manager already holds the fragments, and adding
        // another would stack a duplicate in the container.
        if (newsFragment != null) {
            return;
        }
        newsFragment = NewVolunteerFragment.newInstance("", "");
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fl, newsFragment, "volunteer");
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_left:
                // Check states are set explicitly because a CheckBox toggles itself on click; this
                // keeps exactly one tab checked and the icons in step with it.
                mCbRight.setChecked(false);
                mCbRight.setClickable(true);
                mCbLeft.setClickable(false);
                mCbLeft.setChecked(true);
                iv_icon2.setVisibility(View.VISIBLE);
                iv_icon.setVisibility(View.GONE);
                // The first visit creates and adds the registered fragment under its tag; later
                // visits only swap visibility.
                if (lFragment == null) {
                    lFragment = RegisteredFrament.newInstance("", "");
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    transaction.hide(newsFragment);
                    transaction.add(R.id.fl, lFragment, "registered");
                    transaction.commitAllowingStateLoss();
                } else {
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    transaction.hide(newsFragment);
                    transaction.show(lFragment);
                    transaction.commitAllowingStateLoss();
                }
                break;
            case R.id.cb_right:
                mCbRight.setClickable(false);
                mCbLeft.setClickable(true);
                mCbLeft.setChecked(false);
                mCbRight.setChecked(true);
                iv_icon2.setVisibility(View.GONE);
                iv_icon.setVisibility(View.VISIBLE);
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                // The registered fragment is null until the left tab has been opened once, so it
                // is hidden only when it exists.
                if (lFragment != null) {
                    transaction.hide(lFragment);
                }
                transaction.show(newsFragment);
                transaction.commitAllowingStateLoss();
                break;
        }
    }
}
