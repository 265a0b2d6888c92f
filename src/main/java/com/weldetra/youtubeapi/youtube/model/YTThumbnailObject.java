/*
 * Gson model of the thumbnails block, keeping only the high and standard image entries.
 * YTItemObject's artwork getters choose between them and return null when both are missing.
 * cloneObject deep-copies whichever entries exist.
 */
package com.weldetra.youtubeapi.youtube.model;

import com.google.gson.annotations.SerializedName;

public class YTThumbnailObject {
    /**
     * Tried first by getHighArtWorkUrl and second by getArtWorkUrl.
     */
    @SerializedName("high")
    private YTImageObject imgHighObject;
    @SerializedName("standard")
    private YTImageObject imgStandardObject;

    public YTThumbnailObject cloneObject() {
        YTThumbnailObject clone = new YTThumbnailObject();
        if (this.imgStandardObject != null) {
            clone.setImgStandardObject(this.imgStandardObject.cloneObject());
        }
        if (this.imgHighObject != null) {
            clone.setImgHighObject(this.imgHighObject.cloneObject());
        }
        return clone;
    }

    public YTImageObject getImgHighObject() {
        return this.imgHighObject;
    }

    public YTImageObject getImgStandardObject() {
        return this.imgStandardObject;
    }

    public void setImgHighObject(YTImageObject imgHighObject) {
        this.imgHighObject = imgHighObject;
    }

    public void setImgStandardObject(YTImageObject imgStandardObject) {
        this.imgStandardObject = imgStandardObject;
    }
}
