/*
 * Lazily creates one shared RetrofitClient and one OkHttpClient, and caches a service proxy per
 * base URL plus interface name. setContext must run before the first getInstance, because the
 * OkHttp client is built once from the static context; later setContext calls do not rebuild it.
 * Each proxy tries the scalars converter before Gson, so endpoints returning Observable<String>
 * receive the raw body text, and the RxJava2 adapter lets them return Observables.
 */
package com.cynezo.buguh5.net;

import android.content.Context;

import okhttp3.OkHttpClient;

import cn.quavinor.baselibrary.http.ContextInterceptor;
import cn.quavinor.baselibrary.http.NetworkInterceptor;
import cn.quavinor.baselibrary.http.client.ClientInterceptor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitClient {
    public static final String TAG = RetrofitClient.class.getSimpleName();
    private static RetrofitClient instance;
    private static Context context;
    private static OkHttpClient client;

    /**
     * Keyed by base URL concatenated with the interface's class name, holding the proxies Retrofit
     * created.
     */
    private Map<String, Object> serviceCache = new HashMap<>();

    /**
     * Double-checked locking: instance and client are created together inside the class lock, so
     * the second null check stops a second thread from building them again.
     */
    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                    client = buildOkHttpClient();
                }
            }
        }
        return instance;
    }

    private Retrofit buildRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private RetrofitClient() { }

    public static void setContext(Context c) {
        context = c;
    }

    /**
     * With a null context, getExternalCacheDir throws NullPointerException. Timeouts are 10 s for
     * write and read and 60 s for connect. The builder's first build() result is discarded and a
     * second client is built from the same builder.
     */
    private static OkHttpClient buildOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        context.getExternalCacheDir();
        builder.addNetworkInterceptor(new NetworkInterceptor())
                .addInterceptor(new ContextInterceptor(context))
                .writeTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .connectTimeout(60L, TimeUnit.SECONDS)
                .addInterceptor(new ClientInterceptor(context))
                .build();
        return builder.build();
    }

    public <ServiceType> ServiceType getService(String baseUrl, Class<ServiceType> serviceType) {
        String key = baseUrl + serviceType.getName();
        Object service;
        if (serviceCache.containsKey(key)) {
            service = serviceCache.get(key);
        } else {
            service = buildRetrofit(baseUrl).create(serviceType);
            serviceCache.put(key, service);
        }
        //noinspection unchecked
        return (ServiceType) service;
    }
}
