/*
 * Searches metro-circle entries by keyword, shows the results in pages, and keeps up to five
 * recent keywords as one "--"-joined string under the "search" preference. At startup a stored
 * history is shown as tappable rows. Tapping a row or the search button calls doSearch, which
 * posts page 1 and builds a new MetroRingAdapter. Pulling up posts the next page for the same
 * `text` and appends to that adapter. `pageIndex`, `text` and `metroRingAdapter` are shared
 * between the two request paths, and `metroRingAdapter` is only assigned when doSearch gets a
 * non-empty first page.
 */
package com.gallavex.bjsubway.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anthony.pullrefreshview.PullToRefreshView;
import com.anthony.rvhelper.adapter.CommonAdapter;
import com.anthony.rvhelper.adapter.MultiItemTypeAdapter;
import com.anthony.rvhelper.base.ViewHolder;
import com.bm.core.base.BaseActivity;
import com.bm.core.data.retrofit.HttpSubscriber;
import com.bm.core.util.JsonUtil;
import com.bm.core.util.SharePreferenceUtil;
import com.bm.core.util.ToastUtil;
import com.gallavex.bjsubway.DataConfig;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.adapter.MetroRingAdapter;
import com.gallavex.bjsubway.model.JingDianBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action0;

/**
 * 景点列表
 */
