/*
 * Exposes a task's start and stop controls through a proxy object.
 */
package com.fenlavel.dynamic.keyboard

interface ITask {
    val proxy: ITaskProxy
}
