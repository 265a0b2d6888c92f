/*
 * Gson deserializer for YTIdObject. It accepts either a plain string, taken as a video id, or an
 * object holding a channelId, playlistId or videoId.
 */
package com.weldetra.youtubeapi.youtube.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class YTItemDeserializer implements JsonDeserializer<YTIdObject> {
    @Override
    public YTIdObject deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
        JsonElement value;
        YTIdObject idObject = new YTIdObject();
        if (jsonElement.isJsonObject()) {
            JsonObject object = jsonElement.getAsJsonObject();
            // Keys are checked in the order channelId, playlistId, videoId, and only the first key
            // present is read. For example, {"playlistId":"p","videoId":"v"} gives a playlist with
            // no video id.
            if (object.has("channelId")) {
                value = object.get("channelId");
                // A key that is present but null leaves every id empty with type TYPE_VIDEO, and
                // the later keys are not tried.
                if (!(value == null || value.isJsonNull())) {
                    idObject.setChannelId(value.getAsString());
                    idObject.setType(YTIdObject.TYPE_CHANNEL);
                }
            } else if (object.has("playlistId")) {
                value = object.get("playlistId");
                if (!(value == null || value.isJsonNull())) {
                    idObject.setPlaylistId(value.getAsString());
                    idObject.setType(YTIdObject.TYPE_PLAYLIST);
                }
            } else if (object.has("videoId")) {
                value = object.get("videoId");
                if (!(value == null || value.isJsonNull())) {
                    idObject.setVideoId(value.getAsString());
                    idObject.setType(YTIdObject.TYPE_VIDEO);
                }
            }
        } else {
            // A primitive such as "abc" becomes the video id, and a number is taken in its string
            // form.
            idObject.setVideoId(jsonElement.getAsString());
            idObject.setType(YTIdObject.TYPE_VIDEO);
        }
        return idObject;
    }
}
