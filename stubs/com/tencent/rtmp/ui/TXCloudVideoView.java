// Stand-in for the LiteAV SDK's video view (com.tencent.rtmp.ui.TXCloudVideoView), whose native renderer
// can't run here. It is a plain FrameLayout: the TRTC stand-in (com.tencent.trtc.TRTCCloud) keeps which
// stream each view shows, and its snapshots are taken of the view.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
