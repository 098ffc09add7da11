/*
 * Receives JPush result callbacks for tag, tag-check, alias and mobile-number operations and only
 * logs them under the "dev" tag. Every callback logs jPushMessage.getAlias(), whichever kind of
 * operation produced the result.
 */
package com.tornenor.tech.receiver;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.bririvan.cc.common.utils.LogUtils;

/**
 * 极光推送返回的结果
 */

public class PushCallBackResult extends JPushMessageReceiver {
    //tag增删改查的反馈
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtils.log("dev","onTagOperatorResult=="+jPushMessage.getAlias());
    }

    //查询某个tag与当前用户的绑定状态的反馈
    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtils.log("dev","onCheckTagOperatorResult=="+jPushMessage.getAlias());
    }

    //alias相关的反馈
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtils.log("dev","onAliasOperatorResult=="+jPushMessage.getAlias());
    }

    //设置手机号码回调的反馈
    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtils.log("dev","onMobileNumberOperatorResult=="+jPushMessage.getAlias());
    }
}
