/*
 * Shows the user's sign-up records and switches between the list and an empty placeholder.
 * initData connects the adapter to signUpList and fetches the records once. The response callback
 * refills that same list in place, notifies the adapter, and then chooses which of the two views
 * is visible.
 */
package com.beltetra.daodao.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solbelix.framelibrary.avtivity.base.Presenter;
import com.solbelix.framelibrary.util.ToastUtil;
import com.solbelix.framelibrary.net.callback.HttpCallback;
import com.beltetra.daodao.MyApplication;
import com.beltetra.daodao.R;
import com.beltetra.daodao.adapter.SignUpListAdapter;
import com.beltetra.daodao.base.BaseManyActivity;
import com.beltetra.daodao.bean.SignUpListBean;
import com.beltetra.daodao.database.bean.UserBean;
import com.beltetra.daodao.net.ApiClient;
import com.beltetra.daodao.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardsRecordActivity extends BaseManyActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    private List<SignUpListBean> signUpList;
    private SignUpListAdapter signUpAdapter;
    @Override
    protected void initData() {
        signUpList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds signUpList itself, so refilling the list and notifying the adapter is
        // enough to update the rows.
        signUpAdapter = new SignUpListAdapter(this,signUpList);
        recyclerView.setAdapter(signUpAdapter);

        loadSignUpList();
    }

    /**
     * The headers follow the same rule as the other screens: a v1 Accept type, plus Authorization
     * only when both the token type and the token are non-empty.
     */
    private void loadSignUpList(){
        UserBean userBean = MyApplication.getApplication().getUserInfo();
        Map<String,String> header = new HashMap<>();
        header.put("Accept", "application/vnd.xxtqapi.v1+json");
        if (!StringUtils.isEmpty(userBean.getToken_type()) && !StringUtils.isEmpty(userBean.getAccess_token())){
            header.put("Authorization", userBean.getToken_type() + " " + userBean.getAccess_token());
        }
        ApiClient.handleHttpResponse(ApiClient.getApi().getSignUpList(header)).subscribe(new HttpCallback<List<SignUpListBean>>() {
            @Override
            public void onSuccess(List<SignUpListBean> signUpListBeans) {
                // Clearing before adding makes a repeated load replace the rows rather than append
                // to them.
                signUpList.clear();
                if(signUpListBeans.size() > 0){
                    signUpList.addAll(signUpListBeans);
                }
                signUpAdapter.notifyDataSetChanged();

                // Visibility follows the refilled list: 0 records shows ll_empty and hides the
                // list, while 3 records hides ll_empty and shows the list.
                if(signUpList.size() > 0){
                    ll_empty.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }else{
                    ll_empty.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                // A failure shows only a toast, so the list and the empty view keep the visibility
                // they had before.
                ToastUtil.show(RewardsRecordActivity.this,errorMsg);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rewards_record;
    }

    @Override
    protected String getTitleText() {
        return "奖励记录";
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }
}
