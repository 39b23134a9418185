package com.beltetra.daodao.utils;

import io.reactivex.Observer;

/**
 * Completion, subscription and errors are all ignored here, so subclasses only implement the
 * remaining methods of Observer.
 */
public abstract class BooleanObserver implements Observer<Boolean> {
    @Override
    public void onComplete() {

    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {

    }

    @Override
    public void onError(Throwable e) {

    }

}
