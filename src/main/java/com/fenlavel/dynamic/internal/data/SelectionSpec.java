package com.fenlavel.dynamic.internal.data;

import android.content.pm.ActivityInfo;

import com.fenlavel.dynamic.R;
import com.fenlavel.dynamic.engine.ImageEngine;
import com.fenlavel.dynamic.engine.impl.GlideEngine;

/**
 * The options of the running pick, set by the Charles builder and read by the picker screens.
 * There is one, INSTANCE; each Charles.choose() starts it afresh.
 */
public final class SelectionSpec {
    public static final SelectionSpec INSTANCE = new SelectionSpec();

    /**
     * Theme of the picker screens; the app's own theme until the builder sets one.
     */
    public int themeId;
    public int orientation;
    /**
     * Whether the picked count is shown against the limit ("count/max") or alone.
     */
    public boolean isShowProgressRate;
    public int maxSelectable;
    public ImageEngine imageEngine;

    private SelectionSpec() {
        reset();
    }

    public static SelectionSpec getCleanInstance() {
        INSTANCE.reset();
        return INSTANCE;
    }

    private void reset() {
        themeId = R.style.AppTheme;
        orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        isShowProgressRate = false;
        maxSelectable = 1;
        imageEngine = new GlideEngine();
    }

    public boolean needOrientationRestriction() {
        return orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }
}
