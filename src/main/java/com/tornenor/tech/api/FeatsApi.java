/*
 * Sends requests for the feats and coin section: two statistics summaries and three ranking-style
 * lists. The statistics calls send no body and always use execute. The lists send paging JSON with
 * a page size of 13 and let the caller choose executeCached or execute. onSuccess is overridden
 * with an empty body, so the base class's view.onRequestFinished call is skipped.
 */
package com.tornenor.tech.api;

import android.content.Context;

import com.bririvan.cc.common.bean.Response;
import com.tornenor.tech.beans.FeatsStatisticBean;
import com.tornenor.tech.beans.RankingAwardListBean;
import com.tornenor.tech.net.BaseRequest;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeatsApi extends BaseRequest {

    public FeatsApi(Context context) {
        super(context);
    }

    public void loadFeatStatistics() {
        Map<String, String> params = createParams();
        // Only the common parameters from createParams are posted, and nothing is put under
        // "request".
        execute(38, post(params, "/um/v1/feat/statistics", FeatsStatisticBean.class));
    }

    /**
     * 账户余额
     */
    public void loadCoinStatistics() {
        Map<String, String> params = createParams();
        // Reuses FeatsStatisticBean for the coin summary, with code 41 instead of 38.
        execute(41, post(params, "/um/v1/coin/statistics", FeatsStatisticBean.class));
    }

    public void loadFeatRank(int pageIndex, boolean isRefresh, boolean isUseCache) {
        Map<String, String> params = createParams();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageIndex", String.valueOf(pageIndex));
            // The page size is 13 here, unlike the 10 used by most other lists. isRefresh picks 36
            // or 37.
            jsonObject.put("pageSize", String.valueOf(13));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("request", jsonObject.toString());
        if (isUseCache)
            executeCached(isRefresh ? 36 : 37, post(params, "/um/v1/feat/rank", RankingAwardListBean.class));
        else
            execute(isRefresh ? 36 : 37, post(params, "/um/v1/feat/rank", RankingAwardListBean.class));
    }

    public void loadCoinRank(int pageIndex, boolean isRefresh, boolean isUseCache) {
        Map<String, String> params = createParams();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageIndex", String.valueOf(pageIndex));
            jsonObject.put("pageSize", String.valueOf(13));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("request", jsonObject.toString());
        // Sends the same body as loadFeatRank to the coin rank path, with codes 39 and 40.
        if (isUseCache)
            executeCached(isRefresh ? 39 : 40, post(params, "/um/v1/coin/rank", RankingAwardListBean.class));
        else
            execute(isRefresh ? 39 : 40, post(params, "/um/v1/coin/rank", RankingAwardListBean.class));
    }

    public void loadFeatReward(int pageIndex, boolean isRefresh, boolean isUseCache) {
        Map<String, String> params = createParams();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageIndex", String.valueOf(pageIndex));
            jsonObject.put("pageSize", String.valueOf(13));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("request", jsonObject.toString());
        // Uses codes 46 and 47. All three lists parse into RankingAwardListBean.
        if (isUseCache)
            executeCached(isRefresh ? 46 : 47, post(params, "/um/v1/feat/reward", RankingAwardListBean.class));
        else
            execute(isRefresh ? 46 : 47, post(params, "/um/v1/feat/reward", RankingAwardListBean.class));
    }

    @Override
    protected void onSuccess(int total, Response response) {

    }
}
