package com.brirolor.smartberry.network.bean;

/** One dial: its code (title), names, picture and the file to push to the watch. */
public class DialDetailBean {

    private long id;
    private String title;
    private String alias;
    private String alias_en;
    private String thumb;
    private String file;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAlias() {
        return alias;
    }

    public String getAlias_en() {
        return alias_en;
    }

    public String getThumb() {
        return thumb;
    }

    public String getFile() {
        return file;
    }
}
