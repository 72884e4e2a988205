/*
 * Sends requests through KJHttp, wrapping the caller's UrlConfig.MyHttpCallBack so each KJHttp
 * event is forwarded together with the request url. Each request whose url does not contain
 * TOKENPASS (for HttpJsonRequest, does not equal it) is also remembered in the static temporary_*
 * fields. HttpRefersh and the no-argument HttpRequest use those fields to send the last remembered
 * request again. This state is shared process-wide, so the most recent request from any caller
 * wins.
 */
package com.vellatix.hyitong.distribution.utils;

import android.util.Log;

import com.example.kj_frameforandroid.KJHttp;
import com.example.kj_frameforandroid.http.HttpCallBack;
import com.example.kj_frameforandroid.http.HttpConfig;
import com.example.kj_frameforandroid.http.HttpParams;
import com.vellatix.hyitong.distribution.lxbase.UrlConfig;

public class HttpUtils {
	/**
	 * Snapshot of the last remembered request; all five fields are written together.
	 */
	public static KJHttp temporary_kJHttp;
	public static String temporary_url;
	public static HttpParams temporary_params;
	public static UrlConfig.MyHttpCallBack temporary_myHttpCallBack;
	public static boolean temporary_isGet;
	
	/**
	 * Urls containing this path are sent but not remembered, so a replay still repeats the request
	 * made before it.
	 */
	public static final String TOKENPASS="mall/tlogin";

	/**
	 * 重新传一次
	 */
	public static void HttpRefersh(UrlConfig.MyHttpCallBack myHttpCallBack){
		// Replays only when the caller passes the very callback stored with the last request,
		// compared by reference; any other callback, or null, does nothing.
		if(temporary_myHttpCallBack!=null&&temporary_myHttpCallBack==myHttpCallBack)
			HttpRequest(temporary_kJHttp, temporary_url, temporary_params, temporary_myHttpCallBack, temporary_isGet);
	}

	//返回最近一次请求的参数
	public static HttpParams getTemporaryParams() {
		return temporary_params;
	}

	public static void HttpRequest() {
		// Replays the last request only if all four references are set; isGet is reused as stored.
		if (temporary_kJHttp != null && temporary_url != null
				&& temporary_params != null && temporary_myHttpCallBack != null)
			HttpRequest(temporary_kJHttp, temporary_url, temporary_params,
					temporary_myHttpCallBack, temporary_isGet);

	}

	public static void HttpRequest(final KJHttp kJHttp, final String url, final HttpParams params,
			final UrlConfig.MyHttpCallBack myHttpCallBack, boolean isGet) {
		// Sign "-1" makes the wrapper use only the callback methods without a sign.
		HttpRequest(kJHttp, url, params, myHttpCallBack, isGet, "-1");
	}

	public static void HttpRequest(final KJHttp kJHttp, final String url, final HttpParams params,
			final UrlConfig.MyHttpCallBack myHttpCallBack, boolean isGet, final String sign) {
		// Matching is by substring, so any url that includes mall/tlogin is skipped.
		if(!url.contains(TOKENPASS)){
			temporary_kJHttp = kJHttp;
			temporary_url = url;
			temporary_params = params;
			temporary_myHttpCallBack = myHttpCallBack;
			temporary_isGet = isGet;
		}
		HttpCallBack httpCallBack = new HttpCallBack() {

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				if (myHttpCallBack != null){
					// With a custom sign, a failure is reported twice: first through the plain
					// onFailure, then through the overload that also receives the sign.
					if (sign.equals("-1")){
						myHttpCallBack.onFailure(url, errorNo, strMsg);
					} else {
						myHttpCallBack.onFailure(url, errorNo, strMsg);
						myHttpCallBack.onFailure(url, errorNo, strMsg, sign);
					}
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (myHttpCallBack != null)
					myHttpCallBack.onFinish(url);
			}

			@Override
			public void onPreStart() {
				super.onPreStart();
				if (myHttpCallBack != null)
					myHttpCallBack.onPreStart(url);
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// Responses containing this text are logged with the remembered url before the
				// callback runs.
				if(t.contains("参数错误")){
					Log.i("AAA", "t:"+t+"url:"+temporary_url);
				}
				Log.i("AAA", "url:"+temporary_url);
				if (myHttpCallBack != null){
					// Unlike failure, success is reported once: through the sign overload only
					// when a custom sign was given.
					if (sign.equals("-1")){
						myHttpCallBack.onSuccess(url, t);
					} else {
						myHttpCallBack.onSuccess(url, t, sign);
					}
				}

			}

		};
		// Picks GET or POST by isGet; the false argument is passed to KJHttp unchanged.
		if (isGet)
			kJHttp.get(url, params,false, httpCallBack);
		else
			kJHttp.post(url, params, false,httpCallBack);

	}

	/**
	 * JSON variant with the same remembering and forwarding but no sign support; it calls
	 * kJHttp.jsonGet or jsonPost.
	 */
	public static void HttpJsonRequest(final KJHttp kJHttp, final String url, final HttpParams params,
			final UrlConfig.MyHttpCallBack myHttpCallBack, boolean isGet){
		// Here the url must equal TOKENPASS exactly to be skipped, so a full url that only
		// contains that path is still remembered.
		if(!url.equals(TOKENPASS)){
			temporary_kJHttp = kJHttp;
			temporary_url = url;
			temporary_params = params;
			temporary_myHttpCallBack = myHttpCallBack;
			temporary_isGet = isGet;
		}
		HttpCallBack httpCallBack = new HttpCallBack() {

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				if (myHttpCallBack != null)
					myHttpCallBack.onFailure(url, errorNo, strMsg);

			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (myHttpCallBack != null)
					myHttpCallBack.onFinish(url);
			}

			@Override
			public void onPreStart() {
				super.onPreStart();
				if (myHttpCallBack != null)
					myHttpCallBack.onPreStart(url);
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				if (myHttpCallBack != null)
					myHttpCallBack.onSuccess(url, t);
			}

		};
		if (isGet){
			HttpConfig config = new HttpConfig();
			config.TIMEOUT = 20*1000;
			kJHttp.jsonGet(url, params,false, httpCallBack);
		}else
			kJHttp.jsonPost(url, params, false,httpCallBack);
	}


}
