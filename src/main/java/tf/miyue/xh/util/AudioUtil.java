/*
 * Wraps a single MediaPlayer for playing a URL or file and a single MediaRecorder for recording
 * the microphone to a file, each created on demand and released back to null. play reuses an
 * existing player after reset, while stopPlay and playEndOrFail release it; starRecord always
 * cancels any earlier recording first. Results reach callers through PlayCallBack, from the
 * player's listeners, and RecordCallBack, synchronously inside starRecord.
 */
package tf.miyue.xh.util;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;

import tf.miyue.xh.application.MyApplication;

public class AudioUtil {

    private static final String TAG = "AudioUtil";

    /**
     * Non-null only from starRecord until cancelRecord runs; a failed start also clears it.
     */
    private MediaRecorder mMediaRecorder;//录制音频的组件
    /**
     * Null when idle; set by play, and cleared by stopPlay, playEndOrFail or a failed play.
     */
    private MediaPlayer mPlayer;





    public AudioUtil() {


    }

    public boolean isPlay() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    /**
     * Also true for a player still preparing or already completed, since it only checks that one
     * exists and is not playing.
     */
    public boolean isPause() {
        return mPlayer != null && !mPlayer.isPlaying();
    }


    public void play(String path, PlayCallBack callBack) {
        // The completion, error and prepared listeners are attached on every call, so they report
        // to the latest callBack.
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
        } else {
            mPlayer.reset();
        }
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (callBack != null) {
                        callBack.onCompletion(mp);
                    }
                }
            });
            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Errors are reported through onCompletion too; PlayCallBack has no separate
                    // error method.
                    if (callBack != null) {
                        callBack.onCompletion(mp);
                    }
                    playEndOrFail();
                    // Returning false would normally make MediaPlayer also invoke the completion
                    // listener, but playEndOrFail has already cleared it and released the player.
                    return false;
                }
            });
        try {

                // Paths starting with "http" are opened as URIs with the application context, and
                // anything else is treated as a file path. Any exception here is reported through
                // onCompletion and the player is released.
                if (path.startsWith("http")) {
                    mPlayer.setDataSource(MyApplication.getApplication(), Uri.parse(path));
                } else {
                    mPlayer.setDataSource(path);
                }

                // Playback starts only once asynchronous preparation finishes, and onPrepared is
                // reported after start.
                mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mPlayer.start();
                        if (callBack != null) {
                            callBack.onPrepared(mp);
                        }
                    }
                });
                mPlayer.prepareAsync();

        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.onCompletion(mPlayer);
            }
            if (mPlayer != null) {
                mPlayer.release();
                mPlayer = null;
            }
        }
    }

    public void resume() {
        if (mPlayer != null) {
            mPlayer.start();
        }
    }

    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }


    public void stopPlay() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Unlike stopPlay, this detaches the completion and error listeners before tearing down, so no
     * callback fires during stop and reset.
     */
    public void playEndOrFail() {
        if (mPlayer != null) {
            mPlayer.setOnCompletionListener(null);
            mPlayer.setOnErrorListener(null);
            mPlayer.stop();
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Any earlier recorder is stopped and released first, so only one recording exists at a time.
     */
    public void starRecord(String path, RecordCallBack callBack) {
        //开始录制
        cancelRecord();
        // MediaRecorder needs the audio source set before the output format, and the format before
        // the encoder, output file and prepare.
        try {
            //创建MediaRecorder对象
            mMediaRecorder = new MediaRecorder();

            //设置麦克风
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            //设置输出文件的格式：MPEG_4
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            //设置音频文件的编码：AAC
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // Records at 44.1 kHz with a 192 kbps AAC target bit rate.
            mMediaRecorder.setAudioSamplingRate(44100);
            mMediaRecorder.setAudioEncodingBitRate(192000);
            mMediaRecorder.setOutputFile(path);

            //准备、开始
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            // onSuccess means recording has started, not finished; cancelRecord is the only method
            // here that ends it.
            if (callBack != null) {
                callBack.onSuccess();
            }
        } catch (Exception e) {
            cancelRecord();

            if (callBack != null) {
                callBack.onError();
            }
        }
    }

    public void cancelRecord() {

        if (mMediaRecorder != null) {
            try {
                // stop throws if the recorder never started or captured no data. The recorder is
                // still reset and released.
                mMediaRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mMediaRecorder.reset();
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
        }
    }


    /**
     * onCompletion covers a normal end, playback errors and a failure to set up the data source.
     */
    public interface PlayCallBack {
        void onPrepared(MediaPlayer mp);

        void onCompletion(MediaPlayer mp);

    }

    public interface RecordCallBack {

        void onSuccess();

        void onError();
    }

}
