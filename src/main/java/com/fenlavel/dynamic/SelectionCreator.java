package com.fenlavel.dynamic;

import android.app.Activity;
import android.content.Intent;

import com.fenlavel.dynamic.engine.ImageEngine;
import com.fenlavel.dynamic.internal.data.SelectionSpec;

/**
 * Builder of one pick, got from {@link Charles#choose()}. Each setter writes the shared
 * SelectionSpec that the picker screens read.
 */
public final class SelectionCreator {
    /**
     * The picker screens are Kotlin classes of this module; they are started by name.
     */
    private static final String IMAGE_ACTIVITY = "com.fenlavel.dynamic.ui.ImageActivity";
    private static final String CHARLES_ACTIVITY = "com.fenlavel.dynamic.ui.CharlesActivity";

    private final Charles mCharles;
    private final SelectionSpec mSelectionSpec;

    SelectionCreator(Charles charles) {
        mCharles = charles;
        mSelectionSpec = SelectionSpec.getCleanInstance();
    }

    /**
     * How many items may be picked at most; at least 1.
     */
    public SelectionCreator maxSelectable(int maxSelectable) {
        if (maxSelectable < 1) {
            throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        }
        mSelectionSpec.maxSelectable = maxSelectable;
        return this;
    }

    /**
     * Whether the picked count is shown with the limit ("1/3") rather than alone.
     */
    public SelectionCreator progressRate(boolean showProgressRate) {
        mSelectionSpec.isShowProgressRate = showProgressRate;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        mSelectionSpec.imageEngine = imageEngine;
        return this;
    }

    public SelectionCreator theme(int themeId) {
        mSelectionSpec.themeId = themeId;
        return this;
    }

    /**
     * An ActivityInfo.SCREEN_ORIENTATION_* value the picker screens keep to;
     * SCREEN_ORIENTATION_UNSPECIFIED leaves them free.
     */
    public SelectionCreator restrictOrientation(int orientation) {
        mSelectionSpec.orientation = orientation;
        return this;
    }

    /**
     * Opens the video picker; it returns the cover picture as extra "imagePath" and the (cut)
     * video as extra "videoPath".
     */
    public void forResult(int requestCode) {
        start(CHARLES_ACTIVITY, requestCode);
    }

    /**
     * Opens the post screen with its photo grid; the post itself goes out on EventBus.
     */
    public void forImageResult(int requestCode) {
        start(IMAGE_ACTIVITY, requestCode);
    }

    private void start(String activityClass, int requestCode) {
        Activity activity = mCharles.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(activity, activityClass);
        activity.startActivityForResult(intent, requestCode);
    }
}
