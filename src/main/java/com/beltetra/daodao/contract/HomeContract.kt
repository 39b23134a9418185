/*
 * Pairs a weather view with its presenter: the view's getWeatherInfo and getTaskReward take the
 * beans that match the presenter's two requests. Both the city and the adcode passed to
 * requestWeatherInfo may be null.
 */
package com.beltetra.daodao.contract

import com.beltetra.daodao.bean.SignGoldBean
import com.beltetra.daodao.bean.WeatherInfoBean

/**
 * The forecast screen: the weather of a place and the reward of its task.
 */
interface HomeContract {
    interface WeatherView : com.solbelix.framelibrary.avtivity.base.MvpView {
        fun getWeatherInfo(bean: WeatherInfoBean)
        fun getTaskReward(bean: SignGoldBean)
    }

    interface WeatherPresenter<V : com.solbelix.framelibrary.avtivity.base.MvpView> :
        com.solbelix.framelibrary.avtivity.base.Presenter<V> {
        fun requestWeatherInfo(city: String?, adcode: String?)
        fun requestTaskReward(taskId: Int)
    }
}
