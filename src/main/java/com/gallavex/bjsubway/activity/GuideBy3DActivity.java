/*
 * Shows a station's zoomable picture with a horizontal row of facility icons. Tapping an icon
 * highlights it and pops up that facility's description above it. getData posts the station id and
 * parses the response. It fills the adapter from one list and keeps a second list of descriptions,
 * which are matched to facilities by index. It then loads the picture, and scrollToShow preselects
 * the facility id passed in the intent. The popupWindow field is shared by the description popup,
 * the menu opened from the right title button and onDestroy. Each of them dismisses a showing
 * popup before replacing or leaving it.
 */
package com.gallavex.bjsubway.activity;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.anthony.rvhelper.adapter.CommonAdapter;
import com.anthony.rvhelper.adapter.MultiItemTypeAdapter;
import com.anthony.rvhelper.base.ViewHolder;
import com.bm.core.base.BaseActivity;
import com.bm.core.data.retrofit.HttpSubscriber;
import com.bm.core.util.DensityUtils;
import com.bm.core.util.JsonUtil;
import com.bm.core.util.LogUtil;
import com.bm.core.util.ScreenUtils;
import com.bm.core.util.StringUtils;
import com.bm.library.PhotoView;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.model.D3MapBean;
import com.gallavex.bjsubway.model.FacilitiesDescribeBean;
import com.gallavex.bjsubway.model.FacilitiesInfoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action0;

/**
 * @description 3D地图
 */
public class GuideBy3DActivity extends BaseActivity {

