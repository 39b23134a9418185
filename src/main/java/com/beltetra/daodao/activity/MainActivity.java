/*
 * Hosts five bottom tabs, each backed by a fragment shown in fl_container. selectTab restyles the
 * tab bar and calls selectFragment, which hides every fragment it holds. It then adds the chosen
 * fragment under a fixed tag the first time, or shows it if it already exists. The tags let
 * initFragmentReferences find fragments that the FragmentManager restored after recreation, and
 * currentTab is saved under "position" so the same tab is selected again. EventBus events either
 * switch tabs (EventBean) or reapply visibility switches read from the application
 * (AdSwitchEvent).
 */
package com.beltetra.daodao.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solbelix.framelibrary.net.callback.ApiCallback;
import com.umeng.socialize.UMShareAPI;
import com.beltetra.daodao.MyApplication;
import com.beltetra.daodao.R;
import com.beltetra.daodao.bean.AdSwitchEvent;
import com.beltetra.daodao.bean.EventBean;
import com.beltetra.daodao.bean.NewsTitleBean;
import com.beltetra.daodao.fragment.CalendarFragment;
import com.beltetra.daodao.fragment.MainFragment;
import com.beltetra.daodao.fragment.MineFragment;
import com.beltetra.daodao.fragment.NewsFragment;
import com.beltetra.daodao.fragment.WelfareFragment;
import com.beltetra.daodao.net.ApiClient;
import com.beltetra.daodao.utils.ActivityStack;
import com.beltetra.daodao.utils.AnalyticsHelper;
import com.beltetra.daodao.utils.SpUtils;
import com.beltetra.daodao.utils.StatusBarUtils;
import com.dalraria.gamelibrary.HappyGameSdk;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity implements View.OnClickListener{

    @BindView(R.id.activity_main)
    LinearLayout activityMain;
    @BindView(R.id.tv_mine_gold)
    TextView tv_mine_gold;
    @BindView(R.id.fl_container)
    FrameLayout fl_container;
    @BindView(R.id.tv_news)
    TextView tv_news;
    @BindView(R.id.tv_express)
    TextView tv_express;
    @BindView(R.id.iv_news)
    ImageView iv_news;
    @BindView(R.id.iv_express)
    ImageView iv_express;
    @BindView(R.id.tv_calendar)
    TextView tv_calendar;
    @BindView(R.id.iv_calendar)
    ImageView iv_calendar;
    @BindView(R.id.tv_challenge)
    TextView tv_challenge;
    @BindView(R.id.iv_challenge)
    ImageView iv_challenge;
    @BindView(R.id.tv_mine)
    TextView tv_mine;
    @BindView(R.id.iv_mine)
    ImageView iv_mine;
    @BindView(R.id.ll_mine)
    RelativeLayout ll_mine;
    @BindView(R.id.ll_news)
    LinearLayout ll_news;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.ll_challenge)
    LinearLayout ll_challenge;
    @BindView(R.id.ll_calendar)
    LinearLayout ll_calendar;
    @BindView(R.id.ll_express)
    LinearLayout ll_express;
    /**
     * Each fragment field is null until its tab is first shown or the fragment is found again by
     * tag after recreation.
     */
    private MainFragment mainFragment;
    private CalendarFragment calendarFragment;
    private WelfareFragment welfareFragment;
    private NewsFragment newsFragment;
    private MineFragment mineFragment;
    /**
     * Declared as a plain Fragment because the game tab's fragment comes from HappyGameSdk.
     */
    private Fragment gameFragment;
    private FragmentManager fragmentManager;
    /**
     * Tab 1 is selected by default; selectFragment updates this value and onSaveInstanceState
     * saves it.
     */
    private int currentTab = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        ActivityStack.getInstance().push(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtils.setTransparentStatusBar(MainActivity.this);
        StatusBarUtils.setLightStatusBarMode(MainActivity.this);
        // Registered here and unregistered in onDestroy, so tab-jump and switch events arrive only
        // while this activity exists.
        EventBus.getDefault().register(this);
        // The saved tab is restored before the fragments are looked up and selected.
        // initFragmentReferences must run before selectTab so that restored fragments are hidden
        // or shown instead of being added a second time under the same tag.
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt("position");
        }
        //显示广告开关
        applyAdSwitch();
        //初始化界面
        initFragmentReferences();
        //选中上一次的Fragment
        selectTab(currentTab);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back under the same key in onCreate.
        outState.putInt("position", currentTab);
    }

    /**
     * 初始化界面
     */
    private void initFragmentReferences() {
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // The tags match the ones selectFragment uses when it adds fragments. After recreation the
        // manager has restored those fragments, so these lookups return them; on a fresh start
        // every lookup returns null.
        fragmentManager = getSupportFragmentManager();
        mainFragment = (MainFragment) fragmentManager.findFragmentByTag("MainFragment");
        calendarFragment = (CalendarFragment) fragmentManager.findFragmentByTag("CalendarFragment");
        welfareFragment = (WelfareFragment) fragmentManager.findFragmentByTag("WelfareFragment");
        newsFragment = (NewsFragment) fragmentManager.findFragmentByTag("NewsFragment");
        mineFragment = (MineFragment) fragmentManager.findFragmentByTag("MineFragment");
        gameFragment = fragmentManager.findFragmentByTag("GameFragment");
    }

    /**
     * Maps the five bottom-bar views to tab numbers 1 to 5, the same numbering used by selectTab
     * and EventBean.position.
     */
    @Override
    @OnClick({R.id.ll_express, R.id.ll_calendar, R.id.ll_challenge, R.id.ll_news, R.id.ll_mine})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_express:
                selectTab(1);
                break;
            case R.id.ll_calendar:
                selectTab(2);
                break;
            case R.id.ll_challenge:
                selectTab(3);
                break;
            case R.id.ll_news:
                selectTab(4);
                break;
            case R.id.ll_mine:
                selectTab(5);
                break;
        }
    }

    /**
     * 跳转
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean bean) {
        // The position goes straight to selectTab. A value outside 1 to 5 only resets the tab
        // styles and leaves the current fragment and currentTab unchanged.
        if (bean.isJump) {
            selectTab(bean.position);
        }
    }

    /**
     * 广告开关事件
     * @param adSwitchEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdEvent(AdSwitchEvent adSwitchEvent) {
        // The switch values are read again from the application each time, so the event itself
        // carries no data here.
        applyAdSwitch();
    }

    /**
     * 开关
     */
    public void applyAdSwitch() {
        // An ad switch of -1 hides the news tab, 0 hides the mine and news tabs, and 1 hides those
        // two and shows challenge. Any other value leaves the tabs as they are. This method never
        // makes the news or mine tabs visible again.
        int adSwitch = MyApplication.getApplication().getAdSwitch();
        switch (adSwitch) {
            case -1:
                ll_news.setVisibility(View.GONE);
                break;
            case 0:
                ll_mine.setVisibility(View.GONE);
                ll_news.setVisibility(View.GONE);
                break;
            case 1:
                ll_mine.setVisibility(View.GONE);
                ll_news.setVisibility(View.GONE);
                ll_challenge.setVisibility(View.VISIBLE);
                break;

        }
        // This switch runs after the ad switch, so an activity switch of 0 or 1 decides
        // ll_challenge's final visibility.
        int activitySwitch = MyApplication.getApplication().getStatus_activity();
        switch (activitySwitch) {
            case 0:
                ll_challenge.setVisibility(View.GONE);
                break;
            case 1:
                ll_challenge.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 初始化菜单
     */
    public void resetTabs() {
        // Gives every tab its unselected look on a white bar; each case in selectTab then
        // overrides only what differs for the chosen tab.
        ll_bottom.setBackgroundColor(getResources().getColor(R.color.white));
        iv_express.setImageResource(R.drawable.main_uncheck);
        tv_express.setTextColor(getResources().getColor(R.color.main_text_color));
        iv_calendar.setImageResource(R.drawable.calendar_uncheck);
        tv_calendar.setTextColor(getResources().getColor(R.color.main_text_color));
        iv_challenge.setImageResource(R.drawable.challenge_uncheck);
        tv_challenge.setTextColor(getResources().getColor(R.color.main_text_color));
        iv_news.setImageResource(R.drawable.game_uncheck);
        tv_news.setTextColor(getResources().getColor(R.color.main_text_color));
        iv_mine.setImageResource(R.drawable.mine_uncheck);
        tv_mine.setTextColor(getResources().getColor(R.color.main_text_color));
    }

    /**
     * 选择界面
     * @param position
     */
    public void selectTab(int position) {
        // The tab position is logged before the switch, including positions that match no case.
        AnalyticsHelper.trackEvent(this, "main_tab", position + "");
        resetTabs();

        switch (position) {
            // Tab 1 uses a colored bar, so it also switches every other tab to the "uncheck2"
            // icons and another text color. Tabs 2 to 5 keep the white bar from resetTabs and
            // change only their own icon.
            case 1:
                //资讯
                ll_bottom.setBackgroundColor(Color.parseColor("#4C5BB8"));
                iv_express.setImageResource(R.drawable.main_check);
                tv_express.setTextColor(getResources().getColor(R.color.white));
                iv_calendar.setImageResource(R.drawable.calendar_uncheck2);
                tv_calendar.setTextColor(getResources().getColor(R.color.un_main_text_color));
                iv_challenge.setImageResource(R.drawable.challenge_uncheck2);
                tv_challenge.setTextColor(getResources().getColor(R.color.un_main_text_color));
                iv_news.setImageResource(R.drawable.game_uncheck2);
                tv_news.setTextColor(getResources().getColor(R.color.un_main_text_color));
                iv_mine.setImageResource(R.drawable.mine_uncheck2);
                tv_mine.setTextColor(getResources().getColor(R.color.un_main_text_color));
                selectFragment(1);
                break;
            case 2:
                //日历
                iv_calendar.setImageResource(R.drawable.calendar_check);
                selectFragment(2);
                break;
            case 3:
                //挑战
                iv_challenge.setImageResource(R.drawable.challenge_check);
                selectFragment(3);
                break;
            case 4:
                //趣味
                iv_news.setImageResource(R.drawable.game_check);
                selectFragment(4);
                break;
            case 5:
                //我的
                iv_mine.setImageResource(R.drawable.mine_check);
                // The gold label is hidden when the mine tab is chosen, and nothing in this class
                // shows it again.
                tv_mine_gold.setVisibility(View.GONE);
                selectFragment(5);
                break;
        }
    }

    /**
     * 界面切换
     * @param index 当前tab
     */
    public void selectFragment(int index) {
        // currentTab is updated before the transaction is committed, so a state save that follows
        // records the new tab.
        this.currentTab = index;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction);
        // Each tab's fragment is created at most once and then only shown or hidden. An index
        // outside 1 to 5 commits a transaction that only hides fragments.
        switch (index) {
            case 1:
                if (mainFragment == null) {
                    mainFragment = new MainFragment();
                    transaction.add(R.id.fl_container, mainFragment, "MainFragment");
                } else {
                    transaction.show(mainFragment);
                }
                break;
            case 2:
                if (calendarFragment == null) {
                    calendarFragment = new CalendarFragment();
                    transaction.add(R.id.fl_container, calendarFragment, "CalendarFragment");
                } else {
                    transaction.show(calendarFragment);
                }
                break;
            case 3:
                if (welfareFragment == null) {
                    welfareFragment = new WelfareFragment();
                    transaction.add(R.id.fl_container, welfareFragment, "WelfareFragment");
                } else {
                    transaction.show(welfareFragment);
                }
                break;
            case 4:
                if (gameFragment == null) {
                    // Unlike the other tabs, this fragment comes from the game SDK; the tag still
                    // lets it be found after recreation.
                    gameFragment = HappyGameSdk.getGameFragment(this, false);
                    transaction.add(R.id.fl_container, gameFragment, "GameFragment");
                } else {
                    transaction.show(gameFragment);
                }
                break;
            case 5:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.fl_container, mineFragment, "MineFragment");
                } else {
                    transaction.show(mineFragment);
                }
                break;
        }
        // commitAllowingStateLoss does not throw when the state has already been saved, for
        // example when a tab-jump event arrives late. The change can then be lost if the activity
        // is recreated.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏所有Fragment
     * @param transaction
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        // Only the fragments held in these fields are hidden, so each one is hidden before the
        // chosen fragment is shown.
        if (mainFragment != null) {
            transaction.hide(mainFragment);
        }
        if (calendarFragment != null) {
            transaction.hide(calendarFragment);
        }
        if (welfareFragment != null) {
            transaction.hide(welfareFragment);
        }
        if (gameFragment != null) {
            transaction.hide(gameFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    /**
     * 加载新闻标题
     */
    private void loadNewsTitles() {
        ApiClient.handleHttpResponse(ApiClient.getApi().getNewsCategories()).subscribe(new ApiCallback<List<NewsTitleBean>>() {
            @Override
            public void onSuccess(List<NewsTitleBean> data) {
                SpUtils.putString(getBaseContext(), "news_title", new Gson().toJson(data));
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so a destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to UMShareAPI, so results meant for its flows reach it
        // through this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
