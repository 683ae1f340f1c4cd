/*
 * Pull-to-refresh header for PtrFrameLayout that inflates its own layout into itself and reacts to
 * the frame's UI callbacks. While the user pulls, onUIPositionChange switches the hint text and
 * slides the icon in by shrinking its left margin as the pull percent grows. Once the pull passes
 * the threshold, the margin is pinned at zero. On refresh begin it slides the ll container out and
 * calls refreshComplete at once, so the frame finishes without waiting for any load.
 * onUIRefreshPrepare makes ll visible again, and loadingStr, set through setLoadingStr, fills the
 * time view on reset, prepare and pull.
 */
package com.gallavex.bjsubway.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.core.util.ScreenUtils;
import com.gallavex.bjsubway.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class HjjHeader extends RelativeLayout implements PtrUIHandler{
    private TextView mStringIndicator;
    private LinearLayout ll;
    private TextView timeTv;
    private ImageView headIv;
    /**
     * Rebuilt on every position change instead of being mutated, then handed to headIv.
     */
    private LinearLayout.LayoutParams layoutParams;

    /**
     * Text for the time view; when empty or null the view is cleared instead.
     */
    protected String loadingStr;
    /**
     * Set on prepare and when the pull passes the threshold, and cleared in onUIRefreshComplete.
     */
    private boolean isShowStart;

    public HjjHeader(Context context) {
        super(context);
        initView(null);
    }

    public HjjHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public HjjHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // Passing this as root attaches the layout's views directly under this RelativeLayout.
        View child = LayoutInflater.from(getContext()).inflate(R.layout.hjj_ptr_header, this);
        mStringIndicator = (TextView) child.findViewById(R.id.tv_header);
        ll = (LinearLayout) child.findViewById(R.id.ll);
        timeTv = (TextView) child.findViewById(R.id.tv_time);
        headIv = (ImageView) child.findViewById(R.id.iv_header_image);

    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        timeTv.setVisibility(View.VISIBLE);
        headIv.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(loadingStr)) {
            timeTv.setText("");
        } else {
            timeTv.setText(loadingStr);
        }
        mStringIndicator.setText("下拉可以刷新");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        timeTv.setVisibility(View.VISIBLE);
        ll.setVisibility(View.VISIBLE);
        headIv.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(loadingStr)) {
            timeTv.setText("");
        } else {
            timeTv.setText(loadingStr);
        }
        mStringIndicator.setText("下拉可以刷新");
        isShowStart = true;
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        mStringIndicator.setText("正在加载数据...");
        // The listener hides ll only after the animation ends, so the slide stays visible.
        Animation outAnimation = AnimationUtils.loadAnimation(headIv.getContext(), R.anim.left_out_anim);
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ll.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });
        ll.startAnimation(outAnimation);
        // Ends the refresh immediately, so the complete callback follows right after the animation
        // starts.
        frame.refreshComplete();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        if (isShowStart) {
            isShowStart = false;
        }
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Logs the pull percent on every position change.
        Log.e("hjjjj", ptrIndicator.getCurrentPercent() + "");

        // Covers the pull up to the release threshold, where percent is at most 1.0.
        if (status == PtrFrameLayout.PTR_STATUS_PREPARE && (ptrIndicator.getCurrentPercent() <= 1.0f)) {
            timeTv.setVisibility(View.VISIBLE);
            headIv.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(loadingStr)) {
                timeTv.setText("");
            } else {
                timeTv.setText(loadingStr);
            }
            mStringIndicator.setText("下拉可以刷新");

            // slide the icon in from the right as the pull progresses
            layoutParams = new LinearLayout.LayoutParams(ScreenUtils.dpToPxInt(60), LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            // The margin falls linearly to zero at the threshold; for example, percent 0.25 gives
            // (1 - 0.25) * 1000 = 750 px, and percent 1.0 gives 0 px.
            int leftMargin = (int) ((1.0f - ptrIndicator.getCurrentPercent()) * 1000);
            layoutParams.setMargins(leftMargin, 0, 0, 0);
            headIv.setLayoutParams(layoutParams);
        } else if (status == PtrFrameLayout.PTR_STATUS_PREPARE && ptrIndicator.getCurrentPercent() > 1.0f) {
            mStringIndicator.setText("松开立即刷新");
            isShowStart = true;

            layoutParams = new LinearLayout.LayoutParams(ScreenUtils.dpToPxInt(60), LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            layoutParams.setMargins(0, 0, 0, 0);
            headIv.setLayoutParams(layoutParams);
        }
    }


    /**
     * Takes effect on the next reset, prepare or pull callback, not on text already shown.
     */
    public void setLoadingStr(String str) {
        this.loadingStr = str;
    }
}
