/* Part of the okhttp-utils replacement (see OkHttpUtils): turns the body text into an object. */
package com.zhy.http.okhttp.callback;

public interface IGenericsSerializator {
    <T> T transform(String response, Class<T> classOfT);
}