    private String stationId, stationName;
    private PhotoView photoView;
    private RecyclerView mRecyclerView;
    private CommonAdapter<FacilitiesInfoBean> mAdapter;
    private List<FacilitiesDescribeBean> describeList;
    private LinearLayout contentLl;
    /**
     * Holds whichever popup was shown last, so any method can dismiss it before opening another.
     */
    PopupWindow popupWindow;
    /**
     * Id from the intent, compared with each facility's getSubwayId to preselect one.
     */
    private String facilitiesId;
    /**
     * A sixth of the screen width, so six icons fill the row; on a 1080-pixel-wide screen each
     * item is 180 pixels.
     */
    private int facilityWidth;
    /**
     * Decides whether the right-button menu offers the switch to the VR page.
     */
    private boolean isAr = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_3d_guide);
        initStateBar(R.color.transparent);
        initViews();
        initData();
    }

    private void initViews() {
        // Computed before the adapter is built, because convert reads it for every item.
        facilityWidth = ScreenUtils.getScreenWidth() / 6;
        contentLl = findLinearLayoutById(R.id.ll_3d_content);
        photoView = (PhotoView) findViewById(R.id.pv_3d);
        photoView.enable();

        mRecyclerView = findRecyclerViewById(R.id.rv_guide_facility);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new CommonAdapter<FacilitiesInfoBean>(this, R.layout.item_guide_facility) {
            @Override
            protected void convert(ViewHolder holder, FacilitiesInfoBean facility, int position) {
                // Overrides the item layout's width so every icon takes the same share of the row.
                holder.getConvertView().getLayoutParams().width = facilityWidth;
                holder.setText(R.id.tv_facility_name, facility.getFacilitiesName());
                // The checked item shows its getIconHuang image and the others their getIconLan
                // image, so a redraw after setCheck changes the icons.
                if (facility.isCheck()) {
                    holder.setImageUrl(R.id.iv_facility_pic, facility.getIconHuang());
                } else {
                    holder.setImageUrl(R.id.iv_facility_pic, facility.getIconLan());
                }
            }
        };

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<FacilitiesInfoBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, FacilitiesInfoBean facility, int position) {
                // The highlight is updated first; the popup is then placed over the tapped view
                // and filled with the description at the same position.
                setClickCheck(facility);
                showClickMsg(view, position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, FacilitiesInfoBean facility, int position) {
                // Returning false leaves long clicks unconsumed.
                return false;
            }
        });

    }

    private void initData() {
        stationId = getIntent().getStringExtra("stationId");
        stationName = getIntent().getStringExtra("stationName");
        facilitiesId = getIntent().getStringExtra("facilitiesId");
        isAr = getIntent().getBooleanExtra("ar", false);
        setTitleName(stationName);
        // The right button opens showExchangePop through ibClickRight.
        setIbRightImg(R.drawable.icon_ar_more);
        getData();
    }

    private void getData() {
        // doOnTerminate hides the dialog whether the request completes or fails.
        showProgressDialog();
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("stationId", stationId);
        // The body holds only the station id. The subscription goes into mSubscription from the
        // base class.
        mSubscription = mDataManager.loadPostJsonInfo("https://app.example/metroAPP/api/station/detail", dataMap)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        hideProgressDialog();
                    }
                })
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onNext(final String jsonInfo) {
                        // If parsing yields null, nothing is added and the row stays empty.
                        D3MapBean d3MapBean = JsonUtil.getModel(jsonInfo, D3MapBean.class);
                        if (d3MapBean != null) {
                            // showClickMsg reads this list by adapter position, so its order must
                            // match getSubwayFacilitiesList.
                            describeList = d3MapBean.getRelationStationFacilities();
                            mAdapter.addDataAll(d3MapBean.getSubwayFacilitiesList());
                            loadImageUrl(photoView, d3MapBean.getDar());
                            // scrollToShow sets the matching item's check flag before
                            // notifyDataSetChanged, so the first draw already shows it
                            // highlighted.
                            scrollToShow();
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        hideProgressDialog();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // No ids are handled here; clicks go only through the base class.
        switch (v.getId()) {
        }
    }

    @Override
    public void ibClickRight() {
        super.ibClickRight();
        // ib_right is the title bar's right button from the base class and serves as the menu's
        // anchor.
        showExchangePop(ib_right);
    }

    // 选中传入的设施，滚动到该项并显示其说明
    private void scrollToShow() {
        if (!StringUtils.isEmpty(facilitiesId)) {
            // Stays -1 when no facility matches.
            int posi = -1;
            LogUtil.d("scrollToShow ==== " + facilitiesId);
            for (int i = 0; i < mAdapter.getDatas().size(); i++) {
                LogUtil.d("subwayId = " + mAdapter.getDatas().get(i).getSubwayId());
                // Facilities with a null id are skipped, and the first match wins because of the
                // break.
                if (mAdapter.getDatas().get(i).getSubwayId() != null && mAdapter.getDatas().get(i).getSubwayId().equals(facilitiesId)) {
                    mAdapter.getDatas().get(i).setCheck(true);
                    mRecyclerView.scrollToPosition(i);
                    posi = i;
                    break;
                }
            }
            final int finalPosi = posi;
            // The 100 ms delay lets the RecyclerView lay out the scrolled-to item, so
            // findViewByPosition can return its view; an item not laid out yet gives null.
            contentLl.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // -1 means no match, and then no popup is shown; nor is one without the item's view.
                    View item = mRecyclerView.getLayoutManager().findViewByPosition(finalPosi);
                    if (finalPosi >= 0 && item != null) {
                        showClickMsg(item, finalPosi);
                    }
                }
            }, 100);
        }
    }

    private void setClickCheck(FacilitiesInfoBean facility) {
        for (FacilitiesInfoBean bean :
                mAdapter.getDatas()) {
            // All flags are cleared before one is set, so at most one facility stays highlighted.
            bean.setCheck(false);
        }
        facility.setCheck(true);
        // A full redraw is needed because both the old and the new item change icon.
        mAdapter.notifyDataSetChanged();
    }

    private void showClickMsg(View clickView, int position) {
        Rect currentViewRect = new Rect();
        // Screen coordinates of the visible part of the tapped item, used below for both offsets.
        clickView.getGlobalVisibleRect(currentViewRect);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.dg_guide_info, null);
        TextView infoTv = (TextView) contentView.findViewById(R.id.tv_guide_info);
        infoTv.setText(describeList.get(position).getContent());
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable lets a touch outside the popup
        // close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // With BOTTOM gravity this places the popup's bottom edge at the item's top; a 1920-pixel
        // screen and an item top of 1700 give 220.
        int yOffset = ScreenUtils.getScreenHeight() - currentViewRect.top;
        // Items in the left half get a popup anchored from the left with one background; items in
        // the right half get one anchored from the right with the other.
        if (currentViewRect.left < ScreenUtils.getScreenWidth() / 2) {
            infoTv.setBackgroundResource(R.drawable.guide_info_bg);
            int xOffset = currentViewRect.left;
            // The shift applies only when more than three quarters of the item is visible. With a
            // 180-pixel item it moves the popup 45 pixels in from the left edge; a clipped item
            // keeps its left edge.
            if (currentViewRect.right - currentViewRect.left > facilityWidth * 0.75) {
                xOffset = currentViewRect.left + (currentViewRect.right - currentViewRect.left) / 4;
            }
            popupWindow.showAtLocation(contentLl, Gravity.BOTTOM | Gravity.LEFT, xOffset, yOffset);
        } else {
            infoTv.setBackgroundResource(R.drawable.guide_info_bg1);
            // With RIGHT gravity the offset is measured from the screen's right edge. For a 1080
            // screen, left 720 and width 180, it gives 1080-720-135=225, so the popup ends at
            // x=855, three quarters across the item.
            int xOffset = (int) (ScreenUtils.getScreenWidth() - currentViewRect.left - (currentViewRect.right - currentViewRect.left) * 0.75);
            popupWindow.showAtLocation(contentLl, Gravity.BOTTOM | Gravity.RIGHT, xOffset, yOffset);
        }
    }

    private void showMsgPop(View anchor, String info) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.dg_guide_info, null);
        TextView infoTv = (TextView) contentView.findViewById(R.id.tv_guide_info);
        int xOffset;
        // The three guide tabs use the left-pointing background; any other anchor gets the
        // right-pointing one.
        if (anchor.getId() == R.id.ll_guide_tab1 || anchor.getId() == R.id.ll_guide_tab2 || anchor.getId() == R.id.ll_guide_tab3) {
            infoTv.setBackgroundResource(R.drawable.guide_info_bg);
        } else {
            infoTv.setBackgroundResource(R.drawable.guide_info_bg1);
        }
        infoTv.setText(info);
        // The content is measured with no size limits so its natural width and height are known
        // before the popup exists; both offsets below need them.
        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        contentView.measure(width, height);

        float contentHeight = contentView.getMeasuredHeight();
        float contentWidth = contentView.getMeasuredWidth();
        if (anchor.getId() == R.id.ll_guide_tab1 || anchor.getId() == R.id.ll_guide_tab2 || anchor.getId() == R.id.ll_guide_tab3) {
            // For a tab the popup starts a quarter of the way across it; for any other anchor its
            // right edge lands at three quarters of the anchor's width.
            xOffset = anchor.getMeasuredWidth() / 4;
        } else {
            xOffset = (int) (anchor.getMeasuredWidth() * 0.75 - contentWidth);
        }
        // showAsDropDown would place the popup below the anchor, so this negative offset lifts it
        // above. An anchor of 100 pixels, content of 80 and a 15-pixel gap give 195.
        int offset = (int) (anchor.getMeasuredHeight() + contentHeight + DensityUtils.dp2px(5));
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAsDropDown(anchor, xOffset, -offset);
    }

    private void showExchangePop(View anchor) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.dg_ar_change, null);
        // Only in AR mode does the menu offer the VR page; otherwise that entry and its divider
        // are hidden.
        if (isAr) {
            TextView tv = (TextView) contentView.findViewById(R.id.tv_exchange_text);
            tv.setText("全景VR");
            contentView.findViewById(R.id.ll_ar_exchange).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    b.putString("stationName", stationName);
                    b.putString("id", stationId);
                    b.putString("title", stationName);
                    b.putInt("web", 7);
                    openActivity(WebActivity.class, b);
                    // This screen is finished after the web page opens, so going back skips it.
                    finish();
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });
        } else {
            contentView.findViewById(R.id.ll_ar_exchange).setVisibility(View.GONE);
            contentView.findViewById(R.id.v_ar_divider).setVisibility(View.GONE);
        }

        contentView.findViewById(R.id.ll_ar_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putBoolean("ar", false);
                // The search page opens on top and this screen stays.
                openActivity(SearchFacilitiesActivity.class, b);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // The -10 lifts the menu 10 pixels so it overlaps the button slightly.
        popupWindow.showAsDropDown(anchor, 0, -10);
    }

    @Override
    protected void onDestroy() {
        // A popup still showing when the activity is destroyed would leak its window, so it is
        // dismissed before super.onDestroy.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
    }
}
