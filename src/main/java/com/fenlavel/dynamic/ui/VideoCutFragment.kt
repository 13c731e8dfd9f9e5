/*
 * Lists media in the shared grid inside VideoCutActivity. The host must implement
 * SelectionProvider, which onAttach checks with an IllegalStateException, and that provider's
 * SelectedItemCollection is the one the grid fills. Each tap asks the host to update its bottom
 * toolbar, but only when the host is a VideoCutActivity. newInstance stores the filter type in the
 * arguments.
 */
package com.fenlavel.dynamic.ui

import android.content.Context

import com.fenlavel.dynamic.internal.data.MediaFilterType
import com.fenlavel.dynamic.internal.data.SelectedItemCollection

/**
 * The video grid of VideoCutActivity.
 */
class VideoCutFragment : MediaGridFragment() {

    interface SelectionProvider {
        fun provideSelectedItemCollection(): SelectedItemCollection
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        check(context is SelectionProvider) { "$context must implement VideoCutFragment.SelectionProvider" }
    }

    override fun selectedItemCollection(): SelectedItemCollection =
        (requireActivity() as SelectionProvider).provideSelectedItemCollection()

    override fun onSelectionChanged() {
        (activity as? VideoCutActivity)?.updateBottomToolbar()
    }

    companion object {
        @JvmStatic
        fun newInstance(mediaFilterType: MediaFilterType): VideoCutFragment =
            VideoCutFragment().withFilterType(mediaFilterType)
    }
}
