package com.fenlavel.dynamic.utils;

import android.util.Log;

import io.microshow.rxffmpeg.RxFFmpegSubscriber;

/**
 * Subscriber of one ffmpeg run for the picker screens, which only need to hear when it ended
 * (and, for the cut, how far it got): progress is ignored unless overridden and a cancel is
 * logged. A failed run is logged and then ends like a finished one, so the screen's wait ends
 * too (its loading dialog closes, its frame chain goes on); the output file is then missing.
 */
public abstract class MyRxFFmpegSubscriber extends RxFFmpegSubscriber {
    private static final String TAG = "MyRxFFmpegSubscriber";

    @Override
    public void onProgress(int progress, long progressTime) {
    }

    @Override
    public void onCancel() {
        Log.d(TAG, "ffmpeg run cancelled");
    }

    @Override
    public void onError(String message) {
        Log.e(TAG, "ffmpeg run failed: " + message);
        onFinish();
    }
}
