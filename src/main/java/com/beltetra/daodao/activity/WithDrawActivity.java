/*
 * Lets the user turn gold into a cash withdrawal. initView reads the UserInfo passed as
 * "user_info", shows the balance and WeChat binding, builds four fixed amount options and
 * preselects one. Clicks on the grid go to onMoneySelected, which keeps selectedMoney and the
 * labels in step. The withdraw button runs its checks in order: WeChat bound, an amount chosen,
 * enough invites for the two largest amounts, enough gold, no request in flight, then a confirm
 * dialog that calls the presenter's transfers. WeChat binding goes through Umeng's getPlatformInfo
 * and then presenter.bindWx, and results come back through bindWxSuccess, transfers or
 * transfersError.
 */
package com.beltetra.daodao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solbelix.framelibrary.util.ClientInfoUtil;
import com.solbelix.framelibrary.util.DebouncedClickListener;
import com.solbelix.framelibrary.util.ToastUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.beltetra.daodao.R;
import com.beltetra.daodao.adapter.WithdrawMoneyAdapter;
import com.beltetra.daodao.base.BaseManyActivity;
import com.beltetra.daodao.bean.MineInfoBean;
import com.beltetra.daodao.bean.WithDrawMoney;
import com.beltetra.daodao.contract.MineApi;
import com.beltetra.daodao.presenter.AccountPresenter;
import com.beltetra.daodao.utils.AnalyticsHelper;
import com.beltetra.daodao.utils.OnItemClickListener;
import com.beltetra.daodao.utils.image.GlideImageUtils;
import com.beltetra.daodao.view.WithdrawBindDialog;
import com.beltetra.daodao.view.WithdrawConfirmDialog;
import com.beltetra.daodao.view.WithdrawSuccessDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements IWithDrawView itself; bindWxSuccess, transfers and transfersError at the end of the
 * class are that view side.
 */
public class WithDrawActivity extends BaseManyActivity<MineApi.IWithDrawView, MineApi.IWithDrawPresenter<MineApi.IWithDrawView>> implements MineApi.IWithDrawView {

    @BindView(R.id.tv_current_goldNum)
    TextView tv_current_goldNum;

    @BindView(R.id.tv_withDraw_history)
    TextView tv_withDraw_history;

    @BindView(R.id.ll_bind_wx)
    LinearLayout ll_bind_wx;

    @BindView(R.id.iv_head)
    ImageView iv_head;

    @BindView(R.id.tv_weixin_num)
    TextView tv_weixin_num;

    @BindView(R.id.tv_bind_weixin)
    TextView tv_bind_weixin;

    @BindView(R.id.rv_money)
    RecyclerView rv_money;

    @BindView(R.id.tv_need_goldNum)
    TextView tv_need_goldNum;

    @BindView(R.id.tv_withDraw)
    TextView tv_withDraw;

    @BindView(R.id.iv_go_invite)
    ImageView iv_go_invite;

    /**
     * Null when the intent has no "user_info" extra; the balance check then rejects every
     * withdrawal.
     */
    private MineInfoBean.UserInfo userInfo;

    /**
     * Order matters: initView preselects positions 0, 1 or 2, and onMoneySelected gives every
     * position above 1 the invite label.
     */
    private List<WithDrawMoney> moneyList;
    private WithdrawMoneyAdapter moneyAdapter;

    /**
     * Set true when a transfer is confirmed and cleared only by transfers or transfersError.
     */
    private boolean withdrawing; // 提现请求未返回前，防止用户重复提交提现

    /**
     * Can stay null when cash_status is 1 and neither preselection rule matches; the withdraw
     * button then asks the user to pick an amount.
     */
    private WithDrawMoney selectedMoney;

    /**
     * Filled by the WeChat authorization callback and read again in bindWxSuccess for the avatar
     * and name.
     */
    private Map<String, String> wxAuthInfo;

    @Override
    public MineApi.IWithDrawPresenter<MineApi.IWithDrawView> createPresenter() {
        return new AccountPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_with_draw;
    }

    @Override
    protected String getTitleText() {
        return "提现";
    }

