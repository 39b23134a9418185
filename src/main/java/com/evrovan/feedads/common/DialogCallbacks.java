/*
 * Declares a nested click callback whose single method takes no arguments.
 */
package com.evrovan.feedads.common;

public interface DialogCallbacks {

    interface OnClickListener {
        void onClick();
    }
}
