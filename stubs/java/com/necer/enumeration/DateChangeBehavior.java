/* Stand-in for NCalendar (com.necer, not served by Maven Central): why the calendar's date
 * changed, passed to OnCalendarChangedListener. */
package com.necer.enumeration;

public enum DateChangeBehavior {
    /** A date was tapped. */
    CLICK,
    /** The month was turned by a swipe. */
    PAGE,
    /** toToday() or jumpDate(...) was called. */
    API
}
