// Stand-in for SVGAPlayer's SVGACallback (com.opensource.svgaplayer): told of an SVGAImageView's
// playback: each frame, each repeat, a pause, and the end of the last loop.
package com.opensource.svgaplayer;

public interface SVGACallback {

    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