public class SearchListActivity extends BaseActivity {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.empty)
    LinearLayout empty;
    @BindView(R.id.et_key)
    EditText etKey;
    @BindView(R.id.record)
    LinearLayout record;
    private CommonAdapter<String> adapter;
    private String search;
    @BindView(R.id.ptr)
    PullToRefreshView ptr;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.no_internet)
    LinearLayout no_internet;
    private int page;
    private String text;
    private MetroRingAdapter metroRingAdapter;
    public int pageIndex = 1;
    @BindView(R.id.bt_retry)
    Button bt_retry;
    @BindView(R.id.rl_top)
    RelativeLayout rl_top;
    private String preString;

    /**
     * Calls ptr.onFinishLoading on the main looper whenever a message arrives; nothing in this
     * class posts to it.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ptr.onFinishLoading();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        // Binding must come after setContentView so the @BindView fields find their views;
        // initData and setListener below use them.
        ButterKnife.bind(this);
        initStateBar(R.color.background_color);
        initData();
        setListener();
    }

    private void setListener() {
        // ADJUST_RESIZE shrinks the window above the soft keyboard, and STATE_VISIBLE shows the
        // keyboard when the screen opens, so the user can type the keyword at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        etKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's current text rather than `s`; the clear icon shows only while
                // the text is non-empty, including text made only of spaces.
                String input = etKey.getText().toString();
                if (!TextUtils.isEmpty(input)) {
                    ivDelete.setVisibility(View.VISIBLE);
                } else {
                    ivDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Only pull-up is active, so onRefresh stays empty and every gesture on ptr goes to
        // onLoadMore.
        ptr.setPullDownEnable(false);
        ptr.setListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // `pageIndex` is the last page requested. `doSearch` resets it to 1, so the first
                // load-more asks for page 2, the next for page 3, and so on.
                pageIndex++;
                Map<String, String> dataMap = new HashMap<>();
                // Uses `text`, the keyword of the last search, not the current field contents, so
                // edits made after searching don't change the pages being appended.
                dataMap.put("metroCircleTitle", text);
                // Location is sent as "longitude,latitude", in that order, for both the first page
                // and later pages.
                dataMap.put("location", DataConfig.getLongitude() + "," + DataConfig.getLatitude());
                dataMap.put("pageSize", "10");
                dataMap.put("pageIndex", pageIndex + "");
                // The subscription goes into the same mSubscription field that doSearch uses, so
                // it holds only the most recent request.
                mSubscription = mDataManager.loadPostJsonInfo("https://app.transit.example/metroAPP/api/metroCircle/search", dataMap).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                    }
                }).subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onNext(String jsonInfo) {
                        ptr.onFinishLoading();
                        final JingDianBean bean = JsonUtil.getModel(jsonInfo, JingDianBean.class);
                        // An empty page only shows a toast and leaves pageIndex advanced; the next
                        // pull-up asks for the page after it.
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            List<JingDianBean.DataBean> data = bean.getData();
                            // Appends to the adapter built by the first page, so results build up
                            // across pulls until the next doSearch replaces the adapter.
                            metroRingAdapter.addDataAll(data);
                            metroRingAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.show(SearchListActivity.this, "暂无更多信息！", 2000);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // the failed page is asked for again on the next pull-up
                        pageIndex--;
                        ptr.onFinishLoading();
                        empty.setVisibility(View.GONE);
                        tvCount.setVisibility(View.GONE);
                        // the history adapter only exists when there was saved search history
                        if (adapter != null) {
                            adapter.clearData();
                            adapter.notifyDataSetChanged();
                        }
                        no_internet.setVisibility(View.VISIBLE);
                        super.onError(e);
                    }
                });
            }
        });
    }


    private void initData() {
        // Reads the saved history; an empty default means nothing has been searched yet, and then
        // the history block is hidden.
        search = (String) SharePreferenceUtil.get(this, "search", "");
        if (!TextUtils.isEmpty(search)) {
            showList();
        } else {
            record.setVisibility(View.GONE);
        }

        // The results list gets its layout manager here, before any adapter; doSearch only sets
        // the adapter.
        recycleView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void showList() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // For example "park--zoo" becomes ["park", "zoo"], newest first, because new keywords are
        // put in front when saved.
        final String[] split = this.search.split("--");
        final ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            list.add(split[i]);
        }
        adapter = new CommonAdapter<String>(this, R.layout.item_search, list) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.tv_text, s);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                // Storing the tapped keyword in `text` lets load-more and retry repeat it.
                text = list.get(position);
                record.setVisibility(View.GONE);
                doSearch(list.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                return false;
            }
        });

        rvList.setAdapter(adapter);
    }

    @OnClick({R.id.ib_left, R.id.tv_search, R.id.tv_delete, R.id.iv_delete, R.id.bt_retry})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_left:
                finish();
                break;
            case R.id.tv_search://点击搜索按钮
                // A blank or spaces-only entry only shows a toast; the history and the current
                // results stay as they are.
                if (TextUtils.isEmpty(etKey.getText().toString().trim())) {
                    ToastUtil.show(this, "请输入您要搜索的内容!", 2000);
                    return;
                } else {
                    record.setVisibility(View.GONE);
                    String keyword = etKey.getText().toString().trim();
                    // Re-reads the preference so the update starts from what is stored now, not
                    // from the value read at startup.
                    search = (String) SharePreferenceUtil.get(this, "search", "");
                    if (!TextUtils.isEmpty(search)) {
                        String[] split = search.split("--");
                        for (int i = 0; i < split.length; i++) {
                            // A keyword that is already stored is searched at once; it is neither
                            // moved to the front nor saved again.
                            if (split[i].equals(keyword)) {
                                text = keyword;
                                doSearch(text);
                                return;
                            }
                        }
                        // With five stored entries the oldest is dropped first: "e--d--c--b--a"
                        // plus "f" becomes "e--d--c--b" and then "f--e--d--c--b", which keeps
                        // five.
                        if (split.length > 4) {//只储存前五个
                            search = search.substring(0, search.lastIndexOf("--"));
                        }
                        search = keyword + "--" + search;
                    } else {
                        // The first keyword ever is stored alone, with no separator.
                        search = keyword;
                    }
                    SharePreferenceUtil.put(this, "search", search);
                    text = keyword;

                    doSearch(text);
                }
                break;
            case R.id.tv_delete:
                SharePreferenceUtil.remove(this, "search");
                // Removes the stored history and empties the visible list; the keywords come back
                // only through new searches.
                adapter.clearData();
                record.setVisibility(View.GONE);
                break;
            case R.id.iv_delete:
                // Clearing the text fires onTextChanged, which hides this same delete icon.
                etKey.setText("");

                break;
            case R.id.bt_retry:
                // Retry repeats the last keyword from `text`, not what is in the field now.
                doSearch(text);
                break;
        }
    }

    /**
     * 执行搜索操作
     */
    private void doSearch(String keyword) {
        no_internet.setVisibility(View.GONE);
        // Each new search starts paging again from page 1, and load-more counts up from here.
        pageIndex = 1;
        showProgressDialog();
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("metroCircleTitle", keyword);
        dataMap.put("location", DataConfig.getLongitude() + "," + DataConfig.getLatitude());
        dataMap.put("pageSize", "10");
        dataMap.put("pageIndex", pageIndex + "");
        mSubscription = mDataManager.loadPostJsonInfo("https://app.transit.example/metroAPP/api/metroCircle/search", dataMap).doOnTerminate(new Action0() {
            @Override
            public void call() {
            }
        }).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onNext(String jsonInfo) {
                // The progress dialog opened above is closed on both success and error, so it
                // never stays on screen after a reply.
                ptr.onFinishLoading();
                hideProgressDialog();
                JingDianBean bean = JsonUtil.getModel(jsonInfo, JingDianBean.class);
                page = bean.getPage();
                // An empty or missing data list shows the empty view and hides both the list and
                // the count line.
                if (bean.getData() == null || bean.getData().size() == 0) {
                    tvCount.setVisibility(View.GONE);
                    ptr.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
                } else {
                    ptr.setVisibility(View.VISIBLE);
                    tvCount.setVisibility(View.VISIBLE);
                    tvCount.setText("共" + bean.getCount() + "条搜索记录");
                    empty.setVisibility(View.GONE);
                    List<JingDianBean.DataBean> data = bean.getData();
                    // A new adapter replaces the old one, so earlier results and pages are dropped
                    // rather than appended to.
                    metroRingAdapter = new MetroRingAdapter(SearchListActivity.this, R.layout.item_metro_ring, data);
                    recycleView.setAdapter(metroRingAdapter);
                    metroRingAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<JingDianBean.DataBean>() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, JingDianBean.DataBean bean, int position) {
                            // WebActivity gets the detail type under "web", the entry title, and
                            // the id turned into a string.
                            Bundle b = new Bundle();
                            b.putInt("web", WebActivity.TYPE_METRODETAIL);
                            b.putString("title", bean.getMetroCircleTitle());
                            b.putString("id",bean.getMetroCircleId()+"");
                            openActivity(WebActivity.class, b);
                        }


                        @Override
                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, JingDianBean.DataBean o, int position) {
                            return false;
                        }
                    });
                }


            }

            @Override
            public void onError(Throwable e) {
                ptr.onFinishLoading();
                hideProgressDialog();
                empty.setVisibility(View.GONE);
                tvCount.setVisibility(View.GONE);
                // the history adapter only exists when there was saved search history
                if (adapter != null) {
                    adapter.clearData();
                    adapter.notifyDataSetChanged();
                }
                no_internet.setVisibility(View.VISIBLE);
                super.onError(e);
            }
        });
    }

    /**
     * 是否点击了输入区域
     *
     * @param v
     * @param event
     * @return
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true only when `v` is an EditText and the touch falls outside its on-screen
        // rectangle. The edges count as outside because the comparisons are strict. For a null
        // view or a view that is not an EditText it returns false.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     *
     * @param token
     */
    private void hideSoftInput(IBinder token) {
        // A null token does nothing; HIDE_NOT_ALWAYS hides the keyboard unless it was opened
        // explicitly.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
