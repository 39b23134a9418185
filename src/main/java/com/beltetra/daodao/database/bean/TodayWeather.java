/*
 * Plain holder for one city's current conditions, with every value kept as the text the weather
 * answer gives. MainFragment.showWeather fills it through the full constructor from the first day
 * of a WeatherInfoBean and saves it with TodayWeatherQuery. The empty constructor and the getters
 * and setters let the entity be built and read field by field.
 */
package com.beltetra.daodao.database.bean;

/**
 * The current weather of one city (greenDAO entity, see TodayWeatherDao); id is the city id.
 */
public class TodayWeather {
    /**
     * The city code. showWeather passes the answer's cityid only after checking it against the
     * current city's adcode, so each city gets one row.
     */
    public String id;
    public String area;
    public String update_time;
    public String tem;
    public String weather;
    public String win;
    /**
     * Holds the wind speed text (win_speed). win holds only the first wind direction in the
     * answer's list, or an empty string when the list is empty.
     */
    public String winLeave;
    /**
     * Level of the first life index whose title contains the UV word. It is an empty string when
     * there is no such index or the index list is null.
     */
    public String sun;
    public String humidity;
    public String visibility;
    public String pressure;
    public String sunrise;
    public String sunset;

    /**
     * Arguments follow the field order. Swapping two neighbouring strings still compiles and
     * silently stores wrong data, so callers must keep this exact order.
     */
    public TodayWeather(String id, String area, String update_time, String tem, String weather, String win, String winLeave, String sun, String humidity, String visibility, String pressure, String sunrise, String sunset) {
        this.id = id;
        this.area = area;
        this.update_time = update_time;
        this.tem = tem;
        this.weather = weather;
        this.win = win;
        this.winLeave = winLeave;
        this.sun = sun;
        this.humidity = humidity;
        this.visibility = visibility;
        this.pressure = pressure;
        this.sunrise = sunrise;
        this.sunset = sunset;
    }

    public TodayWeather() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArea() {
        return this.area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getUpdate_time() {
        return this.update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getTem() {
        return this.tem;
    }

    public void setTem(String tem) {
        this.tem = tem;
    }

    public String getWeather() {
        return this.weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getWin() {
        return this.win;
    }

    public void setWin(String win) {
        this.win = win;
    }

    public String getWinLeave() {
        return this.winLeave;
    }

    public void setWinLeave(String winLeave) {
        this.winLeave = winLeave;
    }

    public String getSun() {
        return this.sun;
    }

    public void setSun(String sun) {
        this.sun = sun;
    }

    public String getHumidity() {
        return this.humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getVisibility() {
        return this.visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public String getPressure() {
        return this.pressure;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public String getSunrise() {
        return this.sunrise;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public String getSunset() {
        return this.sunset;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }

    @Override
    public String toString() {
        // Only the first seven fields are printed. sun through sunset are left out, so this text
        // cannot be used to check them.
        return "TodayWeather{id=" + id + ", area=" + area + ", update_time=" + update_time + ", tem=" + tem
                + ", weather=" + weather + ", win=" + win + ", winLeave=" + winLeave + "}";
    }
}
