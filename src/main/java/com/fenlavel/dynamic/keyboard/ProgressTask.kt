/*
 * Runs onTaskRun once on a new thread with RxJava. Progress, success, error or interruption come
 * back on the main thread, or on a single-thread scheduler when Task.Companion.ANDROID_PLATFORM is
 * false. Each event first calls an overridable hook, then the optional lambda set through the
 * chaining setters. start() resets the flags, opens a fresh progress subject, runs the before step
 * on the caller's thread and subscribes. cancel() sets isCancelled so pending results and errors
 * are dropped, and the dispose path reports an interruption instead.
 */
package com.fenlavel.dynamic.keyboard

import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

open class ProgressTask<PROGRESS, RESULT> : ITask {
    private var isCancelled: Boolean = false
    private var running: Boolean = false
    private var isSuccess: Boolean = false
    private var hasError: Boolean = false
    private var disposable: Disposable? = null
    private var progressDisposable: Disposable? = null
    private var progressPublishSubject: PublishSubject<PROGRESS>? = null
    private var beforeAction: (() -> Unit)? = null
    private var successAction: ((RESULT) -> Unit)? = null
    private var errorAction: ((Throwable) -> Unit)? = null
    private var interruptedAction: (() -> Unit)? = null
    private var progressAction: ((PROGRESS) -> Unit)? = null

    /**
     * True only between start() and a success, error or cancel, and only once the subscription
     * exists.
     */
    val isRunning: Boolean
        get() = !(disposable == null || disposable!!.isDisposed || !running || isCancelled)

    override val proxy: ITaskProxy = object : ITaskProxy {
        override fun start() {
            this@ProgressTask.start()
        }

        override fun stop() {
            this@ProgressTask.cancel()
        }
    }


    open fun start(): ProgressTask<PROGRESS, RESULT> {
        if (isRunning) {
            throw IllegalStateException("already started")
        }
        val task = this
        isSuccess = false
        isCancelled = false
        hasError = false
        running = true
        progressPublishSubject = PublishSubject.create()
        // publishProgress may be called from the worker thread inside onTaskRun; values hop to the
        // delivery thread here, and errors on this stream are only printed.
        progressDisposable = progressPublishSubject!!
            .observeOn(if (Task.Companion.ANDROID_PLATFORM) AndroidSchedulers.mainThread() else Schedulers.single())
            .subscribe(
                Consumer { o ->
                    task.onTaskProgress(o)
                    if (task.progressAction != null) {
                        task.progressAction!!(o)
                    }
                },
                Consumer { it.printStackTrace() }
            )
        // Runs synchronously on the caller's thread before any background work begins.
        onTaskBefore()
        if (beforeAction != null) {
            beforeAction!!()
        }
        disposable = Maybe.create<RESULT> { emitter ->
            try {
                // A null result fails the !! check, and that exception is reported through onError
                // like any other failure.
                emitter.onSuccess(onTaskRun()!!)
            } catch (e: Exception) {
                // After cancel() the failure is swallowed, so neither success nor error is
                // emitted.
                if (!task.isCancelled) {
                    emitter.onError(e)
                }
            }
        }.subscribeOn(Schedulers.newThread())
            .observeOn(if (Task.Companion.ANDROID_PLATFORM) AndroidSchedulers.mainThread() else Schedulers.single())
            .unsubscribeOn(if (Task.Companion.ANDROID_PLATFORM) AndroidSchedulers.mainThread() else Schedulers.single())
            .doOnDispose {
                // Once a result or error was delivered, a later dispose does not count as an
                // interruption.
                if (task.isSuccess || task.hasError) {
                    return@doOnDispose
                }
                // Rereads isCancelled off the disposing thread; this hop always delivers on the
                // Android main thread, whatever the platform flag says.
                Single.just(task.isCancelled)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { cancelled ->
                        if (!cancelled) {
                            return@subscribe
                        }
                        task.onTaskInterrupted()
                        if (task.interruptedAction != null) {
                            task.interruptedAction!!()
                        }
                    }
            }
            .subscribe(
                { result ->
                    if (task.isCancelled) {
                        return@subscribe
                    }
                    // Clearing running makes isRunning false, so start() can be called again.
                    task.running = false
                    task.isSuccess = true
                    task.onTaskSuccess(result)
                    if (task.successAction != null) {
                        task.successAction!!(result)
                    }
                },
                { why ->
                    if (task.isCancelled) {
                        return@subscribe
                    }
                    task.running = false
                    task.isSuccess = false
                    task.hasError = true
                    task.onTaskError(why)
                    if (task.errorAction != null) {
                        task.errorAction!!(why)
                    }
                }
            )
        return this
    }

    @Throws(Exception::class)
    protected open fun onTaskRun(): RESULT {
        throw NotImplementedError()
    }

    /**
     * Sets the flag before disposing so the result and error handlers see it and skip their
     * callbacks.
     */
    open fun cancel() {
        isCancelled = true
        if (progressDisposable != null) {
            progressDisposable!!.dispose()
        }
        if (disposable != null) {
            disposable!!.dispose()
        }
    }

    fun publishProgress(progress: PROGRESS) {
        if (progressPublishSubject != null) {
            // A null progress fails the !! check; when called from onTaskRun, that turns the run
            // into an error.
            progressPublishSubject!!.onNext(progress!!)
        }
    }

    open fun onTaskBefore() {}

    open fun onTaskError(error: Throwable) {}

    open fun onTaskInterrupted() {}

    open fun onTaskProgress(progress: PROGRESS) {}

    open fun onTaskSuccess(result: RESULT) {}

    /**
     * Each setter keeps only the last action given and returns this for chaining.
     */
    fun before(action: () -> Unit): ProgressTask<PROGRESS, RESULT> {
        this.beforeAction = action
        return this
    }

    fun progress(action: (PROGRESS) -> Unit): ProgressTask<PROGRESS, RESULT> {
        this.progressAction = action
        return this
    }

    fun success(action: (RESULT) -> Unit): ProgressTask<PROGRESS, RESULT> {
        this.successAction = action
        return this
    }

    fun error(action: (Throwable) -> Unit): ProgressTask<PROGRESS, RESULT> {
        this.errorAction = action
        return this
    }

    fun interrupted(action: () -> Unit): ProgressTask<PROGRESS, RESULT> {
        this.interruptedAction = action
        return this
    }
}
