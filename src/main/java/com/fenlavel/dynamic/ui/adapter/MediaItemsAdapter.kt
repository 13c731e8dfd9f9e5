/*
 * Shows rows of a media Cursor as a grid of square-ish cells for one media kind, with an extra
 * camera cell at position 0, and tracks selection through a shared SelectedItemCollection.
 * onCreateViewHolder records the context and screen width, and onBindViewHolder then uses them to
 * size cells and load thumbnails or fixed icons. Clicks on a cell move the cursor to that cell's
 * row, rebuild the MediaItem, toggle it in the selection within SelectionSpec's limit and report
 * it to the registered listener. swapCursor must supply data before any cells appear, because the
 * item count comes from the cursor.
 */
package com.fenlavel.dynamic.ui.adapter

import android.content.Context
import android.database.Cursor
import android.graphics.Color
import android.graphics.PorterDuff
import android.text.format.DateUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.fenlavel.dynamic.R
import com.fenlavel.dynamic.internal.data.MediaFilterType
import com.fenlavel.dynamic.internal.data.MediaItem
import com.fenlavel.dynamic.internal.data.SelectedItemCollection
import com.fenlavel.dynamic.internal.data.SelectionSpec
import com.fenlavel.dynamic.utils.Utils
import com.makeramen.roundedimageview.RoundedImageView

