/*
 * Shows either the cities of one province or the districts of one city, depending on which name
 * the intent carries, and lets the user go from a city to its districts in the same grid. Names
 * are resolved against the local region store in initListener, and initData then picks the adapter
 * and title. Tapping a district saves it, posts refresh and city-change events, and closes this
 * screen together with the search and city-manager screens, unless five areas are already stored.
 */
package com.beltetra.daodao.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solbelix.framelibrary.avtivity.base.Presenter;
import com.beltetra.daodao.R;
import com.beltetra.daodao.adapter.AreaAdapter;
import com.beltetra.daodao.adapter.CityAdapter;
import com.beltetra.daodao.base.BaseManyActivity;
import com.beltetra.daodao.bean.AreaBean;
import com.beltetra.daodao.bean.CityBean;
import com.beltetra.daodao.bean.CityChangeEvent;
import com.beltetra.daodao.bean.CityRefreshEvent;
import com.beltetra.daodao.bean.ProvinceBean;
import com.beltetra.daodao.database.bean.LocalAreaBean;
import com.beltetra.daodao.database.dao.LocalAreaQuery;
import com.beltetra.daodao.database.dao.RegionQuery;
import com.beltetra.daodao.utils.DensityUtils;
import com.beltetra.daodao.utils.GridSpacingDecoration;
import com.beltetra.daodao.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择城市界面
 */
public class SelectCityActivity extends BaseManyActivity {

    //接收传递的值
    public static final String SELECT_CITY = "city";
    /**
     * Intent extra keys; each caller in SearchCityActivity sets one of them.
     */
    public static final String SELECT_PROVINCE = "province";
    //标题
    @BindView(R.id.tv_select)
    TextView tvSelect;
    //选择的省信息
    ProvinceBean selectedProvince;
    //选择的市信息
    CityBean selectedCity;
    @BindView(R.id.city_list)
    RecyclerView rvCity;
    //相应集合，市集合、区集合
    List<CityBean> cityList;
    List<AreaBean> areaList;
    CityAdapter cityAdapter;
    AreaAdapter areaAdapter;


    /**
     * Overwritten from the intent in initListener; getStringExtra gives null for a key that wasn't
     * sent, so provinceName is null when only a city was passed, and that value is what a district
     * save records.
     */
    private String provinceName = "";
    private String cityName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_city;
    }

    @Override
    protected String getTitleText() {
        return "选择城市";
    }

    @Override
    public Presenter createPresenter() {
        // No presenter: all data comes from RegionQuery and LocalAreaQuery.
        return null;
    }

    @Override
    protected void initListener() {
        super.initListener();
        cityList = new ArrayList<>();
        areaList = new ArrayList<>();
        //获取传递的城市
        cityName = getIntent().getStringExtra(SelectCityActivity.SELECT_CITY);
        //获取传递的省份
        provinceName = getIntent().getStringExtra(SelectCityActivity.SELECT_PROVINCE);
        //在本地数据库中查询数据
        if (StringUtils.isNotEmpty(provinceName)) {
            //查找省份基本信息
            selectedProvince = RegionQuery.findProvince(provinceName);
            // An unknown province leaves selectedProvince null and cityList empty; if no city
            // resolves either, initData sets no adapter and the grid stays blank.
            if (selectedProvince != null && selectedProvince.getDistricts() != null) {
                cityList.addAll(selectedProvince.getDistricts());
            }
        }
        if (StringUtils.isNotEmpty(cityName)) {
            selectedCity = RegionQuery.findCity(cityName);
            if (selectedCity != null && selectedCity.getDistricts() != null) {
                areaList.addAll(selectedCity.getDistricts());
            }
        }
    }

    @Override
    protected void initData() {
        rvCity.setLayoutManager(new GridLayoutManager(this, 3));
        rvCity.addItemDecoration(new GridSpacingDecoration(3, DensityUtils.dp2px(this, 10), DensityUtils.dp2px(this, 10), false));
        cityAdapter = new CityAdapter(this, cityList);
        // Both adapters are built up front because initExtra attaches listeners to both and
        // onCityItemClick swaps in the area adapter.
        areaAdapter = new AreaAdapter(mContext, areaList);
        //此部分控制 点击传递数据过来的数据显示格式
        if (selectedProvince != null) {
            //设置标题
            tvSelect.setText(provinceName);
            rvCity.setAdapter(cityAdapter);
        }
        // Checked after the province, so when both extras resolve, the city's title and districts
        // win.
        if (selectedCity != null) {
            //设置标题
            tvSelect.setText(cityName);
            rvCity.setAdapter(areaAdapter);
        }
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        //列表点击监听
        cityAdapter.setOnItemClickListener((view, position) -> onCityItemClick(view, position));
        areaAdapter.setOnItemClickListener((view, position) -> onAreaItemClick(view, position));

    }

    /**
     * 市监听
     */
    private void onCityItemClick(View view, int position) {
        //获取所选择的市，更新相应的区的集合
        areaList.clear();
        areaList.addAll(cityList.get(position).getDistricts());
        // cityName follows the tapped city so a later district save records it, while provinceName
        // keeps its intent value.
        cityName = cityList.get(position).name;
        tvSelect.setText(cityName);
        rvCity.setAdapter(areaAdapter);
        areaAdapter.notifyDataSetChanged();
    }

    /**
     * 区监听
     */
    private void onAreaItemClick(View view, int position) {
        AreaBean areaBean = areaList.get(position);
        // The center string is split on a comma, and its first two parts become the stored
        // coordinates.
        String[] center = areaBean.center.split(",");
        LocalAreaBean saveBean = new LocalAreaBean(areaBean.adcode, provinceName, cityName, areaBean.name,
                null, null, null, center[0], center[1], "", true);
        //判断添加城市数量
        if (LocalAreaQuery.loadAll().size() >= 5) {
            Toast.makeText(mContext, "添加城市已达到上限，请编辑修改后再添加", Toast.LENGTH_SHORT).show();
        } else {
            LocalAreaQuery.save(saveBean);
            //发送城市刷新事件
            EventBus.getDefault().post(new CityRefreshEvent(1));
            // Closes both screens beneath this one through their static instance fields before
            // finishing itself; either is null when its screen has closed or was never created.
            if (SearchCityActivity.instance != null) {
                SearchCityActivity.instance.finish();
            }
            if (CityManagerActivity.instance != null) {
                CityManagerActivity.instance.finish();
            }

            //发送城市切换事件
            CityChangeEvent cityChangeEvent = new CityChangeEvent();
            cityChangeEvent.adcode = areaBean.adcode;
            EventBus.getDefault().post(cityChangeEvent);

            finish();
        }

    }
}
