/*
 * Lists withdrawal options, one per WithDrawMoney; each row shows an amount, its gold price and a
 * condition label fixed by position 0 to 3. bindHolder enables or greys out each row and shows
 * progress counters from the user's cash_require data, and setLocked can disable the first row.
 * Taps on enabled rows go to the OnItemClickListener with the row position.
 */
package com.beltetra.daodao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetra.daodao.R;
import com.beltetra.daodao.bean.MineInfoBean;
import com.beltetra.daodao.bean.WithDrawMoney;
import com.beltetra.daodao.utils.OnItemClickListener;

import java.util.List;

public class WithdrawMoneyAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<WithDrawMoney> moneyList;
    /**
     * Progress for positions 1 to 3 is read from this object on every bind, so it must be set,
     * with cash_require filled, before rows are bound.
     */
    private MineInfoBean.UserInfo userInfo;
    /**
     * Stays false until setLocked is called.
     */
    private boolean locked;

    private OnItemClickListener clickListener;

    public WithdrawMoneyAdapter(Context context, List<WithDrawMoney> moneyList, MineInfoBean.UserInfo userInfo, OnItemClickListener listener) {
        this.context = context;
        this.moneyList = moneyList;
        this.userInfo = userInfo;
        this.clickListener = listener;
    }

    /**
     * No refresh is triggered here; the flag takes effect only the next time rows are bound.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder builds every holder this adapter hands out.
        bindHolder((MoneyViewHolder) holder, position);
    }

    public MoneyViewHolder createHolder(ViewGroup parent, int viewType) {
        return new MoneyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_withdraw_money, parent, false));
    }

    @SuppressLint("SetTextI18n")
    public void bindHolder(MoneyViewHolder holder, int position) {
        // Positions past 3 get no label text from this chain.
        if (position == 0) {
            holder.newGiftText.setText("新人专享");
        } else if (position == 1) {
            holder.newGiftText.setText("连续签到7日专享");
        } else if (position == 2) {
            holder.newGiftText.setText("邀请5个好友专享");
        }else if(position == 3){
            holder.newGiftText.setText("邀请10个好友专享");
        }

        // isSelect drives both the check icon and the border: selected rows get the 687fe7 outline
        // and the others get the eeeeee outline.
        if (moneyList.get(position).isSelect) {
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.contentLayout.setBackgroundResource(R.drawable.shape_687fe7_stroke_radius8);
        } else {
            holder.selectIcon.setVisibility(View.GONE);
            holder.contentLayout.setBackgroundResource(R.drawable.shape_eeeeee_stroke_radius8);
        }

        holder.moneyText.setText(moneyList.get(position).money + "元");
        holder.goldText.setText("售价:" + moneyList.get(position).gold + "金币");

        // Every row gets a listener, but rows disabled below do not respond to taps, because a
        // disabled view does not perform clicks.
        holder.contentLayout.setOnClickListener(v -> {
            onItemClick(position, v);
        });

        // The lock affects only position 0. The early return skips every branch below, so nothing
        // re-enables that row in this bind and its counter stays hidden.
        if (locked && position == 0) { // 提现禁用
            holder.contentLayout.setEnabled(false);
            holder.moneyText.setTextColor(Color.parseColor("#BFBFBF"));
            holder.goldText.setTextColor(Color.parseColor("#BFBFBF"));
            holder.newGiftText.setBackgroundResource(R.drawable.shape_new_gift_no);

            holder.signDayText.setVisibility(View.GONE);
            return;
        }
        // Position 1 is enabled only when sign_days is exactly 7 and is_take is not 1. For
        // example, sign_days 5 greys the row and shows "（5/7）", and sign_days 7 with is_take 1
        // greys it and shows "（7/7）".
        if (position == 1 && !(userInfo.cash_require.cash_money_2.is_take !=1 && userInfo.cash_require.cash_money_2.sign_days == 7)) { // 连续签到7天
            holder.contentLayout.setEnabled(false);
            holder.moneyText.setTextColor(Color.parseColor("#BFBFBF"));
            holder.goldText.setTextColor(Color.parseColor("#BFBFBF"));
            holder.newGiftText.setBackgroundResource(R.drawable.shape_new_gift_no);

            holder.signDayText.setVisibility(View.VISIBLE);
            holder.signDayText.setText("（" + userInfo.cash_require.cash_money_2.sign_days + "/7）");
            holder.signDayText.setTextColor(Color.parseColor("#999999"));
        } else if (userInfo.cash_require.cash_money_5.invite_number < 5 && position == 2) {  //邀请好友5个
            holder.contentLayout.setEnabled(true);
            holder.moneyText.setTextColor(Color.parseColor("#333333"));
            holder.goldText.setTextColor(Color.parseColor("#666666"));
            holder.newGiftText.setBackgroundResource(R.drawable.shape_new_gift);

            holder.signDayText.setVisibility(View.VISIBLE);
            holder.signDayText.setText("（" + userInfo.cash_require.cash_money_5.invite_number + "/5）");
            holder.signDayText.setTextColor(Color.parseColor("#f51b1b"));
        }else if (userInfo.cash_require.cash_money_5.invite_number < 10 && position == 3) {  //邀请好友10个
            holder.contentLayout.setEnabled(true);
            holder.moneyText.setTextColor(Color.parseColor("#333333"));
            holder.goldText.setTextColor(Color.parseColor("#666666"));
            holder.newGiftText.setBackgroundResource(R.drawable.shape_new_gift);

            holder.signDayText.setVisibility(View.VISIBLE);
            holder.signDayText.setText("（" + userInfo.cash_require.cash_money_5.invite_number + "/10）");
            holder.signDayText.setTextColor(Color.parseColor("#f51b1b"));
        } else {
            holder.contentLayout.setEnabled(true);
            holder.moneyText.setTextColor(Color.parseColor("#333333"));
            holder.goldText.setTextColor(Color.parseColor("#666666"));
            holder.newGiftText.setBackgroundResource(R.drawable.shape_new_gift);

            holder.signDayText.setVisibility(View.GONE);
            if (position == 1) {
                holder.signDayText.setVisibility(View.VISIBLE);
                holder.signDayText.setText("（" + userInfo.cash_require.cash_money_2.sign_days + "/7）");
            }
            if (position == 2) {
                holder.signDayText.setVisibility(View.VISIBLE);
                holder.signDayText.setText("（" + 5 + "/5）");
            }
            if (position == 3) {
                holder.signDayText.setVisibility(View.VISIBLE);
                holder.signDayText.setText("（" + 10 + "/10）");
            }
            holder.signDayText.setTextColor(Color.parseColor("#f51b1b"));
        }
    }


    /**
     * There is no null check here, so a null listener throws on the first tap.
     */
    private void onItemClick(int position, View v) {
        clickListener.itemClick(position, v);
    }


    @Override
    public int getItemCount() {
        // The list size sets the row count. The position labels and rules assume the options
        // arrive in the order handled above.
        return moneyList.size();
    }

    /**
     * Finds each child view once, when the row is created, so each bind only sets values.
     */
    class MoneyViewHolder extends RecyclerView.ViewHolder {
        private TextView moneyText;
        private ImageView selectIcon;
        private RelativeLayout contentLayout;
        private TextView newGiftText;
        private TextView goldText;
        private TextView signDayText;

        public MoneyViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.rl_content);
            moneyText = itemView.findViewById(R.id.tv_money);
            selectIcon = itemView.findViewById(R.id.iv_select);
            newGiftText = itemView.findViewById(R.id.tv_new_gift);
            goldText = itemView.findViewById(R.id.tv_gold);
            signDayText = itemView.findViewById(R.id.tv_sign_day);
        }
    }
}
