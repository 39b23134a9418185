/*
 * A model exposes one operation, release(), for whoever holds it to call.
 */
package com.solbelix.framelibrary.avtivity.base;

public interface Model {
    void release();
}
