/*
 * An immutable value: all three fields are set once in the constructor and only read back, by
 * MoreAppViewAdapter when it binds a cell.
 */
package com.belsatra.writenameonpics.activity;

/**
 * One app of the launch screen's grid: its icon resource, its title and its store page URL.
 */
public class MoreAppItemObject {
    private int icon;
    private String title;
    private String url;

    public MoreAppItemObject(int icon, String title, String url) {
        this.icon = icon;
        this.title = title;
        this.url = url;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
