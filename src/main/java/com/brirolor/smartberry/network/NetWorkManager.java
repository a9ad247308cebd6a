/*
 * Builds the Retrofit interface for the server and runs its calls. getRequest picks the base URL,
 * from the system property or the resource, and rebuilds the client only when that URL changes.
 * Requests use RxJava, with OkHttp timeouts of 10 s to connect and 15 s to read. A converter
 * unwraps each answer's code, msg and data fields. toSubscribe runs a call on the IO scheduler,
 * turns any other failure into an ApiException, and delivers the result or the error on the main
 * thread.
 */
package com.brirolor.smartberry.network;

import com.brirolor.smartberry.MyApp;
import com.brirolor.smartberry.R;
import com.brirolor.smartberry.network.exception.ApiException;
import com.brirolor.smartberry.network.request.Request;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The app's connection to its server. The base URL is a setting: the system property
 * "smartberry.base_url", else the string resource server_base_url. Every answer is
 * {"code":0,"msg":"...","data":{...}}; a code other than 0 becomes an ApiException.
 */
public class NetWorkManager {

    private static Request request;
    private static String baseUrl;

    /**
     * Synchronized, so two threads cannot build the client at the same time or see request and
     * baseUrl out of step.
     */
    public static synchronized Request getRequest() {
        String url = System.getProperty("smartberry.base_url");
        if (url == null || url.isEmpty()) {
            url = MyApp.getApplication().getString(R.string.server_base_url);
        }
        // The cached interface is kept while the URL is unchanged; setting the system property to
        // a new value makes the next call build a fresh client for it.
        if (request == null || !url.equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
            request = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(new ResultConverterFactory())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(Request.class);
            // Stored only after a successful build, so a failed build is tried again on the next
            // call.
            baseUrl = url;
        }
        return request;
    }

    /** Runs the call off the main thread and hands its result or its ApiException to the main thread. */
    public static <T> Disposable toSubscribe(Observable<T> observable, Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return observable.subscribeOn(Schedulers.io())
                .onErrorResumeNext((Throwable e) -> Observable.error(e instanceof ApiException ? e
                        : new ApiException(ApiException.NET_ERROR, String.valueOf(e.getMessage()))))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    /** Unwraps {code,msg,data}: data for code 0, else the server's message as an ApiException. */
    static class ResultConverterFactory extends Converter.Factory {
        private final Gson gson = new Gson();

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return body -> {
                JsonObject result = JsonParser.parseString(body.string()).getAsJsonObject();
                // The code is read as a string, so both 0 and "0" count as success. A missing code
                // becomes "" and so counts as an error.
                String code = result.has("code") ? result.get("code").getAsString() : "";
                if (!"0".equals(code)) {
                    // A missing or null msg falls back to the code itself: {"code":5,"msg":null}
                    // raises ApiException("5","5").
                    String msg = result.has("msg") && !result.get("msg").isJsonNull() ? result.get("msg").getAsString() : code;
                    throw new ApiException(code, msg);
                }
                JsonElement data = result.get("data");
                // A missing or null data field is parsed as an empty object, so a success with no
                // data gives an object with default fields instead of null.
                if (data == null || data.isJsonNull()) {
                    data = new JsonObject();
                }
                return gson.fromJson(data, type);
            };
        }
    }
}
