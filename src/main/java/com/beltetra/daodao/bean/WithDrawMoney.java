/*
 * A money and gold string pair plus a selection flag that starts false.
 */
package com.beltetra.daodao.bean;

public class WithDrawMoney {

    public String money;
    public String gold;
    public boolean isSelect;

    public WithDrawMoney(String money, String gold) {
        this.money = money;
        this.gold = gold;
    }
}
