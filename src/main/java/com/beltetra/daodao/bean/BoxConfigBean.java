package com.beltetra.daodao.bean;

/**
 * time is an int count of seconds, while both receive times are strings.
 */
public class BoxConfigBean {
    public int time;//距离下次开奖时间（秒）
    public String next_receive_time;//下次开奖时间（时间戳）
    public String gold_next_reward_time;//离结束还有多少时间 这里是秒 任务中心用得着
    public int big_gold_number;//开奖信息框里面的浮金数量
    public int gold_times;//已经领取了多少个浮金
}
