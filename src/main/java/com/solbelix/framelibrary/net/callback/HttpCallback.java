package com.solbelix.framelibrary.net.callback;

import com.solbelix.framelibrary.net.observer.HttpObserver;

/**
 * An HttpObserver under the name its callers use.
 */
public abstract class HttpCallback<T> extends HttpObserver<T> {
}
