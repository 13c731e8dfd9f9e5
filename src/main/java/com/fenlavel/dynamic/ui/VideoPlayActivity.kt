/*
 * Plays a looping video from a path passed in the launching intent, showing a still image as the
 * view's background until the first video frame renders. Glide loads the image as a bitmap, and
 * its size sets the view's height so the view fills the screen width at the image's aspect ratio.
 * Once the player is prepared, an info listener clears that background at render start, then
 * playback starts and loops. Tapping the video or the surrounding layout closes the screen.
 */
package com.fenlavel.dynamic.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.media.MediaPlayer
import android.os.Bundle
import android.util.DisplayMetrics
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.fenlavel.dynamic.R

class VideoPlayActivity: AppCompatActivity() {
    private var videoUrlPath = ""
    private var videoPhotoPath = ""
    private var clContent: ConstraintLayout? = null
    private var videoView: VideoView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_videoplay)
        // Both extras must be present, because the !! throws if either is missing.
        videoUrlPath = intent.getStringExtra("VIDEO_URL_PATH")!!
        videoPhotoPath = intent.getStringExtra("VIDEO_PHOTO_PATH")!!

        clContent = findViewById(R.id.cl_content)
        videoView = findViewById(R.id.video_view)

        clContent!!.setOnClickListener {
            finish()
        }

        videoView!!.setOnClickListener {
            finish()
        }

        Glide.with(this)
            .asBitmap()
            .load(videoPhotoPath)
            .into(object : SimpleTarget<Bitmap?>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap?>?
                ) {
                    // The image's width and height, not the video's, decide the view height, so
                    // the video is sized from its cover image.
                    calculateView(videoView!!, resource.width, resource.height)
                    videoView!!.background = BitmapDrawable(resources, resource)
                }
            })

        videoView!!.setVideoPath(videoUrlPath)
        videoView!!.setOnPreparedListener { mediaPlayer ->
            mediaPlayer.setOnInfoListener { mediaPlayer, what, extra ->
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    // Until the first frame is drawn, the cover image hides the empty surface;
                    // clearing it here lets the video show through.
                    videoView!!.setBackgroundColor(Color.TRANSPARENT)
                }
                // Returning true marks every info event as handled, not only render start.
                true
            }

            mediaPlayer.start()
            mediaPlayer.isLooping = true
        }
    }

    /**
     * Resizes the VideoView's height so the video keeps its aspect ratio at full screen width.
     *
     * @param videoView the view to resize
     */
    private fun calculateView(videoView: VideoView, videoWidth: Int, videoHeight: Int) {
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        val reWidth = dm.widthPixels
        // Example: a 1080-pixel-wide screen and a 720x1280 image give a ratio of 1.5 and a height
        // of 1920.
        val ratio = reWidth.toFloat() / videoWidth
        val reHeight = Math.round(videoHeight * ratio)
        reSetVideoViewWidth(videoView, reHeight)
    }

    /**
     * reset videoview's height
     * @param videoView the view to resize
     * @param reHeight the new height
     */
    private fun reSetVideoViewWidth(videoView: VideoView, reHeight: Int) {
        // Only the height changes; the width stays as the layout set it.
        val lp = videoView.layoutParams
        lp.height = reHeight
        videoView.layoutParams = lp
    }
}
