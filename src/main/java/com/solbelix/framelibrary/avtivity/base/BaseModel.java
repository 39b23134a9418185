/*
 * Minimal Model that stores the given Context for subclasses; release does nothing unless a
 * subclass overrides it.
 */
package com.solbelix.framelibrary.avtivity.base;

import android.content.Context;

public class BaseModel implements Model {
    protected Context context;

    public BaseModel(Context context) {
        this.context = context;
    }

    @Override
    public void release() {
    }
}
