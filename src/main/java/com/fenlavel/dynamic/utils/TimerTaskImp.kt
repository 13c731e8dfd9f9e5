package com.fenlavel.dynamic.utils

import android.app.Activity

import com.fenlavel.dynamic.ui.CharlesActivity
import com.fenlavel.dynamic.ui.VideoCutActivity

import java.lang.ref.WeakReference
import java.util.TimerTask

/**
 * Ticks of the cutter's timer: each one has the cutter screen check its playback on the main
 * thread (it loops the picked range). Ends itself once the screen is gone.
 */
class TimerTaskImp(activity: Activity) : TimerTask() {
    private val activityRef = WeakReference(activity)

    override fun run() {
        val activity = activityRef.get()
        if (activity == null || activity.isFinishing) {
            cancel()
            return
        }
        activity.runOnUiThread {
            when (activity) {
                is CharlesActivity -> activity.getVideoProgress()
                is VideoCutActivity -> activity.getVideoProgress()
            }
        }
    }
}
