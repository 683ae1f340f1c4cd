package com.bm.core.data;

import android.content.Context;

import com.bm.core.data.retrofit.HttpResult;
import com.bm.core.data.retrofit.HttpSubscriber;
import com.bm.core.data.retrofit.RemoteApi;
import com.bm.core.data.upload.UploadParam;
import com.bm.core.data.upload.UploadResultEvent;
import com.bm.core.data.upload.UploadTask;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The app's REST calls on RemoteApi. Every reply is the HttpResult envelope; requests run on the
 * io scheduler and results arrive on the main thread.
 */
public class DataManager {
    /** HttpResult.status of a successful call. */
    public static final int SUCCESS = 200;

    private static RemoteApi api;
    private static final Gson GSON = new Gson();

    private static final Func1<ResponseBody, HttpResult> PARSE = new Func1<ResponseBody, HttpResult>() {
        @Override
        public HttpResult call(ResponseBody body) {
            try {
                return GSON.fromJson(body.string(), HttpResult.class);
            } catch (IOException e) {
                throw Exceptions.propagate(e);
            } finally {
                body.close();
            }
        }
    };

    /** data of a successful reply; otherwise an ApiException with msg. */
    private static final Func1<HttpResult, String> DATA = new Func1<HttpResult, String>() {
        @Override
        public String call(HttpResult result) {
            if (result == null || result.status != SUCCESS) {
                throw new ApiException(result == null ? null : result.msg);
            }
            return result.response;
        }
    };

    public DataManager(Context context) {
    }

    private static synchronized RemoteApi api() {
        if (api == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            api = new Retrofit.Builder()
                    .baseUrl(RemoteApi.end_point)
                    .client(client)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(RemoteApi.class);
        }
        return api;
    }

    private static Observable<HttpResult> post(String url, Map<String, String> params) {
        if (params == null) {
            params = Collections.emptyMap();
        }
        return api().postString(url, params).map(PARSE);
    }

    /**
     * Posts the form fields (null: none) and emits the reply's data.
     */
    public Observable<String> loadPostJsonInfo(String url, Map<String, String> params) {
        return post(url, params).map(DATA)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Posts the form fields and emits the reply's msg, whatever its status.
     */
    public Observable<String> myLoadPostJsonInfo(String url, Map<String, String> params) {
        return post(url, params).map(new Func1<HttpResult, String>() {
            @Override
            public String call(HttpResult result) {
                return result.msg;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Posts the files (value = path) and fields as multipart. A successful reply's data is posted
     * on RxBus as an UploadResultEvent; a failure is shown by HttpSubscriber.
     */
    public void uploadFile(Context context, String url, ArrayList<UploadParam> files,
                           ArrayList<UploadParam> fields) {
        Map<String, RequestBody> parts = new LinkedHashMap<>();
        for (UploadParam field : fields) {
            parts.put(field.key, RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), field.value));
        }
        for (UploadParam file : files) {
            File f = new File(file.value);
            String type = URLConnection.guessContentTypeFromName(f.getName());
            // Retrofit writes the key into the part's name="..."; this adds the file name to it.
            parts.put(file.key + "\"; filename=\"" + f.getName(),
                    RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), f));
        }
        api().uploadFile(url, parts).map(PARSE).map(DATA)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onNext(String data) {
                        RxBus.getDefault().post(new UploadResultEvent(new UploadTask(), true, data));
                    }
                });
    }

    /**
     * A reply whose status is not SUCCESS; the message is the server's msg.
     */
    public static class ApiException extends RuntimeException {
        public ApiException(String msg) {
            super(msg);
        }
    }
}
