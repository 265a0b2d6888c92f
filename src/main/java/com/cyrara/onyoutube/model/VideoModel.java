/*
 * Video model that Gson maps from "videoId" and "plId", plus three transient fields that only the
 * setters fill. Those fields decide the artwork path, a per-playlist document id and the optional
 * keys of the import property map; cloneObject copies only part of this state.
 */
package com.cyrara.onyoutube.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

import unnamed.NumberFormatter;

public class VideoModel extends AbstractModel {

    @SerializedName("videoId")
    private String videoId;

    @SerializedName("plId")
    private long plId;

    /**
     * Transient, so Gson neither writes nor reads these.
     */
    private transient String nextToken;
    private transient long playlistKey;
    private transient int topIndex;

    public VideoModel() {
        super();
    }

    public VideoModel(long id, String name, String img) {
        super(id, name, img);
    }

    @Override
    public String getArtWork() {
        // A non-empty videoId builds the thumbnail path from that id; otherwise the base model's
        // artwork is returned.
        if (!TextUtils.isEmpty(videoId)) {
            return String.format("https://i.ytimg.com/vi/%1$s/sddefault.jpg", videoId);
        }
        return super.getArtWork();
    }

    public String getNextToken() {
        return nextToken;
    }

    public long getPlId() {
        return plId;
    }

    public long getPlaylistKey() {
        return playlistKey;
    }

    @Override
    public Map<String, Object> getPropertiesToImport() {
        Map<String, Object> properties = new HashMap<>();
        properties.put("id", String.valueOf(id));
        properties.put("t", -1);
        properties.put("video_id", videoId);
        properties.put("name", getName());
        if (!TextUtils.isEmpty(getImg())) {
            properties.put("img", getImg());
        }
        // Optional keys appear only when set: topIndex and playlistKey must be positive and
        // nextToken non-empty, so a key of 0 leaves out playlist_id.
        if (topIndex > 0) {
            properties.put("top_index", String.valueOf(topIndex));
        }
        if (!TextUtils.isEmpty(nextToken)) {
            properties.put("next_token", nextToken);
        }
        if (playlistKey > 0) {
            properties.put("playlist_id", String.valueOf(playlistKey));
        }
        return properties;
    }

    public String getVideoId() {
        return videoId;
    }

    @Override
    public String getDocId(Context context) {
        // Both values must be positive; e.g. playlistKey 12345 and topIndex 7 give "video_12345_"
        // followed by NumberFormatter's rendering of 7 with argument 4, else the base id is used.
        if (topIndex > 0 && playlistKey > 0) {
            String index = NumberFormatter.format(topIndex, 4);
            return "video_" + String.valueOf(playlistKey) + "_" + index;
        }
        return super.getDocId(context);
    }

    public void setNextToken(String nextToken) {
        this.nextToken = nextToken;
    }

    public void setPlId(long plId) {
        this.plId = plId;
    }

    public void setPlaylistKey(long playlistKey) {
        this.playlistKey = playlistKey;
    }

    public void setTopIndex(int topIndex) {
        this.topIndex = topIndex;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public VideoModel cloneObject() {
        // The clone gets id, name, img, videoId and playlistKey; plId, nextToken and topIndex stay
        // at their defaults.
        VideoModel clone = new VideoModel(id, name, img);
        clone.setVideoId(videoId);
        clone.setPlaylistKey(playlistKey);
        return clone;
    }
}
