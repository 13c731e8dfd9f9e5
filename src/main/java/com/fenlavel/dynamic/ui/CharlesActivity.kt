/*
 * Lets the user pick a video through the hosted CharlesFragment, preview it in a loop and cut a
 * range of it with FFmpeg, returning the video and a cover image as the activity result. When the
 * selection changes, updateBottomToolbar resets shared state (resouce, fileName, list, the timer
 * and the FFmpeg subscriber) and calls initFramesList and initVideo. The player's prepared
 * callback sizes the view, sets up the range seek bar and starts a chain of one-frame FFmpeg
 * extractions, one per second of video, that fills the horizontal frame list. mMinTime and
 * mMaxTime hold the playback window in milliseconds; the seek bar and the list's scroll offset
 * both rewrite them, and getVideoProgress seeks back to mMinTime once playback passes mMaxTime.
 * Pressing OK trims videos of at least MAX_TIME seconds and returns shorter ones unchanged.
 */
package com.fenlavel.dynamic.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenlavel.dynamic.R
import com.fenlavel.dynamic.internal.data.MediaFilterType
import com.fenlavel.dynamic.internal.data.MediaItem
import com.fenlavel.dynamic.internal.data.SelectedItemCollection
import com.fenlavel.dynamic.internal.data.SelectionSpec
import com.fenlavel.dynamic.ui.adapter.FramesAdapter
import com.fenlavel.dynamic.utils.MyRxFFmpegSubscriber
import com.fenlavel.dynamic.utils.PathUtils
import com.fenlavel.dynamic.utils.ThreadPoolManager
import com.fenlavel.dynamic.utils.TimerTaskImp
import com.fenlavel.dynamic.utils.Utils
import com.fenlavel.dynamic.view.LoadingDialog
import com.fenlavel.dynamic.view.RangeSeekBarView
import com.gyf.immersionbar.ImmersionBar

import io.microshow.rxffmpeg.RxFFmpegInvoke

import java.io.File
import java.io.FileOutputStream
import java.util.Timer

/**
 * Implements SelectionProvider so the hosted fragment reads and changes the same
 * mSelectedCollection that this activity uses to drive the preview.
 */
class CharlesActivity : AppCompatActivity(), CharlesFragment.SelectionProvider {

    /**
     * Built at construction with the activity as its argument; its saved state is restored in
     * onCreate before updateBottomToolbar reads it.
     */
    private val mSelectedCollection: SelectedItemCollection = SelectedItemCollection(this)

    private lateinit var mSelectionSpec: SelectionSpec

    private var ivBack: ImageView? = null
    private var mVideoView: VideoView? = null
    private var mp: MediaPlayer? = null
    private var mRangeSeekBarView: RangeSeekBarView? = null
    private var mRecyclerView: RecyclerView? = null
    /**
     * Placeholder sizes: onCreate replaces both with dp-based pixels, and mWidth is replaced again
     * with a fifteenth of the seek bar width once it is laid out.
     */
    private var mWidth = 35
    private var mHeight = 50

    private var mTvOk: TextView? = null

    /**
     * Lazy, so the external storage path is read at first use; trimmed videos, covers and the
     * frame directory all sit under it.
     */
    private val mCacheRootPath by lazy { Environment.getExternalStorageDirectory().path + File.separator + "videoCut" + File.separator }
    /**
     * Index of the first visible frame; since each frame is one second, it is the number of
     * seconds added to the seek bar's values.
     */
    private var mFirstPosition: Int = 0

    private var resouce: Uri? = null
    private var mCurrentSubscriber: MyRxFFmpegSubscriber? = null
    internal val list = ArrayList<String>()
    internal val mAdapter: FramesAdapter by lazy { FramesAdapter() }
    private var mMinTime: Long = 0L
    /**
     * Defaults to MAX_TIME seconds in milliseconds, i.e. 15000.
     */
    private var mMaxTime = MAX_TIME * 1000L
    /**
     * Because this is lazy, the directory is fixed by whatever resouce holds at first access;
     * later selections keep using it and tell their frames apart by the fileName prefix.
     */
    private val outDir: String by lazy { if (resouce != null) mCacheRootPath + Utils.getFileName(resouce!!.encodedPath) else mCacheRootPath + Utils.getFileName("temp") }
    private var timer: Timer? = null
    private var timerTaskImp: TimerTaskImp? = null

