/*
 * Presenter for region data. getCityList downloads the whole province, city and district tree,
 * shows provinces to the view, shortens province names and stores all three levels through
 * RegionQuery; searchCity sends a location and shows matches or a toast. Both calls go straight to
 * ApiClient with no model, and the callbacks skip all work once the view has detached.
 */
package com.beltetra.daodao.presenter;

import android.content.Context;

import com.solbelix.framelibrary.avtivity.base.BasePresenter;
import com.solbelix.framelibrary.net.observer.HttpObserver;
import com.solbelix.framelibrary.util.ToastUtil;
import com.beltetra.daodao.bean.AreaBean;
import com.beltetra.daodao.bean.AreaSearchBean;
import com.beltetra.daodao.bean.CityBean;
import com.beltetra.daodao.bean.CountryBean;
import com.beltetra.daodao.bean.ProvinceBean;
import com.beltetra.daodao.contract.CityApi;
import com.beltetra.daodao.database.dao.RegionQuery;
import com.beltetra.daodao.net.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaPresenterImpl extends BasePresenter implements CityApi.Presenter<CityApi.View> {

    public AreaPresenterImpl(Context context) {
        super(context);
    }

    @Override
    public CityApi.Model createModel() {
        // Returns null because both requests call ApiClient directly.
        return null;
    }

    @Override
    public void getCityList() {
        ((CityApi.View) getView()).showProgress();
        ApiClient.handleHttpResponse(ApiClient.getApi().getCityCode()).subscribe(new HttpObserver<CountryBean>() {
            @Override
            public void onSuccess(CountryBean countryBean) {
                if (isViewAttached()) {
                    ((CityApi.View) getView()).dismissProgress();
                    // If the response or its districts list is null, only the progress is
                    // dismissed and nothing is stored.
                    if (null != countryBean && null != countryBean.districts) {
                        // The view receives this same list before names are shortened in place
                        // below, so it holds these very objects and sees shortened names whenever
                        // it reads them later; the cast requires an ArrayList at runtime or throws
                        // ClassCastException.
                        List<ProvinceBean> provinceList = countryBean.districts;
                        ((CityApi.View) getView()).getProvinceList((ArrayList<ProvinceBean>) provinceList);
                        for (int i = 0; i < provinceList.size(); i++) {
                            ProvinceBean provinceBean = provinceList.get(i);
                            // Ethnic words are stripped only when 自治区 was present, e.g. 广西壮族自治区
                            // loses 自治区 to give 广西壮族, then 壮族 to give 广西.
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
                            // Independent of the branch above, e.g. 香港特别行政区 becomes 香港.
                            if (provinceBean.name.contains("特别行政区")) {
                                provinceBean.name = provinceBean.name.replace("特别行政区", "");
                            }
                        }
                        // Inserted after renaming, so the stored names are the shortened ones.
                        RegionQuery.insertProvinces(countryBean.districts);

                        // Flatten the tree into one city list and one district list, stamping each
                        // child with its parent's adcode so the flat rows keep their parent link.
                        List<CityBean> cityBeanList = new ArrayList<>();
                        List<AreaBean> areaBeanList = new ArrayList<>();
                        for (int i = 0; i < provinceList.size(); i++) {
                            ProvinceBean provinceBean = provinceList.get(i);
                            List<CityBean> cityList = provinceBean.districts;
                            // cityList and each city's districts are read without null checks, so
                            // every province and city in the response must carry a districts list.
                            for (int j = 0; j < cityList.size(); j++) {
                                CityBean cityBean = cityList.get(j);
                                cityBean.provinceId = provinceBean.adcode;
                                cityBeanList.add(cityBean);
                                for (int k = 0; k < cityBean.districts.size(); k++) {
                                    AreaBean areaBean = cityBean.districts.get(k);
                                    areaBean.cityId = cityBean.adcode;
                                    areaBeanList.add(areaBean);
                                }
                            }
                        }

                        // Cities and districts are stored only after the full walk, one batch per
                        // level.
                        RegionQuery.insertCities(cityBeanList);
                        RegionQuery.insertAreas(areaBeanList);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the progress is dismissed and the message shown as an error toast;
                // nothing is stored.
                if (isViewAttached()) {
                    ((CityApi.View) getView()).dismissProgress();
                    ToastUtil.showError(context, msg);
                }
            }
        });
    }

    @Override
    public void searchCity(String location) {
        Map<String, String> map = new HashMap<>();
        map.put("location", location);
        ApiClient.handleHttpResponse(ApiClient.getApi().searchCities(map)
        ).subscribe(new HttpObserver<List<AreaSearchBean>>() {
            @Override
            public void onSuccess(List<AreaSearchBean> list) {
                if (isViewAttached()) {
                    // A null or empty result is treated alike, with a no-data toast instead of a
                    // view call; a non-empty list must be an ArrayList for the cast below.
                    if (null != list && list.size() > 0) {
                        ((CityApi.View) getView()).getSearchList((ArrayList<AreaSearchBean>) list);
                    } else {
                        ToastUtil.show(context, "没有查到任何数据");
                    }
                }
            }

            @Override
            public void onError(int type, String str) {
                if (isViewAttached()) {
                    ToastUtil.showError(context, str);
                }
            }
        });
    }
}
