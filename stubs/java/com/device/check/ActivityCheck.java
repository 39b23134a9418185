/* Plain stand-in for the closed device-check library used by the game hall: the callback of a
 * check and its result. */
package com.device.check;

public final class ActivityCheck {

    private ActivityCheck() {
    }

    public interface Callback {
        void onResult(Result result);
    }

    public static final class Result {
        /** True when the device passed the check. */
        public final boolean passed;

        Result(boolean passed) {
            this.passed = passed;
        }
    }
}
