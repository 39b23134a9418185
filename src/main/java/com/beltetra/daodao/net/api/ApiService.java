package com.beltetra.daodao.net.api;

import b.a.ab;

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
    ab<HttpResponse<String>> sendVerificationCode(@Field("mobile") String mobile);

    /**
     * 登录
     */
    @Headers("Accept: application/vnd.xxtqapi.v1+json")
    @POST("api/user/login")
    @FormUrlEncoded
    ab<HttpResponse<UserBean>> login(@FieldMap Map<String, String> map);
    @POST("api/user/login")
    @FormUrlEncoded
    ab<HttpResponse<UserBean>> loginWithHeaders(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> map);

    /**
     * 获取新闻域名
     */
    @Headers("Accept: application/vnd.xxtqapi.v1+json")
    @POST("api/news/domain")
    ab<HttpResponse<DomainBean>> getDomains();

    /**
     * 注销登录
     */
    @POST("api/user/logout")
    ab<HttpResponse<String>> logout(@HeaderMap Map<String, String> header);

    /**
     * 获取个人信息
     */
    @POST("api/user/userInfo")
    @FormUrlEncoded
    ab<HttpResponse<MineInfoBean>> getUserInfo(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> map);

    /**
     * 获取城市编码
     */
    @Headers("Accept: application/vnd.xxtqapi.v1+json")
    @POST("api/weather/getcitycode")
    ab<HttpResponse<CountryBean>> getCityCode();

    /**
     * 新闻列表
     */
    @Headers("Accept: application/vnd.xxtqapi.v1+json")
    @POST("api/news/list")
    @FormUrlEncoded
    ab<HttpResponse<List<NewsListBean>>> getNewsList(@FieldMap Map<String, Integer> map);

    /**
     * 新闻分类
     */
    @Headers("Accept: application/vnd.xxtqapi.v1+json")
    @POST("api/news/category")
    ab<HttpResponse<List<NewsTitleBean>>> getNewsCategories();

    /**
     * 签到
     */
    @POST("api/user/signin")
    @FormUrlEncoded
    ab<HttpResponse<SignGoldBean>> signIn(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> map);

    /**
     * 广告配置列表
     */
    @Headers("Accept: application/vnd.xxtqapi.v1+json")
    @POST("api/ad/adListConfigure")
    ab<HttpResponse<AdConfigBean>> getAdConfig();

    /**
     * 获取天气
     */
    @Headers("Accept: application/vnd.xxtqapi.v1+json")
    @POST("api/weather/weatherInfo")
    @FormUrlEncoded
    ab<HttpResponse<WeatherInfoBean>> getWeatherInfo(@FieldMap Map<String, String> map);

    /**
     * 领取更多金币
     */
    @POST("api/user/receivemore")
    @FormUrlEncoded
    ab<HttpResponse<SignGoldBean>> receiveMore(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> map);

    /**
     * 宝箱配置
     */
    @POST("api/other/boxconfig")
    ab<HttpResponse<BoxConfigBean>> getBoxConfig(@HeaderMap Map<String, String> header);

    /**
     * 获取金币
     */
    @POST("api/task/completed")
    @FormUrlEncoded
    ab<HttpResponse<SignGoldBean>> markTaskCompleted(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> map);

    /**
     * 搜索区域
     */
    @Headers("Accept: application/vnd.xxtqapi.v1+json")
    @POST("api/weather/citysearch")
    @FormUrlEncoded
    ab<HttpResponse<List<AreaSearchBean>>> searchCities(@FieldMap Map<String, String> map);

    /**
     * 绑定账号
     */
    @POST("api/user/bind")
    @FormUrlEncoded
    ab<HttpResponse<List<String>>> bindAccount(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> map);

    /**
     * 获取老黄历信息
     */
    @Headers("Accept: application/vnd.xxtqapi.v1+json")
    @POST("api/almanac/info")
    @FormUrlEncoded
    ab<HttpResponse<List<AlmanacBean>>> getAlmanac(@FieldMap Map<String, String> map);

    /**
     * 转账
     */
    @POST("api/user/transfers")
    @FormUrlEncoded
    ab<HttpResponse<List<String>>> transferGold(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> map);

    @Headers("Accept: application/vnd.xxtqapi.v1+json")
    @POST("api/other/adswitch")
    @FormUrlEncoded
    ab<HttpResponse<AdSwitchBean>> getAdSwitch(@FieldMap Map<String, String> map);

    @POST("api/user/cashrecord")
    @FormUrlEncoded
    ab<HttpResponse<List<WithDrawRecordBean>>> getCashRecords(@HeaderMap Map<String, String> header, @FieldMap Map<String, Integer> map);

    /**
     * 获取金币记录
     */
    @POST("api/user/goldLog")
    ab<HttpResponse<GoldRecordBean>> getGoldLog(@HeaderMap Map<String, String> header);

    /**
     * 我的邀请列表
     */
    @POST("api/user/inviteList")
    @FormUrlEncoded
    ab<HttpResponse<InviteBean>> getInviteList(@HeaderMap Map<String, String> header, @FieldMap Map<String, Integer> map);

    /**
     * 激活
     */
    @Headers("Accept: application/vnd.xxtqapi.v1+json")
    @POST("api/other/activate")
    @FormUrlEncoded
    ab<HttpResponse<ActivateBean>> activate(@FieldMap Map<String, String> map);

    /**
     * 邀请码
     */
    @POST("api/user/inviteCode")
    @FormUrlEncoded
    ab<HttpResponse<List<String>>> getInviteCode(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> map);

    /**
     * 获取升级信息
     */
    @Headers("Accept: application/vnd.xxtqapi.v1+json")
    @POST("api/other/version")
    @FormUrlEncoded
    ab<HttpResponse<NewVersionBean>> getVersion(@FieldMap Map<String, String> map);

    /**
     * 分享新闻
     */
    @POST("api/user/share/news")
    @FormUrlEncoded
    ab<HttpResponse<String>> shareNews(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> map);

    /**
     * 分享新闻列表
     */
    @POST("api/user/share/newsList")
    ab<HttpResponse<List<NewsListBean>>> getShareNewsList(@HeaderMap Map<String, String> header);

    /**
     * 意见反馈
     */
    @POST("api/other/feedback")
    @FormUrlEncoded
    ab<HttpResponse<String>> submitFeedback(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> map);

    /**
     * 分享列表
     */
    @POST("api/user/shareList")
    ab<HttpResponse<List<ShareListBean>>> getShareList(@HeaderMap Map<String, String> header);

    /**
     * 完成任务
     */
    @POST("api/user/completeTask")
    @FormUrlEncoded
    ab<HttpResponse<SignGoldBean>> completeUserTask(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> map);

    /**
     * 打卡挑战信息
     */
    @POST("api/user/dare/punchInfo")
    ab<HttpResponse<PunchInfoBean>> getPunchInfo(@HeaderMap Map<String, String> header);

    /**
     * 领取更多奖励
     */
    @POST("api/user/getMoreReward")
    @FormUrlEncoded
    ab<HttpResponse<SignGoldBean>> getMoreReward(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> map);

    /**
     * 打卡挑战奖励提示
     */
    @POST("api/user/dare/rewardAlert")
    ab<HttpResponse<RewardAlertBean>> getRewardAlert(@HeaderMap Map<String, String> header);

    /**
     * 挑战打卡
     */
    @POST("api/user/dare/punch")
    ab<HttpResponse<String>> punch(@HeaderMap Map<String, String> header);

    /**
     * 报名挑战打卡
     */
    @POST("api/user/dare/signUp")
    ab<HttpResponse<String>> signUp(@HeaderMap Map<String, String> header);

    /**
     * 报名挑战列表
     */
    @POST("api/user/dare/signUpList")
    ab<HttpResponse<List<SignUpListBean>>> getSignUpList(@HeaderMap Map<String, String> header);

    /**
     * 锁屏新闻
     */
    @Headers("Accept: application/vnd.xxtqapi.v1+json")
    @POST("api/news/lockScreen")
    @FormUrlEncoded
    ab<HttpResponse<List<NewsListBean>>> getLockScreenNews(@FieldMap Map<String, Integer> map);

    /**
     * 锁屏统计上报
     */
    @Headers("Accept: application/vnd.xxtqapi.v1+json")
    @POST("api/report/lockScreen")
    @FormUrlEncoded
    ab<HttpResponse<String>> reportLockScreen(@FieldMap Map<String, String> map);
}
