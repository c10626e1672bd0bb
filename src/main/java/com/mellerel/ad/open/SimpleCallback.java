/*
 * One-method callback that hands over a single value of type T.
 */
package com.mellerel.ad.open;

/**
 * 简单的回调
 */

public interface SimpleCallback<T> {
    void callback(T t);
}
