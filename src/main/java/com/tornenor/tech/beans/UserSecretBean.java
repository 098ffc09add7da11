/*
 * Maps the login response. data wraps the session token and encryptKey, both strings with getters
 * only. If data is absent, getData returns null, so check it before reading the token.
 */
package com.tornenor.tech.beans;

import com.bririvan.cc.common.bean.OkResponse;

/**
 * 登录 /um/v1/user/token，返回 token 与加密用的 encryptKey
 */
public class UserSecretBean extends OkResponse {

    private UserSecret data;

    public UserSecret getData() {
        return data;
    }

    public static class UserSecret {

        private String token;
        private String encryptKey;

        public String getToken() {
            return token;
        }

        public String getEncryptKey() {
            return encryptKey;
        }
    }
}
