// Stand-in for Transferee's IProgressIndicator (com.hitomi.tilibrary.style): what the viewer shows
// over a page while its image loads.
package com.hitomi.tilibrary.style;

import android.widget.FrameLayout;

public interface IProgressIndicator {

    /** Adds the indicator of page position to the page's frame. */
    void attach(int position, FrameLayout parent);

    void onStart(int position);

    void onProgress(int position, int progress);

    void onFinish(int position);
}
