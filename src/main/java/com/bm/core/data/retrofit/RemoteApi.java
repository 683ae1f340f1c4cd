/*
 * Declares Retrofit endpoints that each return an RxJava Observable of the raw response body, so
 * callers do their own parsing; GET and form POST fetch text, multipart POST uploads parts, and a
 * streamed GET downloads files.
 */
package com.bm.core.data.retrofit;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface RemoteApi {
	String end_point = "https://app.transit.example/";

	/**
	 * Get 获取api中所有的json文本数据
	 */
	@GET("{url}")
	Observable<ResponseBody> loadString(@Path(value = "url", encoded = true) String url);

	/**
	 * Post 获取api中所有的json文本数据
	 */
	@FormUrlEncoded
	@POST()
	Observable<ResponseBody> postString(@Url String url, @FieldMap Map<String, String> params);
	/**
	 * 上传文件
	 */
	@Multipart
	@POST()
	Observable<ResponseBody> uploadFile(@Url String url, @PartMap Map<String, RequestBody> params);

	/**
	 * 下载文件
	 */
	@GET
	@Streaming
	Observable<ResponseBody> downloadFile(@Url String fileUrl);
}
