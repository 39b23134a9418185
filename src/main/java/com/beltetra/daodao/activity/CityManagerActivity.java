/*
 * Shows the user's saved cities in a list where they can pick one, delete one, reorder nothing, or
 * open a search screen to add more, with at most five allowed. initListener registers for events,
 * loads up to five stored areas into localAreas and downloads the province, city and area tree
 * when the stored data is empty. initData then builds the adapter over that same list, so it
 * relies on initListener having run first. Every later change clears and refills or removes from
 * localAreas in place and then notifies the adapter. Choosing a row posts a CityChangeEvent and
 * closes the screen, and a CityRefreshEvent with isRefresh 1 reloads the list from the database.
 */
package com.beltetra.daodao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbelix.framelibrary.avtivity.base.Presenter;
import com.solbelix.framelibrary.net.callback.ApiCallback;
import com.solbelix.framelibrary.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.beltetra.daodao.R;
import com.beltetra.daodao.adapter.LocalAreaAdapter;
import com.beltetra.daodao.base.BaseManyActivity;
import com.beltetra.daodao.bean.AreaBean;
import com.beltetra.daodao.bean.CityBean;
import com.beltetra.daodao.bean.CityChangeEvent;
import com.beltetra.daodao.bean.CityRefreshEvent;
import com.beltetra.daodao.bean.CountryBean;
import com.beltetra.daodao.bean.ProvinceBean;
import com.beltetra.daodao.database.bean.LocalAreaBean;
import com.beltetra.daodao.database.dao.LocalAreaQuery;
import com.beltetra.daodao.database.dao.RegionQuery;
import com.beltetra.daodao.net.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//城市管理
public class CityManagerActivity extends BaseManyActivity {
    /**
     * Set in initData, cleared in onDestroy.
     */
    public static CityManagerActivity instance;//单例对象
    //初始化好的区域
    List<LocalAreaBean> localAreas;
    /**
     * Wraps localAreas by reference, so the list must be changed in place and followed by a notify
     * call for rows to update.
     */
    private LocalAreaAdapter cityAdapter;
    @BindView(R.id.rv_cityManager)
    RecyclerView rv_cityManager;
    @BindView(R.id.tv_search_city)
    TextView tv_search_city;
    @BindView(R.id.sl_refresh)
    SmartRefreshLayout slRefresh;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_city_manager;
    }
    @Override
    protected String getTitleText() {
        return "城市管理";
    }
    @Override
    public Presenter createPresenter() {
        return null;
    }
    /**
     * True shows the edit icon with delete controls hidden; each click on iv_right1 flips it
     * together with the adapter's delete flag and the icon.
     */
    private boolean normalMode = true;

    @Override
    protected void initListener() {
        super.initListener();
        // Needed for onEvent to receive CityRefreshEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        // Caps the first load at five rows, the same limit onClick checks before opening the
        // search screen.
        localAreas = LocalAreaQuery.loadLimited(5);
        List<ProvinceBean> provinceBeans = RegionQuery.loadProvinces();
        // The region tree is downloaded only when there are no stored provinces, or the first
        // province has no stored cities. Otherwise the stored data is used as is.
        if (provinceBeans.size() == 0) {
            getCityList();
        } else if (provinceBeans.get(0).getDistricts() == null) {
            getCityList();
        } else if (provinceBeans.get(0).getDistricts().size() == 0) {
            getCityList();
        }
    }

    @Override
    protected void initData() {
        instance = this;
        //初始化标题栏
        setRightIcon1(true, R.drawable.icon_edit);
        setRightIcon(true, R.drawable.icon_refresh);
        rv_cityManager.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps this list object, which is why reloadCities clears and refills it
        // instead of assigning a new list.
        cityAdapter = new LocalAreaAdapter(this, localAreas);
        rv_cityManager.setAdapter(cityAdapter);
        // Only pull-down refresh is used; the whole list comes from the local database at once, so
        // there is no paging.
        slRefresh.setEnableLoadMore(false);
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        cityAdapter.setListener(new LocalAreaAdapter.OnCityClickListener() {
            @Override
            public void onDelete(LocalAreaBean localAreaBean, int position) {
                // A row at position 0 is refused unless its isDelete flag is true. For example,
                // position 0 with isDelete false shows the toast, while position 2, or position 0
                // with isDelete true, is deleted.
                if (!localAreaBean.isDelete && position == 0) {//默认不可以删除
                    ToastUtil.show(mContext, "默认城市无法删除");
                } else {
                    // The row is removed from the database first and then from the in-memory list
                    // by object, and a full notify redraws every row because later positions shift
                    // down by one.
                    LocalAreaQuery.delete(localAreaBean);
                    localAreas.remove(localAreaBean);
                    cityAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onItemClick(LocalAreaBean localAreaBean, int position) {
                // The chosen city's adcode travels in the event, and the screen closes right after
                // posting, so only other subscribers act on it.
                CityChangeEvent cityChangeEvent = new CityChangeEvent();
                cityChangeEvent.adcode = localAreaBean.adcode;
                EventBus.getDefault().post(cityChangeEvent);
                finish();
            }
        });
        // Both a pull-down and autoRefresh from the refresh icon end up in refreshCityList.
        slRefresh.setOnRefreshListener(refreshLayout -> refreshCityList(refreshLayout));
    }

    /**
     * The reload reads the local database synchronously, so the spinner can be finished right
     * after it returns.
     */
    private void refreshCityList(RefreshLayout refreshLayout) {
        reloadCities();
        slRefresh.finishRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CityRefreshEvent cityRefreshEvent) {
        // Only a value of 1 triggers a reload; any other value is ignored.
        if (cityRefreshEvent.isRefresh == 1) {
            reloadCities();
        }
    }

    @OnClick({R.id.et_search_city, R.id.iv_right, R.id.iv_right1, R.id.tv_search_city})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_search_city:
            case R.id.tv_search_city:
                // The limit counts every stored city from loadAll, not the rows on screen. With
                // five or more stored, a toast is shown and the search screen is not opened.
                List<LocalAreaBean> localAreaBeans = LocalAreaQuery.loadAll();
                if (localAreaBeans.size() >= 5) {
                    ToastUtil.show(mContext, "添加城市已达到上限，请编辑修改后再添加");
                    return;
                }
                Intent intent = new Intent(this, SearchCityActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_right:
                // Starts the refresh animation, which fires the refresh listener and so runs the
                // same reload as a pull-down.
                slRefresh.autoRefresh();
                break;
            case R.id.iv_right1:
                // Switching modes changes three things together: the icon, normalMode and the
                // adapter's delete flag.
                if (normalMode) {//普通模式
                    setRightIcon1(true, R.drawable.icon_big_duihao);
                    normalMode = false;
                    cityAdapter.setShowDelete(true);
                    cityAdapter.notifyDataSetChanged();
                } else {//编辑模式
                    normalMode = true;
                    cityAdapter.setShowDelete(false);
                    cityAdapter.notifyDataSetChanged();
                    setRightIcon1(true, R.drawable.icon_edit);
                }
                break;
        }
    }

    /**
     * Unlike the first load, this reads every stored area with loadAll rather than the first five.
     */
    private void reloadCities() {
        localAreas.clear();
        List<LocalAreaBean> localAreaBeans = LocalAreaQuery.loadAll();
        localAreas.addAll(localAreaBeans);
        cityAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the static reference only if it still points here, so a newer instance set in its
        // own initData is not wiped when an older one is destroyed.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Fetches the full region tree, strips suffixes from province names, flattens cities and areas
     * into two lists with links to their parents, and stores all three levels. The error callback
     * is empty, so a failed download stores nothing and the download runs again the next time
     * initListener finds no provinces.
     */
    public void getCityList() {
        ApiClient.handleHttpResponse(ApiClient.getApi().getCityCode()).subscribe(new ApiCallback<CountryBean>() {
            @Override
            public void onSuccess(CountryBean countryBean) {
                //保存城市数据
                if (countryBean != null) {
                    if (countryBean.districts != null) {
                        List<ProvinceBean> provinces = countryBean.districts;
                        //去掉自治区信息
                        for (int i = 0; i < provinces.size(); i++) {
                            ProvinceBean provinceBean = provinces.get(i);
                            if (provinceBean.name.contains("自治区")) {
                                provinceBean.name = provinceBean.name.replace("自治区", "");
                                if (provinceBean.name.contains("维吾尔")) {
                                    provinceBean.name = provinceBean.name.replace("维吾尔", "");
                                }
                                if (provinceBean.name.contains("回族")) {
                                    provinceBean.name = provinceBean.name.replace("回族", "");
                                }
                                if (provinceBean.name.contains("壮族")) {
                                    provinceBean.name = provinceBean.name.replace("壮族", "");
                                }
                            }
                            if (provinceBean.name.contains("特别行政区")) {
                                provinceBean.name = provinceBean.name.replace("特别行政区", "");
                            }
                        }
                        //插入到数据库里
                        RegionQuery.insertProvinces(provinces);
                        List<CityBean> cities = new ArrayList<>();
                        List<AreaBean> areas = new ArrayList<>();
                        // Flattening expects every province and every city to carry a non-null
                        // districts list. Each city gets provinceId set to its province's adcode
                        // and each area gets cityId set to its city's adcode before insertion.
                        for (int i = 0; i < provinces.size(); i++) {
                            ProvinceBean provinceBean = provinces.get(i);
                            List<CityBean> cityBeans = provinceBean.districts;
                            for (int j = 0; j < cityBeans.size(); j++) {
                                CityBean cityBean = cityBeans.get(j);
                                cityBean.provinceId = provinceBean.adcode;
                                cities.add(cityBean);
                                for (int k = 0; k < cityBean.districts.size(); k++) {
                                    AreaBean areaBean = cityBean.districts.get(k);
                                    areaBean.cityId = cityBean.adcode;
                                    areas.add(areaBean);
                                }
                            }
                        }
                        // Cities and areas are inserted only after the loops have set their parent
                        // codes, so the stored rows carry the links.
                        RegionQuery.insertCities(cities);
                        RegionQuery.insertAreas(areas);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }
}
