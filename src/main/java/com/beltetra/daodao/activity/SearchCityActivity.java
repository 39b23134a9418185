/*
 * Lets the user pick a district to add to the saved list, from three sources. The first is a grid
 * of fixed hot-city tiles, whose first tile is filled from a Baidu location fix. The second is a
 * grid of provinces from the local region store, and the third is a list of keyword search results
 * from the presenter. Province and hot-city taps pass a name to SelectCityActivity, while a
 * located district or a search hit is saved through LocalAreaQuery, announced on EventBus, and the
 * screen closes. initListener builds the data lists, initData creates the adapters over them and
 * initExtra wires their clicks, so that order must hold.
 */
package com.beltetra.daodao.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.solbelix.framelibrary.util.ToastUtil;
import com.beltetra.daodao.R;
import com.beltetra.daodao.adapter.HotCityAdapter;
import com.beltetra.daodao.adapter.ProvinceAdapter;
import com.beltetra.daodao.adapter.SearchResultAdapter;
import com.beltetra.daodao.base.BaseManyActivity;
import com.beltetra.daodao.bean.AreaBean;
import com.beltetra.daodao.bean.AreaSearchBean;
import com.beltetra.daodao.bean.CityBean;
import com.beltetra.daodao.bean.CityChangeEvent;
import com.beltetra.daodao.bean.CityRefreshEvent;
import com.beltetra.daodao.bean.ProvinceBean;
import com.beltetra.daodao.bean.SearchCityBean;
import com.beltetra.daodao.database.bean.LocalAreaBean;
import com.beltetra.daodao.database.dao.LocalAreaQuery;
import com.beltetra.daodao.database.dao.RegionQuery;
import com.beltetra.daodao.contract.CityApi;
import com.beltetra.daodao.presenter.AreaPresenterImpl;
import com.beltetra.daodao.utils.BooleanObserver;
import com.beltetra.daodao.utils.DensityUtils;
import com.beltetra.daodao.utils.GridSpacingDecoration;
import com.beltetra.daodao.utils.KeyboardUtils;
import com.beltetra.daodao.utils.LogUtils;
import com.beltetra.daodao.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索城市界面
 */
public class SearchCityActivity extends BaseManyActivity<CityApi.View, CityApi.Presenter<CityApi.View>> implements CityApi.View {

    /**
     * Set in initData so that SelectCityActivity can close this screen after it saves a district;
     * cleared in onDestroy.
     */
    public static SearchCityActivity instance;


    @BindView(R.id.et_search_city)
    EditText et_search_city;
    @BindView(R.id.ll_default_list)
    LinearLayout llDefault;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    @BindView(R.id.rv_hot_city)
    RecyclerView rv_hot_city;
    private HotCityAdapter hotCityAdapter;
    @BindView(R.id.rv_province)
    RecyclerView rv_province;
    private ProvinceAdapter provinceAdapter;

    @BindView(R.id.ll_search_city)
    LinearLayout llSearchCity;
    @BindView(R.id.rv_search_city)
    RecyclerView rvSearch;
    private SearchResultAdapter searchAdapter;
    /**
     * Replaced on every search result; positions from the search adapter's clicks index into this
     * list.
     */
    private List<AreaSearchBean> searchResultList;
    //默认显示 省的集合
    private List<ProvinceBean> provinceList;
    /**
     * Eight fixed tiles; index 0 starts as the locate label and is rewritten in place when a fix
     * maps to a known city.
     */
    private List<SearchCityBean> hotCityList;
    //定位
    private LocationClient locationClient;
    private LocationCallback locationCallback;

