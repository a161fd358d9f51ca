/*
 * Builds one shared Retrofit instance and its OkHttpClient on first use and turns ApiService into
 * a working implementation. getRetrofit creates the client through buildHttpClient, and both are
 * static synchronized methods, so concurrent first calls build only once.
 */
package app.network;

import api.ApiService;

import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static Retrofit retrofit;
    private static OkHttpClient httpClient;


    public static ApiService createApi() {
        // Each call asks Retrofit for a new ApiService proxy, but all of them share the one
        // Retrofit and HTTP client.
        return getRetrofit().create(ApiService.class);
    }

    private static synchronized OkHttpClient buildHttpClient() {
        if (httpClient == null) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(RetrofitClient::logRetrofit);
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(100L, TimeUnit.SECONDS)
                    .readTimeout(100L, TimeUnit.SECONDS)
                    .writeTimeout(100L, TimeUnit.SECONDS)
                    .addInterceptor(new RequestInterceptor())
                    .addInterceptor(loggingInterceptor)
                    .build();
        }
        return httpClient;
    }

    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("api.base.url", "https://api.service.example/"))
                    .client(buildHttpClient())
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    private static void logRetrofit(String message) {
        new StringBuilder().append("retrofitBack = ").append(message);
    }

}
