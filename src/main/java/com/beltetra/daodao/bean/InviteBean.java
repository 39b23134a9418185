/*
 * Invite response with a count num and entries holding id, fans_mobile, gold and created_at.
 */
package com.beltetra.daodao.bean;

import java.util.List;

public class InviteBean {

    public int num;

    public List<InviteListBean> invite_list;

    public class InviteListBean {
        public int id;
        public String fans_mobile;
        public String gold;
        public String created_at;
    }
}
