/*
 * Maps the user-info response. UserInfo holds the profile and is Serializable, so it can be stored
 * or passed between screens. It also keeps the session token and secret, which are set through
 * their setters.
 */
package com.tornenor.tech.beans;

import com.bririvan.cc.common.bean.OkResponse;
import java.io.Serializable;

/**
 * 用户信息 /um/v1/user/info；token 与 secret 只在本地保存
 */
public class UserInfoBean extends OkResponse {

    private UserInfo data;

    public UserInfo getData() {
        return data;
    }

    public static class UserInfo implements Serializable {

        private String userId;
        private String nickName;
        private String icon;
        private String inviteCode;
        private String phone;
        private String alipayAccount;
        private String realName;
        /**
         * coinQty is a string and areaRange a float. Their formatting and units come from the
         * server as sent.
         */
        private String coinQty;
        private float areaRange;
        /**
         * token and secret are the only fields with setters, so login credentials can be copied
         * onto a parsed profile and travel with it.
         */
        private String token;
        private String secret;

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getIcon() {
            return icon;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public String getPhone() {
            return phone;
        }

        public String getAlipayAccount() {
            return alipayAccount;
        }

        public String getRealName() {
            return realName;
        }

        public String getCoinQty() {
            return coinQty;
        }

        public float getAreaRange() {
            return areaRange;
        }

        public String getToken() {
            return token;
        }

        public String getSecret() {
            return secret;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setSecret(String secret) {
            this.secret = secret;
        }
    }
}
