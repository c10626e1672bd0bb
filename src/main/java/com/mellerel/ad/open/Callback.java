/*
 * Two-outcome callback; init reports an InitResult or an error through it.
 */
package com.mellerel.ad.open;

/**
 * 带返回结果的回调
 */

public interface Callback<T> {
    void onSuccess(T t);

    void onFail(int errorCode, String errorMessage);
}
