/*
 * Lists the device's media of one kind in a four-column grid whose first cell opens the camera.
 * The kind lives in the fragment arguments set by withFilterType. onViewCreated starts loadMedia,
 * which queries MediaStore on a pool thread, swaps the cursor into the adapter on the main thread
 * and then calls onMediaLoaded. This class owns the cursor: each swap closes the old one, and
 * onDestroyView closes the current one and clears the view references, so a late result is closed
 * instead of shown. A photo capture first inserts a MediaStore row and deletes it again if the
 * camera cannot start or returns no photo.
 */
package com.fenlavel.dynamic.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.database.MergeCursor
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.BaseColumns
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenlavel.dynamic.internal.data.MediaFilterType
import com.fenlavel.dynamic.internal.data.MediaItem
import com.fenlavel.dynamic.internal.data.SelectedItemCollection
import com.fenlavel.dynamic.ui.adapter.MediaItemsAdapter
import com.fenlavel.dynamic.utils.ThreadPoolManager

/**
 * A grid of the device's media of one kind, newest first, read from MediaStore through the
 * content resolver. The first cell opens the camera; a tap on any other cell picks or unpicks its
 * item in the host screen's SelectedItemCollection, and the subclass then tells the host.
 */
abstract class MediaGridFragment : Fragment(), MediaItemsAdapter.OnMediaItemClickListener {

    protected var adapter: MediaItemsAdapter? = null
    protected var recyclerView: RecyclerView? = null
    /**
     * The adapter reads this cursor, but only this class closes it.
     */
    private var cursor: Cursor? = null
    /**
     * The MediaStore row made for a photo being taken, dropped again if the camera is cancelled.
     */
    private var pendingCaptureUri: Uri? = null
    /**
     * Posts pool-thread results back to the main thread, where the adapter and views may be
     * touched.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Read on each access; it throws if the fragment was built without withFilterType or the
     * argument is absent.
     */
    protected val filterType: MediaFilterType
        get() = requireArguments().getSerializable(ARG_FILTER_TYPE) as MediaFilterType

    /**
     * The host screen's selection, which the grid fills.
     */
    protected abstract fun selectedItemCollection(): SelectedItemCollection

    /**
     * Called after a tap changed the selection.
     */
    protected abstract fun onSelectionChanged()

