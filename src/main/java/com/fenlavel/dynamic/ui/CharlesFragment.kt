package com.fenlavel.dynamic.ui

import android.content.Context
import android.view.ViewTreeObserver

import com.fenlavel.dynamic.internal.data.MediaFilterType
import com.fenlavel.dynamic.internal.data.SelectedItemCollection

/**
 * The video grid of the video picker and cutter (CharlesActivity). The newest video is picked
 * when the grid opens with nothing picked, so the cutter shows it at once.
 */
class CharlesFragment : MediaGridFragment() {

    interface SelectionProvider {
        fun provideSelectedItemCollection(): SelectedItemCollection
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        check(context is SelectionProvider) { "$context must implement CharlesFragment.SelectionProvider" }
    }

    override fun selectedItemCollection(): SelectedItemCollection =
        (requireActivity() as SelectionProvider).provideSelectedItemCollection()

    override fun onSelectionChanged() {
        (activity as? CharlesActivity)?.updateBottomToolbar()
    }

    override fun onMediaLoaded() {
        if (selectedItemCollection().count() > 0) {
            return
        }
        // The first video cell is bound by the next layout pass; checkDefault picks it then.
        val grid = recyclerView ?: return
        grid.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                grid.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val mediaAdapter = adapter ?: return
                if (selectedItemCollection().count() > 0) {
                    return
                }
                mediaAdapter.checkDefault()
                if (selectedItemCollection().count() > 0) {
                    onSelectionChanged()
                }
            }
        })
    }

    companion object {
        @JvmStatic
        fun newInstance(mediaFilterType: MediaFilterType): CharlesFragment =
            CharlesFragment().withFilterType(mediaFilterType)
    }
}
