/*
 * Tests VideoDatabase, a video cache opened fresh in the cache directory before each test and
 * closed after it. It checks version bookkeeping per playlist key, insertion and deletion by
 * playlist, reads in index order with offset, count and fill options, and the doc ids, import
 * columns and artwork that VideoModel derives.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cyrara.onyoutube.model.VideoModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VideoDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private VideoDatabase db;

    @Before
    public void setUp() {
        db = new VideoDatabase(context);
        db.open(context.getCacheDir(), "test_db");
    }

    @After
    public void tearDown() {
        db.close();
    }

    /**
     * The helper sets id = key + index, so key 500 with index 3 gives id 503; index and token fix
     * the row's place and page token.
     */
    private static VideoModel video(long key, int index, String token) {
        VideoModel v = new VideoModel(key + index, "Video " + index, "img" + index);
        v.setVideoId("vid" + index);
        v.setPlaylistKey(key);
        v.setTopIndex(index);
        v.setNextToken(token);
        return v;
    }

    @Test
    public void versionsTellWhetherTheCacheHoldsThisVersion() {
        // hasNewVersion stays true until that exact key and version pair is saved; another version
        // or another key is still new.
        assertTrue(db.hasNewVersion(7, 1));
        db.saveVersion(7, 1);
        assertFalse(db.hasNewVersion(7, 1));
        assertTrue(db.hasNewVersion(7, 2));
        assertTrue(db.hasNewVersion(8, 1));
        db.insertVideo(video(7, 1, "t"));
        db.insertVideo(video(8, 1, "t"));
        // deleteVideos removes only rows of key 7, so key 8's row survives.
        db.deleteVideos(7);
        // An offset and count of 0, 0 return every row of the key.
        assertEquals(0, db.getVideos(7, false, 0, 0).size());
        assertEquals(1, db.getVideos(8, false, 0, 0).size());
    }

    @Test
    public void videosComeInPageOrderWithRangeAndToken() {
        // Inserted out of order; 10 and 2 check the order is numeric. Inserting index 3 again
        // replaces the row with the same doc id.
        for (int i : new int[]{10, 2, 1, 3, 3}) {
            db.insertVideo(video(500, i, i == 10 ? null : "page" + (i <= 3 ? 1 : 2)));
        }
        ArrayList<VideoModel> all = db.getVideos(500, false, 0, 0);
        assertEquals(4, all.size());
        assertEquals("vid1", all.get(0).getVideoId());
        assertEquals("vid10", all.get(3).getVideoId());
        assertEquals("page1", all.get(0).getNextToken());
        assertNull(all.get(3).getNextToken());
        // Third in index order is index 3, whose id is 500 + 3 = 503.
        assertEquals(503, all.get(2).getId());
        assertEquals("Video 3", all.get(2).getName());
        assertEquals("video_500_0003", all.get(2).getDocId(context));

        // Offset 1 with count 2 skips index 1 and returns indexes 2 and 3.
        ArrayList<VideoModel> page = db.getVideos(500, false, 1, 2);
        assertEquals("vid2", page.get(0).getVideoId());
        assertEquals("vid3", page.get(1).getVideoId());
        // Offset 3 leaves only index 10, so the page is short.
        assertEquals(1, db.getVideos(500, false, 3, 2).size());
        // allowFill moves a short last page back so it is full.
        page = db.getVideos(500, true, 3, 2);
        assertEquals("vid3", page.get(0).getVideoId());
        assertEquals("vid10", page.get(1).getVideoId());
    }

    @Test
    public void videoModelKeysAndColumns() {
        VideoModel plain = new VideoModel(42, "Name", null);
        // With no playlist key set, the doc id is just the numeric id.
        assertEquals("42", plain.getDocId(context));
        Map<String, Object> p = plain.getPropertiesToImport();
        // A null image and unset index, token or playlist leave their columns out entirely.
        assertFalse(p.containsKey("img") || p.containsKey("top_index") || p.containsKey("next_token") || p.containsKey("playlist_id"));

        Map<String, Object> full = video(9, 12, "tok").getPropertiesToImport();
        // Values are stored as strings; the id is 9 + 12 = 21.
        assertEquals("21", full.get("id"));
        assertEquals("12", full.get("top_index"));
        assertEquals("tok", full.get("next_token"));
        assertEquals("9", full.get("playlist_id"));
        assertEquals("vid12", full.get("video_id"));
        // The doc id joins the playlist key with the index zero-padded to four digits.
        assertEquals("video_9_0012", video(9, 12, "tok").getDocId(context));
        // The thumbnail: YouTube's picture of the video, else the item's own image.
        assertEquals("https://i.ytimg.com/vi/vid12/sddefault.jpg", video(9, 12, "tok").getArtWork());
        assertEquals("pic.jpg", new VideoModel(1, "n", "pic.jpg").getArtWork());
    }
}
