/*
 * Shows the metro home screen: a banner image, a pull-to-refresh header, tab pages of
 * JingDianFragment under a ScrollableLayout, and a popup for picking the current station from
 * groups of stations. initData sizes the status bar spacer and sets up refresh. It then loads the
 * banner and either requests nearby stations and tabs, or rebuilds both from JSON cached in
 * SharedPreferences when offline. The station popup shares leftData, rightData and saveData with
 * those requests, and the lists must exist before any callback fills them. Station changes are
 * saved to preferences and DataConfig, then announced with an RxBus "update" event, the same event
 * pull-to-refresh posts.
 */
package com.gallavex.bjsubway.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.anthony.rvhelper.adapter.CommonAdapter;
import com.anthony.rvhelper.adapter.MultiItemTypeAdapter;
import com.anthony.rvhelper.base.ViewHolder;
import com.bm.core.base.BaseFragment;
import com.bm.core.data.DataManager;
import com.bm.core.data.RxBus;
import com.bm.core.data.retrofit.HttpSubscriber;
import com.bm.core.util.DensityUtil;
import com.bm.core.util.JsonUtil;
import com.bm.core.util.LogUtil;
import com.bm.core.util.NetworkUtil;
import com.bm.core.util.ScreenUtils;
import com.bm.core.util.SharePreferenceUtil;
import com.bm.core.util.StatusBarUtils;
import com.bm.core.util.TimeUtil;
import com.bm.core.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.gallavex.bjsubway.DataConfig;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.activity.MainActivity;
import com.gallavex.bjsubway.activity.SearchListActivity;
import com.gallavex.bjsubway.adapter.CircleAdapter;
import com.gallavex.bjsubway.model.EventBean;
import com.gallavex.bjsubway.model.SiteBean;
import com.gallavex.bjsubway.model.SplashBean;
import com.gallavex.bjsubway.model.TabBean;
import com.gallavex.bjsubway.views.HjjHeader;
import com.gallavex.bjsubway.views.ScrollableLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action0;

/**
 * Picker state lives in the fields below: leftData holds the station groups, rightData the
 * stations listed on the right, and saveData a separate copy of the first group's nearby stations,
 * kept so that group can be shown again without a request.
 */
