/*
 * Activation response holding a tourist int flag and a UserBean token.
 */
package com.beltetra.daodao.bean;

import com.beltetra.daodao.database.bean.UserBean;

public class ActivateBean {
    public int tourist;
    public UserBean token;
}
