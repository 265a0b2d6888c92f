/*
 * Tests YouTubeApiClient and FirebaseDataHelper against a LocalServer holding sample data. The
 * YouTube reads are synchronous and cover paging by next-page token and rejection of a wrong key
 * or unknown playlist. Database reads finish on a background thread and post to the main looper.
 * await polls that looper until the shared AtomicReference holds either the list or a
 * DatabaseError.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.cyrara.onyoutube.LocalServer;
import com.cyrara.onyoutube.model.PlaylistModel;
import com.cyrara.onyoutube.model.VideoModel;
import com.google.firebase.database.DatabaseError;
import com.weldetra.youtubeapi.youtube.model.YTTotalObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ServerClientsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Waits for the background read, running the main looper where the callback is posted. */
    static Object await(AtomicReference<Object> result) throws InterruptedException {
        // This allows at most 500 rounds of 10 ms, about five seconds. Each round idles the main
        // looper so posted callbacks can run, and the method returns null if nothing arrived.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    /**
     * Success and error both write into the same reference, so await returns whichever outcome
     * came first.
     */
    static <T> FirebaseListCallback<T> into(AtomicReference<Object> result) {
        return new FirebaseListCallback<T>() {
            @Override
            public void onSuccess(ArrayList<T> models) {
                // Results must be delivered on the main thread.
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                result.set(models);
            }

            @Override
            public void onError(DatabaseError error) {
                result.set(error);
            }
        };
    }

    @Test
    public void youTubePagesFollowTheTokenAndNeedTheKey() throws Exception {
        // try-with-resources stops the server even when an assertion fails inside.
        try (LocalServer ignored = new LocalServer(LocalServer.SAMPLE)) {
            YTTotalObject first = YouTubeApiClient.getItems(context, "local-api-key", "playlistItems?", "PLsongs", null, 16);
            assertTrue(first.isResultOk());
            // The sample playlist holds 20 songs, so a page size of 16 gives a full first page.
            assertEquals(16, first.getListItemObjects().size());
            assertEquals("song0001", first.getListItemObjects().get(0).getId());
            // Passing the first page's token fetches the rest: 20 − 16 = 4 items, starting at
            // "Song 17".
            YTTotalObject last = YouTubeApiClient.getItems(context, "local-api-key", "playlistItems?", "PLsongs", first.getNextPageToken(), 16);
            assertEquals(4, last.getListItemObjects().size());
            assertEquals("Song 17", last.getListItemObjects().get(0).getName());
            assertNull(last.getNextPageToken());
            // A wrong key or an unknown playlist yields null, not an empty result.
            assertNull(YouTubeApiClient.getItems(context, "wrong", "playlistItems?", "PLsongs", null, 16));
            assertNull(YouTubeApiClient.getItems(context, "local-api-key", "playlistItems?", "PLcartoons", null, 16));
        }
    }

    @Test
    public void databaseListsFromArraysKeyedObjectsAndFilters() throws Exception {
        try (LocalServer ignored = new LocalServer(LocalServer.SAMPLE)) {
            AtomicReference<Object> result = new AtomicReference<>();
            FirebaseDataHelper.getAllItems("https://video-db.example/", "playlists", PlaylistModel.class, into(result));
            ArrayList<PlaylistModel> playlists = (ArrayList<PlaylistModel>) await(result);
            assertEquals(3, playlists.size());
            assertEquals("PLsongs", playlists.get(0).getPlaylistId());
            assertEquals(20, playlists.get(0).getNumberVideo());

            // The reference is cleared before each read because await stops at the first non-null
            // value.
            result.set(null);
            // This reads only videos whose plId equals 3; the sample gives three of them, in
            // stored order.
            FirebaseDataHelper.getItemsByField("https://video-db.example/", "videos", "plId", 3L, false, VideoModel.class, into(result));
            ArrayList<VideoModel> videos = (ArrayList<VideoModel>) await(result);
            assertEquals(3, videos.size());
            assertEquals("cartoon0001", videos.get(0).getVideoId());
            assertEquals(3, videos.get(2).getPlId());

            result.set(null);
            FirebaseDataHelper.getAllItems("https://video-db.example/", "missing", VideoModel.class, into(result));
            // A path with no data gives an empty list rather than an error.
            assertEquals(0, ((ArrayList<?>) await(result)).size());
        }
        AtomicReference<Object> result = new AtomicReference<>();
        // The property points the client at port 1, where nothing answers, so onError receives a
        // DatabaseError; clearing it afterwards restores the default server for later reads.
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:1/");
        FirebaseDataHelper.getAllItems("https://video-db.example/", "playlists", PlaylistModel.class, into(result));
        assertTrue(await(result) instanceof DatabaseError);
        System.clearProperty(ServerSetting.PROPERTY);
    }
}
