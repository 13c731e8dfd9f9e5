/*
 * Keeps one keyboard-polling task per Activity and routes register and unregister calls to it. The
 * one-argument overloads find the Activity from a View, Dialog, Fragment or Activity and defer to
 * the two-argument forms. A task starts once it holds a callback. It is cancelled and dropped from
 * the cache when its last callback is removed.
 */
package com.fenlavel.dynamic.keyboard

import android.app.Activity
import android.app.Dialog
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.util.Hashtable

object KeyBoardEventBus {
    private val taskCache = Hashtable<Any, GlobalLayoutListenerTask>()
    fun register(obj: Any?) {
        val activity = getActivity(obj)
        if (activity == null) {
            debug("register时获取activity失败！")
            return
        }
        register(activity, obj)
    }

    fun register(activity: Activity, obj: Any?) {
        if (obj == null) {
            debug("object为null!")
            return
        }
        var task: GlobalLayoutListenerTask? = taskCache[activity]
        if (task == null) {
            task = GlobalLayoutListenerTask(activity)
        }
        task.addCallBack(obj)
        // An object that is not an IKeyBoardCallback is not added, so the task stays idle yet is
        // still cached below.
        if (!task.isEmpty() && !task.isRunning) {
            task.start()
        }
        taskCache[activity] = task
    }


    fun unRegister(obj: Any?) {
        val activity = getActivity(obj)
        if (activity == null) {
            debug("unRegister时获取activity失败")
            return
        }
        unRegister(activity, obj)
    }

    fun unRegister(activity: Activity, obj: Any?) {
        if (obj == null) {
            debug("activity或object为null!")
            return
        }
        val task = taskCache[activity] ?: return
        task.removeCallback(obj)
        if (task.isEmpty()) {
            task.cancel()
            taskCache.remove(activity)
        }
    }


    private fun getActivity(obj: Any?): Activity? {
        if (obj == null) {
            return null
        }
        var activity: Activity? = null
        if (obj is View) {
            // The context must itself be an Activity, otherwise this cast throws.
            activity = obj.context as Activity
        } else if (obj is Dialog) {
            activity = obj.context as Activity
        } else if (obj is Fragment) {
            // Null for a detached fragment, which makes register and unRegister log and return.
            activity = obj.activity
        } else if (obj is FragmentActivity) {
            activity = obj
        } else if (obj is Activity) {
            activity = obj
        }
        return activity
    }

    private fun debug(msg: String?) {
        Log.e("KeyBoardEventBus", msg ?: "")
    }


}
