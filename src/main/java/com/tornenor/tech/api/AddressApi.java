/*
 * Builds and sends the shipping-address requests: a paged list, delete, modify and add. Each
 * method takes a fresh map from createParams and writes its arguments into one JSON object stored
 * under the "request" key. It then hands a post, built for a path and a response bean class, to
 * execute or executeCached with a fixed integer code. The class keeps no state of its own, and
 * anything shared lives in BaseRequest.
 */
package com.tornenor.tech.api;

import android.content.Context;

import com.bririvan.cc.common.bean.OkResponse;
import com.tornenor.tech.beans.AddressBean;
import com.tornenor.tech.net.BaseRequest;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressApi extends BaseRequest {

    public AddressApi(Context context) {
        super(context);
    }

    /**
     * pageIndex and the fixed page size of 10 are sent as strings, not JSON numbers. refresh
     * selects code 58 when true and 59 when false. isShowLoading only chooses executeCached over
     * execute, because the path and bean class are identical in both branches.
     */
    public void loadAddressList(int pageIndex, boolean refresh, boolean isShowLoading) {
        Map<String, String> params = createParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageIndex", String.valueOf(pageIndex));
            jsonObject.put("pageSize", String.valueOf(10));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("request", jsonObject.toString());
        if (isShowLoading)
            executeCached(refresh ? 58 : 59, post(params, "/um/v2/user/address/list", AddressBean.class));
        else
            execute(refresh ? 58 : 59, post(params, "/um/v2/user/address/list", AddressBean.class));
    }

    public void deleteAddress(String id) {
        Map<String, String> params = createParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("request", jsonObject.toString());
        executeCached(60, post(params, "/um/v2/user/address/delete", OkResponse.class));
    }

    /**
     * Every field is put even if it is null. With org.json a null value removes the key instead of
     * writing JSON null, so a null argument is simply absent from the body. isDefault is passed
     * through as a string, so its format is up to the caller.
     */
    public void modifyAddress(String id,String  address, String  province, String city, String district, String isDefault, String mobile, String receiver) {
        Map<String, String> params = createParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("address", address);
            jsonObject.put("city", city);
            jsonObject.put("district", district);
            jsonObject.put("isDefault", isDefault);
            jsonObject.put("mobile", mobile);
            jsonObject.put("province", province);
            jsonObject.put("receiver", receiver);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("request", jsonObject.toString());
        executeCached(61, post(params, "/um/v2/user/address/modify", OkResponse.class));
    }

    /**
     * Sends the same body as modifyAddress without the id, under code 62.
     */
    public void addAddress(String  address, String  province, String city, String district, String isDefault, String mobile, String receiver) {
        Map<String, String> params = createParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("address", address);
            jsonObject.put("city", city);
            jsonObject.put("district", district);
            jsonObject.put("isDefault", isDefault);
            jsonObject.put("mobile", mobile);
            jsonObject.put("province", province);
            jsonObject.put("receiver", receiver);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("request", jsonObject.toString());
        executeCached(62, post(params, "/um/v2/user/address/add", OkResponse.class));
    }
}
