package com.cynezo.buguh5.net;

import android.content.Context;

import c.x;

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
    private static x client;

    private Map<String, Object> serviceCache = new HashMap<>();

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

    private static x buildOkHttpClient() {
        x.a_2 builder = new x.a_2();
        context.getExternalCacheDir();
        builder.b(new NetworkInterceptor())
                .a(new ContextInterceptor(context))
                .c(10L, TimeUnit.SECONDS)
                .b(10L, TimeUnit.SECONDS)
                .a(60L, TimeUnit.SECONDS)
                .a(new ClientInterceptor(context))
                .a();
        return builder.a();
    }

    public <ServiceType> ServiceType getService(String baseUrl, Class<ServiceType> serviceType) {
        String key = serviceType.getName();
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
