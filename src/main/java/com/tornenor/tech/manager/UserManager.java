/*
 * Keeps the current user's session as a lazily created singleton: a token and secret held in
 * memory, plus a user-info object that is persisted through ObjectStore under "key_userinfo".
 * Getters read the in-memory info first and fall back to the stored copy, returning "" (or 1000
 * for area range) when neither exists. Setting user info copies the current credentials into it,
 * persists it and posts "action_user_info_change" on EventBus. Call saveCredentials before
 * setUserInfo so the saved info carries the new token and secret.
 */
package com.tornenor.tech.manager;

import android.text.TextUtils;

import com.bririvan.cc.common.bean.BaseBean;
import com.bririvan.cc.common.utils.ObjectStore;
import com.tornenor.tech.MyApplicationLike;
import com.tornenor.tech.beans.UserInfoBean;

import org.greenrobot.eventbus.EventBus;

public class UserManager {

    private UserManager() {

    }

    public static class UserManagerHolder {
        public static UserManager instance = new UserManager();
    }

    public static UserManager getInstance() {
        return UserManagerHolder.instance;
    }

    private String token;
    private String secret;
    //保存凭证
    public void saveCredentials(String token, String secret) {
        setSecret(secret);
        setToken(token);
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    /**
     * Prefers the in-memory secret and falls back to the stored user info's secret, giving "" when
     * both are empty or no info exists; e.g. secret null and info secret "s" returns "s", while
     * secret "m" returns "m" whatever the info holds.
     */
    public String getSecret2() {
        if (TextUtils.isEmpty(secret) && ((getUserInfo() != null && TextUtils.isEmpty(getUserInfo().getSecret()))
                || getUserInfo() == null)) {
            return "";
        }
        return TextUtils.isEmpty(secret) ? getUserInfo().getSecret() : secret;
    }

    public boolean isLoggedIn(){
        return getUserInfo() != null;
    }

    /**
     * Same fallback as getSecret2, applied to the token.
     */
    public String getToken2() {
        if (TextUtils.isEmpty(token) && ((getUserInfo() != null && TextUtils.isEmpty(getUserInfo().getToken()))
                || getUserInfo() == null)) {
            return "";
        }
        return TextUtils.isEmpty(token) ? getUserInfo().getToken() : token;
    }

    public String getUserId2(){
        if(getUserInfo() != null){
            return getUserInfo().getUserId();
        }
        return "";
    }

    public String getInviteCode2(){
        if(getUserInfo() != null){
            return getUserInfo().getInviteCode();
        }
        return "";
    }

    public String getAlipayAccount2(){
        if(getUserInfo() != null){
            return getUserInfo().getAlipayAccount();
        }
        return "";
    }

    public String getCoinQty2(){
        if(getUserInfo() != null){
            return getUserInfo().getCoinQty();
        }
        return "";
    }

    public String getRealName2(){
        if(getUserInfo() != null){
            return getUserInfo().getRealName();
        }
        return "";
    }

    public String getPhone2(){
        if(getUserInfo() != null){
            return getUserInfo().getPhone();
        }
        return "";
    }

    public String getIcon2(){
        if(getUserInfo() != null){
            return getUserInfo().getIcon();
        }
        return "";
    }

    public String getNickName2(){
        if(getUserInfo() != null){
            return getUserInfo().getNickName();
        }
        return "";
    }

    /**
     * A non-null info is stamped with the credentials that getToken2 and getSecret2 resolve before
     * it replaces the current one, so the persisted object keeps the session. Null clears the
     * info, token and secret together, and null is also what gets stored, which logs the user out
     * across restarts.
     */
    public void setUserInfo(UserInfoBean.UserInfo userInfo) {
        if(userInfo != null){
            userInfo.setToken(getToken2());
            userInfo.setSecret(getSecret2());
            this.userInfo = userInfo;
        }else{
            this.userInfo = null;
            this.token = null;
            this.secret = null;
        }
        // Runs in both branches, so every call overwrites the persisted copy and notifies
        // listeners, even when the value has not changed.
        ObjectStore.saveObject(MyApplicationLike.getInstance().getApplication(), userInfo, "key_userinfo");
        EventBus.getDefault().post(new BaseBean().setMessage("action_user_info_change"));//发送更新的消息
    }

    /**
     * When the in-memory field is null this reads ObjectStore on every call, so each of the
     * getters above may hit storage; the loaded value is not cached back into the field.
     */
    public UserInfoBean.UserInfo getUserInfo() {
        if(userInfo != null){
            return userInfo;
        }
        return (UserInfoBean.UserInfo) ObjectStore.getObject(MyApplicationLike.getInstance().getApplication(), "key_userinfo");
    }

    public float getAreaRange2() {
        if(getUserInfo() != null){
            return getUserInfo().getAreaRange();
        }
        // Default range used when no user info is available.
        return 1000;
    }

    private UserInfoBean.UserInfo userInfo;
}
