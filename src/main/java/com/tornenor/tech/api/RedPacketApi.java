/*
 * Builds envelope requests: create, refresh, receive, lists, statistics and details. Every method
 * serialises its arguments into one JSON object under "request" and queues it with a fixed task
 * id. The create, refresh and receive calls copy coordinates and province, city and district text
 * from a MapLocation, so the caller must pass a non-null location. List calls share a paging shape
 * of a string pageIndex and pageSize 10. They choose between two task ids by loadMore, and between
 * addTask and addTaskWithoutLoading by loading. onResponse is empty, and onTaskDone only defers to
 * the superclass.
 */
package com.tornenor.tech.api;

import android.content.Context;
import android.text.TextUtils;

import com.bririvan.cc.common.bean.Response;
import com.tornenor.tech.base.BaseRequest;
import com.tornenor.tech.beans.CreatePacketBean;
import com.tornenor.tech.beans.MinPricePacketBean;
import com.tornenor.tech.beans.RedPacketInOrOutListBean;
import com.tornenor.tech.beans.RedPacketListBean;
import com.tornenor.tech.beans.RedPacketOpenBean;
import com.tornenor.tech.beans.RedPacketStatisticsBean;
import com.tornenor.tech.beans.TakenPacketListBean;
import com.tornenor.tech.manager.location.MapLocation;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketApi extends BaseRequest {

    public RedPacketApi(Context context) {
        super(context);
    }

    @Override
    protected void onResponse(int taskId, Response response) {

    }

    @Override
    protected void onTaskDone(int taskId) {
        super.onTaskDone(taskId);
    }

    /**
     * Sends an empty JSON object, "{}", as the request body, so the call carries only what
     * createParams supplies.
     */
    public void fetchMinPrice() {
        Map<String, String> params = createParams();
        JSONObject object = new JSONObject();
        params.put("request", object.toString());
        addTask(25, createRequest(params, "/um/v1/config/limit/minRedPrice", MinPricePacketBean.class));
    }

    /**
     * All values go in as given. A null argument drops its key, because org.json's put removes a
     * mapping when the value is null. The password key is added only for a non-empty payPsd, so a
     * blank password and no password produce the same body. Amount and quantity stay strings
     * exactly as the caller formatted them.
     */
    public void createRedPacket(MapLocation location, String redTitle, String content, String imageUrl, String priceStr, String count, String type, String rangeType, String payPsd, String showLocation) {
        Map<String, String> params = createParams();
        JSONObject object = new JSONObject();
        try {
            object.put("title", redTitle);
            object.put("content", content);
            object.put("images", imageUrl);
            object.put("amount", priceStr);
            object.put("quantity", count);
            object.put("showLocation", showLocation);
            if (!TextUtils.isEmpty(payPsd)) {
                object.put("password", payPsd);
            }
            object.put("type", type);
            object.put("rangeType", rangeType);
            // Coordinates are put as numbers. A NaN or infinite value makes put throw
            // JSONException, which is caught below; the range texts after it are then left out of
            // a body that is still sent.
            object.put("longitude", location.getLongitude());
            object.put("latitude", location.getLatitude());
            object.put("provinceRangeText", location.getProvince());
            object.put("cityRangeText", location.getCity());
            object.put("areaRangeText", location.getDistrict());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("request", object.toString());
        addTaskWithoutLoading(23, createRequest(params, "/um/v1/envelope/personal/create", CreatePacketBean.class));
    }

    /**
     * The body holds just the five location fields, the same set that createRedPacket and
     * receiveRedPacket add, so create, refresh and receive describe a place in one shape.
     */
    public void refreshRedPackets(MapLocation location) {
        Map<String, String> params = createParams();
        JSONObject object = new JSONObject();
        try {
            object.put("longitude", location.getLongitude());
            object.put("latitude", location.getLatitude());
            object.put("provinceRangeText", location.getProvince());
            object.put("cityRangeText", location.getCity());
            object.put("areaRangeText", location.getDistrict());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("request", object.toString());
        addTask(4, createRequest(params, "/um/v1/envelope/refresh", RedPacketListBean.class));
    }

    /**
     * For the received list, loadMore gives id 10 and a first page gives 12. loadRedPacketsOut
     * uses 13 and 14, and both methods parse RedPacketInOrOutListBean, so the task id is the only
     * thing that tells the four cases apart.
     */
    public void loadRedPacketsIn(int page, boolean loadMore, boolean loading) {
        Map<String, String> params = createParams();
        JSONObject object = new JSONObject();
        try {
            object.put("pageIndex", String.valueOf(page));
            object.put("pageSize", String.valueOf(10));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("request", object.toString());
        if (loading) {
            addTaskWithoutLoading(loadMore ? 10 : 12, createRequest(params, "/um/v1/envelope/ins", RedPacketInOrOutListBean.class));
        } else {
            addTask(loadMore ? 10 : 12, createRequest(params, "/um/v1/envelope/ins", RedPacketInOrOutListBean.class));
        }
    }

    public void loadRedPacketsOut(int page, boolean loadMore, boolean loading) {
        Map<String, String> params = createParams();
        JSONObject object = new JSONObject();
        try {
            object.put("pageIndex", String.valueOf(page));
            object.put("pageSize", String.valueOf(10));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("request", object.toString());
        if (loading) {
            addTaskWithoutLoading(loadMore ? 13 : 14, createRequest(params, "/um/v1/envelope/outs", RedPacketInOrOutListBean.class));
        } else {
            addTask(loadMore ? 13 : 14, createRequest(params, "/um/v1/envelope/outs", RedPacketInOrOutListBean.class));
        }
    }

    /**
     * There is no paging, so the single id 15 covers both modes; the flag only swaps addTask for
     * addTaskWithoutLoading.
     */
    public void loadRedPacketStatistics(boolean loading) {
        Map<String, String> params = createParams();
        JSONObject object = new JSONObject();
        params.put("request", object.toString());
        if (loading) {
            addTaskWithoutLoading(15, createRequest(params, "/um/v1/envelope/statistics", RedPacketStatisticsBean.class));
        } else {
            addTask(15, createRequest(params, "/um/v1/envelope/statistics", RedPacketStatisticsBean.class));
        }
    }

    /**
     * Sends the same path and body as loadRedPacketDetail, and only the task id differs: 11 here,
     * 53 there. The same RedPacketOpenBean reply can therefore be handled differently by id.
     */
    public void loadRedPacketInfo(String id, int type) {
        Map<String, String> params = createParams();
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
            // The int type is converted to its decimal string, so 2 becomes "2", in line with the
            // string paging fields used elsewhere in this class.
            object.put("type", String.valueOf(type));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("request", object.toString());
        addTask(11, createRequest(params, "/um/v1/envelope/info", RedPacketOpenBean.class));
    }

    public void loadRedPacketDetail(String id, int type) {
        Map<String, String> params = createParams();
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
            object.put("type", String.valueOf(type));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("request", object.toString());
        addTask(53, createRequest(params, "/um/v1/envelope/info", RedPacketOpenBean.class));
    }

    /**
     * Sends coordinates, id and type, and adds a password only when payPsd is non-empty. The reply
     * is parsed as the same RedPacketOpenBean that the info calls use, but under id 6.
     */
    public void receiveRedPacket(MapLocation location, String id, int type, String payPsd) {
        Map<String, String> params = createParams();
        JSONObject object = new JSONObject();
        try {
            object.put("longitude", location.getLongitude());
            object.put("latitude", location.getLatitude());
            object.put("id", id);
            object.put("type", String.valueOf(type));
            if (!TextUtils.isEmpty(payPsd)) {
                object.put("password", payPsd);
            }
            object.put("provinceRangeText", location.getProvince());
            object.put("cityRangeText", location.getCity());
            object.put("areaRangeText", location.getDistrict());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("request", object.toString());
        addTask(6, createRequest(params, "/um/v1/envelope/receive", RedPacketOpenBean.class));
    }

    /**
     * Unlike the info calls, type arrives as a String and is passed through unchanged. Paging ids
     * are 54 for loadMore and 55 otherwise.
     */
    public void loadRedPacketReceivers(int page, boolean loadMore, boolean loading, String id, String type) {
        Map<String, String> params = createParams();
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
            object.put("type", type);
            object.put("pageIndex", String.valueOf(page));
            object.put("pageSize", String.valueOf(10));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("request", object.toString());
        if (loading) {
            addTaskWithoutLoading(loadMore ? 54 : 55, createRequest(params, "/um/v1/envelope/info/receivers", TakenPacketListBean.class));
        } else {
            addTask(loadMore ? 54 : 55, createRequest(params, "/um/v1/envelope/info/receivers", TakenPacketListBean.class));
        }
    }

}
