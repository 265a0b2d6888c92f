/*
 * Gson model of an item's snippet: title, description, channel title, thumbnails and an optional
 * resourceId. YTItemObject reads its name, author, description and artwork from here. A non-null
 * resourceId makes the item a video whose id comes from it. cloneObject copies the strings and
 * deep-copies the thumbnails and resourceId when present, leaving them null otherwise.
 */
package com.weldetra.youtubeapi.youtube.model;

import com.google.gson.annotations.SerializedName;

public class YTSnippetObject {
    @SerializedName("channelTitle")
    private String channelTitle;
    @SerializedName("description")
    private String description;
    @SerializedName("thumbnails")
    private YTThumbnailObject thumbnailObject;
    @SerializedName("title")
    private String title;
    /**
     * When non-null, it decides both YTItemObject.getId and YTItemObject.getType.
     */
    @SerializedName("resourceId")
    private YTResourceIdObject ytResourceIdObject;

    /**
     * With no no-argument constructor to call, Gson creates instances without running this
     * constructor, so the fields are filled only from JSON.
     */
    public YTSnippetObject(String title, String description, String channelTitle) {
        this.title = title;
        this.description = description;
        this.channelTitle = channelTitle;
    }

    public YTSnippetObject cloneObject() {
        YTSnippetObject clone = new YTSnippetObject(this.title, this.description, this.channelTitle);
        if (this.thumbnailObject != null) {
            clone.setThumbnailObject(this.thumbnailObject.cloneObject());
        }
        if (this.ytResourceIdObject != null) {
            clone.setYtResourceIdObject(this.ytResourceIdObject.cloneObject());
        }
        return clone;
    }

    public String getChannelTitle() {
        return this.channelTitle;
    }

    public String getDescription() {
        return this.description;
    }

    public YTThumbnailObject getThumbnailObject() {
        return this.thumbnailObject;
    }

    public String getTitle() {
        return this.title;
    }

    public YTResourceIdObject getYtResourceIdObject() {
        return this.ytResourceIdObject;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumbnailObject(YTThumbnailObject thumbnailObject) {
        this.thumbnailObject = thumbnailObject;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setYtResourceIdObject(YTResourceIdObject ytResourceIdObject) {
        this.ytResourceIdObject = ytResourceIdObject;
    }
}
