package com.fenlavel.dynamic.internal.data;

import android.net.Uri;
import android.provider.MediaStore;

/**
 * The kind of media a picker grid lists, each read from its own MediaStore table.
 */
public enum MediaFilterType {
    IMAGE,
    VIDEO,
    AUDIO,
    DOCUMENT;

    /**
     * The MediaStore table of this kind on the shared external storage.
     */
    public Uri getContentUri() {
        switch (this) {
            case IMAGE:
                return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            case VIDEO:
                return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            case AUDIO:
                return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            default:
                return MediaStore.Files.getContentUri("external");
        }
    }
}
