/*
 * Holds the newest version's number, release notes and package address as the update check returns
 * them; all three are plain strings set through the setters, and nothing here compares versions.
 */
package com.pelrebex.sanguo.personal.bean;

/**
 * 新版本信息：版本号、更新说明和下载地址（检查更新接口的 versionInfo）
 */
public class VersionInfo {

    /**
     * 最新版本号，例如 "3.6.2"
     */
    private String supportVersion;
    /**
     * 更新说明，句号分隔
     */
    private String intro;
    /**
     * 安装包下载地址
     */
    private String url;

    public String getSupportVersion() {
        return supportVersion;
    }

    public void setSupportVersion(String supportVersion) {
        this.supportVersion = supportVersion;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
