package com.solbelix.framelibrary.avtivity.base;

/**
 * What every MVP screen offers its presenter.
 */
public interface View2 {
    void showProgress();

    void dismissProgress();

    void showToast(int type, String message);
}
