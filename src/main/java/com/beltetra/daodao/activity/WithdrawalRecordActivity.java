/*
 * Shows the stored user's withdrawal history as a paged list with pull-to-refresh and load-more.
 * It has no presenter and calls ApiClient directly from loadRecords, sending pageIndex with a page
 * size of 10. Refresh resets pageIndex to 0, and load-more increments it before the request. A
 * page-0 response replaces the list, later pages are appended, and a failure undoes the increment.
 * After each response the list or the empty view is shown and both refresh indicators are stopped.
 */
package com.beltetra.daodao.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solbelix.framelibrary.avtivity.base.Presenter;
import com.solbelix.framelibrary.net.observer.HttpObserver;
import com.solbelix.framelibrary.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.beltetra.daodao.MyApplication;
import com.beltetra.daodao.R;
import com.beltetra.daodao.adapter.WithdrawRecordAdapter;
import com.beltetra.daodao.base.BaseManyActivity;
import com.beltetra.daodao.bean.WithDrawRecordBean;
import com.beltetra.daodao.database.bean.UserBean;
import com.beltetra.daodao.net.ApiClient;
import com.beltetra.daodao.utils.ActivityStateUtils;
import com.beltetra.daodao.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawalRecordActivity extends BaseManyActivity {

    @BindView(R.id.srl_record)
    SmartRefreshLayout srl_record;

    @BindView(R.id.rv_record)
    RecyclerView rv_record;

    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;

    private List<WithDrawRecordBean> recordList;
    private WithdrawRecordAdapter recordAdapter;

    /**
     * Zero-based page sent as "page": after two load-mores it is 2, and if that request fails it
     * drops back to 1, so the next load-more asks for page 2 again.
     */
    private int pageIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawal_record;
    }

    @Override
    protected String getTitleText() {
        return "提现记录";
    }

    @Override
    protected void initListener() {
        srl_record.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                pageIndex++;
                loadRecords();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageIndex = 0;
                loadRecords();
            }
        });
    }

    @Override
    protected void initData() {
        recordList = new ArrayList<>();
        recordAdapter = new WithdrawRecordAdapter(this, recordList);

        rv_record.setLayoutManager(new LinearLayoutManager(this));
        rv_record.setAdapter(recordAdapter);

        // The first load happens here, after the adapter is attached, so the response has a list
        // to fill.
        loadRecords();
    }

    public void loadRecords() {
        UserBean userBean = MyApplication.getApplication().getUserInfo();

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Accept", "application/vnd.xxtqapi.v1+json");
        // Authorization is sent only when a user is stored and both token type and token are
        // non-empty. Otherwise the request goes out with just the Accept header.
        if (userBean != null && !StringUtils.isEmpty(userBean.getToken_type()) && !StringUtils.isEmpty(userBean.getAccess_token())) {
            headerMap.put("Authorization", userBean.getToken_type() + " " + userBean.getAccess_token());
        }

        Map<String, Integer> params = new HashMap<>();
        params.put("page", pageIndex);
        // page_num fixes the page size at 10 records.
        params.put("page_num", 10);

        ApiClient.handleHttpResponse(ApiClient.getApi().getCashRecords(headerMap, params)).subscribe(new HttpObserver<List<WithDrawRecordBean>>() {
            @Override
            public void onSuccess(List<WithDrawRecordBean> records) {
                // Responses are dropped when ActivityStateUtils reports the activity invalid,
                // before any view is touched.
                if (ActivityStateUtils.isActivityInvalid(WithdrawalRecordActivity.this)) {
                    return;
                }
                // Page 0 replaces the list, so a refresh does not duplicate records.
                if (pageIndex == 0) {
                    recordList.clear();
                }
                recordList.addAll(records);
                recordAdapter.notifyDataSetChanged();
                // When the list is empty the refresh layout itself is hidden, and the empty view
                // takes its place.
                if (recordList.size() > 0) {
                    ll_empty.setVisibility(View.GONE);
                    srl_record.setVisibility(View.VISIBLE);
                } else {
                    ll_empty.setVisibility(View.VISIBLE);
                    srl_record.setVisibility(View.GONE);
                }
                finishLoading();
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                if (ActivityStateUtils.isActivityInvalid(WithdrawalRecordActivity.this)) {
                    return;
                }
                // Only load-more pages are rolled back; a failed refresh stays at 0.
                if (pageIndex > 0) {
                    pageIndex -= 1;
                }
                ToastUtil.showMessage(mContext, errorMessage);
                finishLoading();
            }
        });
    }

    /**
     * Stops both indicators because either a refresh or a load-more may have started the request.
     */
    private void finishLoading() {
        if (srl_record != null) {
            srl_record.finishLoadMore();
            srl_record.finishRefresh();
        }
    }

    /**
     * No presenter; requests are made directly in loadRecords.
     */
    @Override
    public Presenter createPresenter() {
        return null;
    }
}
