/*
 * Builds tasks from lambdas: singleTask and progressTask return anonymous subclasses whose
 * onTaskRun calls the lambda with the task as receiver, and timerTask passes its arguments to
 * TimerTask with a 1000 ms default interval.
 */
package com.fenlavel.dynamic.keyboard

class Task {
    companion object {
        var ANDROID_PLATFORM: Boolean = true

        fun <T> singleTask(runnable: SingleTask<*>.() -> T): SingleTask<T> = object : SingleTask<T>() {
            override fun onTaskRun(): T = runnable()
        }

        fun <P, R> progressTask(runnable: ProgressTask<P, R>.() -> R): ProgressTask<P, R> = object : ProgressTask<P, R>() {
            override fun onTaskRun(): R = runnable()
        }

        fun timerTask(initialDelay: Long = 10L, interval: Long = 1000L, action: TimerTask.(tick: TimerTask.Tick) -> Unit): TimerTask =
            TimerTask(initialDelay, interval, action)
    }
}
