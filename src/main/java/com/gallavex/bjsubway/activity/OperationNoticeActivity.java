/*
 * Lists operation notices fetched from the server fifteen at a time and lets the user delete one
 * or all of them. postData loads the first page on each resume and on pull-down and the next page
 * on pull-up, tracking progress in pageNo. Tapping the right icon enters a delete mode, flagged by
 * isDel, that shows a delete icon on every row and turns off both pull gestures; the left text
 * then deletes everything and the right text leaves the mode and reloads. Tapping a row outside
 * delete mode opens its detail page.
 */
package com.gallavex.bjsubway.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.anthony.pullrefreshview.PullToRefreshView;
import com.anthony.rvhelper.adapter.CommonAdapter;
import com.anthony.rvhelper.adapter.MultiItemTypeAdapter;
import com.anthony.rvhelper.base.ViewHolder;
import com.bm.core.base.BaseActivity;
import com.bm.core.data.retrofit.HttpSubscriber;
import com.bm.core.util.JsonUtil;
import com.bm.core.util.SharePreferenceUtil;
import com.bm.core.util.TimeUtil;
import com.google.gson.reflect.TypeToken;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.model.OperationNoticeInfo;
import com.gallavex.bjsubway.model.PageResultModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

/**
 * 运营通知
 */
public class OperationNoticeActivity extends BaseActivity {

