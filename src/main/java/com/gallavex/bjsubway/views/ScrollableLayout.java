package com.gallavex.bjsubway.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.cpoopc.scrollablelayoutlib.ScrollableHelper;

/**
 * Vertical layout whose first child is a header that scrolls away before the current list (set
 * through getHelper()) scrolls, and comes back once that list is at its top again.
 */
public class ScrollableLayout extends LinearLayout {
    private final ScrollableHelper mHelper = new ScrollableHelper();
    private final int touchSlop;
    private int maxY;
    private float downY, lastY;
    private boolean dragged, consuming;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollableHelper getHelper() {
        return mHelper;
    }

    /** Pull to refresh may start only with the header fully shown and the list at its top. */
    public boolean canPtr() {
        return getScrollY() == 0 && mHelper.isTop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        if (header != null) {
            measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.UNSPECIFIED, 0);
            maxY = header.getMeasuredHeight();
        }
        // Taller than the screen by the header, so the rest fills the screen once it is gone.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, Math.max(0, Math.min(y, maxY)));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = y;
                dragged = consuming = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragged && Math.abs(y - downY) < touchSlop) {
                    break;
                }
                dragged = true;
                int dy = (int) (lastY - y);
                lastY = y;
                // Finger up: hide the header first. Finger down: show it once the list is at its top.
                if ((dy > 0 && getScrollY() < maxY) || (dy < 0 && getScrollY() > 0 && mHelper.isTop())) {
                    scrollBy(0, dy);
                    if (!consuming) {
                        consuming = true;
                        sendToChildren(ev, MotionEvent.ACTION_CANCEL);
                    }
                    return true;
                } else if (consuming) {
                    // Hand the gesture back to the list, starting from here.
                    consuming = false;
                    sendToChildren(ev, MotionEvent.ACTION_DOWN);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (consuming) {
                    consuming = false;
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void sendToChildren(MotionEvent ev, int action) {
        MotionEvent e = MotionEvent.obtain(ev);
        e.setAction(action);
        super.dispatchTouchEvent(e);
        e.recycle();
    }
}
