package com.solbelix.framelibrary.avtivity.base;

/**
 * Marker for a presenter of view type V; BasePresenter carries the attach and detach logic.
 */
public interface Presenter<V extends MvpView> {
}
