/*
 * Process-wide holder for one shared WeatherInfoBean, created lazily with double-checked locking;
 * the stored bean starts null and is replaced wholesale by the setter.
 */
package com.beltetra.daodao.bean;

public class WeatherInfoSingle {

    private WeatherInfoBean weatherInfoBean;

    private WeatherInfoSingle() {
    }

    /**
     * volatile so a thread that skips the lock still sees a fully constructed instance.
     */
    private volatile static WeatherInfoSingle weatherInfoSingle;

    // 获取实例
    public static WeatherInfoSingle getInstance() {

        if (weatherInfoSingle == null) {// 第一个避免不必要的同步
            synchronized (WeatherInfoSingle.class) {//同步
                if (weatherInfoSingle == null) {//第二次避免不必要的实例化
                    weatherInfoSingle = new WeatherInfoSingle();
                }
            }
        }
        return weatherInfoSingle;
    }

    public WeatherInfoBean getWeatherInfoBean() {
        return weatherInfoBean;
    }

    public void setWeatherInfoBean(WeatherInfoBean weatherInfoBean) {
        this.weatherInfoBean = weatherInfoBean;
    }
}
