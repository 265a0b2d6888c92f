/*
 * Playlist model that Gson fills from "playlistId" and "numberVideo" on top of the inherited
 * fields, and that derives a numeric key from the playlist id string.
 */
package com.cyrara.onyoutube.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class PlaylistModel extends AbstractModel {
    @SerializedName("playlistId")
    private String playlistId;

    @SerializedName("numberVideo")
    private long numberVideo;

    public PlaylistModel() {
        super();
    }

    public PlaylistModel(long id, String name, String img) {
        super(id, name, img);
    }

    public long getNumberVideo() {
        return numberVideo;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    /**
     * Returns the absolute value of playlistId's hashCode, so equal ids give the same key; a null
     * or empty id returns 0.
     */
    public long getPlaylistKey() {
        try {
            if (!TextUtils.isEmpty(playlistId)) {
                return Math.abs(playlistId.hashCode());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public void setNumberVideo(long numberVideo) {
        this.numberVideo = numberVideo;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }
}
