// Stand-in for the copied tiktok player's IControlComponent: a view that a TikTokController keeps
// told of the player's state.
package com.yuyue.tiktok;

import android.view.View;

public interface IControlComponent {

    /** Gives the component the player it controls. */
    void attach(ControlWrapper controlWrapper);

    View getView();

    /** playState is one of VideoView's STATE_ constants. */
    void onPlayStateChanged(int playState);
}
