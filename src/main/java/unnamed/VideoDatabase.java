package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.cyrara.onyoutube.model.VideoModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * The local cache of playlist videos. Each playlist key has a stored version; its videos are kept
 * in page order (top_index) with the page token each came with, so paging can resume after them.
 */
public class VideoDatabase {
    private static final String TABLE_VIDEOS = "videos";
    private static final String TABLE_VERSIONS = "versions";

    private final Context context;
    private SQLiteDatabase db;

    public VideoDatabase(Context context) {
        this.context = context;
    }

    public void open(File dir, String name) {
        db = SQLiteDatabase.openOrCreateDatabase(new File(dir, name), null);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_VIDEOS + " (doc_id TEXT PRIMARY KEY, id INTEGER, t INTEGER,"
                + " video_id TEXT, name TEXT, img TEXT, top_index INTEGER, next_token TEXT, playlist_id INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_VERSIONS + " (playlist_id INTEGER PRIMARY KEY, ver INTEGER)");
    }

    public void close() {
        if (db != null) {
            db.close();
            db = null;
        }
    }

    /**
     * True when the version stored for the key differs from ver, or none is stored: the cache
     * does not hold this version of the playlist.
     */
    public boolean hasNewVersion(long key, long ver) {
        try (Cursor cursor = db.rawQuery("SELECT ver FROM " + TABLE_VERSIONS + " WHERE playlist_id = ?",
                new String[]{String.valueOf(key)})) {
            return !cursor.moveToFirst() || cursor.getLong(0) != ver;
        }
    }

    public void saveVersion(long key, long ver) {
        ContentValues values = new ContentValues();
        values.put("playlist_id", key);
        values.put("ver", ver);
        db.insertWithOnConflict(TABLE_VERSIONS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteVideos(long key) {
        db.delete(TABLE_VIDEOS, "playlist_id = ?", new String[]{String.valueOf(key)});
    }

    /**
     * Stores the video under its doc id, replacing a row with the same id.
     */
    public void insertVideo(VideoModel video) {
        ContentValues values = new ContentValues();
        values.put("doc_id", video.getDocId(context));
        for (Map.Entry<String, Object> entry : video.getPropertiesToImport().entrySet()) {
            Object value = entry.getValue();
            values.put(entry.getKey(), value != null ? value.toString() : null);
        }
        db.insertWithOnConflict(TABLE_VIDEOS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The key's videos in top_index order, size rows from position from (size 0 means all from
     * there on). With allowFill, a page that would run past the end starts earlier so it still
     * holds size rows when the cache has that many.
     */
    public ArrayList<VideoModel> getVideos(long key, boolean allowFill, int from, int size) {
        String[] args = {String.valueOf(key)};
        if (allowFill && size > 0) {
            long count = DatabaseUtils.queryNumEntries(db, TABLE_VIDEOS, "playlist_id = ?", args);
            from = (int) Math.max(0, Math.min(from, count - size));
        }
        ArrayList<VideoModel> videos = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT id, video_id, name, img, top_index, next_token FROM " + TABLE_VIDEOS
                        + " WHERE playlist_id = ? ORDER BY top_index LIMIT ? OFFSET ?",
                new String[]{args[0], String.valueOf(size > 0 ? size : -1), String.valueOf(from)})) {
            while (cursor.moveToNext()) {
                VideoModel video = new VideoModel(cursor.getLong(0), cursor.getString(2), cursor.getString(3));
                video.setVideoId(cursor.getString(1));
                video.setTopIndex(cursor.getInt(4));
                video.setNextToken(cursor.getString(5));
                video.setPlaylistKey(key);
                videos.add(video);
            }
        }
        return videos;
    }
}
