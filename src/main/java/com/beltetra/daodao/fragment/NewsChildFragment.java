/*
 * Shows one news category as a paged, pull-to-refresh list and mixes native ads into the same
 * rows. The category id arrives in the arguments from newInstance. initView reads it, initData
 * wires the adapter over the shared newsList, and the first onResume after that asks the presenter
 * for page 0 and, if no domain is cached, for the domain. The presenter reads the category and
 * page through getNewsQuery and answers with showNewsList or showMessage. Each showNewsList
 * appends the news rows, then calls loadAdByType, which picks one of three ad paths from a stored
 * choice. Loaded ads and failure placeholders all pass through one placement rule driven by
 * adPosition: index 1 first, then every fourth index after it.
 */
package com.beltetra.daodao.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.solbelix.framelibrary.avtivity.base.Presenter;
import com.solbelix.framelibrary.util.ScreenUtil;
import com.solbelix.framelibrary.util.ToastUtil;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.evrovan.feedads.api.AdClient;
import com.evrovan.feedads.api.opensdk.SGAdError;
import com.evrovan.feedads.api.opensdk.SGAdNative;
import com.evrovan.feedads.api.opensdk.SGSelfRenderingContainer;
import com.evrovan.feedads.api.opensdk.SGSelfRenderingData;
import com.beltetra.daodao.MyApplication;
import com.beltetra.daodao.R;
import com.beltetra.daodao.activity.NewsDetailActivity;
import com.beltetra.daodao.activity.WebActivity;
import com.beltetra.daodao.adapter.NewsAdapter;
import com.beltetra.daodao.advertise.AdSdkHelper;
import com.beltetra.daodao.advertise.CustomDislikeDialog;
import com.beltetra.daodao.base.BaseFragment;
import com.beltetra.daodao.bean.AdConfigSingle;
import com.beltetra.daodao.bean.DomainBean;
import com.beltetra.daodao.bean.NewsListAdBean;
import com.beltetra.daodao.bean.NewsListBean;
import com.beltetra.daodao.contract.NewsContract;
import com.beltetra.daodao.presenter.NewsPresenter;
import com.beltetra.daodao.utils.ActivityStateUtils;
import com.beltetra.daodao.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Title：NewsChildFragment
 * Describe：资讯-子页
 *
 */

