/*
 * Minimal start and stop control that task classes hand out through ITask.
 */
package com.fenlavel.dynamic.keyboard

interface ITaskProxy {
    fun start();
    fun stop();
}
