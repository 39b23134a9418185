/*
 * Top region node: name, center, adcode, level and ProvinceBean districts.
 */
package com.beltetra.daodao.bean;

import java.util.List;

public class CountryBean {
    public String name;
    public String center;
    public String adcode;
    public String level;
    public List<ProvinceBean> districts;
}
