/*
 * Loads the list of network-wide facilities and splits it into two grids: items whose type is
 * "access" go to the bottom grid, and all others go to the top. Tapping an item in either grid
 * opens FacilitiesResultActivity with the facility name, its subway id and the "ar" flag received
 * from the intent.
 */
package com.gallavex.bjsubway.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bm.core.base.BaseActivity;
import com.bm.core.base.BaseCommonAdapter;
import com.bm.core.base.ViewHolder;
import com.bm.core.data.retrofit.HttpSubscriber;
import com.bm.core.util.JsonUtil;
import com.bm.core.util.StringUtils;
import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.model.FacilitiesInfoBean;
import com.gallavex.bjsubway.views.MyGridView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

/**
 * 设施页面
 *
 */
public class SearchFacilitiesActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private MyGridView topGridView;
	private MyGridView bottomGridView;
	private BaseCommonAdapter<FacilitiesInfoBean> topAdapter;
	private BaseCommonAdapter<FacilitiesInfoBean> bottomAdapter;
	private List<FacilitiesInfoBean> topList;
	private List<FacilitiesInfoBean> bottomList;
	/**
	 * Read from the "ar" intent extra, defaulting to false, and passed on unchanged with each
	 * click.
	 */
	private boolean isAr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.ac_search_facilities);
		initStateBar(R.color.transparent);
		initViews();
		initData();
	}

	private void initViews() {
		topGridView = findViewById(R.id.gv_facilities_top);
		// topList is still null at this point because initData runs after initViews. Each adapter
		// gets its real list later through setData in onNext.
		topGridView.setAdapter(topAdapter = new BaseCommonAdapter<FacilitiesInfoBean>(this, topList, R.layout.item_facilities_info) {
			@Override
			public void convert(ViewHolder helper, FacilitiesInfoBean item) {
				super.convert(helper, item);
				helper.setData(R.id.tv_facilities_name, item.getFacilitiesName());
				helper.setData(R.id.iv_facilities_image, item.getIcon());
			}
		});
		topGridView.setOnItemClickListener(this);
		bottomGridView = findViewById(R.id.gv_facilities_bottom);
		bottomGridView.setAdapter(bottomAdapter = new BaseCommonAdapter<FacilitiesInfoBean>(this, bottomList, R.layout.item_facilities_info) {
			@Override
			public void convert(ViewHolder helper, FacilitiesInfoBean item) {
				super.convert(helper, item);
				helper.setData(R.id.tv_facilities_name, item.getFacilitiesName());
				helper.setData(R.id.iv_facilities_image, item.getIcon());
			}
		});
		bottomGridView.setOnItemClickListener(this);
	}

	private void initData() {
		isAr = getIntent().getBooleanExtra("ar", false);
		setTitleName("全网设施");
		topList = new ArrayList<>();
		bottomList = new ArrayList<>();
		getData();
	}

	private void getData() {
		showProgressDialog();
		// Posts with no parameters. The terminate action hides the progress dialog whether the
		// request succeeds or fails.
		mSubscription = mDataManager.loadPostJsonInfo("https://app.transit.example/metroAPP/api/subwayFacilities/page", null).doOnTerminate(new Action0() {
			@Override
			public void call() {
				hideProgressDialog();
			}
		}).subscribe(new HttpSubscriber<String>() {
			@Override
			public void onNext(String jsonInfo) {
				List<FacilitiesInfoBean> facilitiesInfoList = JsonUtil.getListModel(jsonInfo, FacilitiesInfoBean[].class);
				// When parsing returns null, both lists stay empty, but setData still runs, so the
				// grids refresh to empty.
				if (facilitiesInfoList != null) {
					for (FacilitiesInfoBean infoBean : facilitiesInfoList) {
						// 出入口类设施放在下方列表
						if ((!StringUtils.isEmpty(infoBean.getType()) && infoBean.getType().equals("access"))) {
							bottomList.add(infoBean);
						} else {
							topList.add(infoBean);
						}
					}
				}
				topAdapter.setData(topList);
				bottomAdapter.setData(bottomList);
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The item is read from the clicked grid's own adapter, so one listener serves both grids.
		FacilitiesInfoBean infoBean = (FacilitiesInfoBean) parent.getAdapter().getItem(position);
		if (infoBean != null) {
			Bundle b = new Bundle();
			b.putString("name", infoBean.getFacilitiesName());
			b.putString("id", infoBean.getSubwayId());
			b.putBoolean("ar", isAr);
			openActivity(FacilitiesResultActivity.class, b);
		}
	}
}
