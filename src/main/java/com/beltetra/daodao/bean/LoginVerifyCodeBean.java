/*
 * Class with no fields; an instance carries no data beyond its type.
 */
package com.beltetra.daodao.bean;

public class LoginVerifyCodeBean {
}
