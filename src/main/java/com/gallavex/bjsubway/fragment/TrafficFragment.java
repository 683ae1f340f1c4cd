/*
 * Shows a static page that writes the fixed text 交通 into its single bound text view.
 */
package com.gallavex.bjsubway.fragment;

import android.widget.TextView;

import butterknife.BindView;

import com.bm.core.base.BaseFragment;
import com.gallavex.bjsubway.R;

/**
 * 交通页面
 */
public class TrafficFragment extends BaseFragment {

    @BindView(R.id.tv_text)
    TextView tvText;


    public TrafficFragment() {
    }

    /**
     * 返回布局文件
     * @return  R.layout.fragment_jing_dian
     */
    @Override
    protected int getContentViewID() {
        // The fragment_jing_dian layout must contain tv_text, since a plain @BindView is required.
        return R.layout.fragment_jing_dian;
    }

    /**
     * 初始化布局
     */
    @Override
    protected void initContentView() {

    }

    /**
     * set控件
     */
    @Override
    protected void initData() {
        tvText.setText("交通");
    }

}
