/*
 * Shows a media grid inside ImageActivity. The host activity must implement SelectionProvider, and
 * onAttach throws IllegalStateException otherwise. Every selection read goes through that
 * provider, so the grid and the screen share one SelectedItemCollection. After each tap the grid
 * asks the host to redraw its bottom toolbar, and refresh lets the host redraw check marks after
 * its own changes.
 */
package com.fenlavel.dynamic.ui

import android.content.Context

import com.fenlavel.dynamic.internal.data.MediaFilterType
import com.fenlavel.dynamic.internal.data.SelectedItemCollection

/**
 * The photo grid of the post screen (ImageActivity).
 */
class ImageFragment : MediaGridFragment() {

    interface SelectionProvider {
        fun provideSelectedItemCollection(): SelectedItemCollection
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        check(context is SelectionProvider) { "$context must implement ImageFragment.SelectionProvider" }
    }

    override fun selectedItemCollection(): SelectedItemCollection =
        (requireActivity() as SelectionProvider).provideSelectedItemCollection()

    /**
     * The as? cast skips the update when the host is not an ImageActivity.
     */
    override fun onSelectionChanged() {
        (activity as? ImageActivity)?.updateBottomToolbar()
    }

    /**
     * Redraws the check marks after the screen changed the selection itself.
     */
    fun refresh() {
        adapter?.notifyDataSetChanged()
    }

    companion object {
        @JvmStatic
        fun newInstance(mediaFilterType: MediaFilterType): ImageFragment =
            ImageFragment().withFilterType(mediaFilterType)
    }
}
