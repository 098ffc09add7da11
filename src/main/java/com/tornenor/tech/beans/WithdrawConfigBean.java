/*
 * Response body for withdrawal settings: data holds a WithdrawConfigWrap with a list of named
 * amount options and a drawMaxMessage text. SerializedName binds the fields to the keys list,
 * drawMaxMessage, name and amout.
 */
package com.tornenor.tech.beans;

import com.bririvan.cc.common.bean.OkResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 提现配置信息
 */
public class WithdrawConfigBean extends OkResponse{

    private WithdrawConfigWrap data;

    public WithdrawConfigWrap getData() {
        return data;
    }

    public void setData(WithdrawConfigWrap data) {
        this.data = data;
    }


    public static class WithdrawConfigWrap {

        @SerializedName("list")
        private List<WithdrawConfigData> list;

        @SerializedName("drawMaxMessage")
        private String drawMaxMessage;

        public String getDrawMaxMessage() {
            return drawMaxMessage;
        }

        public void setDrawMaxMessage(String drawMaxMessage) {
            this.drawMaxMessage = drawMaxMessage;
        }

        public List<WithdrawConfigData> getList() {
            return list;
        }

        public void setList(List<WithdrawConfigData> list) {
            this.list = list;
        }

        /**
         * Each option pairs a display name with an int amount, and an option without amout reads
         * 0.
         */
        public static class WithdrawConfigData {
            @SerializedName("name")
            private String name;
            /**
             * The JSON key is spelled amout, and the getter and setter keep that spelling. If you
             * rename them, the annotation must still say amout or the value will stop being
             * filled.
             */
            @SerializedName("amout")
            private int amout;

            public int getAmout() {
                return amout;
            }

            public void setAmout(int amout) {
                this.amout = amout;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
