package com.solbelix.framelibrary.net.observer;

/**
 * An HttpObserver under the name its callers use.
 */
public abstract class BaseObserver<T> extends HttpObserver<T> {
}
