// Stand-in for the copied tiktok player's ControlWrapper: what a control component may do with the
// player.
package com.yuyue.tiktok;

public class ControlWrapper {

    private final VideoView<?> player;

    ControlWrapper(VideoView<?> player) {
        this.player = player;
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    /** Pauses a playing video and plays a paused one. */
    public void togglePlay() {
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
    }
}