    //定位得到的城市信息
    CityBean locatedCityBean;
    /**
     * Set with locatedCityBean only when the fix's city is found locally; locatedAreaBean stays
     * null when the district isn't, and onHotCityClick branches on which of them is set.
     */
    String locatedCityName;
    AreaBean locatedAreaBean;
    String locatedProvince;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_city;
    }

    @Override
    protected String getTitleText() {
        return "搜索城市";
    }

    @Override
    protected void initListener() {
        super.initListener();
        hotCityList = new ArrayList<>();
        // Loaded before initData hands this same list instance to ProvinceAdapter. A presenter
        // reload refills it later.
        provinceList = RegionQuery.loadProvinces();
        //本地没有省份数据时由presenter加载
        if (provinceList.size() == 0) {
            getPresenter().getCityList();
        } else {
            // Local data also counts as incomplete when the first province has no stored cities.
            // Only the first entry is checked.
            if (provinceList.get(0).getDistricts() == null) {
                getPresenter().getCityList();
            } else if (provinceList.get(0).getDistricts().size() == 0) {
                getPresenter().getCityList();
            }
        }
        // Tile 0 is the locate tile, and onHotCityClick treats position 0 specially, so it must
        // stay first.
        hotCityList.add(new SearchCityBean("定位"));
        hotCityList.add(new SearchCityBean("北京"));
        hotCityList.add(new SearchCityBean("上海"));
        hotCityList.add(new SearchCityBean("杭州"));
        hotCityList.add(new SearchCityBean("广州"));
        hotCityList.add(new SearchCityBean("深圳"));
        hotCityList.add(new SearchCityBean("武汉"));
        hotCityList.add(new SearchCityBean("南京"));
        // Started after hotCityList is filled, because the fix callback writes into entry 0.
        initLocation();
    }

    @Override
    protected void initData() {
        instance = this;
        // Both grids use four columns.
        rv_hot_city.setLayoutManager(new GridLayoutManager(this, 4));
        rv_hot_city.addItemDecoration(new GridSpacingDecoration(4, DensityUtils.dp2px(this, 4),
                DensityUtils.dp2px(this, 10), false));
        hotCityAdapter = new HotCityAdapter(this, hotCityList);
        rv_hot_city.setAdapter(hotCityAdapter);
        provinceAdapter = new ProvinceAdapter(SearchCityActivity.this, provinceList);
        rv_province.setLayoutManager(new GridLayoutManager(SearchCityActivity.this, 4));
        rv_province.addItemDecoration(new GridSpacingDecoration(4, DensityUtils.dp2px(this, 4),
                DensityUtils.dp2px(this, 10), false));
        rv_province.setAdapter(provinceAdapter);
        // The search list gets no adapter here; getSearchList attaches one per result set.
        rvSearch.setLayoutManager(new LinearLayoutManager(mContext));
    }

    //初始化定位并申请位置权限
    private void initLocation() {
        //定位客户端
        locationClient = new LocationClient(mContext);
        locationCallback = new LocationCallback();
        // Registered before permission is asked, so a client started by startLocating already
        // reports to this callback.
        locationClient.registerLocationListener(locationCallback);
        //权限判断
        new com.tbruyelle.rxpermissions2.RxPermissions((Activity) mContext)
                .request("android.permission.ACCESS_FINE_LOCATION")
                .subscribe(new BooleanObserver() {
                    @Override
                    public void onNext(Boolean result) {
                        // RxPermissions emits one Boolean for the single requested permission,
                        // true when it is granted.
                        onPermissionResult(result);
                    }

                    public void onPermissionResult(Boolean granted) {
                        if (granted) {
                            // Locating starts only after the grant; on denial tile 0 keeps its
                            // placeholder text, and tapping it later calls locationClient.start
                            // directly.
                            SearchCityActivity.this.startLocating();
                        } else {
                            ToastUtil.show(SearchCityActivity.this.mContext, "打开位置权限，获取更多天气信息");
                        }
                    }
                });

    }

    /**
     * 访问位置
     */
    public void startLocating() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        option.setCoorType("bd09ll");//设置返回经纬度坐标类型
        // Asks for a fix every 5000 ms; the callback stops the client after the first non-null
        // result, so repeats only continue while results come back null.
        option.setScanSpan(5000);
        // Address details are needed because the callback reads province, city and district from
        // the fix.
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        locationClient.setLocOption(option);
        //开始定位
        locationClient.start();
    }

    /**
     * Handles one fix: it fills the located* fields, updates tile 0 and stops the client. A null
     * location is ignored and leaves the client running until the screen closes.
     */
    public class LocationCallback extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            //接口回调
            if (bdLocation != null) {
                LogUtils.logWarn("SearchCityActivity", "address: " + new Gson().toJson(bdLocation.getAddrStr()));
                //获取省份
                locatedProvince = bdLocation.getProvince();
                //获取城市信息
                locatedCityBean = RegionQuery.findCity(bdLocation.getCity());
                //查到定位城市时，将热门城市第一项改为定位得到的名称
                if (locatedCityBean != null) {
                    locatedCityName = locatedCityBean.name;
                    //查询定位城市下的县区信息
                    locatedAreaBean = RegionQuery.findArea(bdLocation.getDistrict(), locatedCityBean.adcode);
                    if (locatedAreaBean != null) {
                        hotCityList.get(0).cityZh = locatedAreaBean.name;
                        hotCityAdapter.notifyDataSetChanged();
                    } else {
                        hotCityList.get(0).cityZh = locatedCityBean.name;
                        hotCityAdapter.notifyDataSetChanged();
                    }
                }
                if (locationClient.isStarted()) {
                    //收到定位结果后停止定位
                    locationClient.stop();
                }
            }
        }
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // Relies on initData having created both adapters; run before it, these calls would hit
        // null fields.
        provinceAdapter.setOnItemClickListener((view, position) -> onProvinceClick(view, position));
        hotCityAdapter.setOnItemClickListener((view, position) -> onHotCityClick(view, position));
        et_search_city.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an emptied field switches back to the default grids; typing alone never
                // searches, since a search starts from the keyboard's search action.
                if (s.length() == 0) {
                    llDefault.setVisibility(View.VISIBLE);
                    llSearchCity.setVisibility(View.GONE);
                }
            }
        });
        et_search_city.setImeOptions(EditorInfo.IME_ACTION_SEARCH);  // 设置软键盘的样式
        et_search_city.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
    }

    /**
     * 省份点击事件
     */
    private void onProvinceClick(View view, int position) {
        Intent intent = new Intent(mContext, SelectCityActivity.class);
        // Passes the tapped province's name; SelectCityActivity looks it up again locally and
        // lists its cities.
        intent.putExtra(SelectCityActivity.SELECT_PROVINCE, provinceList.get(position).name);
        startActivity(intent);
    }

    /**
     * 热门城市点击事件、点击定位
     */
    private void onHotCityClick(View view, int position) {
        // Tile 0 has three outcomes: with a located district it saves that district; with only a
        // located city it opens that city's district list; with neither it starts the client again
        // and waits for the callback to refill the tile.
        if (position == 0) {
            if (locatedAreaBean != null) {
                // The district's center string is split on a comma, and its first two parts become
                // the saved coordinates.
                String[] center = locatedAreaBean.center.split(",");
                LocalAreaBean saveBean = new LocalAreaBean(locatedAreaBean.adcode, locatedProvince, locatedCityName, locatedAreaBean.name, null, null, null,
                        center[0], center[1], "", false);
                //判断添加城市数量
                if (LocalAreaQuery.loadAll().size() >= 5) {
                    Toast.makeText(mContext, "添加城市已达到上限，请编辑修改后再添加", Toast.LENGTH_SHORT).show();
                } else {
                    LocalAreaQuery.saveOrUpdate(saveBean);
                    EventBus.getDefault().post(new CityRefreshEvent(1));
                    finish();
                }
            } else {
                if (locatedCityBean != null) {
                    Intent intent = new Intent(mContext, SelectCityActivity.class);
                    intent.putExtra(SelectCityActivity.SELECT_CITY, locatedCityBean.name);
                    startActivity(intent);
                } else {
                    locationClient.start();
                    ToastUtil.show(mContext, "定位中....");
                }
            }

        } else {
            Intent intent = new Intent(mContext, SelectCityActivity.class);
            // Other tiles pass their fixed label as the city name.
            intent.putExtra(SelectCityActivity.SELECT_CITY, hotCityList.get(position).cityZh);
            startActivity(intent);
        }
    }

    /**
     * 输入监听
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Accepts either the search action or an Enter key event; event is null for plain editor
        // actions, hence the null check.
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
            KeyboardUtils.hideSoftInput(mContext);
            String keyWord = et_search_city.getText().toString();
            if (StringUtils.isEmpty(keyWord)) {
                ToastUtil.show(mContext, "请输入搜索内容");
                // Both paths return true to mark the action handled; returning false leaves other
                // actions to the editor's default handling.
                return true;
            }
            getPresenter().searchCity(keyWord);
            return true;
        }
        return false;
    }

    @OnClick(R.id.tv_cancel)
    public void onClick(View v) {
        // setText("") also triggers afterTextChanged, which makes the same two visibility changes.
        if (v.getId() == R.id.tv_cancel) {
            et_search_city.setText("");
            llDefault.setVisibility(View.VISIBLE);
            llSearchCity.setVisibility(View.GONE);
        }
    }

    @Override
    public CityApi.Presenter<CityApi.View> createPresenter() {
        // This presenter serves both the province reload and the keyword search.
        return new AreaPresenterImpl(mContext);
    }

    /**
     * 获取省份数据返回数据加载
     */
    @Override
    public void getProvinceList(@org.jetbrains.annotations.Nullable ArrayList<ProvinceBean> data) {
        // Refills the list instance ProvinceAdapter already holds, so notifyDataSetChanged is
        // enough to show it. Stored provinces (a reload finds the first without cities) give way.
        provinceList.clear();
        provinceList.addAll(data);
        provinceAdapter.notifyDataSetChanged();
    }

    /**
     * 搜索 数据成功返回加载
     */
    @Override
    public void getSearchList(@org.jetbrains.annotations.Nullable ArrayList<AreaSearchBean> data) {
        // Each result set gets a fresh list and adapter, so onSearchResultClick positions always
        // refer to the list the current adapter was built from.
        searchResultList = new ArrayList<>();
        searchResultList.addAll(data);
        llDefault.setVisibility(View.GONE);
        llSearchCity.setVisibility(View.VISIBLE);
        searchAdapter = new SearchResultAdapter(mContext, searchResultList);
        // The keyword is read from the field when results arrive, trimmed, so text edited while
        // the search ran is what gets passed.
        String keyword = et_search_city.getText().toString().trim();
        searchAdapter.setKeyword(keyword);
        rvSearch.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener((view, position) -> onSearchResultClick(view, position));
    }

    /**
     * 搜索结果点击
     */
    private void onSearchResultClick(View view, int position) {
        AreaSearchBean areaSearchBean = searchResultList.get(position);
        //保存所选地区，并发送刷新和城市切换事件
        LocalAreaBean saveBean = new LocalAreaBean(areaSearchBean.adcode, areaSearchBean.province, areaSearchBean.city, areaSearchBean.district,
                null, null, null, "", "", "", true);
        // A search hit carries no center, so both coordinate fields are stored as empty strings.
        LocalAreaQuery.save(saveBean);
        //发送城市刷新事件
        EventBus.getDefault().post(new CityRefreshEvent(1));
        // The refresh event goes out before the city-change event, so subscribers see the saved
        // area before switching to its adcode.
        // The city manager beneath is not there when it has closed or was never created.
        if (CityManagerActivity.instance != null) {
            CityManagerActivity.instance.finish();
        }

        //发送城市切换事件
        CityChangeEvent cityChangeEvent = new CityChangeEvent();
        cityChangeEvent.adcode = areaSearchBean.adcode;
        EventBus.getDefault().post(cityChangeEvent);

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen closed before the first fix stops the client here.
        locationClient.stop();
        // Cleared only while it still points here, so an older screen's destroy cannot wipe a
        // newer instance set by its own initData.
        if (instance == this) {
            instance = null;
        }
    }
}
