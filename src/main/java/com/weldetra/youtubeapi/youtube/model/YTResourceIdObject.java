/*
 * Gson model of a snippet's resourceId, holding only a video id. YTItemObject.getId prefers it
 * over every other id source.
 */
package com.weldetra.youtubeapi.youtube.model;

import com.google.gson.annotations.SerializedName;

public class YTResourceIdObject {
    @SerializedName("videoId")
    private String videoId;

    public YTResourceIdObject(String videoId) {
        this.videoId = videoId;
    }

    public YTResourceIdObject cloneObject() {
        return new YTResourceIdObject(this.videoId);
    }

    public String getVideoId() {
        return this.videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