    private var loadingDialog: LoadingDialog? = null
    private var progressTextView: TextView? = null

    private var applyTextView: TextView? = null

    private var REQUEST_CODE: Int = 102
    /**
     * Prefix for frame file names, replaced with the current time in milliseconds on every new
     * selection so that old frames can be deleted by prefix.
     */
    private var fileName: String = "";



    override fun onCreate(savedInstanceState: Bundle?) {
        mWidth = Utils.dp2px(35f, this)
        mHeight = Utils.dp2px(50f, this)
        mSelectionSpec = SelectionSpec.INSTANCE
        // The theme has to be set before super.onCreate and setContentView so the inflated layout
        // uses it.
        setTheme(mSelectionSpec.themeId)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_charles)
        // On Android 11 and later without all-files access, shows a notice and opens the system
        // settings page for this package; setup continues either way, because FFmpeg works on file
        // paths under external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                Toast.makeText(
                    this,
                    "\u672c\u9875\u9762\u4f7f\u7528\u89c6\u9891\u526a\u8f91\u529f\u80fd\uff0cAndroid11\u4ee5\u4e0a\u7248\u672c\u9700\u6388\u6743",
                    Toast.LENGTH_LONG
                ).show()
                val intent =
                    Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                intent.data = Uri.parse("package:" + packageName)
                startActivityForResult(intent, REQUEST_CODE)
            }
        }

        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .navigationBarEnable(false)
            .titleBarMarginTop(R.id.rl_toolbar)
            .init()

        if (mSelectionSpec.needOrientationRestriction()) {
            requestedOrientation = mSelectionSpec.orientation
        }
        initViews()
        ivBack = findViewById(R.id.iv_back);
        ivBack!!.setOnClickListener {
            finish()
        }
        mVideoView = findViewById(R.id.mVideoView)
        mRangeSeekBarView = findViewById(R.id.mRangeSeekBarView)
        mRecyclerView = findViewById(R.id.mRecyclerView)
        mTvOk = findViewById(R.id.mTvOk)
        // post runs after layout, when the width is known; fifteen frames span the bar, one per
        // second of the MAX_TIME window, e.g. a 1080 px bar gives 72 px frames.
        mRangeSeekBarView?.post {
            mWidth = mRangeSeekBarView?.width!! / 15
            mAdapter.setItemWidth(mWidth)
        }

        mTvOk?.setOnClickListener {
            // Trimming needs a selection; without one only a toast is shown.
            if (mSelectedCollection.count() > 0) {
                trimVideo()
            } else {
                Toast.makeText(this, "\u8fd8\u672a\u9009\u62e9\u89c6\u9891\uff0c\u65e0\u6cd5\u526a\u8f91", Toast.LENGTH_SHORT).show()
            }
        }

        // The views above must already be found, because updateBottomToolbar dereferences
        // mVideoView and mTvOk with !!.
        mSelectedCollection.onCreate(savedInstanceState)
        updateBottomToolbar()
        val mediaSelectionFragment = CharlesFragment.newInstance(MediaFilterType.VIDEO)
        // commitAllowingStateLoss lets the transaction go through even if state has already been
        // saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, mediaSelectionFragment, CharlesFragment::class.java.simpleName)
            .commitAllowingStateLoss()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Routes the toolbar home button through onBackPressed so it also reports RESULT_CANCELED.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    override fun provideSelectedItemCollection(): SelectedItemCollection {
        return mSelectedCollection
    }


    private fun initFramesList() {
        mRecyclerView?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mRecyclerView?.adapter = mAdapter
        // Clearing first keeps listeners from piling up, since this runs again on every new
        // selection.
        mRecyclerView?.clearOnScrollListeners()
        mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val manager = recyclerView.layoutManager as LinearLayoutManager
                mFirstPosition = manager.findFirstVisibleItemPosition()
                Log.d("msg", "$TAG mFirstPosition = $mFirstPosition")
                // Each frame stands for one second, so the scroll offset shifts the selected range
                mMinTime = mRangeSeekBarView?.getSelectedMinValue()!! + mFirstPosition * 1000
                mMaxTime = mRangeSeekBarView?.getSelectedMaxValue()!! + mFirstPosition * 1000

                // Example: thumbs at 2000 and 7000 ms with the list scrolled to position 3 give a
                // window of 5000 to 10000 ms.
                mRangeSeekBarView?.setStartEndTime(mMinTime, mMaxTime)
                mRangeSeekBarView?.invalidate()

                // Jumps playback to the new window start so the preview shows the shifted range at
                // once.
                reStartVideo()
            }
        })
    }


    private fun initVideo() {
        mVideoView?.setVideoURI(resouce)
        mVideoView?.requestFocus()

        // The timer starts before the video is prepared, so it can fire while the position is not
        // yet meaningful.
        startTimer()
        mVideoView?.setOnPreparedListener { mediaPlayer ->
            mp = mediaPlayer
            calculateView(mVideoView!!, mediaPlayer.videoWidth, mediaPlayer.videoHeight)
            mVideoView?.start()
            // The seek bar and frame extraction wait for the prepared callback because the video's
            // duration is only valid after preparation.
            initSeekBar()

            analysisVideo()
        }
    }

    private fun startTimer() {
        // The null check keeps a single timer; it fires every 100 ms with no initial delay until
        // it is cancelled on reselection or destroy.
        if (timer == null) {
            timer = Timer()
            timerTaskImp = TimerTaskImp(this)
            timer?.schedule(timerTaskImp, 0, 100)
        }
    }

    private fun initSeekBar() {
        mRangeSeekBarView?.setSelectedMinValue(mMinTime)
        mRangeSeekBarView?.setSelectedMaxValue(mMaxTime)
        mRangeSeekBarView?.setStartEndTime(mMinTime, mMaxTime)
        // Notifying while dragging makes the window and playback follow the thumbs live rather
        // than only on release.
        mRangeSeekBarView?.setNotifyWhileDragging(true)
        mRangeSeekBarView?.setOnRangeSeekBarChangeListener(object : RangeSeekBarView.OnRangeSeekBarChangeListener {
            override fun onRangeSeekBarValuesChanged(
                bar: RangeSeekBarView?,
                minValue: Long,
                maxValue: Long,
                action: Int,
                isMin: Boolean,
                pressedThumb: RangeSeekBarView.Thumb?
            ) {
                Log.d("msg", "$TAG mMinTime = $minValue mMaxTime = $maxValue")
                // Thumb values are relative to the visible list, so the scroll offset in seconds
                // is added, e.g. 1000 with position 2 gives 3000 ms.
                mMinTime = minValue + mFirstPosition * 1000
                mMaxTime = maxValue + mFirstPosition * 1000
                mRangeSeekBarView?.setStartEndTime(mMinTime, mMaxTime)
                reStartVideo()
            }
        })
    }

    // Number of one-second frames to extract from the current video
    internal var mFrames: Int = 0

    private fun analysisVideo() {
        // Whole seconds, rounded down: 12.8 s gives 12 frames, and anything under 1 s gives 0, so
        // the chain stops at once with no frames.
        mFrames = mVideoView!!.duration / 1000
        val dir = File(outDir)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        gotoGetFrameAtTime(0)
    }

    // Extracts one thumbnail per second, starting the next extraction when the current one finishes
    internal fun gotoGetFrameAtTime(time: Int) {

        // Ends the chain once every second has a frame; updateBottomToolbar sets mFrames to 0, so
        // an in-flight callback also stops here on its next step.
        if (time >= mFrames) {
            isContinue = true
            return
        }
        isContinue = false
        // Names look like "<fileName>_3.jpg" inside outDir, so each selection's frames share one
        // prefix.
        val outfile = outDir + File.separator + fileName + "_" + time + ".jpg"

        // -ss before -i seeks the input to the given second; one frame is scaled to mWidth by
        // mHeight and written over any existing file because of -y.
        val commands = arrayOf("ffmpeg", "-ss", "$time", "-i", "${PathUtils.getPath(this,resouce!!)}", "-preset", "ultrafast", "-frames:v", "1", "-f", "image2", "-s", "${mWidth}x${mHeight}", "-y", outfile)

        val nextTime = time + 1
        try {
            val runCommandRxJava = RxFFmpegInvoke.getInstance().runCommandRxJava(commands)
            // Kept in a field so reselection, trimming and onDestroy can dispose it; the next
            // extraction only starts from onFinish, so disposing ends the chain.
            mCurrentSubscriber = object : MyRxFFmpegSubscriber() {
                override fun onFinish() {
                    Log.d("msg", "$TAG \u5b8c\u6210 time = $time")
                    // The first frame fills every slot so the list shows its full length right
                    // away; later frames replace their slots one by one.
                    if (time == 0) {
                        // Fill the list with the first frame until the others are extracted
                        for (i in 0 until mFrames) {
                            list.add(outfile)
                        }
                        this@CharlesActivity.imgPath = outfile
                        mAdapter.updateList(list)
                    } else {
                        // The size check skips a result that arrives after the list was cleared
                        // for a new selection.
                        if (list.size > time) {
                            list[time] = outfile
                            mAdapter.updateItem(time, outfile)
                        }
                    }

                    // Extractions run one after another, each starting only when the previous
                    // command finishes.
                    gotoGetFrameAtTime(nextTime)
                }
            }
            runCommandRxJava.subscribe(mCurrentSubscriber)
        } catch (e: Exception) {
        }

    }

    private fun reStartVideo() {
        try {
            // MediaPlayer.seekTo with a mode exists from API 26 and SEEK_CLOSEST seeks to the
            // exact frame; older devices use the VideoView's integer millisecond seek.
            if (mp != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mp?.seekTo(mMinTime, MediaPlayer.SEEK_CLOSEST)
            } else {
                mVideoView!!.seekTo(mMinTime.toInt())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private var isContinue = true

    // Loops playback back to the range start once the range end is reached
    fun getVideoProgress() {
        try {
            val integer = mVideoView?.currentPosition
            Log.d("msg", "currentPosition = " + integer + " mMaxTime = " + mMaxTime)
            // Example: with a window of 2000 to 7000 ms, a position of 7050 seeks back to 2000,
            // looping the selected range.
            if (integer!! >= mMaxTime) {
                reStartVideo()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private var imgPath: String? = null
    private fun trimVideo() {
        // The cover name uses the current time so each call writes a new file.
        val mTrimVideoPhotoUrl =
            mCacheRootPath + System.currentTimeMillis() + "_trim.jpg"

        // Only the first selected item counts; durations of at least 15000 ms go through FFmpeg,
        // shorter videos are returned as they are.
        if ((mSelectedCollection.asList()[0] as MediaItem).duration >= MAX_TIME*1000) {
            loadingDialog = LoadingDialog.builder(this, R.style.LoadingDialog)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setHintText("\u526a\u8f91\u4e2d...")
                .showHintText(true)
                .create();
            // Stops the frame extraction chain before the trim command is started.
            if (mCurrentSubscriber != null && !mCurrentSubscriber!!.isDisposed) {
                mCurrentSubscriber!!.dispose()
            }
            if (!File(mCacheRootPath).exists()) {
                File(mCacheRootPath).mkdirs()
            }

            val outfile = mCacheRootPath + System.currentTimeMillis() + "_trim.mp4"

            // FFmpeg gets seconds, e.g. 3500 ms becomes 3.5.
            val startS = mMinTime / 1000f
            val endS = mMaxTime / 1000f
            // -ss and -to before -i pick the input range, and the output -to caps the length at
            // endS minus startS, e.g. 2.0 to 9.5 gives 7.5 s; video is re-encoded with the
            // superfast preset at CRF 23 while audio is copied.
            val commands = arrayOf(
                "ffmpeg", "-ss", "$startS", "-to", "$endS", "-accurate_seek", "-i", "${PathUtils.getPath(this,resouce!!)}",
                "-to", "${endS-startS}", "-preset", "superfast", "-crf", "23", "-c:a", "copy", "-avoid_negative_ts", "0", "-y", outfile
            )


            loadingDialog!!.show()

            try {
                val runCommandRxJava = RxFFmpegInvoke.getInstance().runCommandRxJava(commands)
                runCommandRxJava.subscribe(object : MyRxFFmpegSubscriber() {
                    // Runs once FFmpeg completes: the dialog is dismissed first, then a cover is
                    // taken from the trimmed file; an exception here leaves the activity open with
                    // no result set.
                    override fun onFinish() {
                        loadingDialog?.dismiss();
                        try {
                            val dFile = File(mTrimVideoPhotoUrl)

                            val retriever = MediaMetadataRetriever()
                            // The retriever is released in finally whether or not reading the
                            // frame throws.
                            val bitmap = try {
                                retriever.setDataSource(outfile)
                                retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                            } finally {
                                retriever.release()
                            }

                            val fOut = FileOutputStream(dFile)
                            try {
                                // JPEG at quality 100; the stream is closed in finally even if
                                // compress or flush throws.
                                bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
                                fOut.flush()
                            } finally {
                                fOut.close()
                            }
                            bitmap!!.recycle()
                            // Callers read the cover under "imagePath" and the video under
                            // "videoPath".
                            val intent = Intent()
                            intent.putExtra("imagePath", mTrimVideoPhotoUrl)
                            intent.putExtra("videoPath", outfile)
                            setResult(Activity.RESULT_OK, intent)
                            finish()

                            Log.d("msg", "$TAG \u4e0d\u622a\u53d6 \u56fe\u7247\u8def\u5f84 = $mTrimVideoPhotoUrl")
                            Log.d("msg", "$TAG \u4e0d\u622a\u53d6 \u89c6\u9891\u8def\u5f84 = $outfile")
                        } catch (ex: Exception) {
                        }
                    }

                    override fun onProgress(progress: Int, progressTime: Long) {
                        Log.d("msg", "$TAG \u622a\u53d6\u8fdb\u5ea6 progress = $progress")
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace();
            }
        } else {
            // Short videos skip FFmpeg: the cover comes from the original file's first frame and
            // the original path is returned.
            try {
                val dFile = File(mTrimVideoPhotoUrl)

                val retriever = MediaMetadataRetriever()
                val bitmap = try {
                    retriever.setDataSource(mSelectedCollection.asListOfString()[0])
                    retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                } finally {
                    retriever.release()
                }

                val fOut = FileOutputStream(dFile)
                try {
                    bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
                    fOut.flush()
                } finally {
                    fOut.close()
                }
                bitmap!!.recycle()
                val intent = Intent()
                intent.putExtra("imagePath", mTrimVideoPhotoUrl)
                intent.putExtra("videoPath", mSelectedCollection.asListOfString()[0])
                setResult(Activity.RESULT_OK, intent)
                finish()

                Log.d("msg", "$TAG \u4e0d\u622a\u53d6 \u56fe\u7247\u8def\u5f84 = $mTrimVideoPhotoUrl")
                Log.d("msg", "$TAG \u4e0d\u622a\u53d6 \u89c6\u9891\u8def\u5f84 = ${mSelectedCollection.asListOfString()[0]}")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        // Stops FFmpeg work before disposing the subscriber, so no extraction callback goes on
        // after the activity is gone.
        RxFFmpegInvoke.getInstance().exit()
        if (mCurrentSubscriber != null && !mCurrentSubscriber!!.isDisposed) {
            mCurrentSubscriber!!.dispose()
        }
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        timerTaskImp?.cancel()
        timerTaskImp = null

        // Delete the extracted frames in the background
        ThreadPoolManager.getInstance().executeTask {
            if (!TextUtils.isEmpty(outDir)) {
                val dir = File(outDir)
                if (dir.isDirectory) {
                    val files = dir.listFiles()
                    for (file in files) {
                        if (file.exists()) {
                            file.delete()
                        }
                    }
                }
            }
        }
    }

    fun updateBottomToolbar() {
        // Only a change of the first item's URI resets the preview; selecting the same video again
        // only restyles the button.
        if (mSelectedCollection.count() > 0) {
            mVideoView!!.setVisibility(View.VISIBLE)
            val item = mSelectedCollection.asList()[0]
            val path = item.uri.path!!
            if (item.uri != resouce) {
                // Zeroing mFrames stops an extraction callback still in flight at its next step.
                mFrames = 0
                resouce = item.uri
                if (mCurrentSubscriber != null && !mCurrentSubscriber!!.isDisposed) {
                    mCurrentSubscriber!!.dispose()
                }
                if (timer != null) {
                    timer!!.cancel()
                    timer = null
                }
                timerTaskImp?.cancel()
                timerTaskImp = null

                // The old prefix is captured before fileName is replaced, so the background task
                // deletes only the previous selection's frames.
                val oldPrefix = fileName + "_"
                fileName = "" + System.currentTimeMillis()
                ThreadPoolManager.getInstance().executeTask {
                    if (!TextUtils.isEmpty(outDir)) {
                        val dir = File(outDir)
                        if (dir.isDirectory) {
                            val files = dir.listFiles()
                            for (file in files) {
                                if (file.exists() && file.name.startsWith(oldPrefix)) {
                                    file.delete()
                                }
                            }
                        }
                    }
                }
                // Playback of the old video stops before initVideo sets the new URI.
                mVideoView!!.pause()
                mVideoView!!.stopPlayback()
                mAdapter.cleanData()
                list.clear()
                initFramesList()
                initVideo()
            }
        } else {
            mVideoView!!.setVisibility(View.INVISIBLE)
        }

        // The OK button looks active only while something is selected.
        if (mSelectedCollection.count() > 0) {
            mTvOk!!.setBackgroundResource(R.drawable.ic_bg_dynamic_send_btn)
            mTvOk!!.setTextColor(Color.WHITE)
        } else {
            mTvOk!!.setBackgroundResource(R.drawable.ic_bg_dynamic_send_btn_norm)
            // Context.getColor(int) exists from API 23; older versions use the deprecated
            // Resources call.
            val color = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getColor(R.color.btn_send_norm)
            } else {
                resources.getColor(R.color.btn_send_norm)
            }
            mTvOk!!.setTextColor(color)
        }
    }


    /**
     * Scales the VideoView width so the video keeps its aspect ratio at a height of 400dp.
     */
    private fun calculateView(videoView: VideoView, videoWidth: Int, videoHeight: Int) {
        val viewWidth = videoView.width
        // Example: 400 dp at density 3 is 1200 px, so a 1920x1080 video gets a zoom of about 1.111
        // and a width of 2133 px.
        val zoom = Utils.dp2px(400f, this) / videoHeight.toFloat()
        val zoomWid = (videoWidth * zoom).toInt()
        reSetVideoViewWidth(videoView, zoomWid)
    }

    private fun reSetVideoViewWidth(videoView: VideoView, wid: Int) {
        // Assigning layoutParams back makes the view lay itself out again with the new width.
        val lp = videoView.layoutParams
        lp.width = wid
        videoView.layoutParams = lp
    }

    private fun initViews() {}

    companion object {
        var TAG = VideoCutActivity::class.java.name
        const val PATH = "path"
        /**
         * Seconds: the default window end and the minimum duration that triggers a trim.
         */
        const val MAX_TIME = 15

        const val EXTRA_RESULT_SELECTION = "EXTRA_RESULT_SELECTION"

        const val EXTRA_RESULT_SELECTION_PATH = "EXTRA_RESULT_SELECTION_PATH"
    }
}
