/*
 * An OkHttp interceptor that sends each request on to the rest of the chain unchanged and returns
 * whatever response comes back.
 */
package cn.quavinor.baselibrary.http;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 应用层拦截器: 请求原样发出
 */
public class ContextInterceptor implements Interceptor {
    private final Context context;

    /**
     * The context is only stored here; intercept does not change the request with it.
     */
    public ContextInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
