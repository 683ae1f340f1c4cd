/*
 * Loads the first page of read-circle articles, turns each into a MetroRingBean for the vertical
 * list, and copies the first few into the horizontal strip. Both lists share one click listener,
 * which looks up the article id in mIds by position and opens ReadWebActivity with the article
 * URL. Parallel positions keep this working: mIds follows mList, and the strip holds only a
 * leading part of mList. initContentView must run before reLoadUrl(), which scrolls mRecyclerView.
 */
package com.gallavex.bjsubway.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.anthony.rvhelper.adapter.MultiItemTypeAdapter;
import com.bm.core.base.BaseFragment;
import com.bm.core.data.retrofit.HttpSubscriber;
import com.bm.core.util.JsonUtil;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.activity.ReadWebActivity;
import com.gallavex.bjsubway.adapter.ReadFragmentAdapter;
import com.gallavex.bjsubway.adapter.ReadHorizontalAdapter;
import com.gallavex.bjsubway.model.JingDianBean;
import com.gallavex.bjsubway.model.MetroRingBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 阅读: the read-circle articles, the first ones also as a strip of pictures. An article opens
 * in ReadWebActivity, whose page offers the share.
 */
public class ReadFragment extends BaseFragment {
    /**
     * The article id is appended straight after "id=".
     */
    private static final String ARTICLE_URL = "https://app.transit.example/metroAPP/subway/p51.html?id=";
    /**
     * Caps the strip at three articles: five articles fill it with three, two articles with two,
     * and none leaves it empty.
     */
    private static final int TOP_COUNT = 3;
    private final List<MetroRingBean> mList = new ArrayList<>();
    private final List<MetroRingBean> mTopList = new ArrayList<>();
    /** The article ids, by position in mList (MetroRingBean has none). */
    private final List<String> mIds = new ArrayList<>();
    private ReadFragmentAdapter mAdapter;
    private ReadHorizontalAdapter mTopAdapter;
    private RecyclerView mRecyclerView;

    @Override
    protected int getContentViewID() {
        return R.layout.fg_read_list;
    }

    @Override
    protected void initContentView() {
        // One listener serves both lists. The strip's position p is also the article's position in
        // mList, so mIds.get(p) gives the right id in either list.
        MultiItemTypeAdapter.OnItemClickListener<MetroRingBean> open = new MultiItemTypeAdapter.OnItemClickListener<MetroRingBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, MetroRingBean bean, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("url", ARTICLE_URL + mIds.get(position));
                openActivity(ReadWebActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, MetroRingBean bean, int position) {
                return false;
            }
        };
        RecyclerView top = findRecyclerViewById(R.id.rv_read_top);
        top.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mTopAdapter = new ReadHorizontalAdapter(getActivity(), R.layout.item_read_top, mTopList);
        mTopAdapter.setOnItemClickListener(open);
        top.setAdapter(mTopAdapter);
        mRecyclerView = findRecyclerViewById(R.id.rv_read);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new ReadFragmentAdapter(getActivity(), R.layout.item_metro_ring, mList);
        mAdapter.setOnItemClickListener(open);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        reLoadUrl();
    }

    /**
     * Loads the article list again from the top (the read tab tapped while shown).
     */
    public void reLoadUrl() {
        // The list goes back to the top before the request is sent, even if the request later
        // fails.
        mRecyclerView.scrollToPosition(0);
        Map<String, String> params = new HashMap<>();
        // Only page 1 with 20 items is requested, so at most 20 articles are shown and there is no
        // paging here.
        params.put("pageSize", "20");
        params.put("pageIndex", "1");
        // The base class's mSubscription is replaced by each reload.
        mSubscription = mDataManager.loadPostJsonInfo("https://app.transit.example/metroAPP/api/readCircle/page", params)
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onNext(String jsonInfo) {
                        JingDianBean bean = JsonUtil.getModel(jsonInfo, JingDianBean.class);
                        // The lists are cleared only once a response arrives, so a failed request
                        // leaves the old articles on screen.
                        mList.clear();
                        mIds.clear();
                        // A response that cannot be parsed, or has no data, leaves both lists
                        // empty, and the adapters are still notified below.
                        if (bean != null && bean.getData() != null) {
                            for (JingDianBean.DataBean data : bean.getData()) {
                                mList.add(new MetroRingBean(data.getThumbnail(), data.getMetroCircleTitle(), data.getSynopsis(), data.getDistance()));
                                // The id is added at the same time as the article, so mIds and
                                // mList stay the same length and in the same order.
                                mIds.add(String.valueOf(data.getMetroCircleId()));
                            }
                        }
                        mTopList.clear();
                        // addAll copies the elements out of the subList view, so the strip's list
                        // does not change when mList is cleared on the next load.
                        mTopList.addAll(mList.subList(0, Math.min(TOP_COUNT, mList.size())));
                        mAdapter.notifyDataSetChanged();
                        mTopAdapter.notifyDataSetChanged();
                    }
                });
    }
}
