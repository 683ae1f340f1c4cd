/*
 * Shows a screen whose title depends on the "type" extra of the launching intent: "art" gives 文化艺术
 * and any other value gives 地铁时光机. The layout holds a pull-to-refresh view around a RecyclerView,
 * both bound through ButterKnife, and any message posted to the handler ends that view's loading
 * state.
 */
package com.gallavex.bjsubway.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anthony.pullrefreshview.PullToRefreshView;
import com.bm.core.base.BaseActivity;
import com.gallavex.bjsubway.R;

public class MoreInfoActivity extends BaseActivity {


    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.ptr)
    PullToRefreshView ptr;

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
        contentView(R.layout.fragment_jing_dian);
        // Binding has to come after contentView so the annotated views exist in the inflated
        // layout.
        unbinder = ButterKnife.bind(this);
        initStateBar(R.color.sys_bar_background);

        if (getIntent().getExtras().getString("type").equals("art")) {
            setTitleName("文化艺术");
        } else {
            setTitleName("地铁时光机");
        }
    }
}