class MediaItemsAdapter(mediaFilterType: MediaFilterType?, selectedItemCollection: SelectedItemCollection) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set in onCreateViewHolder, so it stays null until the first holder is created.
     */
    private var mContext: Context? = null
    private val mMediaFilterType: MediaFilterType? = mediaFilterType

    /**
     * Null means the adapter shows zero cells; it is shared by binding and click handling, both of
     * which move its position.
     */
    private var mCursor: Cursor? = null
    private var mMediaItemClickListener: OnMediaItemClickListener? = null
    private val mSelectedItemCollection: SelectedItemCollection = selectedItemCollection
    /**
     * Screen width in pixels, read in onCreateViewHolder and used by every bind to size the cells.
     */
    private var screenW: Int = 0
    /**
     * These four view fields are reassigned from the holder at the start of each bind, so they
     * only point at the cell currently being bound.
     */
    private var imageView: RoundedImageView? = null
    private var durationTextView: TextView? = null
    private var ivCheck: ImageView? = null
    private var ivCamera: RoundedImageView? = null
    /**
     * The video item last bound at position 1; checkDefault can add it to the selection.
     */
    private var defaultCheck: MediaItem? = null


    /**
     * Callbacks for the screen hosting the grid: a tap on a media cell or on the camera cell.
     */
    interface OnMediaItemClickListener {
        fun onItemClick(item: MediaItem, position: Int)
        fun onCameraClick(mediaFilterType: MediaFilterType)

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        durationTextView = holder.itemView.findViewById(R.id.durationTextView)
        ivCheck = holder.itemView.findViewById(R.id.iv_check)
        ivCamera = holder.itemView.findViewById(R.id.iv_camera)
        imageView = holder.itemView.findViewById(R.id.imageView)

        // Row spacing taken off the width before dividing; if dp2px returns 24 on a 1080 px
        // screen, height is (1080 - 24) / 4 = 264 px.
        val width = Utils.dp2px(8f, mContext)

        // Four cells per row across the screen width
        val height = (screenW - width) / 4f

        // Only the height is forced, so each cell's height tracks a quarter of the usable width.
        ivCamera!!.layoutParams.height = height.toInt()
        imageView!!.layoutParams.height = height.toInt()
        // Set on every holder, but it only matters where the camera view is visible, which is
        // position 0.
        ivCamera!!.setOnClickListener {

            if (mMediaItemClickListener != null && mMediaItemClickListener != null) {
                mMediaItemClickListener!!.onCameraClick(mMediaFilterType!!)
            }

        }

        // The first cell is the camera entry
        if (position == 0) {
            // Position 0 shows only the camera view, so no cursor row is read for it.
            ivCamera!!.visibility = View.VISIBLE
            imageView!!.visibility = View.GONE
            ivCheck!!.visibility = View.GONE
        } else {
            ivCamera!!.visibility = View.GONE
            imageView!!.visibility = View.VISIBLE
            ivCheck!!.visibility = View.VISIBLE

            if (mCursor != null) {
                // Cell at position p reads cursor row p, the same index the click handler uses
                // through layoutPosition.
                mCursor!!.moveToPosition(position)
            }

            if (mCursor != null) {
                when (mMediaFilterType) {
                    MediaFilterType.IMAGE -> {
                        val imageItem = MediaItem.valueOf(mCursor!!, MediaFilterType.IMAGE)
                        (holder as MediaItemsAdapter.MediaItemViewHolder).itemView
                        if (mContext != null) {
                            SelectionSpec.INSTANCE.imageEngine.loadImage(mContext!!, imageView!!, imageItem.uri)
                        }

                        // The check icon is reset on every bind, so a recycled cell does not keep
                        // an earlier cell's state.
                        if (mSelectedItemCollection.isSelected(imageItem)) {
                            ivCheck!!.setImageResource(R.mipmap.icon_dynamic_photo_pre)
                        } else {
                            ivCheck!!.setImageResource(R.mipmap.icon_dynamic_photo_nor)
                        }
                    }
                    MediaFilterType.VIDEO -> {
                        val videoItem = MediaItem.valueOf(mCursor!!, MediaFilterType.VIDEO)

                        // Recorded while binding, so defaultCheck stays null until position 1 has
                        // been bound at least once.
                        if (position == 1) {
                            defaultCheck = videoItem
                        }
                        val viewHolder = holder as MediaItemsAdapter.MediaItemViewHolder
                        viewHolder.itemView
                        durationTextView!!.visibility = View.VISIBLE
                        // Duration is in milliseconds, so it is divided down to whole seconds
                        // first; 95000 ms becomes 95 s, formatted as 01:35.
                        durationTextView!!.text = DateUtils.formatElapsedTime(videoItem.duration / DateUtils.SECOND_IN_MILLIS)

                        if (mContext != null) {
                            SelectionSpec.INSTANCE.imageEngine.loadImage(mContext!!, imageView!!, videoItem.uri)
                        }

                        if (mSelectedItemCollection.isSelected(videoItem)) {
                            ivCheck!!.setImageResource(R.mipmap.icon_dynamic_photo_pre)
                        } else {
                            ivCheck!!.setImageResource(R.mipmap.icon_dynamic_photo_nor)
                        }
                    }
                    MediaFilterType.AUDIO -> {
                        val audioItem = MediaItem.valueOf(mCursor!!, MediaFilterType.AUDIO)
                        (holder as MediaItemsAdapter.MediaItemViewHolder).itemView
                        // Audio and document cells show a fixed icon rather than a loaded
                        // thumbnail; SRC_IN tints its opaque pixels grey.
                        imageView!!.setImageResource(R.drawable.ic_root_audio)
                        imageView!!.setColorFilter(Color.parseColor("#808080"), PorterDuff.Mode.SRC_IN)
                        if (mSelectedItemCollection.isSelected(audioItem)) {
                            ivCheck!!.setImageResource(R.mipmap.icon_dynamic_photo_pre)
                        } else {
                            ivCheck!!.setImageResource(R.mipmap.icon_dynamic_photo_nor)
                        }
                    }
                    MediaFilterType.DOCUMENT -> {
                        val documentItem = MediaItem.valueOf(mCursor!!, MediaFilterType.DOCUMENT)
                        (holder as MediaItemsAdapter.MediaItemViewHolder).itemView
                        imageView!!.setImageResource(R.drawable.ic_root_doc)
                        imageView!!.setColorFilter(Color.parseColor("#808080"), PorterDuff.Mode.SRC_IN)
                        if (mSelectedItemCollection.isSelected(documentItem)) {
                            ivCheck!!.setImageResource(R.mipmap.icon_dynamic_photo_pre)
                        } else {
                            ivCheck!!.setImageResource(R.mipmap.icon_dynamic_photo_nor)
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        mContext = parent.context

        val outMetrics = DisplayMetrics()

        // Screen width is read from the default display rather than the parent, so the cell size
        // follows the full screen width.
        val wm = mContext!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        wm.defaultDisplay.getMetrics(outMetrics)

        screenW = outMetrics.widthPixels

        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_media_item, parent, false)
        return MediaItemViewHolder(view)

    }


    override fun getItemCount(): Int {
        // One cell per cursor row; the camera cell takes position 0 and does not add to this
        // count.
        return if (mCursor != null) mCursor!!.count else 0
    }

    /**
     * The whole grid is redrawn. The previous cursor is not closed here.
     */
    fun swapCursor(newCursor: Cursor?) {
        mCursor = newCursor
        notifyDataSetChanged()
    }

    fun registerOnMediaClickListener(listener: OnMediaItemClickListener) {
        mMediaItemClickListener = listener
    }

    /**
     * Does nothing until a video has been bound at position 1; otherwise it adds that item and
     * redraws so its check icon updates.
     */
    fun checkDefault() {
        if (defaultCheck != null) {
            mSelectedItemCollection.add(defaultCheck!!)
            notifyDataSetChanged()
        }
    }

    fun unregisterOnMediaClickListener() {
        mMediaItemClickListener = null
    }

    inner class MediaItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // Local view captured by this holder's click handler, so a tap updates this cell's own
            // icon and not the shared field set by the last bind.
            val ivCheck: View = itemView.findViewById(R.id.iv_check)!!
            itemView.setOnClickListener {
                if (mMediaFilterType != null && mCursor != null) {
                    // layoutPosition gives the same row index that the bind used for this cell.
                    mCursor?.moveToPosition(this@MediaItemViewHolder.layoutPosition)

                    val item = MediaItem.valueOf(mCursor!!, mMediaFilterType)

                    if (mSelectedItemCollection.isSelected(item)) {
                        mSelectedItemCollection.remove(item)
                        // Background resource 0 clears any background on deselection.
                        itemView.setBackgroundResource(0)
                        (ivCheck as ImageView).setImageResource(R.mipmap.icon_dynamic_photo_nor)
                    } else {

                        // Below the limit the item is added and only this cell's icon changes,
                        // with no full refresh.
                        if (mSelectedItemCollection.count() < SelectionSpec.INSTANCE.maxSelectable) {
                            mSelectedItemCollection.add(item)
                            (ivCheck as ImageView).setImageResource(R.mipmap.icon_dynamic_photo_pre)
                        } else {

                            if (mMediaFilterType == MediaFilterType.VIDEO) {

                                // For videos the earliest selection is replaced instead of rejecting the new one
                                mSelectedItemCollection.remove(mSelectedItemCollection.asList()[0])
                                mSelectedItemCollection.add(item)
                                notifyDataSetChanged()
                            } else {

                                if (mContext != null) {
                                    // At the limit for non-video kinds the selection is unchanged
                                    // and only a toast is shown.
                                    Toast.makeText(mContext, mContext!!.getString(R.string.error_over_count), Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    }

                    // Reached in every branch, including when the limit blocked the add, so the
                    // listener must re-check the selection itself.
                    if (mMediaItemClickListener != null) {
                        mMediaItemClickListener!!.onItemClick(item, this@MediaItemViewHolder.layoutPosition)
                    }
                }
            }
        }
    }

}
