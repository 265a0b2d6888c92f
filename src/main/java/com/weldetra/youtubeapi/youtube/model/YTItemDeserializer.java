package com.weldetra.youtubeapi.youtube.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Accepts either an object holding channelId, playlistId or videoId, or a bare string, which is
 * taken as a video id.
 */
public class YTItemDeserializer implements JsonDeserializer<YTIdObject> {
    @Override
    public YTIdObject deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        JsonElement jsonElement2;
        YTIdObject yTIdObject = new YTIdObject();
        if (jsonElement.isJsonObject()) {
            JsonObject asJsonObject = jsonElement.getAsJsonObject();
            // Only the first key found is read, in the order channel, playlist, video. If that key
            // holds null, no id is set and the type stays video, even when another key has a
            // value.
            if (asJsonObject.has("channelId")) {
                jsonElement2 = asJsonObject.get("channelId");
                if (!(jsonElement2 == null || jsonElement2.isJsonNull())) {
                    yTIdObject.setChannelId(jsonElement2.getAsString());
                    yTIdObject.setType(3);
                }
            } else if (asJsonObject.has("playlistId")) {
                jsonElement2 = asJsonObject.get("playlistId");
                if (!(jsonElement2 == null || jsonElement2.isJsonNull())) {
                    yTIdObject.setPlaylistId(jsonElement2.getAsString());
                    yTIdObject.setType(2);
                }
            } else if (asJsonObject.has("videoId")) {
                jsonElement2 = asJsonObject.get("videoId");
                if (!(jsonElement2 == null || jsonElement2.isJsonNull())) {
                    yTIdObject.setVideoId(jsonElement2.getAsString());
                    yTIdObject.setType(1);
                }
            }
        } else {
            // A bare value is read as a string and treated as a video id.
            yTIdObject.setVideoId(jsonElement.getAsString());
            yTIdObject.setType(1);
        }
        return yTIdObject;
    }
}
