/*
 * Shows metro stations in an alphabet-indexed list with an optional "nearby station" header, and a
 * search fragment over the same list. The stations come from a POST carrying the device location.
 * The int extra "type" decides what a tap does: 0 returns the station to the caller as the
 * activity result, while any other value opens the station detail page in WebActivity. onCreate
 * binds the views and hands the adapter to the layout before starting the load. It then hides the
 * search fragment, and the search button later shows or hides it depending on the typed key.
 */
package com.gallavex.bjsubway.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.core.base.BaseActivity;
import com.bm.core.data.retrofit.HttpSubscriber;
import com.bm.core.util.JsonUtil;
import com.bm.core.util.LogUtil;
import com.bm.core.util.StringUtils;
import com.bm.core.util.ToastUtil;
import com.gallavex.bjsubway.DataConfig;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.city.CityAdapter;
import com.gallavex.bjsubway.city.CityEntity;
import com.gallavex.bjsubway.city.SearchFragment;
import com.gallavex.bjsubway.model.AllSiteBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;
import me.yokeyword.indexablerv.SimpleHeaderAdapter;

import rx.functions.Action0;

public class PlatAormListActivity extends BaseActivity {

    @BindView(R.id.et_key)
    EditText etKey;
    private SearchFragment mSearchFragment;

    private CityAdapter adapter;
    private IndexableLayout indexableLayout;
    private FrameLayout mProgressBar;
    private SimpleHeaderAdapter gpsHeaderAdapter;

    /**
     * Read once in onCreate with a default of 0; every non-zero value takes the query branch of
     * the item click handler.
     */
    private int type = 0;//0 选择  1查询

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //0 选择  1查询
        type = getIntent().getIntExtra("type", 0);
        setContentView(R.layout.activity_plate);
        ButterKnife.bind(this);

        // The layout must hold a SearchFragment under search_fragment, or the cast and the setType
        // call fail.
        mSearchFragment = (SearchFragment) getSupportFragmentManager().findFragmentById(R.id.search_fragment);
        mSearchFragment.setType(type);

        indexableLayout = (IndexableLayout) findViewById(R.id.indexableLayout);
        mProgressBar = (FrameLayout) findViewById(R.id.progress);

