/*
 * Gold record response with gold and money as strings, plus a list of entries that each carry ids,
 * creation time, type, amount and remark.
 */
package com.beltetra.daodao.bean;

import java.util.List;

public class GoldRecordBean {
    public String gold;
    public String money;

    public List<GoldRecordListBean> goldList;

    public class GoldRecordListBean {
        public int id;
        public int uid;
        public String created_at;
        public int gold_type;
        public String gold;
        public String remark;
    }
}
