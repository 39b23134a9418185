package com.beltetra.daodao.net;

import b.a.ab;
import b.a.ag;
import b.a.ah;
import b.a.f.h;

import com.b.a.a.a.g_2;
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

    private static class InstanceHolder {
        private static final ApiClient INSTANCE = new ApiClient();
    }

    public static ApiClient getInstance() {
        if (InstanceHolder.INSTANCE == null) {
            new ApiClient();
        }
        return InstanceHolder.INSTANCE;
    }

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
        builder.c(false);
        builder.b(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.c(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.d(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.a(loggingInterceptor);
        OkHttpClient client = builder.c();

        apiRetrofit = new Retrofit.Builder()
                .baseUrl("https://backend.example")
                .client(client)
                .addConverterFactory(ResponseConverterFactory.create())//添加解析器
                .addCallAdapterFactory(g_2.a())
                .build();
        apiService = apiRetrofit.create(ApiService.class);

        adRetrofit = new Retrofit.Builder()
                .baseUrl("http://promo.example")
                .client(client)
                .addConverterFactory(ResponseConverterFactory.create())//添加解析器
                .addCallAdapterFactory(g_2.a())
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
    public static <T> ab<T> handleHttpResponse(ab<HttpResponse<T>> observable) {
        return observable.a(httpSchedulerTransformer())
                .a(httpUnwrapTransformer());
    }

    /**
     * SSPResponse<T> 类型的Observable<T>，统一线程切换和结果提取
     */
    public static <T> ab<T> handleSspResponse(ab<SSPResponse<T>> observable) {
        return observable.a(sspSchedulerTransformer())
                .a(sspUnwrapTransformer());
    }

    static final ah schedulerTransformer = upstream -> applySchedulers(upstream);

    /**
     * HttpResponse<T> 的线程切换
     */
    public static <T> ah<HttpResponse<T>, HttpResponse<T>> httpSchedulerTransformer() {
        return schedulerTransformer;
    }

    /**
     * SSPResponse<T> 的线程切换
     */
    public static <T> ah<SSPResponse<T>, SSPResponse<T>> sspSchedulerTransformer() {
        return schedulerTransformer;
    }

    /**
     * 线程切换
     */
    private static ag applySchedulers(ab observable) {
        return observable
                .c(b.a.m.b_2.b())
                .f(b.a.m.b_2.b())
                .a(b.a.a.b.a_2.a());
    }


    /**
     * 处理访问接口后的结果，将HttpResponse<T> 类型的数据压扁，剥离出实体数据（<T>类型）。
     */
    private static ag unwrapHttpResponse(ab observable) {
        return observable.u((h<HttpResponse, Object>) response -> {
            return extractHttpData(response);
        });
    }

    /**
     * HttpResponse<T> 类型数据压扁
     */
    public static <T> ah<HttpResponse<T>, T> httpUnwrapTransformer() {
        return upstream -> unwrapHttpResponse(upstream);
    }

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
    private static ag unwrapSspResponse(ab observable) {
        return observable.u((h<SSPResponse, Object>) response -> {
            return extractSspData(response);
        });
    }

    /**
     * SSPResponse<T> 类型数据拍平
     */
    public static <T> ah<SSPResponse<T>, T> sspUnwrapTransformer() {
        return upstream -> unwrapSspResponse(upstream);
    }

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
