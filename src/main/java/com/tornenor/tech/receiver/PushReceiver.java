/*
 * Handles JPush broadcasts by logging each intent with all its extras and then dispatching on the
 * action. For custom messages, the EXTRA_EXTRA JSON is parsed into a PushMessageBean, and its type
 * picks the EventBus event to post. For opened notifications, the same JSON is parsed and used to
 * start an activity. Received notifications and registration IDs are only logged. launchForMessage
 * is public and static, so other code can route a bean through the same type rules.
 */
package com.tornenor.tech.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.bririvan.cc.common.bean.BaseBean;
import com.bririvan.cc.common.utils.GsonUtils;
import com.bririvan.cc.common.utils.NetworkUtil;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.tornenor.tech.beans.PushMessageBean;
import com.tornenor.tech.beans.RedPacketData;
import com.tornenor.tech.ui.activitys.MainActivity;
import com.tornenor.tech.ui.activitys.award.AwardListActivity;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {

	private static final String LOG_TAG = "JPush";

	/**
	 * startMainActivity stores the bean under this extra key, so any reader of that intent must
	 * use the same key.
	 */
	public static final String PUSH_MESSAGE_BEAN_KEY = "key_push_message_bean";
	/**
	 * The type codes are compared with PushMessageBean.getType() through TextUtils.equals, so a
	 * null type matches none of them.
	 */
	private static final String TYPE_RED_PACKET = "1000";
	private static final String TYPE_NOTIFY_UPDATE = "1001";
	private static final String TYPE_AWARD_LIST = "1002";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// describeExtras runs for every action before dispatch, so every broadcast's extras are
		// logged.
		Log.d(LOG_TAG, "[PushReceiver] onReceive - " + intent.getAction() + ", extras: " + describeExtras(bundle));

		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d(LOG_TAG, "[PushReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			handleCustomMessage(bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d(LOG_TAG, "[PushReceiver] 接收到推送下来的通知");
			// The notification ID is only logged; nothing acts on it.
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(LOG_TAG, "[PushReceiver] 接收到推送下来的通知的ID: " + notifactionId);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d(LOG_TAG, "[PushReceiver] 用户点击打开了通知");
			handleNotificationOpened(context,bundle);
		} else if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			Log.d(LOG_TAG, "[PushReceiver] 注册成功ID=="+JPushInterface.getRegistrationID(context));
		}
	}

	/**
	 * 点击打开了通知
	 * @param context
	 * @param bundle
	 */
	private void handleNotificationOpened(Context context, Bundle bundle) {
		String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
		PushMessageBean pushMessageBean;
		try {
			// A parse failure leaves the bean null, and Gson also returns null for null input.
			pushMessageBean = GsonUtils.getGson().fromJson(extras, PushMessageBean.class);
		} catch (JsonParseException e) {
			e.printStackTrace();
			pushMessageBean = null;
		}
		// With the network up, MainActivity always starts and receives the bean, even when it is
		// null and whatever its type. Only the offline path goes through launchForMessage's type
		// routing, which ignores a null bean.
		if(NetworkUtil.isNetworkAvailable(context)) {
			startMainActivity(context, pushMessageBean);
		}else{
			launchForMessage(context,pushMessageBean);
		}
	}

	public static void launchForMessage(Context context, PushMessageBean pushMessageBean) {
		if(pushMessageBean==null) return;

		if(TextUtils.equals(pushMessageBean.getType(),TYPE_AWARD_LIST)) {
			//中奖消息，
			Intent intent = new Intent(context.getApplicationContext(), AwardListActivity.class);
			// FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application
			// context, not from an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.getApplicationContext().startActivity(intent);
		}else if(!(context instanceof MainActivity)){
			// MainActivity hands its push bean back here; starting it again would loop.
			startMainActivity(context,pushMessageBean);
		}
	}

	private static void startMainActivity(Context context, PushMessageBean pushMessageBean) {
		Intent intent = new Intent(context.getApplicationContext(), MainActivity.class);
		intent.putExtra(PUSH_MESSAGE_BEAN_KEY, pushMessageBean);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.getApplicationContext().startActivity(intent);
	}

	private void handleCustomMessage(Bundle bundle) {

		try {
			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
			// Null or empty extras post no event at all.
			if (!TextUtils.isEmpty(extras)) {
				PushMessageBean pushMessageBean = GsonUtils.getGson().fromJson(extras, PushMessageBean.class);
				if (pushMessageBean != null) {
					if(TextUtils.equals(pushMessageBean.getType(),TYPE_RED_PACKET)) {
						//红包信息
						List<RedPacketData> list = GsonUtils.getGson().fromJson(pushMessageBean.getData(), new TypeToken<List<RedPacketData>>() {
						}.getType());
						EventBus.getDefault().post(new BaseBean().setMessage("action_red_packet_come_on").setData(list));
					}else if(TextUtils.equals(pushMessageBean.getType(),TYPE_NOTIFY_UPDATE)){
						//通知版本更新
						EventBus.getDefault().post(new BaseBean().setMessage("action_notify_update"));
					}else{
						// Any other type, including a null type, posts the message-center update.
						EventBus.getDefault().post(new BaseBean().setMessage("action_message_center_update"));
					}
				}
			}

		} catch (Exception e) {
			// Malformed JSON or a failed cast is caught, so that message posts no event.
			e.printStackTrace();
		}
	}

	// 拼接所有的 intent extra 数据
	private static String describeExtras(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// Ints and booleans use typed getters, because Bundle.getString returns null for values
		// that are not strings.
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
				// An empty EXTRA_EXTRA is skipped; only a JSON object is expanded below.
				if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
					Log.i(LOG_TAG, "This message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
					Iterator<String> it = json.keys();

					while (it.hasNext()) {
						String myKey = it.next().toString();
						// Each top-level JSON field is added as its own line under the EXTRA_EXTRA
						// key, with optString turning nested values into text.
						sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					// Invalid JSON is logged, and the loop goes on with the remaining keys.
					Log.e(LOG_TAG, "Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

}
