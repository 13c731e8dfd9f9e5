// Stand-in for SVGAPlayer's SVGAVideoEntity: a parsed SVGA movie, of which this stand-in keeps the
// frame rate and the frame count (what playback timing needs; it draws no sprites).
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    private final int fps;
    private final int frames;

    public SVGAVideoEntity(int fps, int frames) {
        this.fps = fps;
        this.frames = frames;
    }

    public int getFPS() {
        return fps;
    }

    public int getFrames() {
        return frames;
    }
}
