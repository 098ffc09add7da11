/*
 * Wraps the prize-draw endpoints: prize lists and details, draw and claim records, term lookups,
 * winners, joining a draw and submitting claim details. Each call builds a JSON body, stores it
 * under "request" in the map from createParams, and passes a post for its path and bean class to
 * execute or executeCached with a fixed code. The paged loads take two codes and let the refresh
 * flag choose between them. joinAward and receiveAward use the post overload with an extra true
 * argument, while the other calls here use the three-argument form.
 */
package com.tornenor.tech.api;

import android.content.Context;
import android.text.TextUtils;

import com.bririvan.cc.common.bean.OkResponse;
import com.tornenor.tech.beans.AwardListBean;
import com.tornenor.tech.beans.AwardOrderBean;
import com.tornenor.tech.beans.PreziDetailBean;
import com.tornenor.tech.beans.PreziHistoryBean;
import com.tornenor.tech.beans.PreziListBean;
import com.tornenor.tech.beans.TermDetailBean;
import com.tornenor.tech.beans.TermInfoBean;
import com.tornenor.tech.net.BaseRequest;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AwardApi extends BaseRequest {
    public AwardApi(Context context) {
        super(context);
    }

    /**
     * 奖品列表
     */
    public void loadAwardList(int pageIndex, boolean isRefresh, boolean isUseCache) {
        Map<String, String> params = createParams();
        JSONObject jsonObject = new JSONObject();
        try {
            // pageIndex goes out as its decimal string, so 3 becomes "3", and the page size is
            // fixed at 10.
            jsonObject.put("pageIndex", String.valueOf(pageIndex));
            jsonObject.put("pageSize", String.valueOf(10));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("request", jsonObject.toString());
        // isUseCache only decides between executeCached and execute. isRefresh picks 56 when true
        // and 57 otherwise.
        if (isUseCache)
            executeCached(isRefresh ? 56 : 57, post(params, "/um/v2/award/list", AwardListBean.class));
        else
            execute(isRefresh ? 56 : 57, post(params, "/um/v2/award/list", AwardListBean.class));
    }

    /**
     * 抽奖记录
     */
    public void loadJoinRecords(int pageIndex, int type, boolean isRefresh, boolean isUseCache) {
        Map<String, String> params = createParams();
        JSONObject jsonObject = new JSONObject();
        try {
            // type is sent as a string alongside the paging fields. Codes 65 and 66 follow the
            // same refresh rule as the other paged loads.
            jsonObject.put("type", String.valueOf(type));
            jsonObject.put("pageIndex", String.valueOf(pageIndex));
            jsonObject.put("pageSize", String.valueOf(10));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("request", jsonObject.toString());
        if (isUseCache)
            executeCached(isRefresh ? 65 : 66, post(params, "/um/v2/user/award/join/records", PreziListBean.class));
        else
            execute(isRefresh ? 65 : 66, post(params, "/um/v2/user/award/join/records", PreziListBean.class));
    }

    /**
     * 领取记录
     */
    public void loadReceiveRecords(int pageIndex, boolean isRefresh, boolean isUseCache) {
        Map<String, String> params = createParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageIndex", String.valueOf(pageIndex));
            jsonObject.put("pageSize", String.valueOf(10));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("request", jsonObject.toString());
        // Uses code 67 when refreshing and 68 otherwise, and the reply is parsed as
        // AwardOrderBean.
        if (isUseCache)
            executeCached(isRefresh ? 67 : 68, post(params, "/um/v2/user/award/receive/records", AwardOrderBean.class));
        else
            execute(isRefresh ? 67 : 68, post(params, "/um/v2/user/award/receive/records", AwardOrderBean.class));
    }

    /**
     * 抽奖
     */
    public void joinAward(String forceJoin, String frequency, String termId) {
        Map<String, String> params = createParams();
        JSONObject jsonObject = new JSONObject();
        try {
            // All three arguments are strings sent verbatim. A null one is dropped from the body,
            // since org.json removes a key whose value is null.
            jsonObject.put("forceJoin", forceJoin);
            jsonObject.put("frequency", frequency);
            jsonObject.put("termId", termId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("request", jsonObject.toString());
        // Unlike the loads, this post passes a trailing true, and the reply is read as a plain
        // OkResponse under code 69.
        executeCached(69, post(params, "/um/v2/user/award/join", OkResponse.class, true));
    }

    /**
     * 领取信息
     */
    public void loadReceiveInfo(String termNo) {
        Map<String, String> params = createParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("termNo", termNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("request", jsonObject.toString());
        // The receive-info reply is read as OkResponse, so no typed bean is produced for it.
        executeCached(70, post(params, "/um/v2/user/award/receive/info", OkResponse.class));
    }

    /**
     * 奖品详情
     */
    public void loadAwardDetail(String awardId) {
        Map<String, String> params = createParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("awardId", awardId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("request", jsonObject.toString());
        executeCached(71, post(params, "/um/v2/award/info", PreziDetailBean.class));
    }

    /**
     * 期号信息
     */
    public void loadTermInfo(String termNo) {
        Map<String, String> params = createParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("termNo", termNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("request", jsonObject.toString());
        executeCached(74, post(params, "/um/v2/award/term/no", TermInfoBean.class));
    }

    /**
     * 领取记录详情
     */
    public void loadTermDetail(String termNo) {
        Map<String, String> params = createParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("termNo", termNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("request", jsonObject.toString());
        // loadTermInfo and loadTermDetail send the same single-field termNo body. They differ in
        // path, code (74 versus 76) and bean class.
        executeCached(76, post(params, "/um/v2/user/award/receive/com", TermDetailBean.class));
    }

    /**
     * 递交领取信息
     */
    public void receiveAward(String termNo, String addressId, String realName, String account, String userMessage) {
        Map<String, String> params = createParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("termNo", termNo);
            // The body takes one of two shapes. With a non-empty addressId, only termNo and
            // addressId are sent and realName, account and userMessage are ignored. Otherwise each
            // of those three is added only when non-empty. For example, addressId "" with realName
            // "A" and account null sends termNo and realName only.
            if (!TextUtils.isEmpty(addressId)) {
                jsonObject.put("addressId", addressId);
            } else {
                if (!TextUtils.isEmpty(realName)) {
                    jsonObject.put("realName", realName);
                }
                if (!TextUtils.isEmpty(account)) {
                    jsonObject.put("account", account);
                }
                if (!TextUtils.isEmpty(userMessage)) {
                    jsonObject.put("userMessage", userMessage);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("request", jsonObject.toString());
        // Uses code 75 and the same trailing true as joinAward.
        executeCached(75, post(params, "/um/v2/user/award/receive", OkResponse.class, true));
    }

    /**
     * 获奖信息
     */
    public void loadWinners(int pageIndex, String awardId, boolean isRefresh, boolean isUseCache) {
        Map<String, String> params = createParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("awardId", awardId);
            jsonObject.put("pageIndex", String.valueOf(pageIndex));
            // Winners are paged by 20 rather than the 10 used by the other lists here. isRefresh
            // picks 72 or 73.
            jsonObject.put("pageSize", String.valueOf(20));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("request", jsonObject.toString());
        if (isUseCache)
            executeCached(isRefresh ? 72 : 73, post(params, "/um/v2/award/winners", PreziHistoryBean.class));
        else
            execute(isRefresh ? 72 : 73, post(params, "/um/v2/award/winners", PreziHistoryBean.class));
    }
}
