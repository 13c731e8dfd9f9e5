package com.fenlavel.dynamic;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Entry to the moments picker: {@code Charles.from(activity).choose()} gives the builder, whose
 * forImageResult opens the post screen (photos, text, location) and whose forResult opens the
 * video picker and cutter, both started for a result on the given activity.
 */
public final class Charles {
    private final WeakReference<Activity> mActivity;

    private Charles(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public static Charles from(Activity activity) {
        return new Charles(activity);
    }

    /**
     * Starts a new pick with the default options.
     */
    public SelectionCreator choose() {
        return new SelectionCreator(this);
    }

    Activity getActivity() {
        return mActivity.get();
    }
}
