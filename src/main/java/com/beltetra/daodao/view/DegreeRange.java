/*
 * Supplies a lowest and a highest degree value as ints.
 */
package com.beltetra.daodao.view;

public interface DegreeRange {

    /**
     * 最低温度
     */
    int getLowDegree();

    /**
     * 最高温度
     */
    int getHighDegree();
}
