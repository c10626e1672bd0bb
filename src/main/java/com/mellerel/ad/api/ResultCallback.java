package com.mellerel.ad.api;

/**
 * 接口请求结果回调接口。
 * <p>
 * 用于将网络请求结果异步返回给调用方，成功时返回解析后的数据对象，失败时返回错误码和错误信息。
 *
 * @param <T> 成功返回数据的类型
 */
public interface ResultCallback<T> {

    /**
     * 请求成功回调
     *
     * @param result 解析后的响应数据
     */
    void onSuccess(T result);

    /**
     * 请求失败回调
     *
     * @param code 错误码（业务错误码或网络错误码）
     * @param msg  错误信息描述
     */
    void onError(int code, String msg);
}
