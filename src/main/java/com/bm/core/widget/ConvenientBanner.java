/*
 * Shows a ViewPager filling the frame, with a row of dots over its bottom centre. setPages
 * installs an adapter that builds each page from a fresh holder and rebuilds one dot per item; a
 * page-change listener then lights the selected dot (alpha 1) and dims the rest (0.4).
 * startTurning posts a task that advances one page and reposts itself until stopTurning clears the
 * flag and removes it. Page clicks reach the listener from setOnItemClickListener with the page
 * position.
 */
package com.bm.core.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A page banner: one page per item, each made by a holder from the creator. It can turn pages by
 * itself and shows a dot per page unless the dots are hidden.
 */
public class ConvenientBanner extends FrameLayout {
    private final ViewPager viewPager;
    private final LinearLayout pointView;
    private OnItemClickListener onItemClickListener;
    /**
     * Delay in milliseconds between automatic turns, as handed to postDelayed.
     */
    private long turningTime;
    /**
     * Read inside the task, so once stopTurning has run the task no longer reposts itself.
     */
    private boolean turning;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            // With zero or one page there is nothing to turn, and the chain ends without
            // reposting.
            if (turning && adapter != null && adapter.getCount() > 1) {
                // Wraps to the first page: with 3 pages and page 2 shown, (2 + 1) % 3 = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount());
                postDelayed(this, turningTime);
            }
        }
    };

    /**
     * Only the (context, attrs) constructor exists, so the banner comes from a layout or an
     * explicit attribute set.
     */
    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pointView = new LinearLayout(context);
        LayoutParams pointParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        addView(pointView, pointParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Dots and pages share indexes, so this relies on setPages making one dot per
                // page.
                for (int i = 0; i < pointView.getChildCount(); i++) {
                    pointView.getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
                }
            }
        });
    }

    public <T> ConvenientBanner setPages(final CBViewHolderCreator<? extends Holder<T>> creator, final List<T> data) {
        // A null list becomes empty, which gives no pages and no dots.
        final List<T> items = data == null ? new ArrayList<T>() : data;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so identity is the match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // Each instantiation makes a new holder; a destroyed page is not reused.
                Holder<T> holder = creator.createHolder();
                View page = holder.createView(getContext());
                holder.UpdateUI(getContext(), position, items.get(position));
                // position is captured per page, and the listener field is read at click time, so
                // a listener set after setPages still receives clicks.
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(position);
                        }
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Old dots are dropped so the dot count follows the new list.
        pointView.removeAllViews();
        // Six dp in pixels: at density 2 each dot is 12 px square, with 6 px margins at the sides
        // and 12 px above and below.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            View point = new View(getContext());
            point.setBackgroundColor(0xFFFFFFFF);
            // onPageSelected is not called for the first page shown, so the first dot is lit here.
            point.setAlpha(i == 0 ? 1f : 0.4f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            pointView.addView(point, params);
        }
        return this;
    }

    public ConvenientBanner startTurning(long time) {
        // Clears any earlier chain first; two chains would each repost and turn pages twice as
        // often.
        stopTurning();
        turning = true;
        turningTime = time;
        postDelayed(turnTask, time);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    public ConvenientBanner setPointViewVisible(boolean visible) {
        pointView.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }
}
