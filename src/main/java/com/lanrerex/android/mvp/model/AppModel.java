/*
 * Plain holder for the app version data: the version string, the download url, a description and
 * an autoUpdate flag. Getters and setters only read and write the fields, and an unset boolean
 * stays false.
 */
package com.lanrerex.android.mvp.model;

/**
 * 应用版本信息：GET /user/appVersion 的 data。
 */
public class AppModel {

    private String version;
    private String url;
    private String description;
    private boolean autoUpdate;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean getAutoUpdate() {
        return autoUpdate;
    }

    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

}
