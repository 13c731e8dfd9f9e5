package com.fenlavel.dynamic.internal.data;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;

/**
 * One row of a MediaStore table: its content uri, its file path where the table has one, and
 * the length in milliseconds for videos and audio (0 otherwise). Two items are equal when they
 * have the same uri.
 */
public class MediaItem {
    /**
     * MediaStore's duration column, in milliseconds; only the video and audio tables fill it.
     */
    public static final String COLUMN_DURATION = "duration";

    private final Uri uri;
    private final String path;
    private final long duration;

    public MediaItem(Uri uri, String path, long duration) {
        this.uri = uri;
        this.path = path;
        this.duration = duration;
    }

    /**
     * Reads the row the cursor stands on, out of the table of the given kind.
     */
    public static MediaItem valueOf(Cursor cursor, MediaFilterType type) {
        long id = cursor.getLong(cursor.getColumnIndexOrThrow(BaseColumns._ID));
        int pathIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
        String path = pathIndex >= 0 ? cursor.getString(pathIndex) : null;
        int durationIndex = cursor.getColumnIndex(COLUMN_DURATION);
        long duration = durationIndex >= 0 && !cursor.isNull(durationIndex) ? cursor.getLong(durationIndex) : 0L;
        return new MediaItem(ContentUris.withAppendedId(type.getContentUri(), id), path, duration);
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * The file path, or null when the table gave none.
     */
    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MediaItem && uri.equals(((MediaItem) o).uri);
    }

    @Override
    public int hashCode() {
        return uri.hashCode();
    }
}
