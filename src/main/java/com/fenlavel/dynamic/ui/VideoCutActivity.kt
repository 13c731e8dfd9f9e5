/*
 * Lets the user pick a video through the embedded VideoCutFragment, loops playback of a chosen
 * time window, and cuts that window into a new file with FFmpeg. updateBottomToolbar takes the
 * first selected Uri and starts playback through initVideo. Once the player is prepared, the range
 * seek bar is set up and one thumbnail per second is extracted, each FFmpeg run starting the next
 * when it finishes. Scrolling the thumbnail strip or dragging the seek bar shifts the window in
 * whole seconds and seeks back to its start. onDestroy stops FFmpeg, cancels the timer and deletes
 * the thumbnails on a worker thread.
 */
package com.fenlavel.dynamic.ui

import android.app.AlertDialog
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlavel.dynamic.R
import com.fenlavel.dynamic.internal.data.MediaFilterType
import com.fenlavel.dynamic.internal.data.SelectedItemCollection
import com.fenlavel.dynamic.internal.data.SelectionSpec
import com.fenlavel.dynamic.ui.adapter.FramesAdapter
import com.fenlavel.dynamic.utils.DialogUtiles
import com.fenlavel.dynamic.utils.MyRxFFmpegSubscriber
import com.fenlavel.dynamic.utils.PathUtils
import com.fenlavel.dynamic.utils.ThreadPoolManager
import com.fenlavel.dynamic.utils.TimerTaskImp
import com.fenlavel.dynamic.utils.Utils
import com.fenlavel.dynamic.view.RangeSeekBarView
import io.microshow.rxffmpeg.RxFFmpegInvoke
import java.io.File
import java.util.Timer

class VideoCutActivity : AppCompatActivity(), VideoCutFragment.SelectionProvider {
    /**
     * Cache root: thumbnails go in outDir below it, and the trimmed video is written directly into
     * it.
     */
    private val mCacheRootPath: String by lazy {
        Environment.getExternalStorageDirectory().path + File.separator + "videoCut" + File.separator
    }

    companion object {
        var TAG: String = VideoCutActivity::class.java.name

        const val PATH = "path"
        const val MAX_TIME = 15 // 默认截取多少秒的视频
    }

    private lateinit var mSelectionSpec: SelectionSpec

    private var mVideoView: VideoView? = null
    private var mRangeSeekBarView: RangeSeekBarView? = null
    private var mRecyclerView: RecyclerView? = null
    private var mTvOk: TextView? = null
    private var progressTextView: TextView? = null
    private var mCurrentSubscriber: MyRxFFmpegSubscriber? = null
    private var applyTextView: TextView? = null
    private var loadingDialog: AlertDialog? = null
    val list = ArrayList<String>()
    /**
     * Whole seconds of video, which is also the thumbnail count; duration is truncated, so 14,900
     * ms gives 14.
     */
    var mFrames = 0

    private var timerTaskImp: TimerTaskImp? = null
    private var timer: Timer? = null

    /**
     * Replaced after layout by the seek bar width / 15, so 15 thumbnails span the bar; mWidth and
     * mHeight form FFmpeg's -s size.
     */
    private var mWidth: Int = 35
    private var mHeight: Int = 50
    val mAdapter by lazy { FramesAdapter() }

    private var mMinTime: Long = 0
    /**
     * mMinTime and mMaxTime are absolute positions in the video in milliseconds; the window
     * defaults to 0–15000.
     */
    private var mMaxTime: Long = (MAX_TIME * 1000).toLong()

    private var resouce: Uri? = null
    /**
     * Each thumbnail covers one second, so this index times 1000 is the window's offset in
     * milliseconds.
     */
    private var mFirstPosition: Int = 0

    /**
     * Computed once and used as the directory holding one JPEG per second of video.
     */
    private val outDir by lazy {
        mCacheRootPath + Utils.getFileName("temp.mp4")
    }

    private var mp: MediaPlayer? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSelectionSpec = SelectionSpec.INSTANCE
        setContentView(R.layout.activity_video_cut)
        mVideoView = findViewById(R.id.mVideoView)
        mRangeSeekBarView = findViewById(R.id.mRangeSeekBarView)
        mRecyclerView = findViewById(R.id.mRecyclerView)
        mTvOk = findViewById(R.id.mTvOk)

        progressTextView = findViewById(R.id.progressTextView)
        applyTextView = findViewById(R.id.applyTextView)
        mRangeSeekBarView?.let {
            // post runs after layout, when width is known; until then extraction would use the
            // default width of 35.
            it.post {
                mWidth = it.width / 15
                mAdapter.setItemWidth(mWidth)
            }
        }
        mTvOk?.setOnClickListener { trimVideo() }

