/*
 * Gson model of an item's id. YTItemDeserializer fills one of the video, playlist or channel ids
 * and records which one in type. type is transient, so it never comes from JSON and stays
 * TYPE_VIDEO unless set.
 */
package com.weldetra.youtubeapi.youtube.model;

import com.google.gson.annotations.SerializedName;

public class YTIdObject {
    public static final int TYPE_CHANNEL = 3;
    public static final int TYPE_PLAYLIST = 2;
    public static final int TYPE_VIDEO = 1;
    @SerializedName("channelId")
    private String channelId;
    @SerializedName("playlistId")
    private String playlistId;
    private transient int type = TYPE_VIDEO;
    @SerializedName("videoId")
    private String videoId;

    /**
     * Copies the transient type as well, since no JSON field carries it.
     */
    public YTIdObject cloneObject() {
        YTIdObject clone = new YTIdObject();
        clone.setType(this.type);
        clone.setVideoId(this.videoId);
        clone.setChannelId(this.channelId);
        clone.setPlaylistId(this.playlistId);
        return clone;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public String getPlaylistId() {
        return this.playlistId;
    }

    public int getType() {
        return this.type;
    }

    public String getVideoId() {
        return this.videoId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
