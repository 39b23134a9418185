/*
 * A presenter can show and dismiss progress and show a toast whose int type the implementer
 * interprets.
 */
package com.solbelix.framelibrary.avtivity.base;

/**
 * What every MVP screen offers its presenter.
 */
public interface MvpView {
    void showProgress();

    void dismissProgress();

    void showToast(int type, String message);
}
