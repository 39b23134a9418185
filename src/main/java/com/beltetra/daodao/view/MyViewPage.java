/*
 * Adds nothing to ViewPager; the two constructors are the ones code and layout inflation call, so
 * the pager can be declared in XML.
 */
package com.beltetra.daodao.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the saved cities on the home page, one page a city; IndicatorView shows its dots.
 */
public class MyViewPage extends ViewPager {

    public MyViewPage(Context context) {
        super(context);
    }

    public MyViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