        // Loads the first selected Uri into resouce and restarts playback, but only if the
        // collection already has items.
        updateBottomToolbar()
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, VideoCutFragment.newInstance(MediaFilterType.VIDEO), CharlesFragment::class.java.simpleName)
            .commitAllowingStateLoss()


        initFramesList()
        initVideo()

        mSelectedCollection.onCreate(savedInstanceState)

    }

    private fun initFramesList() {
        mRecyclerView?.run {
            layoutManager = LinearLayoutManager(this@VideoCutActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = mAdapter
        }
        mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Example: first visible index 3 with the thumbs at 2000–9000 gives a window of
                // 5000–12000 ms.
                mFirstPosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                Log.d("yanjin", "$TAG mFirstPosition = $mFirstPosition")
                mMinTime = (mRangeSeekBarView!!.selectedMinValue + mFirstPosition * 1000)
                mMaxTime =
                    (mRangeSeekBarView!!.selectedMaxValue + mFirstPosition * 1000)
                mRangeSeekBarView?.setStartEndTime(mMinTime, mMaxTime)
                mRangeSeekBarView?.invalidate()
                reStartVideo()
            }
        })
    }

    private fun initVideo() {
        // initVideo can run more than once (from onCreate and from updateBottomToolbar), so the
        // timer below is guarded.
        mVideoView?.setVideoURI(resouce)
        mVideoView?.requestFocus()
        mVideoView?.start()
        //实时刷新的部分
        startTimer()

        // Duration and the MediaPlayer are only available once prepared, so seek bar setup and
        // thumbnail extraction wait for this.
        mVideoView?.setOnPreparedListener {
            mp = it
            initSeekBar()
            analysisVideo()
        }
    }
    //开启任务
    private fun startTimer() {
        if (timer == null) {
            timer = Timer()
            timerTaskImp = TimerTaskImp(this)
            // First run immediately, then every 100 ms on the Timer's own thread.
            timer!!.schedule(timerTaskImp, 0, 100) //启动timer
        }
    }

    private fun initSeekBar() {
        mRangeSeekBarView?.selectedMinValue = mMinTime
        mRangeSeekBarView?.selectedMaxValue = mMaxTime
        mRangeSeekBarView?.setStartEndTime(mMinTime, mMaxTime)
        mRangeSeekBarView?.setNotifyWhileDragging(true)
        mRangeSeekBarView?.setOnRangeSeekBarChangeListener { _, minValue, maxValue, action, isMin, pressedThumb ->
            Log.d("yanjin", "$TAG mMinTime = $minValue mMaxTime = $maxValue")
            // The listener's values are relative to the visible strip; adding the scroll offset
            // makes them absolute.
            mMinTime = (minValue + mFirstPosition * 1000)
            mMaxTime = (maxValue + mFirstPosition * 1000)
            mRangeSeekBarView?.setStartEndTime(mMinTime, mMaxTime)
            reStartVideo()
        }
    }

    private fun analysisVideo() {
        mFrames = mVideoView!!.duration / 1000
        Log.d("yanjin", "$TAG mFrames = $mFrames")

        if (!File(outDir).exists()) {
            File(outDir).mkdirs()
        }
        // Disposing the previous subscriber keeps an older extraction chain from continuing when
        // the video is prepared again.
        mCurrentSubscriber?.run {
            if (!isDisposed) {
                dispose()
            }
        }
        gotoGetFrameAtTime(0)
    }

    /**
     * Extracts the frame at the given second; each onFinish starts the next second, so only one
     * extraction runs at a time and the chain stops at mFrames - 1.
     */
    fun gotoGetFrameAtTime(time: Int) {
        if (time >= mFrames) {
            return
        }
        //ffmpeg -ss 5 -i in.mp4 -preset ultrafast -frames:v 1 -f image2 -s 640x480 -y out.jpg
        val outfile = outDir + File.separator + time + ".jpg"
        // Each argument is its own array entry.
        val ss = arrayOf("ffmpeg", "-ss", "$time", "-i", PathUtils.getPath(this, resouce).toString(), "-preset", "ultrafast", "-frames:v", "1",
            "-f", "image2", "-s", "${mWidth}x$mHeight", "-y", outfile)
        RxFFmpegInvoke.getInstance().runCommandRxJava(ss).subscribe(object : MyRxFFmpegSubscriber() {
            override fun onFinish() {
                Log.d("yanjin", "$TAG 完成 time = $time")
                // The first frame is copied into every slot so the strip shows its full length at
                // once; later frames replace their own slot. With mFrames 14, all 14 items start
                // as 0.jpg.
                if (time == 0) {
                    list.clear()
                    for (i in 0 until mFrames) {
                        list.add(outfile)
                    }
                    mAdapter.updateList(list)
                } else {
                    list[time] = outfile
                    mAdapter.updateItem(time, outfile)
                }
                if (time + 1 < mFrames) {
                    gotoGetFrameAtTime(time + 1)
                }
            }
        }.also { mCurrentSubscriber = it })
    }

    private fun reStartVideo() {
        try {
            // seekTo with a mode needs API 26; SEEK_CLOSEST lands on the exact frame instead of a
            // keyframe. Older versions fall back to VideoView's millisecond seek.
            if (mp != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mp?.seekTo(mMinTime, MediaPlayer.SEEK_CLOSEST)
            } else {
                mVideoView!!.seekTo(mMinTime.toInt())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Once playback passes mMaxTime it seeks back to mMinTime, so calling this repeatedly loops
     * the selected window; the catch also covers a null view hitting !!.
     */
    fun getVideoProgress() {
        try {
            val currentPosition = mVideoView?.currentPosition
            Log.d("yanjin", "currentPosition = $currentPosition mMaxTime = $mMaxTime")
            if (currentPosition!! >= mMaxTime) {
                reStartVideo()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows a loading dialog and stops thumbnail extraction so the trim runs alone; the output is
     * named from the source path plus "_trim.mp4".
     */
    private fun trimVideo() {
        loadingDialog = DialogUtiles.showLoading(this)
        mCurrentSubscriber?.run {
            if (!isDisposed) {
                dispose()
            }
        }
        if (!File(mCacheRootPath).exists()) {
            File(mCacheRootPath).mkdirs()
        }
        val outfile = mCacheRootPath + Utils.getFileName(resouce?.path) + "_trim.mp4"
        //-ss 0 -to 5 -accurate_seek -i input.mp4 -to 5 -preset superfast -crf 23 -c:a copy -avoid_negative_ts 0 output.mp4
        val startTime = mMinTime / 1000.0f
        val endTime = mMaxTime / 1000.0f
        val ss = arrayOf("ffmpeg", "-ss", "$startTime", "-to", "$endTime", "-accurate_seek", "-i", PathUtils.getPath(this, resouce).toString(),
            "-to", "${(endTime - startTime)}", "-preset", "superfast", "-crf", "23", "-c:a", "copy",
            "-avoid_negative_ts", "0", "-y", outfile)
        // Only catches errors thrown while starting the command; FFmpeg failures come back through
        // the subscriber.
        try {
            RxFFmpegInvoke.getInstance().runCommandRxJava(ss).subscribe(object : MyRxFFmpegSubscriber() {
                override fun onFinish() {
                    loadingDialog?.run {
                        if (isShowing) {
                            dismiss()
                        }
                    }
                    // The activity closes once FFmpeg finishes; the output path is only logged
                    // here.
                    finish()
                    Log.d("yanjin", "$TAG 完成截取 outfile = $outfile")
                }

                override fun onProgress(progress: Int, progressTime: Long) {
                    Log.d("yanjin", "$TAG 截取进度 progress = $progress")
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        RxFFmpegInvoke.getInstance().exit() //中断ffmpeg 不然会一直在cpu中运行
        mCurrentSubscriber?.run {
            if (!isDisposed) {
                dispose()
            }
        }
        // Cancelling both the timer and its task stops further ticks after the activity is gone.
        if (timer != null) {
            timer?.cancel()
            timer = null
        }
        if (timerTaskImp != null) {
            timerTaskImp?.cancel()
            timerTaskImp = null
        }
        // Deletes files on a pool thread to keep the main thread free; only files directly inside
        // outDir are removed, and a missing directory makes listFiles null and ends the task.
        ThreadPoolManager.getInstance().executeTask {
            val listFile = File(outDir).listFiles() ?: return@executeTask
            for (file in listFile) {
                if (file.exists()) {
                    file.delete()
                }
            }
        }
    }

    /**
     * provider
     */
    private val mSelectedCollection: SelectedItemCollection = SelectedItemCollection(this)

    override fun provideSelectedItemCollection(): SelectedItemCollection {
        return mSelectedCollection
    }

    /**
     * Only the first selected Uri is used; any others are ignored, and nothing happens if the
     * selection is empty.
     */
    fun updateBottomToolbar() {
        if (mSelectedCollection.isNotEmpty()) {
            resouce = mSelectedCollection.asListOfUri()[0]
            initVideo()
        }
    }
}
