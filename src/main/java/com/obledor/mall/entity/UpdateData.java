/*
 * Read-only version-check result; all four fields are strings that stay null unless set when the
 * object is built, so a caller comparing version parts has to allow for a missing value.
 */
package com.obledor.mall.entity;

import java.io.Serializable;

/**
 * Result of the version check. version and oldestVersion are compared part by part as numbers
 * with the installed version name; url is the APK.
 */
public class UpdateData implements Serializable {

    private String version;
    private String oldestVersion;
    private String resRemark;
    private String url;

    public String getVersion() {
        return version;
    }

    public String getOldestVersion() {
        return oldestVersion;
    }

    public String getResRemark() {
        return resRemark;
    }

    public String getUrl() {
        return url;
    }
}
