/*
 * An OkHttp interceptor that forwards each request unchanged and returns the chain's response as
 * it is.
 */
package cn.quavinor.baselibrary.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 网络层拦截器: 请求原样发出
 */
public class NetworkInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
