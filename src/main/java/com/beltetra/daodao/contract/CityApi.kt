/*
 * Declares the MVP contract for city lookup, where the Presenter's two requests pair with Model
 * calls that take a tag and report through a callback. The View receives province lists while the
 * Model delivers a CountryBean response, so the presenter has to convert between these types.
 */
package com.beltetra.daodao.contract

import com.solbelix.framelibrary.callback.OnResultCallBack
import com.solbelix.framelibrary.net.response.base.HttpResponse
import com.beltetra.daodao.bean.AreaSearchBean
import com.beltetra.daodao.bean.CountryBean
import com.beltetra.daodao.bean.ProvinceBean

interface CityApi {
    interface View : com.solbelix.framelibrary.avtivity.base.MvpView {
        /**
         * Both View lists are nullable, so implementations must handle a null result.
         */
        fun getSearchList(data: ArrayList<AreaSearchBean>?)
        fun getProvinceList(data: ArrayList<ProvinceBean>?)
    }

    interface Presenter<V : com.solbelix.framelibrary.avtivity.base.MvpView> :
        com.solbelix.framelibrary.avtivity.base.Presenter<V> {
        fun getCityList()
        fun searchCity(location: String)
    }

    interface Model : com.solbelix.framelibrary.avtivity.base.Model {
        fun getCityList(tag: String, callback: OnResultCallBack<HttpResponse<CountryBean>>)
        /**
         * Search results arrive as a raw String rather than a typed HttpResponse.
         */
        fun searchCity(tag: String, callback: OnResultCallBack<String>)
    }

}
