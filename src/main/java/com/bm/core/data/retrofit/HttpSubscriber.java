package com.bm.core.data.retrofit;

import com.bm.core.data.DataManager;
import com.bm.core.util.LogUtil;
import com.bm.core.util.ToastUtil;

import rx.Subscriber;

/**
 * Subscriber for DataManager calls: subclasses handle onNext. onError shows the server's message
 * for a refused call and a network error for any other failure.
 */
public abstract class HttpSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e("request failed: " + e);
        if (e instanceof DataManager.ApiException && e.getMessage() != null) {
            ToastUtil.showMsg(e.getMessage());
        } else {
            ToastUtil.showMsg("网络错误，请稍候再试！");
        }
    }
}
