/*
 * Gson model of the contentDetails block. dimension, licensedContent and the raw duration string
 * come from JSON. duration is transient, so Gson neither reads nor writes it, and it stays 0 until
 * YTItemObject.getStrDuration fills it in milliseconds parsed from durationStr.
 */
package com.weldetra.youtubeapi.youtube.model;

import com.google.gson.annotations.SerializedName;

public class YTContentDetailObject {
    @SerializedName("dimension")
    private String dimension;
    /**
     * Milliseconds derived from durationStr. 0 means it has not been computed yet.
     */
    private transient long duration;
    @SerializedName("duration")
    private String durationStr;
    @SerializedName("licensedContent")
    private String licensedContent;

    public YTContentDetailObject() {
    }

    /**
     * Copies the cached milliseconds too, so the clone's getStrDuration can skip the parse.
     */
    public YTContentDetailObject cloneObject() {
        return new YTContentDetailObject(this.durationStr, this.dimension, this.licensedContent, this.duration);
    }

    public String getDimension() {
        return this.dimension;
    }

    public long getDuration() {
        return this.duration;
    }

    public String getDurationStr() {
        return this.durationStr;
    }

    public String getLicensedContent() {
        return this.licensedContent;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setDurationStr(String durationStr) {
        this.durationStr = durationStr;
    }

    public void setLicensedContent(String licensedContent) {
        this.licensedContent = licensedContent;
    }

    public YTContentDetailObject(String durationStr, String dimension, String licensedContent, long duration) {
        this.durationStr = durationStr;
        this.dimension = dimension;
        this.licensedContent = licensedContent;
        this.duration = duration;
    }
}
