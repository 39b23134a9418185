/*
 * Carries one air_level string with a getter and no setter or constructor to fill it.
 */
package com.beltetra.daodao.bean;

/**
 * The air quality of a city; air_level is a word such as 优, 良 or 轻度污染.
 */
public class AirInfoBean {
    private String air_level;

    public String getAir_level() {
        return air_level;
    }
}
