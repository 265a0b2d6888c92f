/*
 * Gson model of one result item that joins snippet, statistics, contentDetails and id, plus
 * transient UI state (selection, favorite, lyrics, a gradient) that JSON never fills. getId
 * resolves an id from the snippet's resourceId or the id object and caches it. equals and hashCode
 * compare that id ignoring case, so items can be matched in collections by id. getStrDuration
 * lazily parses the ISO-8601 duration and caches both the milliseconds and the formatted text.
 * cloneObject deep-copies the nested models and keeps id, favorite flag and duration text, but not
 * selection, lyrics or the gradient.
 */
package com.weldetra.youtubeapi.youtube.model;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import org.joda.time.format.ISOPeriodFormat;

import java.util.Locale;

import unnamed.TimeUtils;

public class YTItemObject {
    @SerializedName("contentDetails")
    private YTContentDetailObject contentDetailObject;
    private transient GradientDrawable gradientDrawable;
    /**
     * Cache filled by getId. It can also be set directly, but a snippet resourceId replaces it on
     * every getId call.
     */
    private transient String id;
    @SerializedName("id")
    private YTIdObject idObject;
    private transient boolean isFavorites;
    private transient boolean isSelected;
    private transient String lyrics;
    @SerializedName("snippet")
    private YTSnippetObject snippetObject;
    @SerializedName("statistics")
    private YTStatisticObject statisticObject;
    /**
     * Formatted text cached by getStrDuration. Once it is non-empty it is returned without looking
     * at contentDetails again.
     */
    private transient String strDuration;

    public YTItemObject() {
    }

    public YTItemObject(String id, boolean isFavorites, String strDuration) {
        this.id = id;
        this.isFavorites = isFavorites;
        this.strDuration = strDuration;
    }

