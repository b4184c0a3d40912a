/*
 * Keeps one ApiService built by Retrofit with Gson and RxJava adapters, and rebuilds it whenever
 * Constants.URL differs from the base URL it was built with. Every request goes through an OkHttp
 * interceptor that reads the saved token and secret at send time and adds them as headers, so
 * Arad.init must run before the first request.
 */
package com.norrolio.l4_clean.model.api;

import com.norrolio.arad.Arad;
import com.norrolio.l4_clean.util.Constants;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the ApiService for the current Constants.URL, sending the saved token headers.
 */
public class APIFactory {
    private static ApiService api;
    private static String url;

    public static synchronized ApiService getApiInstance() {
        // Comparing against the stored url lets a changed Constants.URL take effect on the next
        // call. The method is synchronized, so two threads cannot build at once.
        if (api == null || !Constants.URL.equals(url)) {
            url = Constants.URL;
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request.Builder b = chain.request().newBuilder();
                    // Read on every request, so a new login is sent without a rebuild. A missing
                    // key yields an empty string, and that header is then left off.
                    String token = Arad.preferences.getString(Constants.USER_TOKEN);
                    String secret = Arad.preferences.getString(Constants.USER_SECRET);
                    if (!token.isEmpty()) {
                        b.header("accessToken", token);
                    }
                    if (!secret.isEmpty()) {
                        b.header("accessSecret", secret);
                    }
                    return chain.proceed(b.build());
                }
            }).build();
            api = new Retrofit.Builder().baseUrl(url).client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build().create(ApiService.class);
        }
        return api;
    }
}