        // The adapter is attached before initDatas runs so the response can index straight into
        // it.
        adapter = new CityAdapter(this);
        indexableLayout.setAdapter(adapter);
        initDatas();
        adapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<CityEntity>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, CityEntity entity) {
                if (type == 0) {//选择
                    // The launching intent is reused as the result, so the caller gets back its
                    // own extras plus "name" and "id".
                    Intent intent = getIntent();
                    intent.putExtra("name", entity.getName());
                    intent.putExtra("id", entity.getStationId());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {//查询
                    Bundle b = new Bundle();
                    b.putString("title", entity.getName());
                    b.putString("id", entity.getStationId());
                    // In query mode the detail page gets the station name as title, its id, the
                    // station-detail web type and whether it has AR content.
                    b.putInt("web", WebActivity.TYPE_STATION_DETAIL);
                    b.putBoolean("ar", entity.isHasAr());
                    openActivity(WebActivity.class, b);
                }
            }
        });
        // Section title taps are deliberately ignored.
        adapter.setOnItemTitleClickListener(new IndexableAdapter.OnItemTitleClickListener() {
            @Override
            public void onItemClick(View v, int currentPosition, String indexTitle) {

            }
        });

        initSearch();
    }

    /**
     * The response holds groups of stations: group 1 fills the indexed list and the first entry of
     * group 0 becomes the nearby header.
     */
    private void initDatas() {
        showProgressDialog();
        // Final because both the index callback and the search fragment use this same list after
        // the loop.
        final List<CityEntity> list = new ArrayList<>();
        Map<String, String> siteMap = new HashMap<>();
        // Sent as "longitude,latitude", for example 116.4 and 39.9 give "116.4,39.9".
        siteMap.put("location", DataConfig.getLongitude() + "," + DataConfig.getLatitude());
        mDataManager.loadPostJsonInfo("https://api.metro-app.example/metroAPP/api/station/page", siteMap)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onNext(String jsonInfo) {
                        LogUtil.e(jsonInfo);
                        // This only dismisses the dialog; the in-layout progress frame stays up
                        // until indexing finishes in onFinished (or goes below when there are no groups).
                        hideProgressDialog();
                        AllSiteBean bean = JsonUtil.getModel(jsonInfo, AllSiteBean.class);

                        if (bean.getData() != null) {
                            List<AllSiteBean.DataBeanX.DataBean> data = bean.getData().get(1).getData();
                            for (AllSiteBean.DataBeanX.DataBean b : data) {
                                CityEntity cityEntity = new CityEntity();
                                cityEntity.setExchangeLine(b.getExchangeLine());
                                cityEntity.setName(b.getStationZhName());
                                // Prefixing "" turns the station id into a String, because
                                // CityEntity stores ids as text.
                                cityEntity.setStationId("" + b.getStationId());
                                // Only a non-empty AR address sets the flag; otherwise the entity
                                // keeps whatever default it has.
                                if (!StringUtils.isEmpty(b.getDarurl())) {
                                    cityEntity.setHasAr(true);
                                }

                                list.add(cityEntity);
                            }
                            // Indexing reports back through onFinished, and only then is the full
                            // list given to the search fragment and the progress frame hidden.
                            adapter.setDatas(list, new IndexableAdapter.IndexCallback<CityEntity>() {
                                @Override
                                public void onFinished(List<CityEntity> datas) {
                                    mSearchFragment.bindDatas(list);
                                    mProgressBar.setVisibility(View.GONE);
                                }
                            });
                            // With no nearest station (location unknown or none near) there is no header.
                            if (bean.getData().get(0).getData().isEmpty()) {
                                return;
                            }
                            ArrayList<CityEntity> gpsCity = new ArrayList<>();
                            CityEntity gpsBean = new CityEntity();
                            // Only the name and id of the nearest station are copied; the header
                            // entry carries no interchange or AR data.
                            gpsBean.setName(bean.getData().get(0).getData().get(0).getStationZhName());
                            gpsBean.setStationId(bean.getData().get(0).getData().get(0).getStationId() + "");
                            gpsCity.add(gpsBean);

                            // The header has an empty index label and the title "附近站点", and it
                            // shares the list adapter.
                            gpsHeaderAdapter = new SimpleHeaderAdapter<>(adapter, "", "附近站点", gpsCity);
                            indexableLayout.addHeaderAdapter(gpsHeaderAdapter);
                        } else {
                            // No groups: nothing is indexed, so nothing else hides the progress frame.
                            mProgressBar.setVisibility(View.GONE);
                            ToastUtil.showMsg("对不起，没有搜索到相关数据！");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // No indexing will run after a failure, so both the progress frame and the
                        // dialog are hidden here before the toast.
                        mProgressBar.setVisibility(View.GONE);
                        hideProgressDialog();
                        ToastUtil.showMsg("网络连接错误，请稍候再试！");
                        super.onError(e);
                    }
                });
    }

    /**
     * Starts with the search fragment hidden so the indexed list is visible until a search is
     * made.
     */
    private void initSearch() {
        getSupportFragmentManager().beginTransaction()
                .hide(mSearchFragment)
                .commit();
    }

    @Override
    @OnClick({R.id.tv_search, R.id.iv_delete, R.id.ib_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_left:
                finish();
                break;
            case R.id.tv_search:
                // Whitespace-only text hides the fragment, while any other text shows it.
                if (etKey.getText().toString().trim().length() > 0) {
                    if (mSearchFragment.isHidden()) {
                        getSupportFragmentManager().beginTransaction().show(mSearchFragment)
                                .commit();
                    }
                } else {
                    if (!mSearchFragment.isHidden()) {
                        getSupportFragmentManager().beginTransaction().hide(mSearchFragment)
                                .commit();
                    }
                }
                // The untrimmed text is passed on whether the fragment was shown or hidden.
                mSearchFragment.bindQueryText(etKey.getText().toString());
                break;
            case R.id.iv_delete:
                // Clearing the field does not hide the fragment; that happens on the next search
                // tap.
                etKey.setText("");
                break;
            default:
                break;
        }
    }
}
