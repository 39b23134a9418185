/*
 * createModel is called from this constructor, so a subclass override runs before that subclass's
 * own fields are initialized and must not rely on them.
 */
package com.solbelix.framelibrary.avtivity.base;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Holds the model it creates and a weak reference to the attached view. The view is attached by
 * the base activity or fragment after createPresenter and detached when it is destroyed.
 */
public abstract class BasePresenter<M extends Model, V extends MvpView> {
    protected Context context;
    private M model;
    /**
     * Weak so that a presenter kept alive longer does not hold on to the activity or fragment.
     * getView returns null once the view is collected or detached.
     */
    private WeakReference<V> viewRef;

    public BasePresenter(Context context) {
        this.context = context;
        this.model = createModel();
    }

    public abstract M createModel();

    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
        // The model is released here but the reference is kept, so isModelAttached still returns
        // true afterwards.
        if (model != null) {
            model.release();
        }
    }

    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public M getModel() {
        return model;
    }

    public boolean isViewAttached() {
        return getView() != null;
    }

    public boolean isModelAttached() {
        return model != null;
    }
}
