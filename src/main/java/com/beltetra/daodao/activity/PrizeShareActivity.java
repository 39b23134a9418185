/*
 * Shows two tabbed lists, shareable news articles and the user's share records, and shares a
 * tapped article to WeChat through the UMeng share SDK. initData builds both adapters around
 * mutable lists that the network callbacks later refill in place, and it fetches only the news
 * list. The record list is fetched each time its tab is selected. Tapping a news item first
 * reports the share to the server with the article id, then opens the share. Every request builds
 * the same headers from the stored user's token.
 */
package com.beltetra.daodao.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solbelix.framelibrary.avtivity.base.Presenter;
import com.solbelix.framelibrary.util.ToastUtil;
import com.solbelix.framelibrary.net.callback.HttpCallback;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.beltetra.daodao.MyApplication;
import com.beltetra.daodao.R;
import com.beltetra.daodao.adapter.NewsListAdapter;
import com.beltetra.daodao.adapter.ShareListAdapter;
import com.beltetra.daodao.base.BaseManyActivity;
import com.beltetra.daodao.bean.NewsListBean;
import com.beltetra.daodao.bean.ShareListBean;
import com.beltetra.daodao.database.bean.UserBean;
import com.beltetra.daodao.net.ApiClient;
import com.beltetra.daodao.utils.LogUtils;
import com.beltetra.daodao.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrizeShareActivity extends BaseManyActivity {
    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;
    @BindView(R.id.tv_share_list)
    TextView tv_share_list;
    @BindView(R.id.tv_share_record)
    TextView tv_share_record;
    /**
     * The adapter and shareArticle both read this list, so an adapter position indexes straight
     * into it.
     */
    private List<NewsListBean> newsList;
    private NewsListAdapter newsAdapter;
    private List<ShareListBean> shareList;
    private ShareListAdapter shareAdapter;

    @Override
    protected void initData() {
        newsList = new ArrayList<>();
        recyclerView1.setLayoutManager(new LinearLayoutManager(this));
        // The click callback receives the adapter position, which shareArticle later uses as an
        // index into newsList.
        newsAdapter = new NewsListAdapter(this, newsList, (position, view) -> {
            onItemClick(position, view);
        });
        recyclerView1.setAdapter(newsAdapter);

        shareList = new ArrayList<>();
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        shareAdapter = new ShareListAdapter(this, shareList);
        recyclerView2.setAdapter(shareAdapter);

        // Only the news list is requested at start; share records load when their tab is first
        // chosen.
        loadShareNews();
    }

    private void onItemClick(int position, View view) {
        //分享
        shareArticle(position);
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        tv_share_list.setOnClickListener(v -> showListTab(v));
        tv_share_record.setOnClickListener(v -> showRecordTab(v));
    }

    /**
     * Switching back to this tab only restyles the tabs and swaps visibility; the news list keeps
     * its data from the last load.
     */
    private void showListTab(View view) {
        tv_share_list.setBackgroundResource(R.drawable.shape_6593f1_radius20);
        tv_share_list.setTextColor(Color.parseColor("#ffffff"));
        tv_share_record.setBackgroundResource(R.drawable.shape_calendar_bfbfbf_20);
        tv_share_record.setTextColor(Color.parseColor("#999999"));

        recyclerView1.setVisibility(View.VISIBLE);
        recyclerView2.setVisibility(View.GONE);
    }

    private void showRecordTab(View view) {
        tv_share_list.setBackgroundResource(R.drawable.shape_calendar_bfbfbf_20);
        tv_share_list.setTextColor(Color.parseColor("#999999"));
        tv_share_record.setBackgroundResource(R.drawable.shape_6593f1_radius20);
        tv_share_record.setTextColor(Color.parseColor("#ffffff"));

        recyclerView1.setVisibility(View.GONE);
        recyclerView2.setVisibility(View.VISIBLE);

        // Each time this tab is selected, the records are requested again and replace the current
        // contents of shareList.
        loadShareRecords();
    }

    private void loadShareNews() {
        UserBean userBean = MyApplication.getApplication().getUserInfo();
        Map<String, String> header = new HashMap<>();
        // This vendor media type asks the API for version v1 responses.
        header.put("Accept", "application/vnd.xxtqapi.v1+json");
        // Authorization is added only when both parts are non-empty, for example token type
        // "Bearer" and token "abc" give "Bearer abc".
        if (!StringUtils.isEmpty(userBean.getToken_type()) && !StringUtils.isEmpty(userBean.getAccess_token())) {
            header.put("Authorization", userBean.getToken_type() + " " + userBean.getAccess_token());
        }
        ApiClient.handleHttpResponse(ApiClient.getApi().getShareNewsList(header)).subscribe(new HttpCallback<List<NewsListBean>>() {
            @Override
            public void onSuccess(List<NewsListBean> newsListBeans) {
                // Clearing first makes a reload replace the list rather than append to it; a null
                // or empty result leaves the list empty.
                newsList.clear();
                if (newsListBeans != null && newsListBeans.size() > 0) {
                    newsList.addAll(newsListBeans);
                }
                newsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                // On failure the list keeps whatever it held before and only a toast is shown.
                ToastUtil.show(PrizeShareActivity.this, errorMsg);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prize_share;
    }

    @Override
    protected String getTitleText() {
        return "有奖分享";
    }

    @Override
    public Presenter createPresenter() {
        // This screen has no presenter and does its network calls directly.
        return null;
    }

    private void loadShareRecords() {
        UserBean userBean = MyApplication.getApplication().getUserInfo();
        Map<String, String> header = new HashMap<>();
        header.put("Accept", "application/vnd.xxtqapi.v1+json");
        if (!StringUtils.isEmpty(userBean.getToken_type()) && !StringUtils.isEmpty(userBean.getAccess_token())) {
            header.put("Authorization", userBean.getToken_type() + " " + userBean.getAccess_token());
        }
        ApiClient.handleHttpResponse(ApiClient.getApi().getShareList(header)).subscribe(new HttpCallback<List<ShareListBean>>() {
            @Override
            public void onSuccess(List<ShareListBean> shareListBeans) {
                // Same replace-in-place refresh as the news list, so the adapter, which holds this
                // list, sees the new rows.
                shareList.clear();
                if (shareListBeans != null && shareListBeans.size() > 0) {
                    shareList.addAll(shareListBeans);
                }
                shareAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                ToastUtil.show(PrizeShareActivity.this, errorMsg);

            }
        });
    }

    private void shareArticle(int index) {
        // The progress indicator is dismissed in both callbacks, so every outcome of the request
        // closes it.
        showProgress();
        // Captured as final so the callbacks share the item that was tapped, even if newsList is
        // reloaded before the response arrives.
        final NewsListBean newsListBean = newsList.get(index);
        UserBean userBean = MyApplication.getApplication().getUserInfo();
        Map<String, String> header = new HashMap<>();
        header.put("Accept", "application/vnd.xxtqapi.v1+json");
        if (!StringUtils.isEmpty(userBean.getToken_type()) && !StringUtils.isEmpty(userBean.getAccess_token())) {
            header.put("Authorization", userBean.getToken_type() + " " + userBean.getAccess_token());
        }
        Map<String, String> body = new HashMap<>();
        // The server records the share by article id before the share itself is opened.
        body.put("article_id", newsListBean.getId());
        ApiClient.handleHttpResponse(ApiClient.getApi().shareNews(header, body)).subscribe(new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                dismissProgress();
                // The article title is passed as both the card title and its description.
                wxShare(newsListBean.getUrl(), newsListBean.getTitle(), newsListBean.getThumbnail_pic_s(), newsListBean.getTitle());
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                dismissProgress();
                // A 400 failure still opens the share; any other failure code closes the progress
                // indicator without a message.
                if (code == 400) {
                    wxShare(newsListBean.getUrl(), newsListBean.getTitle(), newsListBean.getThumbnail_pic_s(), newsListBean.getTitle());
                }
            }
        });
    }

    /**
     * Builds a web-link card from the page url, title, thumbnail image loaded from the icon
     * string, and description, then shares it to WeChat.
     */
    public void wxShare(String url, String title, String icon, String description) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        UMImage image = new UMImage(this, icon);//图片
        web.setThumb(image);
        web.setDescription(description);//描述
        // Of the callbacks, only onResult and onError show feedback; onStart and onCancel do
        // nothing.
        new ShareAction(this)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        //分享成功
                        ToastUtil.show(PrizeShareActivity.this, "分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtil.show(PrizeShareActivity.this, "分享失败");
                        LogUtils.logError("PrizeShareActivity:", "onError:" + throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                })
                .share();
    }
}
