package com.weldetra.youtubeapi.youtube.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of a YouTube Data API list response. The last page carries no nextPageToken.
 */
public class YTTotalObject {
    @SerializedName("nextPageToken")
    private String nextPageToken;
    @SerializedName("items")
    private ArrayList<YTItemObject> listItemObjects;

    /**
     * A page is ok when it holds an item list; an error response has none.
     */
    public boolean isResultOk() {
        return this.listItemObjects != null;
    }

    public String getNextPageToken() {
        return this.nextPageToken;
    }

    public ArrayList<YTItemObject> getListItemObjects() {
        return this.listItemObjects;
    }
}