    /**
     * Called each time the grid has been filled from MediaStore.
     */
    protected open fun onMediaLoaded() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val grid = RecyclerView(requireContext())
        grid.layoutManager = GridLayoutManager(requireContext(), SPAN_COUNT)
        grid.setHasFixedSize(true)
        // The adapter gets the host's own selection, so check marks follow the same collection the
        // host screen reads.
        val mediaAdapter = MediaItemsAdapter(filterType, selectedItemCollection())
        mediaAdapter.registerOnMediaClickListener(this)
        grid.adapter = mediaAdapter
        adapter = mediaAdapter
        recyclerView = grid
        return grid
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadMedia()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter?.unregisterOnMediaClickListener()
        // Nulling adapter tells a query still running to close its cursor rather than show it.
        adapter = null
        recyclerView = null
        cursor?.close()
        cursor = null
    }

    /**
     * Reads the media off the main thread and shows it; the camera cell comes first.
     */
    protected fun loadMedia() {
        // Resolver and type are taken on the main thread before the task, because requireContext
        // and requireArguments throw once the fragment is detached.
        val resolver = requireContext().applicationContext.contentResolver
        val type = filterType
        ThreadPoolManager.getInstance().executeTask {
            val media = queryMedia(resolver, type)
            mainHandler.post {
                val mediaAdapter = adapter
                // A null adapter means the view was destroyed during the query, and no one else
                // will close this cursor.
                if (mediaAdapter == null) {
                    media.close()
                    return@post
                }
                val old = cursor
                cursor = media
                mediaAdapter.swapCursor(media)
                // The old cursor is closed only after the adapter has switched to the new one, so
                // the adapter never reads a closed cursor.
                old?.close()
                onMediaLoaded()
            }
        }
    }

    override fun onItemClick(item: MediaItem, position: Int) {
        onSelectionChanged()
    }

    override fun onCameraClick(mediaFilterType: MediaFilterType) {
        val context = context ?: return
        val intent = when (mediaFilterType) {
            MediaFilterType.IMAGE -> {
                val values = ContentValues()
                // The current time in milliseconds keeps the names from repeating across captures.
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}.jpg")
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                // A throwing insert is treated like a null one: the toast shows and no camera
                // starts.
                val uri = try {
                    context.contentResolver.insert(mediaFilterType.contentUri, values)
                } catch (e: RuntimeException) {
                    null
                }
                if (uri == null) {
                    Toast.makeText(context, CAMERA_UNAVAILABLE, Toast.LENGTH_SHORT).show()
                    return
                }
                // Remembered before launch so that a failed launch or a cancelled result can
                // delete the empty row.
                pendingCaptureUri = uri
                Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
            }
            // The camera app files the video in MediaStore itself.
            MediaFilterType.VIDEO -> Intent(MediaStore.ACTION_VIDEO_CAPTURE)
            else -> return
        }
        // Both failures call dropPendingCapture; for video nothing was inserted above, so only the
        // toast remains.
        try {
            startActivityForResult(intent, REQUEST_CODE_CAPTURE)
        } catch (e: ActivityNotFoundException) {
            dropPendingCapture()
            Toast.makeText(context, CAMERA_UNAVAILABLE, Toast.LENGTH_SHORT).show()
        } catch (e: SecurityException) {
            dropPendingCapture()
            Toast.makeText(context, CAMERA_UNAVAILABLE, Toast.LENGTH_SHORT).show()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_CODE_CAPTURE) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }
        if (resultCode == Activity.RESULT_OK) {
            // On success the row now holds the photo, so it is kept. The grid reloads only while a
            // view exists, because loadMedia fills the view's adapter.
            pendingCaptureUri = null
            if (view != null) {
                loadMedia()
            }
        } else {
            // A cancel or failure deletes the placeholder row, so no empty entry is left in
            // MediaStore.
            dropPendingCapture()
        }
    }

    private fun dropPendingCapture() {
        val uri = pendingCaptureUri ?: return
        // The field is cleared before the delete, so a second call does nothing.
        pendingCaptureUri = null
        try {
            context?.contentResolver?.delete(uri, null, null)
        } catch (e: RuntimeException) {
            // the row is already gone
        }
    }

    companion object {
        private const val ARG_FILTER_TYPE = "media_filter_type"
        /**
         * Must differ from other request codes this fragment uses, since onActivityResult routes
         * by it.
         */
        private const val REQUEST_CODE_CAPTURE = 24
        private const val SPAN_COUNT = 4
        private const val CAMERA_UNAVAILABLE = "\u65e0\u6cd5\u6253\u5f00\u76f8\u673a"

        /**
         * Sets the kind of media the grid lists and returns the fragment.
         */
        @JvmStatic
        protected fun <T : MediaGridFragment> T.withFilterType(type: MediaFilterType): T {
            // Replaces any existing arguments; this must run before the fragment state is saved,
            // because setArguments throws after that.
            arguments = Bundle().apply { putSerializable(ARG_FILTER_TYPE, type) }
            return this
        }

        /**
         * The media of one kind, newest first, behind a placeholder row for the camera cell.
         */
        private fun queryMedia(resolver: ContentResolver, type: MediaFilterType): Cursor {
            // MediaItem.valueOf needs _ID. The duration column is asked for only from the video
            // and audio tables, which fill it.
            val columns = mutableListOf(BaseColumns._ID, MediaStore.MediaColumns.DATA)
            if (type == MediaFilterType.VIDEO || type == MediaFilterType.AUDIO) {
                columns.add(MediaItem.COLUMN_DURATION)
            }
            val projection = columns.toTypedArray()
            // Documents come from the Files table, so rows are narrowed to non-media entries with
            // an application/ MIME type. Other kinds skip only files of size 0.
            val selection = if (type == MediaFilterType.DOCUMENT) {
                "${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_NONE}" +
                    " AND ${MediaStore.MediaColumns.MIME_TYPE} LIKE 'application/%'"
            } else {
                "${MediaStore.MediaColumns.SIZE}>0"
            }
            // Without read permission the query throws. It can also return null, and in both cases
            // only the camera row is returned, so the camera cell still shows.
            val media = try {
                resolver.query(type.contentUri, projection, selection, null,
                    "${MediaStore.MediaColumns.DATE_ADDED} DESC")
            } catch (e: SecurityException) {
                null
            }
            // The placeholder row has _ID -1 and nulls elsewhere; for VIDEO it is [-1, null,
            // null]. Sharing the projection keeps its columns aligned with the media rows for
            // MergeCursor.
            val camera = MatrixCursor(projection)
            camera.addRow(arrayOfNulls<Any>(projection.size).also { it[0] = -1L })
            // The camera row comes first, so position 0 is the camera cell and media start at
            // position 1.
            return if (media == null) camera else MergeCursor(arrayOf(camera, media))
        }
    }
}
