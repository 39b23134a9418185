/*
 * Three public strings read by ShareListAdapter; gold stays text, not a number.
 */
package com.beltetra.daodao.bean;

/**
 * One share record: the article shared, the gold it paid and when.
 */
public class ShareListBean {
    public String title;
    public String gold;
    public String created_at;
}