public class MetroRingFragment extends BaseFragment {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Both lists exist only after showPopUp has built the popup once; setRight and initRightData
     * reach rvRight, so they depend on that first build.
     */
    private RecyclerView rvLeft, rvRight;
    private PopupWindow popupWindow;
    private DataManager mDataManager;
    /**
     * Last group parsed from an all-stations or single-line response; its station list becomes
     * rightData.
     */
    private SiteBean.DataBeanX XBean;
    /**
     * Millisecond timestamp read back by showRefreshTime to build the header label.
     */
    private long refreshTime;
    @BindView(R.id.rotate_header_web_view_frame)
    PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.sbar)
    View mSbar;
    @BindView(R.id.scrollablelayout)
    ScrollableLayout mScrollLayout;
    @BindView(R.id.iv_arrow)
    ImageView arrow;
    private HjjHeader hjjHeader;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    private CircleAdapter circleAdapter;
    private TabBean tabBean;
    /**
     * Tab page currently shown; onPageSelected updates it and scrollView scrolls it.
     */
    private JingDianFragment curFg;

    /**
     * One page per entry in tabBean, in the same order, so ViewPager positions index straight into
     * this list; it is cleared before each rebuild.
     */
    private ArrayList<JingDianFragment> list = new ArrayList<JingDianFragment>();

    private List<SiteBean.DataBeanX> leftData;
    private List<SiteBean.DataBeanX.DataBean> rightData;
    private List<SiteBean.DataBeanX.DataBean> saveData;
    private CommonAdapter<SiteBean.DataBeanX> leftAdapter;
    private CommonAdapter<SiteBean.DataBeanX.DataBean> rightAdapter;
    private WindowManager.LayoutParams lp;
    @BindView(R.id.rl_head)
    FrameLayout rlHead;
    @BindView(R.id.banner)
    ImageView banner;
    @BindView(R.id.card_view)
    CardView cardView;
    /**
     * Index in the right adapter's data whose check flag was last set to true; initRightData
     * resets it to 0 whenever another group loads.
     */
    private int rightPosition;
    /**
     * Index of the highlighted group in leftData; it starts at 0, matching the first group, which
     * is the one marked check when data loads.
     */
    public int lasPosition;

    @Override
    protected int getContentViewID() {
        return R.layout.fg_metro_ring;
    }

    @Override
    protected void initContentView() {

    }

    @Override
    public void initData() {
        // Gives the spacer view the status bar's height, so content below it starts under the
        // status bar.
        mSbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getHeight(getContext())));

        // Must run first: it creates mDataManager and hjjHeader, which initBanner, initPopData and
        // showRefreshTime all use.
        initListen();
        // Raw JSON of the last nearby-station response, written by initPopData's onNext; an empty
        // string means nothing has been cached yet.
        String popData = (String) SharePreferenceUtil.get(getActivity(), "popData", "");
        // Both lists are created before any request or popup touches them; callbacks later clear
        // and refill these same instances.
        leftData = new ArrayList<>();
        rightData = new ArrayList<>();
        initBanner();

        // 如果有网 或者popData的数据为空 请求放在请求到数据后执行 否则 直接赋值
        if (NetworkUtil.checkConnection(getActivity()) || TextUtils.isEmpty(popData)) {
            initPopData();
        } else {
            // Offline with a cache: group 0 of the stored response is the nearby group, and its
            // inner data are the stations rebuilt here.
            SiteBean bean = JsonUtil.getModel(popData, SiteBean.class);
            if (bean.getData().get(0).getData() != null) {

                // An empty nearby list still shows the groups, with the first one highlighted; the
                // station name and id come from what was last saved.
                if (bean.getData().get(0).getData().size() == 0) {
                    bean.getData().get(0).check = true;
                    leftData.addAll(bean.getData());
                    ToastUtil.showMsg("附近站点获取失败！");
                    tvName.setText((String) SharePreferenceUtil.get(getActivity(), "stationName", ""));
                    // Falls back to 0 when no station id has been saved yet.
                    int stationId = (int) SharePreferenceUtil.get(getActivity(), "stationId", 0);
                    DataConfig.setMetro_stationId(stationId);//切站时传
                    // Cached tab JSON lets the pages be built with no request; only when none is
                    // stored does initTab ask the server.
                    String tabJson = (String) SharePreferenceUtil.get(getActivity(), "tab", "");
                    if (!TextUtils.isEmpty(tabJson)) {
                        tabBean = JsonUtil.getModel(tabJson, TabBean.class);
                        list.clear();
                        for (int i = 0; i < tabBean.getData().size(); i++) {
                            // Each tab's specialId is handed to its page.
                            list.add(JingDianFragment.newInstance(tabBean.getData().get(i).getSpecialId()));
                        }

                        circleAdapter = new CircleAdapter(getChildFragmentManager(), list, tabBean);
                        viewpager.setAdapter(circleAdapter);
                        // ScrollableLayout must know which page's scrolling content to coordinate
                        // with, so it is pointed at the first page to match setCurrentItem(0).
                        mScrollLayout.getHelper().setCurrentScrollableContainer(list.get(0));
                        tabLayout.setupWithViewPager(viewpager);
                        viewpager.setCurrentItem(0);
                        curFg = list.get(0);
                        // Keeps curFg and the scroll container in step with whichever page is
                        // selected.
                        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                curFg = list.get(position);
                                mScrollLayout.getHelper().setCurrentScrollableContainer(list.get(position));
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                    } else {
                        initTab();
                    }
                    saveData = new ArrayList<>();
                    rightData.addAll(bean.getData().get(0).getData());
                    saveData.addAll(bean.getData().get(0).getData());
                } else {


                    // A saved name that differs from the nearest station wins, because setRight
                    // saves the name of any station picked in the popup. For example, a saved "A"
                    // with nearest "B" shows "A", while an empty saved name shows "B".
                    if (!TextUtils.isEmpty((String) SharePreferenceUtil.get(getActivity(), "stationName", "")) &&
                            !bean.getData().get(0).getData().get(0).getStationZhName().equals((String) SharePreferenceUtil.get(getActivity(), "stationName", ""))) {
                        tvName.setText((String) SharePreferenceUtil.get(getActivity(), "stationName", ""));
                    } else {
                        tvName.setText(bean.getData().get(0).getData().get(0).getStationZhName());
                    }

                    int stationId = (int) SharePreferenceUtil.get(getActivity(), "stationId", 0);
                    DataConfig.setMetro_stationId(stationId);//切站时传
                    String tabJson = (String) SharePreferenceUtil.get(getActivity(), "tab", "");
                    if (!TextUtils.isEmpty(tabJson)) {
                        tabBean = JsonUtil.getModel(tabJson, TabBean.class);
                        list.clear();
                        for (int i = 0; i < tabBean.getData().size(); i++) {
                            list.add(JingDianFragment.newInstance(tabBean.getData().get(i).getSpecialId()));
                        }

                        circleAdapter = new CircleAdapter(getChildFragmentManager(), list, tabBean);
                        viewpager.setAdapter(circleAdapter);
                        mScrollLayout.getHelper().setCurrentScrollableContainer(list.get(0));
                        tabLayout.setupWithViewPager(viewpager);
                        viewpager.setCurrentItem(0);
                        curFg = list.get(0);
                        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                curFg = list.get(position);
                                mScrollLayout.getHelper().setCurrentScrollableContainer(list.get(position));
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                    } else {
                        initTab();
                    }

                    // Marks the first group highlighted, consistent with lasPosition starting at
                    // 0.
                    bean.getData().get(0).check = true;
                    leftData.addAll(bean.getData());
                    // saveData is a separate list, so later reassignments of rightData to line
                    // results leave the nearby stations intact for the "-1" group.
                    saveData = new ArrayList<>();
                    rightData.addAll(bean.getData().get(0).getData());
                    saveData.addAll(bean.getData().get(0).getData());
                }

            }
        }
    }

    private void initPopData() {
        ((MainActivity) getActivity()).showProgressDialog();
        Map<String, String> siteMap = new HashMap<>();
        // Location is sent as "longitude,latitude", e.g. "116.4,39.9".
        siteMap.put("location", DataConfig.getLongitude() + "," + DataConfig.getLatitude());
        addSubscription(mDataManager.loadPostJsonInfo("https://api.transit.example/metroAPP/api/metroCircle/nearbysite", siteMap).doOnTerminate(new Action0() {
            @Override
            public void call() {
            }
        }).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onNext(String jsonInfo) {
                // The response is cached before it is parsed, so an offline start in initData can
                // rebuild the same groups.
                SharePreferenceUtil.put(getActivity(), "popData",jsonInfo);
                LogUtil.e(jsonInfo);
                ((MainActivity) getActivity()).hideProgressDialog();
                SiteBean bean = JsonUtil.getModel(jsonInfo, SiteBean.class);
                // Clearing first means a repeat request, such as from showPopUp, replaces the
                // groups rather than appending to them.
                leftData.clear();
                rightData.clear();
                if (bean.getData().get(0).getData() != null) {

                    // With no nearby stations, only the groups are added; no group is marked
                    // check, and the name, id and tabs stay unchanged.
                    if (bean.getData().get(0).getData().size() == 0) {
                        leftData.addAll(bean.getData());
                        ToastUtil.showMsg("附近站点获取失败！");

                    } else {
                        // The first station of the nearby group is taken as the current one.
                        tvName.setText(bean.getData().get(0).getData().get(0).getStationZhName());
                        // The name and id are saved so an offline start shows this station and
                        // restores DataConfig from preferences.
                        SharePreferenceUtil.put(getActivity(), "stationName", bean.getData().get(0).getData().get(0).getStationZhName());
                        SharePreferenceUtil.put(getActivity(), "stationId", bean.getData().get(0).getData().get(0).getStationId());
                        // DataConfig holds the station id that other code reads; here it is set to
                        // the nearest station.
                        DataConfig.setMetro_stationId(bean.getData().get(0).getData().get(0).getStationId());//切站时传

                        // Tabs are requested only once a station is known.
                        initTab();

                        bean.getData().get(0).check = true;
                        leftData.addAll(bean.getData());
                        saveData = new ArrayList<>();
                        rightData.addAll(bean.getData().get(0).getData());
                        saveData.addAll(bean.getData().get(0).getData());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                ((MainActivity) getActivity()).hideProgressDialog();
                super.onError(e);
            }
        }));
    }

    private void initTab() {
        // Asks for the first page of up to 10 tab entries.
        Map<String, String> TabMaP = new HashMap<>();
        TabMaP.put("pageSize", "10");
        TabMaP.put("pageIndex", "1");
        ((MainActivity) getActivity()).showProgressDialog();
        addSubscription(mDataManager.loadPostJsonInfo("https://api.transit.example/metroAPP/api/metroCircle/special", TabMaP).doOnTerminate(new Action0() {
            @Override
            public void call() {

            }
        }).subscribe(new HttpSubscriber<String>() {
            @Override
            public void onNext(String jsonInfo) {
                // Cached so initData can build the tabs offline.
                SharePreferenceUtil.put(getActivity(), "tab",jsonInfo);
                ((MainActivity) getActivity()).hideProgressDialog();
                tabBean = JsonUtil.getModel(jsonInfo, TabBean.class);
                list.clear();
                for (int i = 0; i < tabBean.getData().size(); i++) {
                    list.add(JingDianFragment.newInstance(tabBean.getData().get(i).getSpecialId()));
                }

                circleAdapter = new CircleAdapter(getChildFragmentManager(), list, tabBean);
                viewpager.setAdapter(circleAdapter);
                mScrollLayout.getHelper().setCurrentScrollableContainer(list.get(0));
                tabLayout.setupWithViewPager(viewpager);
                viewpager.setCurrentItem(0);
                curFg = list.get(0);
                viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        curFg = list.get(position);
                        mScrollLayout.getHelper().setCurrentScrollableContainer(list.get(position));
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                ((MainActivity) getActivity()).hideProgressDialog();
                // Only this failure path shows the network toast; the dialog is hidden before it.
                ToastUtil.showShort(getActivity(), "当前网络不可用，请检查网络");
                super.onError(e);
            }
        }));
    }

    private void initBanner() {
        // Banner response cached by a previous successful request; it is used when offline or when
        // a request fails.
        String bannerJson = (String) SharePreferenceUtil.get(getActivity(), "metro_banner", "");
        // Height is 0.656 of the screen width, truncated to int: a 1080 px wide screen gives 708
        // px (from 708.48).
        int bannerHeight = (int) (0.656 * ScreenUtils.getScreenWidth());
        banner.getLayoutParams().height = bannerHeight;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Side margins of 10dp and a top margin of -20dp pull the card up so it overlaps the
        // bottom of the banner by 20dp.
        layoutParams.setMargins(DensityUtil.dip2px(getActivity(), 10), DensityUtil.dip2px(getActivity(), -20), DensityUtil.dip2px(getActivity(), 10), 0);
        cardView.setLayoutParams(layoutParams);

        // 没网从缓存拿banner 有网直接请求结果
        if (NetworkUtil.checkConnection(getActivity()) || TextUtils.isEmpty(bannerJson)) {
            ((MainActivity) getActivity()).showProgressDialog();
            Map<String, String> dataMap = new HashMap<>();
            dataMap.put("type", "metro");
            dataMap.put("pageSize", "10");
            dataMap.put("pageIndex", "1");
            mSubscription = mDataManager.loadPostJsonInfo("https://api.transit.example/metroAPP/api/startMap/list", dataMap).doOnTerminate(new Action0() {
                @Override
                public void call() {

                }
            }).subscribe(new HttpSubscriber<String>() {
                @Override
                public void onNext(String jsonInfo) {
                    // Each successful banner load records the time that showRefreshTime turns into
                    // the header's "updated" label.
                    SharePreferenceUtil.put(getActivity(), "mRefreshTime", System.currentTimeMillis());
                    ((MainActivity) getActivity()).hideProgressDialog();
                    SharePreferenceUtil.put(getActivity(), "metro_banner", jsonInfo);
                    SplashBean bean = JsonUtil.getModel(jsonInfo, SplashBean.class);
                    // Only the first banner entry's thumbnail is shown.
                    Glide.with(getActivity())
                            .load(bean.getData().get(0).getThumbnail())
                            .into(banner);

                }

                @Override
                public void onError(Throwable e) {
                    ((MainActivity) getActivity()).hideProgressDialog();
                    // On failure the cached banner, if any, is shown instead, so a refresh error
                    // still leaves an image.
                    if (!TextUtils.isEmpty(bannerJson)) {
                        SplashBean bean = JsonUtil.getModel(bannerJson, SplashBean.class);
                        Glide.with(getActivity())
                                .load(bean.getData().get(0).getThumbnail())
                                .into(banner);

                    }
                    super.onError(e);
                }
            });

        } else {
            // Offline with a cache: the stored banner loads with fitCenter and no request is made.
            SplashBean bean = JsonUtil.getModel(bannerJson, SplashBean.class);
            Glide.with(getActivity())
                    .load(bean.getData().get(0).getThumbnail()).fitCenter()
                    .into(banner);
        }
    }


    private void initListen() {
        mDataManager = new DataManager(getContext());
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        hjjHeader = new HjjHeader(getActivity());
        showRefreshTime();
        // The custom header is both the header view and a UI handler, so it receives the pull and
        // refresh state changes.
        mPtrFrame.setHeaderView(hjjHeader);
        mPtrFrame.addPtrUIHandler(hjjHeader);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is accepted only when the scroll layout's canPtr() returns true.
                return mScrollLayout.canPtr();
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // After 300 ms the label is refreshed, an "update" event goes out on RxBus, and
                // the banner is reloaded, which also stores a new refresh time on success.
                mPtrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showRefreshTime();
                        RxBus.getDefault().post(new EventBean("update", 0));
                        initBanner();
                    }
                }, 300);

            }
        });

        // With pull-to-refresh off, the library starts the refresh when the finger is released
        // past the threshold, not while still pulling.
        mPtrFrame.setPullToRefresh(false);
        // Keeps the header visible while the refresh runs.
        mPtrFrame.setKeepHeaderWhenRefresh(true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.tv_name, R.id.search})
    @Override
    public void onClick(View view) {
        // The station name opens the station picker; the search field opens the search list
        // screen.
        switch (view.getId()) {
            case R.id.tv_name:
                showPopUp();
                break;
            case R.id.search:
                openActivity(SearchListActivity.class, null);
                break;
            default:
                break;
        }
    }

    private void showPopUp() {
        // The arrow points up while the popup is meant to be open; onDismiss sets it back down.
        arrow.setBackgroundResource(R.drawable.arrow_up);
        // With no nearby stations known, no popup is shown and the nearby request is made again
        // instead.
        if (saveData != null && saveData.size() != 0) {
            // The popup view is inflated once and reused; it spans the display width and is 380dp
            // tall.
            if (popupWindow == null) {
                View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.group_list, null);
                view.setBackgroundResource(R.color.transparent);
                rvLeft = (RecyclerView) view.findViewById(R.id.rv_left);
                rvRight = (RecyclerView) view.findViewById(R.id.rv_right);
                popupWindow = new PopupWindow(view, getActivity().getWindow().getWindowManager().getDefaultDisplay().getWidth(), DensityUtil.dip2px(getContext(), 380));
            }

            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // A background drawable is set so that touches outside the popup dismiss it, together
            // with setOutsideTouchable.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            lp = getActivity().getWindow().getAttributes();
            // Dims the window to 0.7 alpha while the popup is open; onDismiss restores it to 1.
            lp.alpha = 0.7f;
            getActivity().getWindow().setAttributes(lp);
            // Drops down below the station name, shifted 20dp to the right.
            popupWindow.showAsDropDown(tvName, DensityUtil.dip2px(getContext(), 20), 0);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    lp.alpha = 1f;
                    getActivity().getWindow().setAttributes(lp);
                    arrow.setBackgroundResource(R.drawable.arrow_down);
                }
            });

            rvLeft.setLayoutManager(new LinearLayoutManager(getContext()));
            // Rebuilt on every opening over leftData; a group's check flag picks the highlighted
            // background.
            leftAdapter = new CommonAdapter<SiteBean.DataBeanX>(getContext(), R.layout.item_left, leftData) {
                @Override
                protected void convert(ViewHolder holder, SiteBean.DataBeanX bean, int position) {
                    holder.setText(R.id.tv_name, bean.getTitle());
                    if (bean.check) {
                        holder.setBackgroundRes(R.id.tv_name, R.color.bg_backg_color);
                    } else {
                        holder.setBackgroundRes(R.id.tv_name, R.color.white);
                    }

                }
            };
            rvLeft.setAdapter(leftAdapter);
            leftAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<SiteBean.DataBeanX>() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, SiteBean.DataBeanX o, int position) {
                    // Tapping the highlighted group does nothing. Otherwise, when offline, the
                    // right list is emptied first; the highlight then moves to the tapped group
                    // and its stations load.
                    if (position != lasPosition) {
                        if (rightAdapter != null && !NetworkUtil.checkConnection(getActivity())) {
                            rightAdapter.clearData();
                            rightAdapter.notifyDataSetChanged();
                        }
                        o.check = true;
                        leftData.get(lasPosition).check = false;
                        lasPosition = position;
                        leftAdapter.notifyDataSetChanged();
                        initRightData(position);
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, SiteBean.DataBeanX o, int position) {
                    return false;
                }
            });

            // Right list starts from rightData; a tick is shown on the station whose name matches
            // the name currently displayed.
            rvRight.setLayoutManager(new LinearLayoutManager(getContext()));
            // 右侧列表数据
            rightAdapter = new CommonAdapter<SiteBean.DataBeanX.DataBean>(getContext(), R.layout.item_right, rightData) {
                @Override
                protected void convert(ViewHolder holder, SiteBean.DataBeanX.DataBean bean, int position) {
                    holder.setText(R.id.tv_name, bean.getStationZhName());
                    if (bean.getStationZhName().equals(tvName.getText().toString().trim())) {
                        holder.getView(R.id.iv_ischeck).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.iv_ischeck).setVisibility(View.GONE);
                    }

                }
            };
            setRight();

        } else {
            initPopData();
        }
    }

    private void setRight() {
        // A station tap when online moves the check flag, shows and saves the new name and id,
        // sets DataConfig, and posts "update". When offline, the popup only closes and a toast is
        // shown.
        rvRight.setAdapter(rightAdapter);
        rightAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<SiteBean.DataBeanX.DataBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, SiteBean.DataBeanX.DataBean bean, int position) {//要做切换操作

                if (NetworkUtil.checkConnection(getActivity())) {
                    rightAdapter.getDatas().get(position).check = true;

                    // Clears the flag on the previously checked row before rightPosition moves to
                    // the tapped one.
                    rightAdapter.getDatas().get(rightPosition).check = false;
                    rightAdapter.notifyDataSetChanged();
                    rightPosition = position;
                    tvName.setText(bean.getStationZhName());
                    popupWindow.dismiss();
                    SharePreferenceUtil.put(getActivity(), "stationName", bean.getStationZhName());
                    SharePreferenceUtil.put(getActivity(), "stationId", rightAdapter.getDatas().get(position).getStationId());
                    // Same station id stored in preferences and DataConfig, so an offline start
                    // restores this choice.
                    DataConfig.setMetro_stationId(rightAdapter.getDatas().get(position).getStationId());//切站时传
                    RxBus.getDefault().post(new EventBean("update", 0));

                } else {
                    popupWindow.dismiss();
                    ToastUtil.showMsg("当前网络不可用，请检查网络");
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, SiteBean.DataBeanX.DataBean o, int position) {
                return false;
            }
        });
    }

    /**
     * The group's lineId picks the source: "0" requests all stations, "-1" reuses the cached
     * nearby stations, and any other value requests that line's stations by lineId.
     */
    private void initRightData(int position) {
        // A newly loaded list has its first row as the starting check position.
        rightPosition = 0;
        if (leftData.get(position).getLineId().equals("0")) {
            Map<String, String> mMaP = new HashMap<>();
            ((MainActivity) getActivity()).showProgressDialog();
            addSubscription(mDataManager.loadPostJsonInfo("https://api.transit.example/metroAPP/api/metroCircle/allmetro", mMaP).doOnTerminate(new Action0() {
                @Override
                public void call() {
                }
            }).subscribe(new HttpSubscriber<String>() {
                @Override
                public void onNext(String jsonInfo) {
                    ((MainActivity) getActivity()).hideProgressDialog();
                    // The response is one group; its station list replaces rightData, and a new
                    // adapter is installed through setRight.
                    XBean = JsonUtil.getModel(jsonInfo, SiteBean.DataBeanX.class);
                    rightData = XBean.getData();
                    rightAdapter = new CommonAdapter<SiteBean.DataBeanX.DataBean>(getContext(), R.layout.item_right, XBean.getData()) {
                        @Override
                        protected void convert(ViewHolder holder, SiteBean.DataBeanX.DataBean bean, int position) {
                            holder.setText(R.id.tv_name, bean.getStationZhName());
                            if (bean.getStationZhName().equals(tvName.getText().toString().trim())) {
                                holder.getView(R.id.iv_ischeck).setVisibility(View.VISIBLE);
                            } else {
                                holder.getView(R.id.iv_ischeck).setVisibility(View.GONE);
                            }
                        }
                    };
                    setRight();
                }

                @Override
                public void onError(Throwable e) {
                    ((MainActivity) getActivity()).hideProgressDialog();
                    ToastUtil.showShort(getActivity(), "网络错误，请稍候再试！");
                    super.onError(e);
                }
            }));

        } else if (leftData.get(position).getLineId().equals("-1")) {   // 显示附近站点
            // Nearby stations come from saveData with no request; if there are none, the current
            // right list is emptied instead.
            if (saveData != null && saveData.size() > 0) {
                rightAdapter = new CommonAdapter<SiteBean.DataBeanX.DataBean>(getContext(), R.layout.item_right, saveData) {
                    @Override
                    protected void convert(ViewHolder holder, SiteBean.DataBeanX.DataBean bean, int position) {
                        // Each time a row binds, rightData is pointed back at saveData.
                        rightData = saveData;
                        holder.setText(R.id.tv_name, bean.getStationZhName());
                        if (bean.getStationZhName().equals(tvName.getText().toString().trim())) {
                            holder.getView(R.id.iv_ischeck).setVisibility(View.VISIBLE);
                        } else {
                            holder.getView(R.id.iv_ischeck).setVisibility(View.GONE);
                        }
                    }
                };
                setRight();
            } else {
                if (rightAdapter != null) {
                    rightAdapter.clearData();
                    rightAdapter.notifyDataSetChanged();
                }
            }

        } else {
            Map<String, String> mMaP = new HashMap<>();
            // Line id of the tapped group is sent as the request parameter.
            mMaP.put("lineId", leftAdapter.getDatas().get(position).getLineId());
            ((MainActivity) getActivity()).showProgressDialog();
            addSubscription(mDataManager.loadPostJsonInfo("https://api.transit.example/metroAPP/api/metroCircle/line", mMaP).doOnTerminate(new Action0() {
                @Override
                public void call() {
                }
            }).subscribe(new HttpSubscriber<String>() {
                @Override
                public void onNext(String jsonInfo) {
                    ((MainActivity) getActivity()).hideProgressDialog();
                    XBean = JsonUtil.getModel(jsonInfo, SiteBean.DataBeanX.class);
                    rightData = XBean.getData();
                    rightAdapter = new CommonAdapter<SiteBean.DataBeanX.DataBean>(getContext(), R.layout.item_right, XBean.getData()) {
                        @Override
                        protected void convert(ViewHolder holder, SiteBean.DataBeanX.DataBean bean, int position) {
                            holder.setText(R.id.tv_name, bean.getStationZhName());
                            if (bean.getStationZhName().equals(tvName.getText().toString().trim())) {
                                holder.getView(R.id.iv_ischeck).setVisibility(View.VISIBLE);
                            } else {
                                holder.getView(R.id.iv_ischeck).setVisibility(View.GONE);
                            }
                        }
                    };
                    setRight();
                }

                @Override
                public void onError(Throwable e) {
                    ((MainActivity) getActivity()).hideProgressDialog();
                    ToastUtil.showShort(getActivity(), "网络错误，请稍候再试！");
                    super.onError(e);
                }
            }));

        }

    }

    /**
     * 滑动整体并滑动列表到顶端
     */
    public void scrollView() {
        // Both must exist: the whole layout scrolls back to the top, then the current page scrolls
        // its own list.
        if (null != curFg && null != mScrollLayout) {
            mScrollLayout.scrollTo(0, 0);
            curFg.scroll();
        }
    }

    /**
     * 显示刷新时间
     */
    private void showRefreshTime() {
        // Defaults to the current time when nothing is stored, so the first label shows now.
        refreshTime = (long) SharePreferenceUtil.get(getActivity(), "mRefreshTime", System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTimeInMillis(refreshTime);
        // Compares only the day of the year: a time from another day shows as "yyyy.MM.dd", and
        // one from today as "HH:mm", each followed by the update suffix.
        if (calendar.get(Calendar.DAY_OF_YEAR) != today) {
            hjjHeader.setLoadingStr(TimeUtil.getTime(refreshTime, new SimpleDateFormat("yyyy.MM.dd")) + "更新");
        } else {
            hjjHeader.setLoadingStr(TimeUtil.getTime(refreshTime, new SimpleDateFormat("HH:mm")) + "更新");
        }
    }
}