public class NewsChildFragment extends BaseFragment implements NewsContract.HomeView {
    /**
     * Log tag used by the ad-error warnings.
     */
    public final static String TAG = "NewsChildFragment";
    /**
     * Argument key under which newInstance stores the category id and initView reads it back.
     */
    public final static String NEWS_ID_KEY = "news_id";
    @BindView(R.id.srl_news)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rv_news)
    RecyclerView rvNews;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.tv_reLoading)
    TextView tv_reLoading;
    private NewsAdapter adapter;
    /**
     * Rows shown by the adapter, which holds this same list instance, so indexes here are adapter
     * positions. News rows and ad rows share the list, and every add or set is followed by a
     * notify call.
     */
    private List<NewsListAdBean> newsList;
    /**
     * Zero-based page index sent as "page" in getNewsQuery. A value of 0 also tells showNewsList
     * and showMessage that the list is being rebuilt rather than extended.
     */
    private int page = 0;
    /**
     * Category id read from the arguments in initView and sent as "cid".
     */
    private int categoryId;
    private TTAdNative ttAdNative;
    private TTNativeExpressAd ttNativeExpressAd; //头条-原生模版广告
    private NativeUnifiedADData nativeUnifiedADData; //优量汇-自渲染广告
    /**
     * Index of the last ad row placed, or 0 when none is on this list yet. showNewsList resets it
     * on page 0 so that the next ad goes to index 1.
     */
    private int adPosition;
    /**
     * Set in initData; loadDataIfNeeded waits for it so that no request fires before the adapter
     * and RecyclerView exist.
     */
    private boolean viewCreated = false; // 视图是否已经创建
    /**
     * Cleared after the first load so that later onResume calls do not fetch again.
     */
    private boolean pendingInitialLoad = true; // 是否有待加载的数据
    /**
     * Preferences file "new", opened on each ad load to remember which ad platform was used last.
     */
    private SharedPreferences prefs;

    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 在ViewPager中，切换到该页面时会调用
    }

    /**
     * 创建一个新的NewsChildFragment实例，并将categoryId作为参数传递给它
     *
     * @param categoryId 分类
     */
    public static NewsChildFragment newInstance(int categoryId) {
        // The category id travels in the arguments Bundle, which Android restores with the
        // fragment, rather than through a constructor.
        NewsChildFragment fragment = new NewsChildFragment();
        Bundle args = new Bundle();
        args.putInt(NEWS_ID_KEY, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    // 滚动到顶部的方法
    public void scrollToTop() {
        // rvNews is set only while the view is bound, so a call before binding or after unbind
        // does nothing.
        if (rvNews != null) {
            rvNews.scrollToPosition(0);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // The list is created only when absent, so rows already loaded survive view recreation
        // while this fragment instance lives.
        if (newsList == null) {
            newsList = new ArrayList<>();
        }
        Bundle args = getArguments();
        // Relies on newInstance having set the arguments; getInt yields 0 if the key is missing.
        categoryId = args.getInt(NEWS_ID_KEY);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Ad loader for the express-ad path that loadTouTiaoAd uses, created against the host
        // activity.
        ttAdNative = AdSdkHelper.getAdManager().createAdNative(activity);
        // The adapter reads newsList directly, so list changes appear only after a notify call.
        // Clicks come back through onItemClick with the row position.
        adapter = new NewsAdapter(activity, newsList, this::onItemClick);
        rvNews.setLayoutManager(new LinearLayoutManager(activity));
        rvNews.setAdapter(adapter);
        // Set last, because it enables loadDataIfNeeded, which the following onResume triggers.
        viewCreated = true; // 视图已经创建
    }

    private void onItemClick(int position, View view) {
        // Without a domain no detail URL can be built, so a click requests the domain instead.
        if (TextUtils.isEmpty(MyApplication.getApplication().getDomain())) {
            ((NewsContract.HomePresenter) getPresenter()).loadDomain();
        } else {
            Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
            // The URL is a plain concatenation of the cached domain and the news id with no
            // separator, so the domain must already end where the id begins.
            intent.putExtra("url", MyApplication.getApplication().getDomain() + newsList.get(position).getNewsListBean().getId());
            startActivity(intent);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request, because getNewsQuery reads page when the
                // presenter builds the query.
                page++;
                ((NewsContract.HomePresenter) getPresenter()).loadNewsList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts at page 0, which makes showNewsList clear the list and
                // restart the ad positions.
                page = 0;
                ((NewsContract.HomePresenter) getPresenter()).loadNewsList();
            }
        });
        // The reload text on the empty view repeats a first-page load.
        tv_reLoading.setOnClickListener(this::onReloadClick);
    }

    private void onReloadClick(View view) {
        // Works like a pull-to-refresh: page 0, so showNewsList rebuilds the list from scratch.
        page = 0;
        ((NewsContract.HomePresenter) getPresenter()).loadNewsList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first-page request is deferred to here, after initData, and the two flags make it
        // run only once.
        loadDataIfNeeded();
        // Resumes the unified native ad held in nativeUnifiedADData, which is the latest one
        // loaded.
        if (nativeUnifiedADData != null) {
            nativeUnifiedADData.resume();
        }
    }

    private void loadDataIfNeeded() {
        if (viewCreated && pendingInitialLoad) {
            ((NewsContract.HomePresenter) getPresenter()).loadNewsList();
            // With no cached domain, the domain is requested too, for the rows' detail URLs.
            if (TextUtils.isEmpty(MyApplication.getApplication().getDomain())) {
                ((NewsContract.HomePresenter) getPresenter()).loadDomain();
            }
            // Cleared once the requests are issued, whatever their outcome. A failed first load is
            // then retried only through refresh or the reload text.
            pendingInitialLoad = false;
        }
    }

    public NewsContract.HomePresenter<NewsContract.HomeView> newPresenter() {
        return new NewsPresenter(activity);
    }

    @Override
    public void showNewsList(List<NewsListBean> newsListBeans) {
        // Page 0 means a fresh list: the old rows go, adPosition restarts so that the first ad
        // again lands at index 1, and the empty view is hidden.
        if (page == 0) {
            newsList.clear();
            adPosition = 0;
            ll_empty.setVisibility(View.GONE);
        }
        // Each item is wrapped in a NewsListAdBean that holds only the news bean. Ad rows use the
        // same wrapper with an ad view set.
        for (NewsListBean newsListBean : newsListBeans) {
            NewsListAdBean newsListAd = new NewsListAdBean();
            newsListAd.setNewsListBean(newsListBean);
            newsList.add(newsListAd);
        }
        // A full refresh, because page 0 replaces every row; for later pages it also covers the
        // appended rows.
        adapter.notifyDataSetChanged();
        // Stops whichever indicator started this request. Ads are requested after every page, so
        // each page gets its own batch of ad rows.
        finishRefresh();
        //加载新闻列表广告
        loadAdByType();
    }

    @Override
    public Map<String, Integer> getNewsQuery() {
        Map<String, Integer> map = new HashMap<>();
        map.put("cid", categoryId);
        map.put("page", page);
        // Fixed page size of 10. For example, the third page of category 5 sends cid 5, page 2 and
        // page_num 10.
        map.put("page_num", 10);
        return map;
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(activity, message);
        finishRefresh();
        // Only a failed first page shows the empty view; a failed load-more keeps the rows already
        // on screen.
        if (page == 0) {
            ll_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showDomain(DomainBean domainBean) {
        // A null bean or domain leaves the cached domain as it was, so a later item click requests
        // it again.
        if (domainBean != null && domainBean.domain != null) {
            MyApplication.getApplication().setDomain(domainBean.domain);
        }
    }

    private void finishRefresh() {
        // Both are finished because this one helper serves refresh and load-more alike.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    private void loadAdByType() {
        // 广告开关关闭时不加载广告 (an ad row would otherwise show as an empty news row)
        if (MyApplication.getApplication().getAdSwitch() == 0) return;
        // The key "news_information" in this file holds the platform chosen on the previous load,
        // or the default when nothing has been stored yet.
        prefs = getActivity().getSharedPreferences("new", Context.MODE_PRIVATE);
        // AdConfigSingle chooses the platform from 13 and the previous choice. The returned name
        // selects the branch below and is then stored back for the next call.
        String adPlatformInformation = AdConfigSingle.getInstance().getCurrentAdType(13, prefs.getString("news_information", ""));
        switch (adPlatformInformation) {
            case "gdt":
                loadGdtAd();
                break;
            case "sogou":
                loadSogouAd();
                break;
            // Any other returned name falls back to the express-ad path.
            default:
                loadTouTiaoAd();
                break;

        }
        // 更新 SharedPreferences
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("news_information", adPlatformInformation);
        // apply writes to disk in the background but updates the in-memory value at once, so the
        // next loadAdByType already reads this choice.
        editor.apply();
    }

    //搜狗原生广告
    private void loadSogouAd() {
        String EXAMPLE_POSITION_ID = "YOUR_SOGOU_PID";//pid
        String EXAMPLE_MEDIA_ID = "YOUR_SOGOU_MID";//mid
        //广告位请求
        AdClient.newClient(activity)
                .pid(EXAMPLE_POSITION_ID) // 必填 填写您的adspaceid变量
                .mid(EXAMPLE_MEDIA_ID) // 必填 填写您的媒体id
                .addAdTemplate(103) // addAdTemplate 参数确保API正常返回 包括且不限于： 103 720*405
                .debug(false) // setDebug 用于真机或测试机调试
                .create()
                .with(getActivity()).fetchSGSelfRenderingAd(new SGAdNative.SGSelfRenderingADListener() { // fetchSGSelfRenderingAd 用于加载自渲染广告
                    @Override
                    public void onSGSelfRenderingLoad(List<SGSelfRenderingData> list) { // 一个自渲染广告数据callback
                        // The callback can arrive after the activity is gone; inflating views and
                        // loading images is then skipped.
                        if (ActivityStateUtils.isActivityInvalid(getActivity())) {
                            return;
                        }
                        // An empty result adds no rows, and unlike onError it adds no placeholders
                        // either.
                        if (list == null || list.size() == 0) {
                            return;
                        }
                        for (int i = 0; i < list.size(); i++) {
                            SGSelfRenderingData data = list.get(i);
                            // Each ad gets its own copy of view_native_ad, inflated without a
                            // parent because insertAdView hands it to the adapter as a row.
                            View adView = LayoutInflater.from(getActivity()).inflate(R.layout.view_native_ad, null);
                            // Only the first image of the ad is shown.
                            Glide.with(activity).load(data.getImgList()[0]).into((ImageView) adView.findViewById(R.id.iv_native_ad_img));
                            ((TextView) adView.findViewById(R.id.tv_native_ad_title)).setText(data.getTitle());
                            ((TextView) adView.findViewById(R.id.tv_native_ad_content)).setText(data.getClient());
                            // 点击事件可以添加到SGSelfRenderingContainer下任一view;
                            // 请注意: 点击区域务必覆盖图片, 否则会出现点击无效的情况
                            List<View> clickViews = new ArrayList<>();
                            View clickView = adView.findViewById(R.id.rl_sg_native_ad);
                            clickViews.add(clickView);
                            // register ad view; binding the views can be clicked to the container.
                            SGSelfRenderingContainer sgSelfRenderingContainer = adView.findViewById(R.id.rl_sg_native_ad);
                            // Binds the ad to its container so that taps on clickViews reach the
                            // ad. Of these callbacks, only onAdError acts, logging the code and
                            // message.
                            data.registerViewForInteraction(sgSelfRenderingContainer, clickViews, null, new SGSelfRenderingData.AdInteractionListener() {
                                @Override
                                public void onAdShow() {
                                }

                                @Override
                                public void onAdClose() {
                                }

                                @Override
                                public void onAdClick() {
                                }

                                @Override
                                public void onAdClickDownLoad() {
                                }

                                @Override
                                public void onAdError(SGAdError sgAdError) {
                                    LogUtils.logWarn(TAG, "errorCode:" + sgAdError.getErrorCode() + "errorMessage:" + sgAdError.getErrorMessage());
                                }
                            });
                            // Ads are placed in arrival order, each through the same position
                            // rule.
                            insertAdView(adView);
                        }
                    }

                    @Override
                    public void onError(SGAdError sgAdError) {
                        LogUtils.logWarn(TAG, "errorCode:" + sgAdError.getErrorCode() + "errorMessage:" + sgAdError.getErrorMessage());
                        // Three placeholders, matching the count of 3 passed to
                        // fetchSGSelfRenderingAd.
                        for (int i = 0; i < 3; i++) {
                            addEmptyAdPlaceholder();
                        }
                    }
                }, 3);
    }

    //优量汇-自渲染广告
    private void loadGdtAd() {
        /*
         * 优量汇广告，自渲染(ID形式)
         */
        String EXAMPLE_POSITION_ID = "YOUR_GDT_POS_ID";//广告位id
        // Loader for the unified native path; results arrive in the listener below once loadData
        // runs.
        NativeUnifiedAD adManager = new NativeUnifiedAD(activity, EXAMPLE_POSITION_ID, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> adList) {
                if (adList != null && adList.size() > 0) {
                    if (ActivityStateUtils.isActivityInvalid(getActivity())) {
                        return;
                    }
                    for (int i = 0; i < adList.size(); i++) {
                        // The field holds the latest ad of the batch, and onResume and onDestroy
                        // act on that ad.
                        nativeUnifiedADData = adList.get(i);
                        View adView = LayoutInflater.from(getActivity()).inflate(R.layout.view_native_ad, null);
                        Glide.with(activity).load(nativeUnifiedADData.getImgUrl()).into((ImageView) adView.findViewById(R.id.iv_native_ad_img));
                        ((TextView) adView.findViewById(R.id.tv_native_ad_title)).setText(nativeUnifiedADData.getTitle());
                        ((TextView) adView.findViewById(R.id.tv_native_ad_content)).setText(nativeUnifiedADData.getDesc());
                        List<View> clickViews = new ArrayList<>();
                        View clickView = adView.findViewById(R.id.rl_sg_native_ad);
                        clickViews.add(clickView);
                        NativeAdContainer container = adView.findViewById(R.id.rl_native_ad);
                        // Attaches the ad to the rl_native_ad container, with rl_sg_native_ad as
                        // the clickable area.
                        nativeUnifiedADData.bindAdToView(activity, container, null, clickViews);
                        insertAdView(adView);
                    }
                }
            }

            @Override
            public void onNoAD(AdError error) {
                String msg = String.format("onADError, error code: %d, error msg: %s", error.getErrorCode(), error.getErrorMsg());
                LogUtils.logWarn(TAG, msg);
                // Three placeholders, one for each ad requested by loadData(3).
                for (int i = 0; i < 3; i++) {
                    addEmptyAdPlaceholder();
                }
            }
        });
        // Requests three ads; nothing is shown until onADLoaded or onNoAD runs.
        adManager.loadData(3);
    }

    //头条-原生模版广告
    private void loadTouTiaoAd() {
        //获取屏幕宽度
        float width = ScreenUtil.getScreenWidth(getActivity());
        // Asks for three ads laid out at the full screen width, with the height passed as 0.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_CODE_ID") //广告id
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(width, 0)
                .build();
        // Even on success, each ad still has to render before it becomes a row; renderTouTiaoAds
        // starts that.
        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.logError("load error : ", code + ", " + message);
                // Three placeholders, matching setAdCount(3).
                for (int i = 0; i < 3; i++) {
                    addEmptyAdPlaceholder();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> adList) {
                // An empty list adds neither ads nor placeholders.
                if (adList == null || adList.size() == 0) {
                    return;
                }
                renderTouTiaoAds(adList);
            }
        });
    }

    private void renderTouTiaoAds(List<TTNativeExpressAd> adList) {
        for (int i = 0; i < adList.size(); i++) {
            // Each ad passes through this field in turn, so after the loop it holds the last ad,
            // which is the one onDestroy releases.
            ttNativeExpressAd = adList.get(i);
            // Set before render, which reports its outcome through this listener. Rows are
            // therefore placed in the order the renders finish, not in list order.
            ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdShow(View view, int type) {
                }

                @Override
                public void onAdClicked(View view, int type) {
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    NewsListBean newsListBean = new NewsListBean();
                    // showAd records whether the global ad switch is on at the moment the row is
                    // built.
                    newsListBean.setShowAd(MyApplication.getApplication().getAdSwitch() > 0);
                    //获取广告view
                    NewsListAdBean newsListAdBean = new NewsListAdBean();
                    newsListAdBean.setNewsListBean(newsListBean);
                    newsListAdBean.setAdView(view);
                    //从第几条插入广告
                    if (adPosition == 0 && newsList.size() > 0) {
                        adPosition = 1;
                        // With 10 news rows, this first ad overwrites news row 1 and is notified
                        // as a change. With 2 rows or fewer it is inserted at index 1 and notified
                        // as an insert.
                        final boolean inserted = newsList.size() <= 2;
                        if (newsList.size() > 2) {
                            newsList.set(adPosition, newsListAdBean);
                        } else {
                            newsList.add(adPosition, newsListAdBean);
                        }
                        // The posted task is bound to the calling thread's Looper; position is
                        // copied because adPosition moves on with the next ad. An added row is
                        // notified as inserted, a replaced one as changed.
                        final int position = adPosition;
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (inserted) adapter.notifyItemInserted(position); else adapter.notifyItemChanged(position);
                            }
                        });
                    }
                    //如果是 加载更多 则只能后排插入广告
                    else if (newsList.size() > adPosition + 3) {
                        // Later ads move four rows on. With 10 rows, a batch takes indexes 1, 5
                        // and 9. On the next page, with 20 rows, the ads take 13 and 17, and the
                        // third is not placed because 20 is not above 20.
                        adPosition += 4;
                        // The ad is appended only when the step lands exactly one past the end;
                        // otherwise it overwrites the news row at that index.
                        final boolean inserted = adPosition == newsList.size();
                        if (adPosition == newsList.size()) {
                            newsList.add(newsListAdBean);
                        } else {
                            newsList.set(adPosition, newsListAdBean);
                        }
                        final int position = adPosition;
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (inserted) adapter.notifyItemInserted(position); else adapter.notifyItemChanged(position);
                            }
                        });
                    }
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    LogUtils.logError("Render error : ", code + ", " + msg);
                    // One placeholder for each failed render, placed with the same rule.
                    addEmptyAdPlaceholder();
                }
            });
            // The outcome arrives in onRenderSuccess or onRenderFail above.
            ttNativeExpressAd.render();
            // A download listener is attached only to download-type ads, and its callbacks do
            // nothing here.
            if (ttNativeExpressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                ttNativeExpressAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }
                });
            }
        }
    }

    /**
     * Attaches either a custom dialog listing the ad's filter words or the SDK's default dislike
     * callback, depending on useCustom.
     */
    private void bindDislike(Activity activity, TTNativeExpressAd ad, boolean useCustom) {
        if (useCustom) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            // With no filter words there is nothing to list, so no custom dialog is attached.
            if (words == null || words.isEmpty()) {
                return;
            }
            final CustomDislikeDialog dislikeDialog = new CustomDislikeDialog(activity, words);
            dislikeDialog.setOnDislikeItemClickListener(new CustomDislikeDialog.OnDislikeItemClickListener() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    // The chosen filter word is passed to onFilterSelected.
                    onFilterSelected(filterWord);
                }
            });
            ad.setDislikeDialog(dislikeDialog);
        } else {
            //使用默认模板中默认dislike弹出样式
            ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value) {
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onRefuse() {
                }
            });
        }
    }

    private static void onFilterSelected(FilterWord filterWord) {
    }

    /**
     * 广告加载失败时，插入默认广告占位
     */
    private void addEmptyAdPlaceholder() {
        // Inflating needs an attached activity; without one, nothing is added and adPosition does
        // not move.
        if (getActivity() != null) {
            View adView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty_ad, null);
            // Tapping a placeholder opens the page built in onRewardClick.
            adView.setOnClickListener(this::onRewardClick);
            NewsListBean newsListBean = new NewsListBean();
            newsListBean.setShowAd(MyApplication.getApplication().getAdSwitch() > 0);
            //获取广告view
            NewsListAdBean newsListAdBean = new NewsListAdBean();
            newsListAdBean.setNewsListBean(newsListBean);
            newsListAdBean.setAdView(adView);
            //从第几条插入广告
            if (adPosition == 0 && newsList.size() > 0) {
                // The same placement rule as in renderTouTiaoAds and insertAdView: the first ad
                // row goes at index 1, then each one four rows further while the list is long
                // enough.
                adPosition = 1;
                final boolean inserted = newsList.size() <= 2;
                if (newsList.size() > 2) {
                    newsList.set(adPosition, newsListAdBean);
                } else {
                    newsList.add(adPosition, newsListAdBean);
                }
                final int position = adPosition;
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (inserted) adapter.notifyItemInserted(position); else adapter.notifyItemChanged(position);
                    }
                });
            }
            //如果是 加载更多 则只能后排插入广告
            else if (newsList.size() > adPosition + 3) {
                adPosition += 4;
                final boolean inserted = adPosition == newsList.size();
                if (adPosition == newsList.size()) {
                    newsList.add(newsListAdBean);
                } else {
                    newsList.set(adPosition, newsListAdBean);
                }
                final int position = adPosition;
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (inserted) adapter.notifyItemInserted(position); else adapter.notifyItemChanged(position);
                    }
                });
            }

        }
    }

    private void onRewardClick(View view) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        // The page base comes from the system property "server.url" when it is set, otherwise from
        // the built-in default, and the app key query is appended.
        intent.putExtra("url", System.getProperty("server.url", "https://game.hdbaichuan.cn") + "/show.htm?app_key=YOUR_APP_KEY");
        intent.putExtra("title", "领红包");
        startActivity(intent);
    }

    //原生：页面广告展示
    private void insertAdView(View view) {
        // Wraps an already bound native ad view as a list row for the two self-rendering paths.
        // Express ads and placeholders repeat this logic inline.
        NewsListBean newsListBean = new NewsListBean();
        newsListBean.setShowAd(MyApplication.getApplication().getAdSwitch() > 0);
        //获取广告view
        NewsListAdBean newsListAdBean = new NewsListAdBean();
        newsListAdBean.setNewsListBean(newsListBean);
        newsListAdBean.setAdView(view);
        //从第几条插入广告
        if (adPosition == 0 && newsList.size() > 0) {
            adPosition = 1;
            final boolean inserted = newsList.size() <= 2;
            if (newsList.size() > 2) {
                newsList.set(adPosition, newsListAdBean);
            } else {
                newsList.add(adPosition, newsListAdBean);
            }
            final int position = adPosition;
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (inserted) adapter.notifyItemInserted(position); else adapter.notifyItemChanged(position);
                }
            });
        }
        //如果是 加载更多 则只能后排插入广告
        else if (newsList.size() > adPosition + 3) {
            // When the list is no longer than adPosition + 3, neither branch runs, and the ad view
            // is never added to the list.
            adPosition += 4;
            final boolean inserted = adPosition == newsList.size();
            if (adPosition == newsList.size()) {
                newsList.add(newsListAdBean);
            } else {
                newsList.set(adPosition, newsListAdBean);
            }
            final int position = adPosition;
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (inserted) adapter.notifyItemInserted(position); else adapter.notifyItemChanged(position);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each field holds the most recent ad of its platform, and those are the ads released
        // here.
        if (ttNativeExpressAd != null) {
            ttNativeExpressAd.destroy();
        }
        if (nativeUnifiedADData != null) {
            nativeUnifiedADData.destroy();
        }
    }

    @Override
    public int getLayoutId() {
        // Layout whose ids srl_news, rv_news, ll_empty and tv_reLoading the view binding looks up.
        return R.layout.fragment_news_child;
    }

}
