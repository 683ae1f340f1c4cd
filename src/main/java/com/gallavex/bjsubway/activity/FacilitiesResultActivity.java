/*
 * Lists the stations that offer a given facility and opens the 3D guide for the one tapped. The
 * facility name and id arrive as intent extras. The id goes into the search request together with
 * the device's current location, and the same id is passed on to GuideBy3DActivity. getData posts
 * once from onCreate, fills the count line from the response and appends the parsed list to the
 * adapter, whose rows show each station's name and facility text.
 */
package com.gallavex.bjsubway.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.anthony.rvhelper.adapter.CommonAdapter;
import com.anthony.rvhelper.adapter.MultiItemTypeAdapter;
import com.anthony.rvhelper.base.ViewHolder;
import com.anthony.rvhelper.divider.RecycleViewDivider;
import com.bm.core.base.BaseActivity;
import com.bm.core.data.retrofit.HttpSubscriber;
import com.bm.core.util.JsonUtil;
import com.bm.core.util.StringUtils;
import com.gallavex.bjsubway.DataConfig;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.model.SearchFacilitiesBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action0;

/**
 * 地点检索页
 */
public class FacilitiesResultActivity extends BaseActivity {

    private String name, id;
    private TextView countTv;
    private RecyclerView mRecyclerView;
    private CommonAdapter<SearchFacilitiesBean> mAdapter;
    private boolean isAr;
    private String total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_facilities_result);
        initStateBar(R.color.transparent);
        initViews();
        initData();
    }

    private void initViews() {
        countTv = findTextViewById(R.id.tv_result_count);
        mRecyclerView = findRecyclerViewById(R.id.rv_search_result);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this,
                LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.light_gray)));
        // convert turns each SearchFacilitiesBean into one row, with the station name as the title
        // and the facility description below it.
        mRecyclerView.setAdapter(mAdapter = new CommonAdapter<SearchFacilitiesBean>(this, R.layout.
                item_search_result) {
            @Override
            protected void convert(ViewHolder holder, SearchFacilitiesBean facility, int position) {
                holder.setText(R.id.tv_result_name, facility.getStationZhName());
                holder.setText(R.id.tv_result_desc, facility.getFacilitiesContent());
            }
        });
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<SearchFacilitiesBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, SearchFacilitiesBean
                    facility, int position) {
                Intent i = new Intent(FacilitiesResultActivity.this, GuideBy3DActivity.class);
                // If a GuideBy3DActivity is already in the task, the screens above it are closed
                // and this intent goes to it, instead of a new copy starting on top.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("stationName", facility.getStationZhName());
                i.putExtra("stationId", facility.getStationId());
                // facilitiesId is the searched facility id from this screen's own extras, not a
                // field of the tapped item.
                i.putExtra("facilitiesId", id);
                // The ar extra is added only when the item has a non-empty darurl; otherwise the
                // receiver finds no ar extra.
                if (!StringUtils.isEmpty(facility.getDarurl()))
                    i.putExtra("ar", true);
                startActivity(i);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder,
                    SearchFacilitiesBean o, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    private void initData() {
        name = getIntent().getStringExtra("name");
        id = getIntent().getStringExtra("id");
        isAr = getIntent().getBooleanExtra("ar", false);

        setTitleName(name);
        getData();
    }

    private void getData() {
        showProgressDialog();
        Map<String, String> dataMap = new HashMap<>();
        // The location is longitude first, then latitude: 116.4 and 39.9 give "116.4,39.9".
        dataMap.put("location", DataConfig.getLongitude() + "," + DataConfig.getLatitude());
        dataMap.put("facilitiesId", id);
        mSubscription = mDataManager.loadPostJsonInfo("https://app.transit.example/metroAPP/api/relationStationFacilities/list", dataMap)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        hideProgressDialog();
                    }
                })
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onNext(String jsonInfo) {
                        try {
                            JSONObject jo = new JSONObject(jsonInfo);
                            // The list is read from the data key and the total from the totle key,
                            // both as strings. A missing total reads as an empty string, so the
                            // count line shows "共条结果".
                            List<SearchFacilitiesBean> facilitiesList = JsonUtil.getListModel(jo.
                                    optString("data"), SearchFacilitiesBean[].class);
                            total = jo.optString("totle");
                            countTv.setText("共" + total + "条结果");
                            // Results are added to whatever the adapter already holds, then the
                            // whole list is redrawn. getData runs once per onCreate, so the list
                            // starts empty.
                            mAdapter.addDataAll(facilitiesList);
                            mAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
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

}
