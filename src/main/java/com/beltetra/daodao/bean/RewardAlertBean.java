package com.beltetra.daodao.bean;

/**
 * A response type of ApiService; its screen reads its fields.
 */
public class RewardAlertBean {
}
