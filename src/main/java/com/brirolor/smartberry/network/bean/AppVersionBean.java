package com.brirolor.smartberry.network.bean;

/**
 * The newest version of the app that the server offers.
 */
public class AppVersionBean {

    private int version_code;
    private String version_name;
    private String content;
    private String url;

    public int getVersion_code() {
        return version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
