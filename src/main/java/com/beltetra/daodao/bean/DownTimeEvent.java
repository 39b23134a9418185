package com.beltetra.daodao.bean;

/**
 * Carries a predicted gold amount and a 0/1 flag for user input.
 */
public class DownTimeEvent {
        /**
         * 预测浮金
         */
        public int gold;
        /**
         * 用户是否输入 0 不是 1 是
         */
        public int type;
}
