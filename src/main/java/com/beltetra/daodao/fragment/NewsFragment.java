/*
 * Shows a pager of news pages with a tab strip above it. initData parses a fixed JSON array of
 * title entries into NewsTitleBean objects with Gson. showNewsTitles then creates one
 * NewsChildFragment per entry, keyed by its id, and wires an adapter into the ViewPager and the
 * tab layout. The title list and the fragment list share indexes, so the tab text for page N is
 * the name of title N.
 */
package com.beltetra.daodao.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbelix.framelibrary.avtivity.base.Presenter;
import com.beltetra.daodao.R;
import com.beltetra.daodao.base.BaseBindFragment;
import com.beltetra.daodao.bean.NewsTitleBean;
import com.beltetra.daodao.contract.NewsContract;
import com.beltetra.daodao.presenter.NewsTitlePresenter;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseBindFragment implements NewsContract.NewsView {

    /**
     * Starts empty so showNewsTitles can check its size; initData replaces it with the parsed
     * list.
     */
    private List<NewsTitleBean> newsTitles = new ArrayList<>();
    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;

    public static final String TAG = "NewsFragment";
    @BindView(R.id.vp_fragments)
    public ViewPager vp_fragments;

    private List<Fragment> fragments;

    /**
     * Page selected after the adapter is set; nothing shown changes it, so the first tab opens.
     */
    private int currentIndex = 0;

    @Override
    public Presenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A fresh list each time, because showNewsTitles appends to it and never clears it.
        fragments = new ArrayList<>();
        Gson gson = new Gson();
        // Tab titles are built from a fixed list rather than loaded from the presenter
        String json = "[{\"id\":16,\"name\":\"推荐\",\"type\":\"tuijian\"},{\"id\":15,\"name\":\"娱乐\",\"type\":\"yule\"},{\"id\":12,\"name\":\"笑话\",\"type\":\"xiaohua\"},{\"id\":11,\"name\":\"汽车\",\"type\":\"qiche\"},{\"id\":10,\"name\":\"游戏\",\"type\":\"youxi\"},{\"id\":9,\"name\":\"家具\",\"type\":\"jiaju\"},{\"id\":8,\"name\":\"财经\",\"type\":\"caijing\"},{\"id\":7,\"name\":\"星座\",\"type\":\"xingzuo\"},{\"id\":4,\"name\":\"时尚\",\"type\":\"shishang\"},{\"id\":3,\"name\":\"健康\",\"type\":\"jiankang\"},{\"id\":2,\"name\":\"体育\",\"type\":\"tiyu\"},{\"id\":1,\"name\":\"科技\",\"type\":\"keji\"}]";
        // The anonymous TypeToken subclass keeps the generic List<NewsTitleBean> type, so Gson
        // builds bean objects rather than generic maps.
        newsTitles = gson.fromJson(json, new TypeToken<List<NewsTitleBean>>() {
        }.getType());
        // Passes the field itself, which is already filled, so showNewsTitles takes its first
        // branch.
        showNewsTitles(newsTitles);
    }

    public NewsContract.NewsPresenter<NewsContract.NewsView> buildPresenter() {
        return new NewsTitlePresenter(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news;
    }


    @Override
    public void showNewsTitles(List<NewsTitleBean> newsTitles) {
        // When the field already holds titles, the argument is ignored; otherwise the argument's
        // entries are copied into the field. Either way each title yields one child page in the
        // same order, which keeps getPageTitle aligned with getItem.
        if (this.newsTitles.size() > 0) {
            for (int i = 0; i < this.newsTitles.size(); i++) {
                fragments.add(NewsChildFragment.newInstance(this.newsTitles.get(i).id));
            }
        } else {
            for (int i = 0; i < newsTitles.size(); i++) {
                this.newsTitles.add(newsTitles.get(i));
                fragments.add(NewsChildFragment.newInstance(newsTitles.get(i).id));
            }
        }
        // With this behaviour only the visible page is resumed; the other pages stop at started.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return NewsFragment.this.newsTitles.get(position).name;
            }
        };
        vp_fragments.setAdapter(fragmentPagerAdapter);
        // Must follow setAdapter so the tabs are built from the adapter's page titles.
        tabLayout.setupWithViewPager(vp_fragments);
        vp_fragments.setCurrentItem(currentIndex);
    }
}
