/*
 * Runs an action repeatedly on an RxJava interval stream, on the Android main thread unless
 * runOnThread was called before start. Each emission fills one shared Tick before calling the
 * action, and the proxy forwards start and stop.
 */
package com.fenlavel.dynamic.keyboard

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

open class TimerTask(
    val initialDelay: Long = 10L,
    val interval: Long = 30L,
    var action: TimerTask.(tick: Tick) -> Unit
) : ITask {
    private var disposable: Disposable? = null
    private var running = false
    private var startTime: Long = 0L
    private var mainThread = true
    private val tick = Tick()

    fun runOnThread(): TimerTask {
        mainThread = false
        return this
    }

    fun start(): TimerTask {
        // Disposing any earlier subscription first means a repeated start restarts the timer
        // instead of running two streams.
        stop()
        startTime = System.currentTimeMillis()
        running = true
        val observable = Observable.interval(
            initialDelay,
            interval,
            TimeUnit.MILLISECONDS,
            if (mainThread) AndroidSchedulers.mainThread() else Schedulers.newThread()
        )
        // With initialDelay 10 and interval 30, the action runs at about 10 ms with counter 1,
        // then at 40 ms with counter 2. The same Tick object is overwritten each time.
        disposable = observable.subscribe {
            tick.startTime = startTime
            tick.currentTime = System.currentTimeMillis()
            // interval emits from 0, the tick counter starts at 1
            tick.counter = it + 1L
            action(tick)
        }
        return this
    }

    fun stop() {
        running = false
        disposable?.dispose()
    }

    /**
     * Before the first start, disposable is null, so the comparison with false gives false.
     */
    fun isRunning(): Boolean = (disposable?.isDisposed == false && running == true)

    class Tick {
        var startTime: Long = 0L
        var currentTime: Long = 0L
        var counter: Long = 0L

        override fun toString(): String {
            return "startTime=$startTime, currentTime=$currentTime, counter=$counter"
        }
    }

    override val proxy: ITaskProxy = object : ITaskProxy {
        override fun start() {
            this@TimerTask.start()
        }

        override fun stop() {
            this@TimerTask.stop()
        }
    }
}
