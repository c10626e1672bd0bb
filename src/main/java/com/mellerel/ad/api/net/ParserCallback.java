package com.mellerel.ad.api.net;

/**
 * 响应解析结果回调
 *
 * @param <T> 解析成功后的数据类型
 */
public interface ParserCallback<T> {

    void onSuccess(T result);

    void onError(int code, String msg);
}
