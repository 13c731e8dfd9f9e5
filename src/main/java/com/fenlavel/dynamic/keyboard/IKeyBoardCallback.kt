/*
 * Receives soft keyboard show and hide notifications on the polling thread.
 */
package com.fenlavel.dynamic.keyboard

interface IKeyBoardCallback {
    fun onKeyBoardShow();
    fun onKeyBoardHidden();
}
