// Stands in for the unpublished com.anthony.pullrefreshview library: wraps one scrolling child; a drag
// down at its top refreshes, a drag up at its bottom loads more, with a text header and footer.
package com.anthony.pullrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PullToRefreshView extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    private OnRefreshListener listener;
    private boolean pullDownEnable = true;
    private boolean pullUpEnable = true;
    private boolean loading;
    private String loadingStr = "";
    private TextView header;
    private TextView footer;
    private View content;
    private float downY;
    private int direction; // 1: pulling down, -1: pulling up, 0: none
    private final int touchSlop;
    private final int trigger;

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            content = getChildAt(0);
        }
        header = bar(Gravity.TOP);
        footer = bar(Gravity.BOTTOM);
    }

    private TextView bar(int gravity) {
        TextView tv = new TextView(getContext());
        int pad = trigger / 4;
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(0xFFF2F2F2);
        tv.setTextColor(0xFF333333);
        tv.setVisibility(GONE);
        addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return tv;
    }

    public void setListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setPullDownEnable(boolean enable) {
        pullDownEnable = enable;
    }

    public void setPullUpEnable(boolean enable) {
        pullUpEnable = enable;
    }

    /** The text shown under the header's state, e.g. the last refresh time. */
    public void setLoadingStr(String str) {
        loadingStr = str == null ? "" : str;
    }

    public void onFinishLoading() {
        loading = false;
        direction = 0;
        if (header != null) {
            header.setVisibility(GONE);
            footer.setVisibility(GONE);
        }
    }

    private int pullDirection(float dy) {
        if (loading || content == null || Math.abs(dy) < touchSlop) {
            return 0;
        }
        if (dy > 0 && pullDownEnable && !content.canScrollVertically(-1)) {
            return 1;
        }
        if (dy < 0 && pullUpEnable && !content.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            direction = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            direction = pullDirection(ev.getY() - downY);
        }
        return direction != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return !loading;
            case MotionEvent.ACTION_MOVE:
                if (direction == 0) {
                    direction = pullDirection(dy);
                }
                showState(Math.abs(dy) >= trigger, false);
                return true;
            case MotionEvent.ACTION_UP:
                if (direction != 0 && Math.abs(dy) >= trigger) {
                    loading = true;
                    showState(true, true);
                    if (listener != null) {
                        if (direction > 0) {
                            listener.onRefresh();
                        } else {
                            listener.onLoadMore();
                        }
                    }
                } else {
                    onFinishLoading();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                onFinishLoading();
                return true;
            default:
                return true;
        }
    }

    private void showState(boolean armed, boolean running) {
        if (direction > 0) {
            header.setText((running ? "正在刷新..." : armed ? "松开立即刷新" : "下拉可以刷新")
                    + (loadingStr.length() > 0 ? "\n" + loadingStr : ""));
            header.setVisibility(VISIBLE);
        } else if (direction < 0) {
            footer.setText(running ? "正在加载..." : armed ? "松开加载更多" : "上拉加载更多");
            footer.setVisibility(VISIBLE);
        }
    }
}
