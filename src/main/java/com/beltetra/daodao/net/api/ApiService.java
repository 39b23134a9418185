/*
 * Declares the backend endpoints as Retrofit methods, each a POST returning
 * Observable<HttpResponse<T>> for ApiClient.handleHttpResponse to unwrap on the main thread. Paths
 * have no leading slash, so they resolve beneath the base URL's path rather than replacing it.
 * Methods taking a header map mostly carry no fixed Accept header, so the caller's map supplies
 * every header for those requests; the others send the fixed versioned Accept header and nothing
 * per call. Form-encoded methods send their field map as the body, and Retrofit rejects a null
 * map, key or value when the call is built.
 */
package com.beltetra.daodao.net.api;

import io.reactivex.Observable;

import com.solbelix.framelibrary.net.response.base.HttpResponse;
import com.beltetra.daodao.bean.ActivateBean;
import com.beltetra.daodao.bean.AdConfigBean;
import com.beltetra.daodao.bean.AdSwitchBean;
import com.beltetra.daodao.bean.AlmanacBean;
import com.beltetra.daodao.bean.AreaSearchBean;
import com.beltetra.daodao.bean.BoxConfigBean;
import com.beltetra.daodao.bean.CountryBean;
import com.beltetra.daodao.bean.DomainBean;
import com.beltetra.daodao.bean.GoldRecordBean;
import com.beltetra.daodao.bean.InviteBean;
import com.beltetra.daodao.bean.MineInfoBean;
import com.beltetra.daodao.bean.NewVersionBean;
import com.beltetra.daodao.bean.NewsListBean;
import com.beltetra.daodao.bean.NewsTitleBean;
import com.beltetra.daodao.bean.PunchInfoBean;
import com.beltetra.daodao.bean.RewardAlertBean;
import com.beltetra.daodao.bean.ShareListBean;
import com.beltetra.daodao.bean.SignGoldBean;
import com.beltetra.daodao.bean.SignUpListBean;
import com.beltetra.daodao.bean.WeatherInfoBean;
import com.beltetra.daodao.bean.WithDrawRecordBean;
import com.beltetra.daodao.database.bean.UserBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiService {
    /**
     * 发送验证码
     */
    @Headers("Accept: application/vnd.xxtqapi.v1+json")
    @POST("api/user/sendcode")
    @FormUrlEncoded
    Observable<HttpResponse<String>> sendVerificationCode(@Field("mobile") String mobile);

    /**
     * 登录
     */
    @Headers("Accept: application/vnd.xxtqapi.v1+json")
    @POST("api/user/login")
    @FormUrlEncoded
    Observable<HttpResponse<UserBean>> login(@FieldMap Map<String, String> map);
    /**
     * Same path and result as login but without the fixed Accept header: headers come only from
     * the caller's map, so an Accept entry there is the only way that header is sent. Retrofit
     * rejects a null header map.
     */
    @POST("api/user/login")
    @FormUrlEncoded
    Observable<HttpResponse<UserBean>> loginWithHeaders(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> map);

    /**
     * 获取新闻域名
     */
    @Headers("Accept: application/vnd.xxtqapi.v1+json")
    @POST("api/news/domain")
    Observable<HttpResponse<DomainBean>> getDomains();

    /**
     * 注销登录
     */
    @POST("api/user/logout")
    Observable<HttpResponse<String>> logout(@HeaderMap Map<String, String> header);

    /**
     * 获取个人信息
     */
    @POST("api/user/userInfo")
    @FormUrlEncoded
    Observable<HttpResponse<MineInfoBean>> getUserInfo(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> map);

    /**
     * 获取城市编码
     */
    @Headers("Accept: application/vnd.xxtqapi.v1+json")
    @POST("api/weather/getcitycode")
    Observable<HttpResponse<CountryBean>> getCityCode();

    /**
     * 新闻列表
     */
    @Headers("Accept: application/vnd.xxtqapi.v1+json")
    @POST("api/news/list")
    @FormUrlEncoded
    Observable<HttpResponse<List<NewsListBean>>> getNewsList(@FieldMap Map<String, Integer> map);

    /**
     * 新闻分类
     */
    @Headers("Accept: application/vnd.xxtqapi.v1+json")
    @POST("api/news/category")
    Observable<HttpResponse<List<NewsTitleBean>>> getNewsCategories();

    /**
     * 签到
     */
    @POST("api/user/signin")
    @FormUrlEncoded
    Observable<HttpResponse<SignGoldBean>> signIn(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> map);

    /**
     * 广告配置列表
     */
    @Headers("Accept: application/vnd.xxtqapi.v1+json")
    @POST("api/ad/adListConfigure")
    Observable<HttpResponse<AdConfigBean>> getAdConfig();

    /**
     * 获取天气
     */
    @Headers("Accept: application/vnd.xxtqapi.v1+json")
    @POST("api/weather/weatherInfo")
    @FormUrlEncoded
    Observable<HttpResponse<WeatherInfoBean>> getWeatherInfo(@FieldMap Map<String, String> map);

    /**
     * 领取更多金币
     */
    @POST("api/user/receivemore")
    @FormUrlEncoded
    Observable<HttpResponse<SignGoldBean>> receiveMore(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> map);

    /**
     * 宝箱配置
     */
    @POST("api/other/boxconfig")
    Observable<HttpResponse<BoxConfigBean>> getBoxConfig(@HeaderMap Map<String, String> header);

    /**
     * 获取金币
     */
    @POST("api/task/completed")
    @FormUrlEncoded
    Observable<HttpResponse<SignGoldBean>> markTaskCompleted(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> map);

    /**
     * 搜索区域
     */
    @Headers("Accept: application/vnd.xxtqapi.v1+json")
    @POST("api/weather/citysearch")
    @FormUrlEncoded
    Observable<HttpResponse<List<AreaSearchBean>>> searchCities(@FieldMap Map<String, String> map);

    /**
     * 绑定账号
     */
    @POST("api/user/bind")
    @FormUrlEncoded
    Observable<HttpResponse<List<String>>> bindAccount(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> map);

    /**
     * 获取老黄历信息
     */
    @Headers("Accept: application/vnd.xxtqapi.v1+json")
    @POST("api/almanac/info")
    @FormUrlEncoded
    Observable<HttpResponse<List<AlmanacBean>>> getAlmanac(@FieldMap Map<String, String> map);

    /**
     * 转账
     */
    @POST("api/user/transfers")
    @FormUrlEncoded
    Observable<HttpResponse<List<String>>> transferGold(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> map);

    /**
     * Sends only the fixed Accept header and the form fields, with no caller headers. When passed
     * through ApiClient.handleHttpResponse, a response whose data is null arrives as an
     * ApiException with code 5001 instead of a value.
     */
    @Headers("Accept: application/vnd.xxtqapi.v1+json")
    @POST("api/other/adswitch")
    @FormUrlEncoded
    Observable<HttpResponse<AdSwitchBean>> getAdSwitch(@FieldMap Map<String, String> map);

    /**
     * Integer values in the field map are converted to strings for the form body, and headers come
     * only from the caller. Through handleHttpResponse an empty array still passes as an empty
     * list, but a null data field becomes the 5001 error.
     */
    @POST("api/user/cashrecord")
    @FormUrlEncoded
    Observable<HttpResponse<List<WithDrawRecordBean>>> getCashRecords(@HeaderMap Map<String, String> header, @FieldMap Map<String, Integer> map);

    /**
     * 获取金币记录
     */
    @POST("api/user/goldLog")
    Observable<HttpResponse<GoldRecordBean>> getGoldLog(@HeaderMap Map<String, String> header);

    /**
     * 我的邀请列表
     */
    @POST("api/user/inviteList")
    @FormUrlEncoded
    Observable<HttpResponse<InviteBean>> getInviteList(@HeaderMap Map<String, String> header, @FieldMap Map<String, Integer> map);

    /**
     * 激活
     */
    @Headers("Accept: application/vnd.xxtqapi.v1+json")
    @POST("api/other/activate")
    @FormUrlEncoded
    Observable<HttpResponse<ActivateBean>> activate(@FieldMap Map<String, String> map);

    /**
     * 邀请码
     */
    @POST("api/user/inviteCode")
    @FormUrlEncoded
    Observable<HttpResponse<List<String>>> getInviteCode(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> map);

    /**
     * 获取升级信息
     */
    @Headers("Accept: application/vnd.xxtqapi.v1+json")
    @POST("api/other/version")
    @FormUrlEncoded
    Observable<HttpResponse<NewVersionBean>> getVersion(@FieldMap Map<String, String> map);

    /**
     * 分享新闻
     */
    @POST("api/user/share/news")
    @FormUrlEncoded
    Observable<HttpResponse<String>> shareNews(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> map);

    /**
     * 分享新闻列表
     */
    @POST("api/user/share/newsList")
    Observable<HttpResponse<List<NewsListBean>>> getShareNewsList(@HeaderMap Map<String, String> header);

    /**
     * 意见反馈
     */
    @POST("api/other/feedback")
    @FormUrlEncoded
    Observable<HttpResponse<String>> submitFeedback(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> map);

    /**
     * 分享列表
     */
    @POST("api/user/shareList")
    Observable<HttpResponse<List<ShareListBean>>> getShareList(@HeaderMap Map<String, String> header);

    /**
     * 完成任务
     */
    @POST("api/user/completeTask")
    @FormUrlEncoded
    Observable<HttpResponse<SignGoldBean>> completeUserTask(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> map);

    /**
     * 打卡挑战信息
     */
    @POST("api/user/dare/punchInfo")
    Observable<HttpResponse<PunchInfoBean>> getPunchInfo(@HeaderMap Map<String, String> header);

    /**
     * 领取更多奖励
     */
    @POST("api/user/getMoreReward")
    @FormUrlEncoded
    Observable<HttpResponse<SignGoldBean>> getMoreReward(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> map);

    /**
     * 打卡挑战奖励提示
     */
    @POST("api/user/dare/rewardAlert")
    Observable<HttpResponse<RewardAlertBean>> getRewardAlert(@HeaderMap Map<String, String> header);

    /**
     * 挑战打卡
     */
    @POST("api/user/dare/punch")
    Observable<HttpResponse<String>> punch(@HeaderMap Map<String, String> header);

    /**
     * 报名挑战打卡
     */
    @POST("api/user/dare/signUp")
    Observable<HttpResponse<String>> signUp(@HeaderMap Map<String, String> header);

    /**
     * 报名挑战列表
     */
    @POST("api/user/dare/signUpList")
    Observable<HttpResponse<List<SignUpListBean>>> getSignUpList(@HeaderMap Map<String, String> header);

    /**
     * 锁屏新闻
     */
    @Headers("Accept: application/vnd.xxtqapi.v1+json")
    @POST("api/news/lockScreen")
    @FormUrlEncoded
    Observable<HttpResponse<List<NewsListBean>>> getLockScreenNews(@FieldMap Map<String, Integer> map);

    /**
     * 锁屏统计上报
     */
    @Headers("Accept: application/vnd.xxtqapi.v1+json")
    @POST("api/report/lockScreen")
    @FormUrlEncoded
    Observable<HttpResponse<String>> reportLockScreen(@FieldMap Map<String, String> map);
}
