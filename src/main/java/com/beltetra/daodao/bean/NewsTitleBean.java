/*
 * An id and a name pair, both passed to the constructor.
 */
package com.beltetra.daodao.bean;

public class NewsTitleBean {
    public int id;
    public String name;

    public NewsTitleBean(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
