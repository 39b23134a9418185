/*
 * Models a city's weather report: location fields, an air-quality object, a list of per-day
 * entries and a string named yi. Each day entry exposes most values as public fields but keeps
 * weather text, image and three temperatures private behind getters. Those getters never return
 * null: the text getters map null to an empty string, and the temperature getters map null or
 * empty to an empty string and otherwise append a Celsius sign or a plain degree sign.
 */
package com.beltetra.daodao.bean;

import android.text.TextUtils;

import java.util.List;

public class WeatherInfoBean {

    public String cityid;
    public String update_time;
    public String city;
    public String cityEn;
    public String country;
    public String countryEn;
    public AirInfoBean aqi;
    public List<WeatherDayInfo> data;
    public String yi;

    public class WeatherDayInfo {

        public String air;
        public String air_tips;
        public String wea_day;
        public String wea_night;
        public String air_level;
        public List<String> win;
        public String visibility;
        public String win_speed;
        public String pressure;
        public WeatherAlarmInfo alarm;
        public String sunrise;
        public String humidity;
        public String sunset;
        public String wea_day_img;
        public String wea_night_img;
        public String week;
        public String day;
        public List<WeatherIndexInfo> index;
        public List<WeatherHourInfo> hours;
        public String date;
        /**
         * Private so reads go through the getters below, which replace a missing value with an
         * empty string.
         */
        private String wea;
        private String wea_img;
        private String tem;
        private String tem1;
        private String tem2;

        public String getWea() {
            if (null == wea) {
                return "";
            }
            return wea;
        }

        public String getWea_img() {
            if (null == wea_img) {
                return "";
            }
            return wea_img;
        }

        /**
         * wea_day and wea_night are also public fields, so direct reads bypass this null-to-empty
         * mapping and may see null.
         */
        public String getWea_day() {
            if (null == wea_day) {
                return "";
            }
            return wea_day;
        }

        public String getWea_night() {
            if (null == wea_night) {
                return "";
            }
            return wea_night;
        }

        /**
         * Example: tem "25" gives "25℃", while null or "" gives "", so no lone unit sign is ever
         * shown.
         */
        public String getTem() {
            if(TextUtils.isEmpty(tem)) {
                return "";
            } else {
                return tem + "℃";
            }
        }

        /**
         * Same check as getTem, but "25" becomes "25°" with no C.
         */
        public String getTemDegree() {
            if(TextUtils.isEmpty(tem)) {
                return "";
            } else {
                return tem + "°";
            }
        }

        /**
         * tem1 and tem2 follow the same rules as tem, each in a Celsius-suffix form and a
         * degree-suffix form.
         */
        public String getTem1() {
            if(TextUtils.isEmpty(tem1)) {
                return "";
            } else {
                return tem1 + "℃";
            }
        }

        public String getTem1Degree() {
            if(TextUtils.isEmpty(tem1)) {
                return "";
            } else {
                return tem1 + "°";
            }
        }

        public String getTem2() {
            if(TextUtils.isEmpty(tem2)) {
                return "";
            } else {
                return tem2 + "℃";
            }
        }

        public String getTem2Degree() {
            if(TextUtils.isEmpty(tem2)) {
                return "";
            } else {
                return tem2 + "°";
            }
        }

    }
}
