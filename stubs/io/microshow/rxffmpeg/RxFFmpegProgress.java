// Stand-in for RxFFmpeg's RxFFmpegProgress (io.microshow.rxffmpeg): one report of a running command.
package io.microshow.rxffmpeg;

public class RxFFmpegProgress {

    public static final int STATE_PROGRESS = 0;
    public static final int STATE_FINISH = 1;
    public static final int STATE_CANCEL = 2;

    /** STATE_PROGRESS, STATE_FINISH or STATE_CANCEL. */
    public int state;
    /** Percent done, 0 to 100. */
    public int progress;
    /** Microseconds of output written so far. */
    public long progressTime;

    public RxFFmpegProgress(int state, int progress, long progressTime) {
        this.state = state;
        this.progress = progress;
        this.progressTime = progressTime;
    }
}
