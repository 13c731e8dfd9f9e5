/*
 * Polls the activity's visible window frame every 100 ms on the worker thread that SingleTask
 * starts, and decides whether the soft keyboard is up by how much of the screen is covered. A
 * three-state status makes the first poll report its reading once, and later polls report only
 * changes. Callbacks sit in a copy-on-write list, so KeyBoardEventBus can add or remove them while
 * the loop dispatches. They are invoked on the polling thread, not the main thread.
 */
package com.fenlavel.dynamic.keyboard

import android.app.Activity
import android.content.res.Resources
import android.graphics.Rect
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 在后台轮询窗口可见区域高度，判断软键盘显示或隐藏并通知回调
 */
class GlobalLayoutListenerTask(private val activity: Activity) : SingleTask<Unit>() {
    private val interval: Long = 100;
    /**
     * NONE until the first poll, then SHOW or HIDDEN.
     */
    private var status = NONE;

    /**
     * Both heights stay -1 until first read, then are cached for the task's lifetime.
     */
    private var fullScreenHeight = -1
    private var statusBarHeight = -1

    override fun onTaskRun() {
        // isRunning turns false once cancel() is called, which ends this loop.
        while (isRunning) {
            try {
                val r = Rect()
                activity.window.decorView.getWindowVisibleDisplayFrame(r)
                val screenHeight = getFullScreenHeight(activity)
                getStatueBarHeight(activity);
                // Example: screen 1920, status bar 60 and visible frame 1100 give 760, which is at
                // least 640 (1920 / 3), so the keyboard counts as shown.
                val heightDifference = screenHeight - statusBarHeight - r.height()
                // 被遮挡高度达到屏幕的三分之一时认为键盘已弹出
                val isKeyboardShow = heightDifference >= screenHeight / 3
                if (status == NONE || (isKeyboardShow && status == HIDDEN) || (!isKeyboardShow && status == SHOW)) {
                    if (isKeyboardShow) {
                        status = SHOW;
                        dispatchKeyBoardShowEvent()
                    } else {
                        status = HIDDEN;
                        dispatchKeyBoardHiddenEvent()
                    }
                }
                Thread.sleep(interval)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    private fun getFullScreenHeight(activity: Activity): Int {
        if (fullScreenHeight == -1) {
            fullScreenHeight = activity.windowManager.defaultDisplay.height
        }
        return fullScreenHeight
    }

    private fun getStatueBarHeight(activity: Activity): Int {
        if (statusBarHeight == -1) {
            val resources: Resources = activity.resources;
            val resourceId =
                resources.getIdentifier("status_bar_height", "dimen", "android")
            statusBarHeight = resources.getDimensionPixelSize(resourceId)
        }
        return statusBarHeight
    }

    private val iKeyBoardCallbackList: MutableList<IKeyBoardCallback> = CopyOnWriteArrayList();

    /**
     * Objects that are not IKeyBoardCallback are ignored silently, and adding the same callback
     * twice makes it fire twice.
     */
    fun addCallBack(callback: Any?) {
        if (callback is IKeyBoardCallback) {
            iKeyBoardCallbackList.add(callback)
        }
    }

    fun removeCallback(callback: Any?) {
        if (callback is IKeyBoardCallback) {
            iKeyBoardCallbackList.remove(callback)
        }
    }


    private fun dispatchKeyBoardHiddenEvent() {
        for (iKeyBoardCallback in iKeyBoardCallbackList) {
            iKeyBoardCallback.onKeyBoardHidden()
        }
    }

    private fun dispatchKeyBoardShowEvent() {
        for (iKeyBoardCallback in iKeyBoardCallbackList) {
            iKeyBoardCallback.onKeyBoardShow()
        }
    }

    fun isEmpty() = iKeyBoardCallbackList.isEmpty()

    companion object {
        private val NONE = 0
        private val SHOW = 1
        private val HIDDEN = 2
    }

}
