/*
 * Builds one OkHttpClient with 30-second timeouts and body-level logging, wraps it in two Retrofit
 * instances that generate the ApiService and AdService proxies, and exposes them through a lazily
 * created singleton. Callers pass each returned Observable to handleHttpResponse or
 * handleSspResponse. These run the call on the io scheduler, deliver results on the Android main
 * thread and strip the response envelope. A failed or empty envelope becomes an ApiException on
 * the stream's error path, so subscribers handle it in onError rather than checking codes
 * themselves.
 */
package com.beltetra.daodao.net;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.solbelix.framelibrary.net.converter.ResponseConverterFactory;
import com.solbelix.framelibrary.net.exception.ApiException;
import com.solbelix.framelibrary.net.response.base.HttpResponse;
import com.solbelix.framelibrary.net.response.base.SSPResponse;
import com.beltetra.daodao.net.api.AdService;
import com.beltetra.daodao.net.api.ApiService;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class ApiClient {
    private static final int TIMEOUT_SECONDS = 30;

    // 服务端证书内容，用于校验证书链
    private static String certificate = "";

    private static X509TrustManager trustManager = new X509TrustManager() {
        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            X509Certificate trustedCertificate = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(certificate.getBytes()));
            for (X509Certificate serverCertificate : chain) {
                serverCertificate.checkValidity();
                try {
                    serverCertificate.verify(trustedCertificate.getPublicKey());
                } catch (Exception e) {
                    throw new SecurityException("\u8bc1\u4e66\u9519\u8bef\uff01");
                }
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }
    };

    /**
     * The constructor's network setup runs only when getInstance first touches this holder class,
     * and JVM class initialization guarantees that happens exactly once.
     */
    private static class InstanceHolder {
        private static final ApiClient INSTANCE = new ApiClient();
    }

    public static ApiClient getInstance() {
        if (InstanceHolder.INSTANCE == null) {
            new ApiClient();
        }
        return InstanceHolder.INSTANCE;
    }

    /**
     * Shortcut for getInstance().getApiService(); the first call anywhere constructs both clients.
     */
    public static ApiService getApi() {
        return getInstance().getApiService();
    }

    public static AdService getAdApi() {
        return getInstance().getAdService();
    }

    private Retrofit apiRetrofit;
    private static ApiService apiService;
    private Retrofit adRetrofit;
    private static AdService adService;


    public ApiClient() {
        // 创建自定义HttpLogger，使用它的log方法
        HttpLogger httpLogger = new HttpLogger();
        // 使用HttpLogger创建HttpLoggingInterceptor
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(httpLogger);
        // 设置日志级别为BODY
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        //创建OkHttpClient对象
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置超时
        builder.retryOnConnectionFailure(false);
        // Retries on connection failure were just turned off, so a dropped connection surfaces as
        // an error at once; each of these three timeouts applies on its own, and none caps the
        // call as a whole.
        builder.connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        // As an application interceptor it sees each call once, and at BODY level HttpLogger
        // receives request and response bodies line by line.
        builder.addInterceptor(loggingInterceptor);
        OkHttpClient client = builder.build();

        // The base URL comes from the server.url system property, with this fallback when it is
        // unset; the converter and RxJava2 call adapter let service methods return Observable of
        // an envelope type.
        apiRetrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("server.url", "https://backend.example"))
                .client(client)
                .addConverterFactory(ResponseConverterFactory.create())//添加解析器
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        apiService = apiRetrofit.create(ApiService.class);

        // Built on the same OkHttpClient, so both services share its connection pool, timeouts and
        // logging.
        adRetrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("server.url", "http://promo.example"))
                .client(client)
                .addConverterFactory(ResponseConverterFactory.create())//添加解析器
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        adService = adRetrofit.create(AdService.class);
    }

    public ApiService getApiService() {
        return apiService;
    }

    public AdService getAdService() {
        return adService;
    }

    /////////////////////////////////
    ///////    线程&异常处理    ///////
    ///////////////////////////////

    /**
     * HttpResponse<T> 类型的Observable<T>，统一线程切换和结果提取
     */
    public static <T> Observable<T> handleHttpResponse(Observable<HttpResponse<T>> observable) {
        // The scheduler transformer comes first, so the unwrapping map sits after observeOn and
        // runs on the main thread; an ApiException thrown there reaches onError on that thread.
        return observable.compose(httpSchedulerTransformer())
                .compose(httpUnwrapTransformer());
    }

    /**
     * SSPResponse<T> 类型的Observable<T>，统一线程切换和结果提取
     */
    public static <T> Observable<T> handleSspResponse(Observable<SSPResponse<T>> observable) {
        return observable.compose(sspSchedulerTransformer())
                .compose(sspUnwrapTransformer());
    }

    /**
     * One raw transformer serves every element type, because applySchedulers only changes threads;
     * the unchecked returns in the two typed getters below never alter the items.
     */
    static final ObservableTransformer schedulerTransformer = upstream -> applySchedulers(upstream);

    /**
     * HttpResponse<T> 的线程切换
     */
    public static <T> ObservableTransformer<HttpResponse<T>, HttpResponse<T>> httpSchedulerTransformer() {
        return schedulerTransformer;
    }

    /**
     * SSPResponse<T> 的线程切换
     */
    public static <T> ObservableTransformer<SSPResponse<T>, SSPResponse<T>> sspSchedulerTransformer() {
        return schedulerTransformer;
    }

    /**
     * 线程切换
     */
    private static ObservableSource applySchedulers(Observable observable) {
        // subscribeOn runs the Retrofit call on the io pool; unsubscribeOn keeps disposal, which
        // cancels the OkHttp call, off the main thread; observeOn hands results and errors to the
        // main thread.
        return observable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }


    /**
     * 处理访问接口后的结果，将HttpResponse<T> 类型的数据压扁，剥离出实体数据（<T>类型）。
     */
    private static ObservableSource unwrapHttpResponse(Observable observable) {
        // Any exception from extractHttpData is caught by map and emitted as onError, ending the
        // stream.
        return observable.map((Function<HttpResponse, Object>) response -> {
            return extractHttpData(response);
        });
    }

    /**
     * HttpResponse<T> 类型数据压扁
     */
    public static <T> ObservableTransformer<HttpResponse<T>, T> httpUnwrapTransformer() {
        return upstream -> unwrapHttpResponse(upstream);
    }

    /**
     * Both isSuccess and isSuccessful must be true, and even then a null payload fails with code
     * 5001, so an HttpResponse<String> endpoint also errors when the server sends no data.
     * Otherwise the server's own code and message go into the ApiException.
     */
    private static Object extractHttpData(HttpResponse response) throws Exception {
        if (response.isSuccess() && response.isSuccessful()) {
            if (response.getData() == null) {//判断返回数据是否为null
                throw new ApiException(5001, response.getMessage());
            }
            return response.getData();
        } else {
            throw new ApiException(response.getCode(), response.getMessage());
        }
    }

    /**
     * 处理访问接口后的结果，将SSPResponse<T> 类型的数据拍平，剥离出res的实体数据（<T>类型）。
     */
    private static ObservableSource unwrapSspResponse(Observable observable) {
        return observable.map((Function<SSPResponse, Object>) response -> {
            return extractSspData(response);
        });
    }

    /**
     * SSPResponse<T> 类型数据拍平
     */
    public static <T> ObservableTransformer<SSPResponse<T>, T> sspUnwrapTransformer() {
        return upstream -> unwrapSspResponse(upstream);
    }

    /**
     * Only code 200 passes: a response with code 204 yields ApiException(204, msg), and a 200 with
     * a null res yields ApiException(5001, msg).
     */
    private static Object extractSspData(SSPResponse response) throws Exception {
        if (response.getCode() != 200) {
            throw new ApiException(response.getCode(), response.getMsg());
        }
        if (response.getRes() == null) {//判断返回数据是否为null
            throw new ApiException(5001, response.getMsg());
        }
        return response.getRes();
    }
}
