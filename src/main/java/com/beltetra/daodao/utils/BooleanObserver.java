package com.beltetra.daodao.utils;

import b.a.ai;

/**
 * Completion, subscription and errors are all ignored here, so subclasses only implement the
 * remaining methods of ai.
 */
public abstract class BooleanObserver implements ai<Boolean> {
    @Override
    public void onComplete() {

    }

    @Override
    public void onSubscribe(b.a.c.c_2 d) {

    }

    @Override
    public void onError(Throwable e) {

    }

}
