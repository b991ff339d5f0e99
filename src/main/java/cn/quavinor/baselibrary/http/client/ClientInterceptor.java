/*
 * An OkHttp interceptor that passes each request through untouched. Any IOException thrown further
 * down the chain reaches the caller as it is.
 */
package cn.quavinor.baselibrary.http.client;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 客户端拦截器: 请求原样发出
 */
public class ClientInterceptor implements Interceptor {
    private final Context context;

    /**
     * Stores the context for the interceptor's lifetime. Nothing in intercept reads it.
     */
    public ClientInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