    @Override
    protected void initListener() {

        tv_withDraw_history.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                Intent intent = new Intent(WithDrawActivity.this, WithdrawalRecordActivity.class);
                startActivity(intent);
            }
        });

        ll_bind_wx.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // loginWithWeixin starts the WeChat authorization that leads to bindWx.
                loginWithWeixin();
            }
        });

        iv_go_invite.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                Intent intent = new Intent(WithDrawActivity.this, InviteFriendsActivity.class);
                // The extra is null when no userInfo was passed.
                intent.putExtra("InviteCode", userInfo != null ? userInfo.invite_code : null);
                startActivity(intent);
            }
        });

        tv_withDraw.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // Only an explicit status of 0 forces binding; with no userInfo the flow goes
                // straight to the amount checks.
                if (userInfo != null && userInfo.wechat_bind_status == 0) {
                    // The dialog is created once and reused on later clicks.
                    if (bindWxDialog == null) {
                        bindWxDialog = new WithdrawBindDialog(WithDrawActivity.this);
                        bindWxDialog.setListener(() -> {
                            bindWxDialog.cancel();
                            loginWithWeixin();
                        });
                    }

                    bindWxDialog.show();
                }else {
                    if (selectedMoney != null) {
                        // Both large amounts test the same cash_money_5.invite_number. With 7
                        // invites, 50000 gold passes this step, while 100000 gold sends the user
                        // to InviteFriendsActivity instead.
                        if (Integer.parseInt(selectedMoney.gold) == 50000) {
                            if (userInfo != null && userInfo.cash_require.cash_money_5.invite_number < 5) {
                                Intent intent = new Intent(WithDrawActivity.this, InviteFriendsActivity.class);
                                intent.putExtra("InviteCode", userInfo.invite_code);
                                startActivity(intent);
                                return;
                            }
                        } else if (Integer.parseInt(selectedMoney.gold) == 100000) {
                            if (userInfo != null && userInfo.cash_require.cash_money_5.invite_number < 10) {
                                Intent intent = new Intent(WithDrawActivity.this, InviteFriendsActivity.class);
                                intent.putExtra("InviteCode", userInfo.invite_code);
                                startActivity(intent);
                                return;
                            }
                        }
                        // The balance check comes after the invite check, so a user short on both
                        // is sent to invite first. Without userInfo only this check applies.
                        if (userInfo == null || userInfo.gold < Integer.parseInt(selectedMoney.gold)) {
                            ToastUtil.showToast(WithDrawActivity.this, "金币不足");
                            return;
                        }

                        // Blocks a second confirm dialog while a transfer is pending, beyond what
                        // the debounced listener prevents.
                        if (withdrawing) {
                            return;
                        }
                        // A fresh confirm dialog is built on every click that gets this far.
                        confirmDialog = new WithdrawConfirmDialog(WithDrawActivity.this);
                        confirmDialog.setListener(new WithdrawConfirmDialog.WithdrawConfirmListener() {
                            @Override
                            public void onConfirm() {
                                confirmDialog.cancel();
                                withdrawing = true;
                                // replace(".0", "") trims the money string, so "5.0" becomes "5"
                                // and "10.0" becomes "10". The client info is turned into a String
                                // by appending "".
                                getPresenter().transfers(selectedMoney.money.replace(".0", ""), selectedMoney.gold, ClientInfoUtil.getClientInfo(WithDrawActivity.this) + "");

                                // The analytics event goes out right after the request starts,
                                // with the same trimmed amount, whatever the transfer's outcome.
                                Map<String, Object> objectMap = new HashMap<>();
                                objectMap.put("money", selectedMoney.money.replace(".0", ""));
                                AnalyticsHelper.trackEventObject(WithDrawActivity.this, "withdraw_click", objectMap);
                            }
                        });
                        confirmDialog.show();
                    } else {
                        ToastUtil.showToast(WithDrawActivity.this, "请选择提现金额");
                    }
                }
            }
        });
    }

    private WithdrawBindDialog bindWxDialog;
    private WithdrawConfirmDialog confirmDialog;

    private WithdrawSuccessDialog successDialog;

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        super.initView();
        userInfo = (MineInfoBean.UserInfo) getIntent().getSerializableExtra("user_info");

        if (userInfo != null) {
            tv_current_goldNum.setText(userInfo.gold + "");
            // For an account that is already bound, the bind row is disabled so the WeChat flow
            // cannot start again from it.
            if (userInfo.wechat_bind_status == 1) {
                GlideImageUtils.loadCircleImage(mContext, userInfo.avatar, iv_head);
                tv_weixin_num.setText(userInfo.nickname != null ? userInfo.nickname : "");
                tv_bind_weixin.setText("已绑定");
                ll_bind_wx.setEnabled(false);
            }
        }

        // Three columns put the fourth option on a second row.
        rv_money.setLayoutManager(new GridLayoutManager(this, 3));

        moneyList = new ArrayList<>();
        moneyList.add(new WithDrawMoney("1.0", "10000"));
        moneyList.add(new WithDrawMoney("2.0", "20000"));
        moneyList.add(new WithDrawMoney("5.0", "50000"));
        moneyList.add(new WithDrawMoney("10.0", "100000"));
        moneyAdapter = new WithdrawMoneyAdapter(this, moneyList, userInfo, new OnItemClickListener() {
            @Override
            public void itemClick(int position, View v) {
                onMoneySelected(position, v);
            }
        });
        // With cash_status 1, option 1 is preselected if cash_money_2.is_take is 0 and sign_days
        // is exactly 7, else option 2 if there are at least 5 invites, else none. The adapter is
        // locked either way. Otherwise option 0 is preselected.
        if (userInfo != null && userInfo.cash_status == 1) {
            if (userInfo.cash_require.cash_money_2.is_take == 0 && userInfo.cash_require.cash_money_2.sign_days == 7) {
                moneyList.get(1).isSelect = true;
                tv_need_goldNum.setText(moneyList.get(1).gold);
                selectedMoney = moneyList.get(1);
            } else if (userInfo.cash_require.cash_money_5.invite_number >= 5) {
                moneyList.get(2).isSelect = true;
                tv_need_goldNum.setText(moneyList.get(2).gold);
                selectedMoney = moneyList.get(2);
            }
            moneyAdapter.setLocked(true);
        } else {
            moneyList.get(0).isSelect = true;
            tv_need_goldNum.setText(moneyList.get(0).gold);
            selectedMoney = moneyList.get(0);
        }
        rv_money.setAdapter(moneyAdapter);
    }

    /**
     * Clears every other flag so only one option is selected, then refreshes the grid.
     */
    private void onMoneySelected(int position, View v) {
        for (int i = 0; i < moneyList.size(); i++) {
            if (position == i) {
                moneyList.get(i).isSelect = true;
            } else {
                moneyList.get(i).isSelect = false;
            }
        }
        tv_need_goldNum.setText(moneyList.get(position).gold);
        moneyAdapter.notifyDataSetChanged();
        selectedMoney = moneyList.get(position);
        // Positions 2 and 3 are the 50000 and 100000 gold options, which need invites.
        if (position > 1) {
            tv_withDraw.setText("邀请好友立即提现");
        } else {
            tv_withDraw.setText("立即提现");
        }
    }

    private void loginWithWeixin() {
        // Umeng returns the WeChat profile as a map; its keys openid, name, iconurl and uid are
        // forwarded to the presenter's bindWx.
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                wxAuthInfo = data;

                getPresenter().bindWx(wxAuthInfo.get("openid"), wxAuthInfo.get("name"), wxAuthInfo.get("iconurl"), wxAuthInfo.get("uid"));
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
                ToastUtil.showToast(WithDrawActivity.this, "失败:" + throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                ToastUtil.showToast(WithDrawActivity.this, "取消");
            }
        });
    }

    @Override
    public void bindWxSuccess() {
        // Uses the map from the last authorization, so it must follow a completed getPlatformInfo.
        GlideImageUtils.loadCircleImage(mContext, wxAuthInfo.get("iconurl"), iv_head);
        tv_weixin_num.setText(wxAuthInfo.get("name"));
        tv_bind_weixin.setText("已绑定");
        ll_bind_wx.setEnabled(false);
        // Marking userInfo as bound lets the next withdraw click skip the bind dialog.
        if (userInfo != null) {
            userInfo.wechat_bind_status = 1;
        }
    }

    @Override
    public void transfers() {
        // Clearing the flag first allows another attempt; the success dialog's button closes this
        // screen.
        withdrawing = false;

        successDialog = new WithdrawSuccessDialog(WithDrawActivity.this);
        successDialog.setListener(new WithdrawSuccessDialog.WithdrawSuccessListener() {
            @Override
            public void onConfirm() {
                successDialog.cancel();
                finish();
            }
        });

        successDialog.show();
    }

    @Override
    public void transfersError() {
        // Only the flag is reset here, so the user can press withdraw again.
        withdrawing = false;
    }
}
