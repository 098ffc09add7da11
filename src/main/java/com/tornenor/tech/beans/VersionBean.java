/*
 * Response body for an update check: data holds a VersionInfo with the newest version name and its
 * numeric code, a download path, a lowest-install package path, and description lines. Each field
 * is bound by SerializedName to a JSON key that matches its name.
 */
package com.tornenor.tech.beans;

import com.bririvan.cc.common.bean.OkResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VersionBean extends OkResponse{

    @SerializedName("data")
    private VersionInfo data;
    public VersionInfo getData() {
        return data;
    }

    public void setData(VersionInfo data) {
        this.data = data;
    }


    public static class VersionInfo implements Serializable{
        @SerializedName("nowVersion")
        private String nowVersion; //已发布最新版本，null表示无版本信息
        @SerializedName("downloadUrl")
        private String downloadUrl;//下载路径
        @SerializedName("lowestInstall")
        private String lowestInstall;//最低版本安装包路径
        /**
         * Held as a list, so each description line arrives as its own string instead of one joined
         * text.
         */
        @SerializedName("updateDescription")
        private List<String> updateDescription;//更新描述
        @SerializedName("nowVersionCode")
        private int nowVersionCode;//安装包版本编号，nowVersion对应的数字值，比如gitHub上的Tag ID。

        public String getNowVersion() {
            return nowVersion;
        }

        public void setNowVersion(String nowVersion) {
            this.nowVersion = nowVersion;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getLowestInstall() {
            return lowestInstall;
        }

        public void setLowestInstall(String lowestInstall) {
            this.lowestInstall = lowestInstall;
        }

        public List<String> getUpdateDescription() {
            return updateDescription;
        }

        public void setUpdateDescription(List<String> updateDescription) {
            this.updateDescription = updateDescription;
        }
    }
}
