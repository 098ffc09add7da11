/*
 * One-method callback that receives a single value once it is available.
 */
package com.bririvan.cc.common.utils.callback;

/**
 * 异步取得一个值后的回调（在主线程调用，值可能为 null）
 */
public interface ValueConsumer<T> {
    void accept(T value);
}
