/*
 * Maps the invited-friends response. data holds a long total and the invites list, and each entry
 * gives an icon, a nickname and a long time.
 */
package com.tornenor.tech.beans;

import com.bririvan.cc.common.bean.OkResponse;
import java.util.List;

/**
 * 邀请的好友 /um/v1/user/invites/users
 */
public class FollowerBean extends OkResponse {

    private FollowerData data;

    public FollowerData getData() {
        return data;
    }

    public static class FollowerData {

        private long total;
        /**
         * Left null unless parsed, so callers check it before iterating.
         */
        private List<FollowerDetail> invites;

        public long getTotal() {
            return total;
        }

        public List<FollowerDetail> getInvites() {
            return invites;
        }

        public static class FollowerDetail {

            private String icon;
            private String nickName;
            /**
             * time is a raw long with no unit conversion here.
             */
            private long time;

            public String getIcon() {
                return icon;
            }

            public String getNickName() {
                return nickName;
            }

            public long getTime() {
                return time;
            }
        }
    }
}
