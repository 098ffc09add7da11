/*
 * Reads only the total from the invites response. The total is an int here, while FollowerBean
 * maps it as a long.
 */
package com.tornenor.tech.beans;

import com.bririvan.cc.common.bean.OkResponse;

/**
 * 邀请人数 /um/v1/user/invites/users
 */
public class InvitePersonCountBean extends OkResponse {

    private InviteCount data;

    public InviteCount getData() {
        return data;
    }

    public static class InviteCount {

        private int total;

        public int getTotal() {
            return total;
        }
    }
}
