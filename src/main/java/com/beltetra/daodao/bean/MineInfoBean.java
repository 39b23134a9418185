/*
 * Response model with user info, sign-in info and a task list. Every nested type implements
 * Serializable, as the outer one does.
 */
package com.beltetra.daodao.bean;

import java.io.Serializable;
import java.util.List;

public class MineInfoBean implements Serializable {

    public UserInfo userinfo;
    public SignInfo signinfo;
    /**
     * 获取任务中心数据
     */
    public List<TackInfo> taskinfo;

    /**
     * As a non-static inner class, each instance refers to an enclosing MineInfoBean, and Java
     * serialization writes that object along with it.
     */
    public class CashRequire implements Serializable {
        public CashMoney5 cash_money_5;
        public CashMoney2 cash_money_2;
    }

    public class SignInfo implements Serializable {
        public int sign_days;

        public List<MineGoldSignBean> sign_config;
        /**
         * The same CashRequire type also appears in UserInfo, so cash requirements can arrive in
         * either place.
         */
        public CashRequire cash_require;

    }

    public class CashMoney5 implements Serializable {
        public int invite_number;
    }

    public class CashMoney2 implements Serializable {
        public int sign_days;
        public int is_take;
    }

    /**
     * Static, unlike the other nested types, so it can be created without a MineInfoBean.
     */
    public static class TackInfo implements Serializable {
        /**
         * 与唤醒有效邀请用户数,对应 3
         */
        public int completed_number;
        /**
         * 任务id
         */
        public int id;
        /**
         * 任务完成状态：2 可领取 3 已完成，其余未完成
         */
        public int task_status;
        /**
         * 任务视频路径
         */
        public String show_url;
        /**
         * 任务总量,对应 3
         */
        public int task_number;
        public int reward_gold;
        public int task_type; //任务类型 1 签到任务 2 分享任务 3 邀请唤醒任务
        /**
         * A long, unlike the int counters around it.
         */
        public long time;
        public String title;//任务名称
        public String task_status_zh; //任务完成状态 中文
    }

    public class UserInfo implements Serializable {
        public String mobile;
        public String money;
        public int gold;
        public String avatar;
        public String invite_code;
        public String nickname;
        public int wechat_bind_status;
        public int cash_status;
        public CashRequire cash_require;
        public int td_sign_status;
        public int td_sign_more_status;
    }

}
