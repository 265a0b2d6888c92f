/*
 * Tests how YTItemObject reads search and playlist JSON through Gson and what it derives from it.
 * An item's id may be a plain string or an object with channelId or playlistId, and the snippet's
 * resourceId can override it. The type, artwork choice and duration formatting are checked, along
 * with equality across differently shaped items.
 */
package com.weldetra.youtubeapi.youtube.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class YTModelsTest {
    /**
     * The deserializer is registered for the id type, so id may arrive either as a plain string or
     * as an object.
     */
    private final Gson gson = new GsonBuilder().registerTypeAdapter(YTIdObject.class, new YTItemDeserializer()).create();

    @Test
    public void idTypeAndArtworkFromSnippetOrId() {
        YTItemObject playlistItem = gson.fromJson("{id:'item1',snippet:{title:'T',resourceId:{videoId:'v1'},"
                + "thumbnails:{high:{url:'h.jpg',width:480,height:360},standard:{url:'s.jpg'}}}}", YTItemObject.class);
        // The snippet's resourceId.videoId wins over the item's own id "item1" and marks the item
        // as a video.
        assertEquals("v1", playlistItem.getId());
        assertEquals(YTIdObject.TYPE_VIDEO, playlistItem.getType());
        // The standard thumbnail is preferred for artwork, while the high artwork always takes the
        // high thumbnail.
        assertEquals("s.jpg", playlistItem.getArtWorkUrl());
        assertEquals("h.jpg", playlistItem.getHighArtWorkUrl());
        assertEquals("s.jpg", playlistItem.cloneObject().getArtWorkUrl());

        YTItemObject channel = gson.fromJson("{id:{channelId:'c1'},snippet:{title:'C',thumbnails:{high:{url:'h.jpg'}}}}", YTItemObject.class);
        assertEquals("c1", channel.getId());
        assertEquals(YTIdObject.TYPE_CHANNEL, channel.getType());
        // With no standard thumbnail, artwork falls back to the high one.
        assertEquals("h.jpg", channel.getArtWorkUrl());

        YTItemObject playlist = gson.fromJson("{id:{playlistId:'p1'}}", YTItemObject.class);
        assertEquals("p1", playlist.getId());
        assertEquals(YTIdObject.TYPE_PLAYLIST, playlist.getType());
        // With no snippet there are no thumbnails, so the artwork is null.
        assertNull(playlist.getArtWorkUrl());

        YTItemObject bare = gson.fromJson("{id:'v9',contentDetails:{duration:'PT1H2M3S'}}", YTItemObject.class);
        assertEquals("v9", bare.getId());
        assertEquals(YTIdObject.TYPE_VIDEO, bare.getType());
        // PT1H2M3S formats as h:mm:ss, and its milliseconds are (3600 + 120 + 3) × 1000 = 3723000.
        assertEquals("1:02:03", bare.getStrDuration());
        assertEquals(3723000, bare.getDuration());
        // Below an hour, the result is two-digit minutes and seconds: PT4M13S becomes "04:13".
        assertEquals("04:13", gson.fromJson("{contentDetails:{duration:'PT4M13S'}}", YTItemObject.class).getStrDuration());
    }

    @Test
    public void itemsWithTheSameIdMeetInHashSets() {
        HashSet<YTItemObject> seen = new HashSet<>();
        seen.add(gson.fromJson("{id:'Vid1'}", YTItemObject.class));
        // The items share an id only up to case ("Vid1" and "vid1") and come from different JSON
        // fields, yet the set finds the match.
        assertTrue(seen.contains(gson.fromJson("{snippet:{resourceId:{videoId:'vid1'}}}", YTItemObject.class)));
    }
}