    public YTItemObject cloneObject() {
        YTItemObject clone = new YTItemObject(this.id, this.isFavorites, this.strDuration);
        if (this.snippetObject != null) {
            clone.setSnippetObject(this.snippetObject.cloneObject());
        }
        if (this.statisticObject != null) {
            clone.setStatisticObject(this.statisticObject.cloneObject());
        }
        if (this.contentDetailObject != null) {
            clone.setContentDetailObject(this.contentDetailObject.cloneObject());
        }
        if (this.idObject != null) {
            clone.setIdObject(this.idObject.cloneObject());
        }
        return clone;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null) {
            try {
                if (obj instanceof YTItemObject) {
                    YTItemObject other = (YTItemObject) obj;
                    String id = other.getId();
                    String ownId = getId();
                    // An item with an empty id equals no item. Otherwise case is ignored, e.g.
                    // "AbC" equals "abc".
                    return !TextUtils.isEmpty(id) && !TextUtils.isEmpty(ownId) && id.equalsIgnoreCase(ownId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Matches equals: the id, ignoring case; items with an empty id all hash to 0.
     */
    @Override
    public int hashCode() {
        String id = getId();
        return TextUtils.isEmpty(id) ? 0 : id.toLowerCase(Locale.ROOT).hashCode();
    }

    /**
     * Tries the standard thumbnail first and falls back to high. Returns null when neither exists
     * or there is no snippet.
     */
    public String getArtWorkUrl() {
        if (this.snippetObject != null && this.snippetObject.getThumbnailObject() != null) {
            YTThumbnailObject thumbnailObject = this.snippetObject.getThumbnailObject();
            if (thumbnailObject.getImgStandardObject() != null) {
                return thumbnailObject.getImgStandardObject().getUrl();
            }
            if (thumbnailObject.getImgHighObject() != null) {
                return thumbnailObject.getImgHighObject().getUrl();
            }
        }
        return null;
    }

    public String getAuthor() {
        return this.snippetObject != null ? this.snippetObject.getChannelTitle() : null;
    }

    public YTContentDetailObject getContentDetailObject() {
        return this.contentDetailObject;
    }

    public String getDescription() {
        return this.snippetObject != null ? this.snippetObject.getDescription() : null;
    }

    /**
     * Returns 0 when there are no contentDetails, and also until getStrDuration or a setter has
     * filled the cached milliseconds.
     */
    public long getDuration() {
        return this.contentDetailObject != null ? this.contentDetailObject.getDuration() : 0;
    }

    public GradientDrawable getGradientDrawable() {
        return this.gradientDrawable;
    }

    /**
     * Same lookup as getArtWorkUrl, with the high thumbnail tried first.
     */
    public String getHighArtWorkUrl() {
        if (this.snippetObject != null && this.snippetObject.getThumbnailObject() != null) {
            YTThumbnailObject thumbnailObject = this.snippetObject.getThumbnailObject();
            if (thumbnailObject.getImgHighObject() != null) {
                return thumbnailObject.getImgHighObject().getUrl();
            }
            if (thumbnailObject.getImgStandardObject() != null) {
                return thumbnailObject.getImgStandardObject().getUrl();
            }
        }
        return null;
    }

    public String getId() {
        // A snippet resourceId wins on every call and overwrites the cached id, even one given
        // through setId or the constructor.
        if (this.snippetObject != null && this.snippetObject.getYtResourceIdObject() != null) {
            this.id = this.snippetObject.getYtResourceIdObject().getVideoId();
        }
        // Only when no id is known yet does the idObject type pick the field. TYPE_PLAYLIST gives
        // playlistId, TYPE_CHANNEL gives channelId, and any other type, including the default,
        // gives videoId.
        if (this.idObject != null && TextUtils.isEmpty(this.id)) {
            switch (this.idObject.getType()) {
                case YTIdObject.TYPE_PLAYLIST:
                    this.id = this.idObject.getPlaylistId();
                    break;
                case YTIdObject.TYPE_CHANNEL:
                    this.id = this.idObject.getChannelId();
                    break;
                default:
                    this.id = this.idObject.getVideoId();
                    break;
            }
        }
        return this.id;
    }

    public YTIdObject getIdObject() {
        return this.idObject;
    }

    public String getLyrics() {
        return this.lyrics;
    }

    public String getName() {
        return this.snippetObject != null ? this.snippetObject.getTitle() : null;
    }

    public YTSnippetObject getSnippetObject() {
        return this.snippetObject;
    }

    public YTStatisticObject getStatisticObject() {
        return this.statisticObject;
    }

    public String getStrDuration() {
        // Computed only once: it needs contentDetails and no cached text yet.
        if (this.contentDetailObject != null && TextUtils.isEmpty(this.strDuration)) {
            String durationStr = this.contentDetailObject.getDurationStr();
            if (!TextUtils.isEmpty(durationStr)) {
                long duration = this.contentDetailObject.getDuration();
                // A duration already set, e.g. copied by a clone, skips the parse.
                if (duration == 0) {
                    // Example: PT4M13S parses to 253 seconds and is stored as 253000 ms. The
                    // multiplication is done in int, so it holds only up to about 596 hours. A
                    // string Joda cannot parse makes this getter throw IllegalArgumentException.
                    duration = ISOPeriodFormat.standard().parsePeriod(durationStr).toStandardSeconds().getSeconds() * 1000;
                }
                this.contentDetailObject.setDuration(duration);
                this.strDuration = TimeUtils.formatTime(duration);
            }
        }
        return this.strDuration;
    }

    /**
     * An item whose snippet has a resourceId is always a video. Otherwise the idObject type is
     * used, or -1 if there is neither.
     */
    public int getType() {
        if (this.snippetObject != null && this.snippetObject.getYtResourceIdObject() != null) {
            return YTIdObject.TYPE_VIDEO;
        }
        if (this.idObject != null) {
            return this.idObject.getType();
        }
        return -1;
    }

    public boolean isFavorites() {
        return this.isFavorites;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setContentDetailObject(YTContentDetailObject contentDetailObject) {
        this.contentDetailObject = contentDetailObject;
    }

    public void setFavorites(boolean isFavorites) {
        this.isFavorites = isFavorites;
    }

    public void setGradientDrawable(GradientDrawable gradientDrawable) {
        this.gradientDrawable = gradientDrawable;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdObject(YTIdObject idObject) {
        this.idObject = idObject;
    }

    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setSnippetObject(YTSnippetObject snippetObject) {
        this.snippetObject = snippetObject;
    }

    public void setStatisticObject(YTStatisticObject statisticObject) {
        this.statisticObject = statisticObject;
    }
}
