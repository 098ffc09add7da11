package com.bririvan.cc.common.listener;

/**
 * 结果回调：code 表示结果类型，data 为附带数据（可能为 null）
 */
public interface OnResultListener {
    void onResult(int code, Object data);
}
