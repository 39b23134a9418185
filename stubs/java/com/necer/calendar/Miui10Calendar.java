/* Stand-in for NCalendar's Miui10Calendar (com.necer, not served by Maven Central): the month
 * calendar of BaseCalendar, used under this name in layouts. */
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Here it is simply a BaseCalendar. In NCalendar, Miui10Calendar is a FrameLayout that holds a
 * month calendar and a week calendar and folds between them as its content scrolls.
 */
public class Miui10Calendar extends BaseCalendar {

    public Miui10Calendar(Context context) {
        this(context, null);
    }

    public Miui10Calendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