    private PullToRefreshView mPtr;
    private RecyclerView mRecyclerView;
    private CommonAdapter mAdapter;
    private ImageView noIv;
    /**
     * Read by every row bind and by the item click handler, so it must change before
     * notifyDataSetChanged for rows to pick up the new state.
     */
    private boolean isDel = false;
    private PageResultModel<OperationNoticeInfo> pageResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_notice);
        initStateBar(R.color.transparent);
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate as well, so the first page is fetched here, and each return to the
        // screen reloads from page one.
        postData(0);
    }

    private void initViews() {
        noIv = findImageViewById(R.id.iv_no_notice);

        mPtr = (PullToRefreshView) findViewById(R.id.ptr_notice);
        // Pull-down starts off and is switched on only when clickRight leaves delete mode.
        mPtr.setPullDownEnable(false);

        mRecyclerView = findRecyclerViewById(R.id.rv_home_notice);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter = new CommonAdapter<OperationNoticeInfo>(this, R.layout.item_home_notice) {
            @Override
            protected void convert(ViewHolder holder, OperationNoticeInfo notice, int position) {
                // "plan" and "fault" each get their own icon; any other type falls back to the
                // second icon.
                if (notice.getOperationType().equals("plan")) {
                    holder.setImageResource(R.id.iv_notice_type, R.drawable.icon_notice_type1);
                } else if (notice.getOperationType().equals("fault")) {
                    holder.setImageResource(R.id.iv_notice_type, R.drawable.icon_notice_type3);
                } else {
                    holder.setImageResource(R.id.iv_notice_type, R.drawable.icon_notice_type2);
                }

                holder.setText(R.id.tv_notice_title, notice.getOperationTitle());
                holder.setText(R.id.tv_notice_content, notice.getOperationContent());

                if (isDel) {
                    holder.setVisible(R.id.iv_notice_del, true);
                } else {
                    holder.setVisible(R.id.iv_notice_del, false);
                }

                // The listener captures the position of this bind, which is why a deletion rebinds
                // the remaining rows.
                holder.setOnClickListener(R.id.iv_notice_del, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteNotice(notice.getOperationId(), position);
                    }
                });
            }
        });
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<OperationNoticeInfo>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, OperationNoticeInfo notice, int position) {
                // In delete mode taps are meant for the delete icons, so the detail page is not
                // opened.
                if (!isDel) {
                    Bundle b = new Bundle();
                    b.putString("title", "详情");
                    b.putInt("web", WebActivity.TYPE_NOTICE_DETAIL);
                    b.putString("operationId", notice.getOperationId());
                    openActivity(WebActivity.class, b);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, OperationNoticeInfo o, int position) {
                return false;
            }
        });

        mPtr.setListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                postData(0);
            }

            @Override
            public void onLoadMore() {
                postData(1);
            }
        });
    }

    private void initData() {
        setTitleName("运营通知");
        setIbRightImg(R.drawable.icon_notice_del);
        showRefreshTime();
    }

    /**
     * Enters delete mode: the image buttons give way to the texts 全部删除 and 完成, and every row is
     * rebound so its delete icon appears.
     */
    @Override
    public void ibClickRight() {
        super.ibClickRight();
        hideRight();
        hideLeft();
        setLeftName("全部删除");
        setRightName("完成");
        isDel = true;
        mAdapter.notifyDataSetChanged();

        mPtr.setPullUpEnable(false);//设置上拉加载不可用
        mPtr.setPullDownEnable(false); //设置下拉刷新不可用
    }

    /**
     * Deletes every notice for this device token on the server.
     */
    @Override
    public void clickLeftText() {
        super.clickLeftText();
        deleteAllNotice();
    }

    /**
     * Leaves delete mode, restores the icons and both gestures, and refetches page one.
     */
    @Override
    public void clickRight() {
        super.clickRight();

        isDel = false;
        mAdapter.notifyDataSetChanged();
        setIbLeftImg(R.drawable.back_black);
        setIbRightImg(R.drawable.icon_notice_del);
        setLeftName("");
        setRightName("");

        mPtr.setPullUpEnable(true);//设置上拉加载可用
        mPtr.setPullDownEnable(true); //设置下拉刷新可用
        postData(0);
    }

    /**
     * Count of pages already loaded; 0 means the next response replaces the list.
     */
    private int pageNo;

    /**
     * Type 0 restarts from the first page, any other value asks for the page after the last one
     * loaded. Example: after two loads pageNo is 2, so a pull-up sends pageIndex 3, while a
     * refresh sets pageNo to 0 and sends pageIndex 1.
     */
    private void postData(int type) {
        showProgressDialog();

        Map<String, String> dataMap = new HashMap<>();
        if (type == 0) {
            pageNo = 0;
        }

        dataMap.put("pageIndex", "" + (pageNo+1));
        dataMap.put("pageSize", "15");
        // The stored device token serves as the user id; an empty string is sent when none was
        // saved.
        dataMap.put("userId", (String) SharePreferenceUtil.get(this, "deviceToken", ""));
        mSubscription = mDataManager.loadPostJsonInfo("https://app.transit.example/metroAPP/api/operationMessage/page", dataMap)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        hideProgressDialog();
                        mPtr.onFinishLoading();
                    }
                })
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onNext(String jsonInfo) {
                        // pageNo is still 0 only for a fresh first page, so old rows are dropped
                        // and the refresh time in the header is updated before new rows are added.
                        if (pageNo == 0) {
                            mAdapter.clearData();
                            SharePreferenceUtil.put(OperationNoticeActivity.this, "noticeRefreshTime", System.currentTimeMillis());
                            showRefreshTime();
                        }
                        pageNo = pageNo + 1;
                        // Only the data list of the parsed page is used for the rows.
                        pageResult = JsonUtil.getModel(jsonInfo, new TypeToken<PageResultModel<OperationNoticeInfo>>(){}.getType());
                        mAdapter.addDataAll(pageResult.getData());
                        mAdapter.notifyDataSetChanged();

                        // Once the list is empty after a load, the placeholder image replaces the
                        // list; a list with notices shows again in its place.
                        if (mAdapter.getDatas().size() == 0) {
                            noIv.setVisibility(View.VISIBLE);
                            mPtr.setVisibility(View.GONE);
                        } else {
                            noIv.setVisibility(View.GONE);
                            mPtr.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        hideProgressDialog();
                        // Notices already on screen stay; only an empty list gives way to the placeholder.
                        if (mAdapter.getDatas().size() == 0) {
                            noIv.setVisibility(View.VISIBLE);
                            mPtr.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Removes one notice on the server and, on success, from the adapter at the given position;
     * the loaded page count stays as it is.
     */
    private void deleteNotice(String id, final int position) {
        showProgressDialog();

        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("userId", (String) SharePreferenceUtil.get(this, "deviceToken", ""));
        dataMap.put("operationId", id);
        mSubscription = mDataManager.loadPostJsonInfo("https://app.transit.example/metroAPP/api/operationMessage/delete", dataMap)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        hideProgressDialog();
                    }
                })
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onNext(String jsonInfo) {
                        mAdapter.getDatas().remove(position);
                        mAdapter.notifyItemRemoved(position);
                        // Rebinding the remaining rows refreshes the positions their delete
                        // listeners captured; without it a later tap would remove the wrong index.
                        mAdapter.notifyItemRangeChanged(0, mAdapter.getDatas().size());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        hideProgressDialog();
                    }
                });
    }

    private void deleteAllNotice() {
        showProgressDialog();

        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("userId", (String) SharePreferenceUtil.get(this, "deviceToken", ""));
        mSubscription = mDataManager.loadPostJsonInfo("https://app.transit.example/metroAPP/api/operationMessage/deleteAll", dataMap)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        hideProgressDialog();
                    }
                })
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onNext(String jsonInfo) {
                        mAdapter.clearData();
                        mAdapter.notifyDataSetChanged();
                        // With the list empty, pageNo 1 makes the next pull-up request pageIndex 2
                        // and append, while a refresh still restarts at 0.
                        pageNo = 1;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideProgressDialog();
                    }
                });
    }

    /**
     * 下拉刷新时，显示最后刷新时间
     */
    private void showRefreshTime() {
        // With no stored refresh the current time is used, so the label shows today's time. Only
        // the day of the year is compared: a refresh at 09:30 on the same day reads 09:30更新, and
        // one on another day shows its date in yyyy.MM.dd form followed by 更新.
        long refreshTime = (long) SharePreferenceUtil.get(this, "noticeRefreshTime", System.currentTimeMillis());
        Calendar nowCalendar = Calendar.getInstance();
        int now = nowCalendar.get(Calendar.DAY_OF_YEAR);

        Calendar lastCalendar = Calendar.getInstance();
        lastCalendar.setTimeInMillis(refreshTime);
        int last = lastCalendar.get(Calendar.DAY_OF_YEAR);
        if (last != now) {
            mPtr.setLoadingStr(TimeUtil.getTime(refreshTime, new SimpleDateFormat("yyyy.MM.dd")) + "更新");
        } else {
            mPtr.setLoadingStr(TimeUtil.getTime(refreshTime, new SimpleDateFormat("HH:mm")) + "更新");
        }
    }
}
