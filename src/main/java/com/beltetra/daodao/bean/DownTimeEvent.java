package com.beltetra.daodao.bean;

/**
 * Posted on login (type 1, with the new user's gold when the login came from the red packet) and
 * on logout (type 2).
 */
public class DownTimeEvent {
        /**
         * 新人红包金币
         */
        public int gold;
        /**
         * 1 登录 2 退出登录
         */
        public int type;
}
