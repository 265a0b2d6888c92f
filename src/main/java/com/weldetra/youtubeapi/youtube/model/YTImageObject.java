/*
 * Holds one thumbnail entry, which Gson fills from the url, width and height keys, with a copy
 * method and a url getter.
 */
package com.weldetra.youtubeapi.youtube.model;

import com.google.gson.annotations.SerializedName;

/**
 * One thumbnail size: its url and pixel size.
 */
public class YTImageObject {
    @SerializedName("url")
    private String url;
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;

    public YTImageObject(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    /**
     * The copy shares the same url String, which cannot change, so the two objects stay
     * independent.
     */
    public YTImageObject cloneObject() {
        return new YTImageObject(this.url, this.width, this.height);
    }

    public String getUrl() {
        return this.url;
    }
}
