/*
 * Shows one paged list of metro-circle items for the special ID passed to newInstance, inside a
 * scrollable container. On creation it subscribes to "update" events on the RxBus and builds the
 * list. While offline it uses a cached JSON page stored in preferences under the special ID; in
 * every other case it asks the server for page 1. Pull-up loads further pages and appends them to
 * the same adapter. Tapping an item opens WebActivity. Every network subscription goes into one
 * CompositeSubscription, which is cleared together with the bus subscription in onDestroy.
 */
package com.gallavex.bjsubway.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.anthony.pullrefreshview.PullToRefreshView;
import com.anthony.rvhelper.adapter.MultiItemTypeAdapter;
import com.bm.core.base.ScrollAbleFragment;
import com.bm.core.data.DataManager;
import com.bm.core.data.RxBus;
import com.bm.core.data.retrofit.HttpSubscriber;
import com.bm.core.util.JsonUtil;
import com.bm.core.util.NetworkUtil;
import com.bm.core.util.SharePreferenceUtil;
import com.bm.core.util.ToastUtil;
import com.bm.core.widget.ProDialoging;
import com.cpoopc.scrollablelayoutlib.ScrollableHelper;
import com.gallavex.bjsubway.DataConfig;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.activity.MainActivity;
import com.gallavex.bjsubway.activity.WebActivity;
import com.gallavex.bjsubway.adapter.MetroRingAdapter;
import com.gallavex.bjsubway.model.EventBean;
import com.gallavex.bjsubway.model.JingDianBean;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class JingDianFragment extends ScrollAbleFragment implements ScrollableHelper.ScrollableContainer {

    /**
     * Holds the RxBus subscription from initContentView, kept apart from the network calls so
     * onDestroy can unsubscribe it on its own.
     */
    protected Subscription mSubscription;
    private CompositeSubscription mCompositeSubscription;
    private RecyclerView recycleView;
    private DataManager mDataManager;
    /**
     * The special ID read from the arguments; it is sent with each request and, as a string, is
     * the preference key for the cached JSON.
     */
    private int sepcialId;
    private int newStation = -1;
    private PullToRefreshView ptr;
    private int page;
    private JingDianBean bean;
    private MetroRingAdapter metroRingAdapter;
    /**
     * The page last asked for; requestData resets it to 1 and the load-more listener raises it.
     */
    public int pageIndex = 1;
    private ProDialoging progressDialog;
    public int dialogCount; //未完成的请求计数

    /**
     * Puts the type into the arguments under "sepcialId", which initContentView reads back, so the
     * fragment must be created through this method.
     */
    public static JingDianFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("sepcialId", type);
        JingDianFragment fragment = new JingDianFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views, the dialog and the data manager are all set up before initData runs, because
        // initData uses ptr, recycleView and mDataManager at once.
        View view = inflater.inflate(R.layout.fragment_jing_dian, container, false);
        recycleView = (RecyclerView) view.findViewById(R.id.recycleView);
        ptr = (PullToRefreshView) view.findViewById(R.id.ptr);
        progressDialog = new ProDialoging(getActivity());
        initContentView();
        initData();
        return view;
    }

    protected void initContentView() {
        mDataManager = new DataManager(getContext());
        sepcialId = getArguments().getInt("sepcialId");
        // Any EventBean whose type is "update" reloads the list from page 1, replacing the current
        // adapter.
        mSubscription = RxBus.getDefault().toObserverable(EventBean.class).subscribe(new Action1<EventBean>() {
            @Override
            public void call(EventBean eventBean) {
                if (eventBean.type.equals("update")) {
                    requestData();
                }
            }
        });
    }

    protected void initData() {
        // 设置是否允许下拉刷新
        ptr.setPullDownEnable(false);
        ptr.setListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // The index is raised before the request. If the page comes back empty or fails
                // it is lowered again, so the next pull asks for the same page. For example, after
                // page 1, a pull asks for pageIndex 2; if that is empty, pageIndex returns to 1.
                pageIndex++;
                Map<String, String> mMaP = new HashMap<>();
                // The request uses the same parameters as requestData, except that pageIndex is
                // the raised value. For example, a third pull sends pageIndex 4 if pages 2 and 3
                // came back.
                mMaP.put("specialId", String.valueOf(sepcialId));
                mMaP.put("stationId",DataConfig.getMetro_stationId()+"");
                mMaP.put("pageSize", "10");
                mMaP.put("pageIndex",  "" + pageIndex);
                addSubscription(mDataManager.loadPostJsonInfo("https://apppro.metro.example/metroAPP/api/metroCircle/page", mMaP)
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {

                            }
                        })
                        .subscribe(new HttpSubscriber<String>() {
                            @Override
                            public void onNext(String jsonInfo) {
                                // The loading footer is closed first, so it stops whether the page
                                // holds items or not.
                                ptr.onFinishLoading();
                                JingDianBean Bean = JsonUtil.getModel(jsonInfo, JingDianBean.class);
                                if (Bean.getData() == null || Bean.getData().size() <= 0) {
                                    pageIndex--;
                                    ToastUtil.show(getActivity(), "暂无更多信息！", 2000);
                                } else if (metroRingAdapter == null) {
                                    // The first page never loaded, so it is asked for again.
                                    requestData();
                                } else {
                                    // New items are appended to the existing list rather than
                                    // replacing it.
                                    metroRingAdapter.addDataAll(Bean.getData());
                                    metroRingAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                ptr.onFinishLoading();
                                // A failed request undoes the increment made before it, as an
                                // empty page does.
                                pageIndex--;
                                super.onError(e);
                            }
                        }));
            }
        });
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The cached JSON is the raw page-1 response that requestData saved. The empty default
        // means nothing is cached yet.
        String jsonInfo = (String) SharePreferenceUtil.get(getActivity(), "" + sepcialId, "");
        if (TextUtils.isEmpty(jsonInfo)) {
            requestData();
        } else {
            final JingDianBean Bean = JsonUtil.getModel(jsonInfo, JingDianBean.class);
            // The cache is shown only when there is no connection. With a connection, or with a
            // cache whose data is null or empty, control falls through to requestData below.
            if (!NetworkUtil.checkConnection(getActivity())) {
                if (Bean.getData() != null) {
                    if (Bean.getData().size() > 0) {
                        page = Bean.getPage();
                        metroRingAdapter = new MetroRingAdapter(getContext(), R.layout.item_metro_ring, Bean.getData());
                        recycleView.setAdapter(metroRingAdapter);
                        metroRingAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<JingDianBean.DataBean>() {
                            @Override
                            public void onItemClick(View view, RecyclerView.ViewHolder holder, JingDianBean.DataBean bean, int position) {
                                Bundle b = new Bundle();
                                // The web value 4, the title and the ID as a string are what
                                // WebActivity receives as extras; the same bundle is built in
                                // requestData.
                                b.putInt("web", 4);
                                b.putString("title", bean.getMetroCircleTitle());
                                b.putString("id", "" + bean.getMetroCircleId());
                                openActivity(WebActivity.class, b);
                            }

                            @Override
                            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, JingDianBean.DataBean bean, int position) {
                                return false;
                            }
                        });
                        // Returning here skips the network request, because the cached page is
                        // already on screen.
                        return;
                    }
                }
            }
            requestData();
        }

    }

    //请求数据
    private void requestData() {
        // Each full load starts from page 1, so later pulls continue from page 2.
        pageIndex = 1;
        Map<String, String> mMaP = new HashMap<>();
        mMaP.put("specialId", String.valueOf(sepcialId));
        mMaP.put("stationId",DataConfig.getMetro_stationId()+"");
        mMaP.put("pageSize", "10");
        mMaP.put("pageIndex","" + pageIndex);
        // The dialog belongs to the host activity and is reached only while the fragment is
        // attached. The cast means the host must be a MainActivity.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).showProgressDialog();
        }
        addSubscription(mDataManager.loadPostJsonInfo("https://apppro.metro.example/metroAPP/api/metroCircle/page",mMaP)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onNext(String jsonInfo) {
                        // The raw response is saved under the special ID before parsing, so an
                        // offline start can rebuild this page.
                        SharePreferenceUtil.put(getActivity(), "" + sepcialId, jsonInfo);
                        if (getActivity() != null) {
                            ((MainActivity) getActivity()).hideProgressDialog();
                        }
                        JingDianBean Bean = JsonUtil.getModel(jsonInfo, JingDianBean.class);
                        // A fresh adapter replaces any earlier one, which drops pages appended by
                        // load-more.
                        page = Bean.getPage();
                        metroRingAdapter = new MetroRingAdapter(getContext(), R.layout.item_metro_ring, Bean.getData());
                        recycleView.setAdapter(metroRingAdapter);
                        metroRingAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<JingDianBean.DataBean>() {
                            @Override
                            public void onItemClick(View view, RecyclerView.ViewHolder holder, JingDianBean.DataBean bean, int position) {
                                Bundle b = new Bundle();
                                b.putInt("web", 4);
                                b.putString("title", bean.getMetroCircleTitle());
                                b.putString("id", "" + bean.getMetroCircleId());
                                openActivity(WebActivity.class, b);
                            }

                            @Override
                            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, JingDianBean.DataBean bean, int position) {
                                return false;
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The host's dialog is hidden on failure as well, so it does not stay up
                        // after a failed load.
                        if (getActivity() != null) {
                            ((MainActivity) getActivity()).hideProgressDialog();
                        }
                        super.onError(e);
                    }
                }));

    }

    @Override
    public View getScrollableView() {
        // Hands the RecyclerView to the scrollable container helper, so the outer layout works
        // from this list's scroll state.
        return recycleView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // Cleared, not unsubscribed: the pager adds this same fragment again when its tab returns.
        if (mCompositeSubscription != null) {
            mCompositeSubscription.clear();
        }
    }

    /**
     * The composite is created on first use, and a null subscription is ignored.
     */
    protected void addSubscription(Subscription s) {
        if (this.mCompositeSubscription == null) {
            this.mCompositeSubscription = new CompositeSubscription();
        }
        if (s != null) {
            this.mCompositeSubscription.add(s);
        }
    }

    public void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(getActivity(), pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        // Needs the fragment to be attached, since it starts the activity through getActivity().
        getActivity().startActivity(intent);
    }

    public void scroll() {
        // Jumps the list straight back to its first item.
        recycleView.scrollToPosition(0);
    }

    /**
     * 操作 dialog_count 加1，显示dialog
     */
    public void showProgressDialog() {
        // The count is not clamped. For example, two shows and one hide leave 1, so the dialog
        // stays up until a second hide brings it to 0.
        dialogCount++;
        if (!progressDialog.isShowing() && progressDialog != null) {
            progressDialog.show();
        }
    }

    /**
     * 操作 dialog_count 减1，当全部请求完成时消失dialog
     */
    public void hideProgressDialog() {
        // The dialog is dismissed once the count reaches zero or below.
        dialogCount--;
        if (dialogCount <= 0) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

}
