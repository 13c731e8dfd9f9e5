package com.fenlavel.dynamic.internal.data;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.fenlavel.dynamic.utils.PathUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The media items picked on one screen, in the order they were picked. The screen owns it and
 * hands it to its grid fragment; the grid adds and removes items, the screen reads them.
 */
public class SelectedItemCollection {
    private final Context mContext;
    private final Set<MediaItem> mItems = new LinkedHashSet<>();

    public SelectedItemCollection(Context context) {
        mContext = context;
    }

    /**
     * Starts the selection for a newly created screen: nothing is picked yet (a recreated screen
     * starts over, as its grid reloads the media).
     */
    public void onCreate(Bundle savedInstanceState) {
        mItems.clear();
    }

    public boolean add(MediaItem item) {
        return mItems.add(item);
    }

    public boolean remove(MediaItem item) {
        return mItems.remove(item);
    }

    public boolean isSelected(MediaItem item) {
        return mItems.contains(item);
    }

    public int count() {
        return mItems.size();
    }

    public boolean isNotEmpty() {
        return !mItems.isEmpty();
    }

    /**
     * A copy, so the caller may remove items while walking it.
     */
    public List<MediaItem> asList() {
        return new ArrayList<>(mItems);
    }

    public List<Uri> asListOfUri() {
        List<Uri> uris = new ArrayList<>();
        for (MediaItem item : mItems) {
            uris.add(item.getUri());
        }
        return uris;
    }

    /**
     * The file paths of the items, resolved through the content resolver where the item carries
     * none.
     */
    public List<String> asListOfString() {
        List<String> paths = new ArrayList<>();
        for (MediaItem item : mItems) {
            paths.add(item.getPath() != null ? item.getPath() : PathUtils.getPath(mContext, item.getUri()));
        }
        return paths;
    }
}
