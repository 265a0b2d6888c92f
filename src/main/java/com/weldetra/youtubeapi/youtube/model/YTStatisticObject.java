/*
 * Gson model of an item's statistics block, holding five counts as longs. Any count missing from
 * the JSON stays 0. cloneObject copies all of them through the full constructor.
 */
package com.weldetra.youtubeapi.youtube.model;

import com.google.gson.annotations.SerializedName;

public class YTStatisticObject {
    /**
     * Gson also accepts a count sent as a JSON string such as "1024" and parses it into the long.
     */
    @SerializedName("commentCount")
    private long commentCount;
    @SerializedName("dislikeCount")
    private long dislikeCount;
    @SerializedName("favoriteCount")
    private long favoriteCount;
    @SerializedName("likeCount")
    private long likeCount;
    @SerializedName("viewCount")
    private long viewCount;

    public YTStatisticObject() {
    }

    public YTStatisticObject cloneObject() {
        return new YTStatisticObject(this.viewCount, this.likeCount, this.dislikeCount, this.favoriteCount, this.commentCount);
    }

    public long getCommentCount() {
        return this.commentCount;
    }

    public long getDislikeCount() {
        return this.dislikeCount;
    }

    public long getFavoriteCount() {
        return this.favoriteCount;
    }

    public long getLikeCount() {
        return this.likeCount;
    }

    public long getViewCount() {
        return this.viewCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public void setDislikeCount(long dislikeCount) {
        this.dislikeCount = dislikeCount;
    }

    public void setFavoriteCount(long favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public void setViewCount(long viewCount) {
        this.viewCount = viewCount;
    }

    /**
     * The argument order is views, likes, dislikes, favorites, comments, which differs from the
     * field order. cloneObject depends on this order.
     */
    public YTStatisticObject(long viewCount, long likeCount, long dislikeCount, long favoriteCount, long commentCount) {
        this.viewCount = viewCount;
        this.likeCount = likeCount;
        this.dislikeCount = dislikeCount;
        this.favoriteCount = favoriteCount;
        this.commentCount = commentCount;
    }
}
