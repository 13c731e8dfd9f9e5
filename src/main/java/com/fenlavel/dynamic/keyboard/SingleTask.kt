/*
 * Runs one piece of work on a new thread with RxJava. It reports success, error or interruption on
 * the main thread, or on the computation scheduler when Task.Companion.ANDROID_PLATFORM is false.
 * The work is a runnable lambda that by default calls onTaskRun, so a subclass overrides onTaskRun
 * or a caller passes a lambda to start. Results travel wrapped in NullableResult. isCancelled is
 * checked at each stage, so after cancel() no success or error callback fires and the dispose path
 * reports an interruption instead.
 */
package com.fenlavel.dynamic.keyboard

import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

open class SingleTask<RESULT> : ITask {
    var isCancelled: Boolean = false
        private set
    private var running: Boolean = false
    private var isSuccess: Boolean = false
    private var hasError: Boolean = false
    private var disposable: Disposable? = null
    private var beforeAction: (() -> Unit)? = null
    private var successAction: ((RESULT) -> Unit)? = null
    private var errorAction: ((Throwable) -> Unit)? = null
    private var interruptedAction: (() -> Unit)? = null
    /**
     * Replaced by start(runnable) and kept for any later start() call.
     */
    private var runnable: (SingleTask<*>.() -> RESULT) = { this@SingleTask.onTaskRun() }

    /**
     * Long-running loops such as GlobalLayoutListenerTask poll this; it turns false once cancel()
     * sets isCancelled.
     */
    val isRunning: Boolean
        get() = !(disposable == null || disposable!!.isDisposed || !running || isCancelled)

    override val proxy: ITaskProxy = object : ITaskProxy {
        override fun start() {
            this@SingleTask.start()
        }

        override fun stop() {
            this@SingleTask.cancel()
        }
    }


    fun start(): SingleTask<RESULT> {
        if (this.isRunning) {
            throw IllegalStateException("already started")
        }
        val task = this
        this.hasError = false
        this.isCancelled = false
        this.isSuccess = false
        this.running = true
        // Hooks and the before action run synchronously on the caller's thread; they may call
        // cancel(), which the check below honours by returning before any work is scheduled.
        this.onTaskBefore()
        if (this.beforeAction != null) {
            this.beforeAction!!()
        }
        if (this.isCancelled) {
            return task
        }
        val maybe = Maybe.create<SingleTask.NullableResult<RESULT>> { emitter ->
            try {
                // Covers a cancel() that lands after subscribe but before the worker thread runs.
                if (task.isCancelled) {
                    throw RuntimeException("task is already cancelled")
                }
                val result = task.runnable(task)
                // Wrapping lets a null result pass through Maybe, which rejects null values.
                emitter.onSuccess(SingleTask.NullableResult(result))
            } catch (e: Exception) {
                if (!task.isCancelled) {
                    // Guards against onError itself throwing; such a failure is only printed.
                    try {
                        emitter.onError(e)
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    }

                }
            }
        }.subscribeOn(Schedulers.newThread())
            .observeOn(
                if (Task.Companion.ANDROID_PLATFORM)
                    AndroidSchedulers.mainThread()
                else
                    Schedulers.computation()
            )
            .unsubscribeOn(
                if (Task.Companion.ANDROID_PLATFORM)
                    AndroidSchedulers.mainThread()
                else
                    Schedulers.computation()
            )
            .doOnDispose {
                // A dispose after success or error is not treated as an interruption.
                if (task.isSuccess || task.hasError) {
                    return@doOnDispose
                }
                Single.just(task.isCancelled)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(
                        if (Task.Companion.ANDROID_PLATFORM)
                            AndroidSchedulers.mainThread()
                        else
                            Schedulers.computation()
                    )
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
        // Building the chain schedules nothing, so this check only catches a cancel() made from
        // another thread during setup.
        if (this.isCancelled) {
            println("start cancelled!!!!!!!!!!!!!!2222")
            return task
        }
        // Subscribing is what launches the runnable on a new thread.
        task.disposable = maybe.subscribe(
            { result ->
                if (task.isCancelled) {
                    return@subscribe
                }
                // Clearing running lets start() be called again after a result.
                task.running = false
                task.isSuccess = true
                task.onTaskSuccess(result.result)
                if (task.successAction != null) {
                    task.successAction!!(result.result)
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
        return task
    }

    fun start(runnable: SingleTask<*>.()-> RESULT): SingleTask<RESULT> {
        this.runnable = runnable
        return this.start()
    }

    @Throws(Exception::class)
    protected open fun onTaskRun(): RESULT {
        throw NotImplementedError()
    }

    /**
     * Before a subscription exists this only sets the flag, and start() clears it again.
     */
    fun cancel() {
        this.isCancelled = true
        if (disposable == null) {
            println("disposable is null")
        }
        if (disposable != null) {
            disposable!!.dispose()
        }
    }

    /**
     * Final and empty, so subclasses cannot hook in here; before() is the only way to add work at
     * this point.
     */
    protected fun onTaskBefore() {

    }

    protected fun onTaskSuccess(result: RESULT) {

    }

    protected fun onTaskError(error: Throwable) {

    }

    protected fun onTaskInterrupted() {

    }

    fun before(action: () -> Unit): SingleTask<RESULT> {
        this.beforeAction = action
        return this
    }

    fun success(action: (RESULT) -> Unit): SingleTask<RESULT> {
        this.successAction = action
        return this
    }

    fun error(action: (Throwable) -> Unit): SingleTask<RESULT> {
        this.errorAction = action
        return this
    }

    fun interrupted(action: () -> Unit): SingleTask<RESULT> {
        this.interruptedAction = action
        return this
    }

    class NullableResult<RESULT>(val result: RESULT)
}
