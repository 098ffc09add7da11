/*
 * Maps the menu of account-detail categories. data wraps a list named menu, and each entry pairs a
 * string id with a display title.
 */
package com.tornenor.tech.beans;

import com.bririvan.cc.common.bean.OkResponse;
import java.util.List;

/**
 * 账户明细的分类菜单 /um/v1/config/limit/menu
 */
public class BusinessMenuListBean extends OkResponse {

    private BusinessMenuWrap data;

    public BusinessMenuWrap getData() {
        return data;
    }

    public static class BusinessMenuWrap {

        private List<BusinessMenuInfo> menu;

        public List<BusinessMenuInfo> getMenu() {
            return menu;
        }

        public static class BusinessMenuInfo {

            /**
             * id and title have getters only, so menu entries cannot be changed after parsing.
             */
            private String id;
            private String title;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
