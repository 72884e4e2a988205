/* Part of the okhttp-utils replacement (see OkHttpUtils): a POST with the params as a form body. */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * There is no addFile here, while okhttp-utils sends files as multipart.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    @Override
    public RequestCall build() {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            body.add(e.getKey(), e.getValue());
        }
        return new RequestCall(new Request.Builder().url(OkHttpUtils.resolve(url)).post(body.build()).build());
    }
}
