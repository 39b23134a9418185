/*
 * Holds one domain string, initialised so it is not null by default.
 */
package com.beltetra.daodao.bean;

public class DomainBean {
    public String domain = "";
}
