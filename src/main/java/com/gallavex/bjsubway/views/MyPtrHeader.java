/*
 * Pull-to-refresh header built on BaseIndicator that shows a hint, a refresh time and an icon.
 * createView inflates the layout into the parent and keeps references to its three views. The
 * callbacks then swap the hint for the pull, release and loading states. onRestore slides the icon
 * in and sets isShowStart. onFinish slides the time view and the icon out and hides them only when
 * isShowStart is set, so each slide-out pairs with a preceding restore.
 */
package com.gallavex.bjsubway.views;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.anthony.pullrefreshview.BaseIndicator;
import com.gallavex.bjsubway.R;

public class MyPtrHeader extends BaseIndicator {
    private TextView mStringIndicator;
    private TextView timeTv;
    private ImageView headIv;
    private Animation inAnimation,outAnimation;

    /**
     * Pairs onRestore with onFinish so the out animation runs at most once per restore.
     */
    private boolean isShowStart = false;

    @Override
    public View createView(LayoutInflater inflater,
                           ViewGroup parent) {
        // With attachToRoot true the call returns the parent, so the newly inflated header is the
        // parent's last child.
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.v_ptr_header, parent, true);
        final View child = v.getChildAt(v.getChildCount() - 1);
        mStringIndicator = (TextView) child.findViewById(R.id.tv_header);
        timeTv = (TextView) child.findViewById(R.id.tv_time);
        headIv = (ImageView) child.findViewById(R.id.iv_header_image);
        return child;
    }

    @Override
    public void onAction() {
        mStringIndicator.setText("松开立即刷新");
    }

    @Override
    public void onUnaction() {
        // refreshTime comes from BaseIndicator; when empty or null the time view is cleared.
        if (TextUtils.isEmpty(refreshTime)) {
            timeTv.setText("");
        } else {
            timeTv.setText(refreshTime);
        }
        mStringIndicator.setText("下拉可以刷新");

    }

    @Override
    public void onRestore() {
        timeTv.setVisibility(View.VISIBLE);
        headIv.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(refreshTime)) {
            timeTv.setText("");
        } else {
            timeTv.setText(refreshTime);
        }
        mStringIndicator.setText("下拉可以刷新");
        // A fresh animation is loaded on every restore rather than reused.
        inAnimation = AnimationUtils.loadAnimation(headIv.getContext(), R.anim.right_in_anim);
        headIv.startAnimation(inAnimation);
        isShowStart = true;
    }

    @Override
    public void onLoading() {
        mStringIndicator.setText("正在加载数据...");
    }

    @Override
    public void onFinish() {
        if (isShowStart) {
            isShowStart = false;
            // The listener hides both views only when the animation ends, so they stay visible
            // while sliding out.
            outAnimation = AnimationUtils.loadAnimation(headIv.getContext(), R.anim.left_out_anim);
            outAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    timeTv.setVisibility(View.GONE);
                    headIv.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // One Animation instance is started on both views, so the single listener hides both
            // when it ends.
            timeTv.startAnimation(outAnimation);
            headIv.startAnimation(outAnimation);
        }
    }
}
