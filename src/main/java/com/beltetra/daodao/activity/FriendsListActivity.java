/*
 * Shows the signed-in user's invited friends page by page, twenty at a time, with the total count
 * above the list. initData creates the list and adapter and loads the first page; the refresh and
 * load-more listeners set pageIndex and call loadFriends again. loadFriends sends the page request
 * with the user's token; on success it replaces the rows for page 0 or appends them for later
 * pages, and on failure it steps pageIndex back so the next load asks for the same page. Either
 * way both the refresh and load-more indicators are stopped.
 */
package com.beltetra.daodao.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solbelix.framelibrary.avtivity.base.Presenter;
import com.solbelix.framelibrary.net.callback.ApiCallback;
import com.solbelix.framelibrary.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.beltetra.daodao.MyApplication;
import com.beltetra.daodao.R;
import com.beltetra.daodao.adapter.InviteAdapter;
import com.beltetra.daodao.base.BaseManyActivity;
import com.beltetra.daodao.bean.InviteBean;
import com.beltetra.daodao.database.bean.UserBean;
import com.beltetra.daodao.net.ApiClient;
import com.beltetra.daodao.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendsListActivity extends BaseManyActivity {
    @BindView(R.id.rv_record)
    RecyclerView rv_record;
    @BindView(R.id.srl_record)
    SmartRefreshLayout srl_record;
    @BindView(R.id.tv_num)
    TextView tv_num;

    /**
     * Wraps friendList by reference, so rows are added and cleared in that list and then notified.
     */
    private InviteAdapter friendsAdapter;

    /**
     * Shared with the adapter; cleared only when page 0 arrives.
     */
    private List<InviteBean.InviteListBean> friendList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friends_list;
    }

    @Override
    protected String getTitleText() {
        return "好友列表";
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    /**
     * The first page is 0 here; refresh resets to it and each load-more adds one.
     */
    private int pageIndex = 0;

    @Override
    protected void initData() {
        friendList = new ArrayList<>();
        friendsAdapter = new InviteAdapter(this, friendList);
        rv_record.setLayoutManager(new LinearLayoutManager(this));
        rv_record.setAdapter(friendsAdapter);
        // Loads page 0 as soon as the list is ready.
        loadFriends();
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        srl_record.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The index is raised before the request and lowered again in onError, so after
                // page 2 fails the index is back to 1 and the next load-more asks for page 2
                // again.
                pageIndex++;
                loadFriends();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 0;
                loadFriends();
            }
        });
    }

    public void loadFriends() {
        UserBean userBean = MyApplication.getApplication().getUserInfo();

        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/vnd.xxtqapi.v1+json");
        // The Authorization header is added only when both token parts are non-empty; otherwise
        // the request goes without it.
        if (!StringUtils.isEmpty(userBean.getToken_type()) && !StringUtils.isEmpty(userBean.getAccess_token())) {
            headers.put("Authorization", userBean.getToken_type() + " " + userBean.getAccess_token());
        }

        Map<String, Integer> params = new HashMap<>();
        params.put("page", pageIndex);
        // Page size sent with every request; the server decides how many rows come back.
        params.put("page_num", 20);
        ApiClient.handleHttpResponse(ApiClient.getApi().getInviteList(headers, params)).subscribe(new ApiCallback<InviteBean>() {
            @Override
            public void onSuccess(InviteBean inviteBean) {
                // Appending an empty string turns num into a String, so the text form of setText
                // is used.
                tv_num.setText(inviteBean.num + "");
                // Clearing only on page 0 makes a refresh replace the rows and a load-more add to
                // them.
                if (pageIndex == 0) {
                    friendList.clear();
                }
                // addAll requires invite_list to be non-null in every successful response.
                friendList.addAll(inviteBean.invite_list);
                friendsAdapter.notifyDataSetChanged();
                finishLoading();
            }

            @Override
            public void onError(int code, String msg) {
                // Never drops below 0, so a failed first page leaves the index at 0.
                if (pageIndex > 0) {
                    pageIndex--;
                }
                ToastUtil.showError(mContext, msg);
                finishLoading();
            }
        });
    }

    /**
     * Both indicators are stopped because the same callback serves refresh and load-more and
     * either may have started the request.
     */
    private void finishLoading() {
        srl_record.finishLoadMore();
        srl_record.finishRefresh();
    }
}
