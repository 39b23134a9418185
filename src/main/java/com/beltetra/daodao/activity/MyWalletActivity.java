/*
 * Shows the user's gold balance, its money equivalent and a list of gold records. initData() wires
 * a RecyclerView to an adapter over the records list, then calls loadGoldRecords(). That method
 * fetches the gold log with the user's auth headers. On success it fills the two text views and
 * appends the returned records before refreshing the adapter; on error it shows the message as a
 * toast.
 */
package com.beltetra.daodao.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solbelix.framelibrary.avtivity.base.Presenter;
import com.solbelix.framelibrary.net.callback.ResponseCallback;
import com.solbelix.framelibrary.util.ToastUtil;
import com.beltetra.daodao.MyApplication;
import com.beltetra.daodao.R;
import com.beltetra.daodao.adapter.GoldRecordAdapter;
import com.beltetra.daodao.base.BaseManyActivity;
import com.beltetra.daodao.bean.GoldRecordBean;
import com.beltetra.daodao.database.bean.UserBean;
import com.beltetra.daodao.net.ApiClient;
import com.beltetra.daodao.utils.ActivityStateUtils;
import com.beltetra.daodao.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyWalletActivity extends BaseManyActivity {


    @BindView(R.id.rv_record)
    RecyclerView rv_record;
    @BindView(R.id.tv_gold)
    TextView tv_gold;
    @BindView(R.id.tv_money)
    TextView tv_money;

    /**
     * Given to the adapter at creation; onSuccess only appends to this same list and then calls
     * notifyDataSetChanged(), never replacing the reference.
     */
    private List<GoldRecordBean.GoldRecordListBean> records;
    private GoldRecordAdapter adapter;

    @Override
    protected void initData() {
        records = new ArrayList<>();
        adapter = new GoldRecordAdapter(this, records);
        rv_record.setLayoutManager(new LinearLayoutManager(this));
        rv_record.setAdapter(adapter);

        loadGoldRecords();
    }

    public void loadGoldRecords() {

        UserBean user = MyApplication.getApplication().getUserInfo();


        Map<String, String> headers = new HashMap<>();
        // Accept carries the API's vendor media type and is sent on every call, whether or not a
        // user is signed in.
        headers.put("Accept", "application/vnd.xxtqapi.v1+json");
        // Authorization is sent only when a user is stored and both parts are non-empty, as
        // "<token_type> <access_token>". Otherwise the request goes out without it.
        if (user != null && !StringUtils.isEmpty(user.getToken_type()) && !StringUtils.isEmpty(user.getAccess_token())) {
            headers.put("Authorization", user.getToken_type() + " " + user.getAccess_token());
        }

        ApiClient.handleHttpResponse(ApiClient.getApi().getGoldLog(headers)).subscribe(new ResponseCallback<GoldRecordBean>() {
            @Override
            public void onError(int code, String msg) {
                ToastUtil.showError(mContext, msg);
            }

            @Override
            public void onSuccess(GoldRecordBean response) {
                //Activity 已销毁/已退出
                if (ActivityStateUtils.isActivityInvalid(MyWalletActivity.this)) {
                    return;
                }
                // gold arrives as a string and is shown as-is; Integer.valueOf on the next line
                // needs it to be a plain decimal integer.
                tv_gold.setText(response.gold);
                float money = Integer.valueOf(response.gold) / 10000f;
                // money is gold divided by 10000, cut rather than rounded to two decimals: gold
                // "123456" gives 12.3456, times 100 is 1234.56, floored to 1234, divided by 100
                // gives 12.34.
                double roundedMoney = (Math.floor(money * 100)) / 100;
                // Concatenating with "" prints the double in Java's default form, so gold "50000"
                // shows as 5.0, not 5.00.
                tv_money.setText(roundedMoney + "");

                if (response.goldList!=null){
                    // Records are appended, not replaced, so each extra loadGoldRecords() call adds to the
                    // rows already shown.
                    records.addAll(response.goldList);
                }


                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected String getTitleText() {
        return "我的钱包";
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

}
