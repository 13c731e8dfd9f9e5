/*
 * Shows a row of media thumbnails in a RecyclerView and reports taps and delete taps to one
 * registered listener. The row count comes from medias, while each image is loaded with Glide from
 * the url at the same index, so urls must be at least as long as medias whenever it is non-empty.
 * onCreateViewHolder sets mContext before any bind uses it. Each bind rewrites the shared ivPhoto,
 * ivPlay and ivDelete fields, so after binding they point at the most recently bound row only. A
 * delete tap removes the entry from both lists and redraws every row.
 */
package com.fenlavel.dynamic.ui.adapter

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.fenlavel.dynamic.R
import com.fenlavel.dynamic.internal.data.MediaItem
import com.fenlavel.dynamic.utils.Utils
import com.makeramen.roundedimageview.RoundedImageView

import java.util.ArrayList

/*
 * A Adapter of showing images of dynamic article
 *
 * */
class DynamicMediaAdapter(
    private var medias: List<MediaItem>?,
    private var urls: List<String>?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mContext: Context? = null
    private var ivPhoto: RoundedImageView? = null
    private var ivPlay: ImageView? = null
    private var ivDelete: ImageView? = null
    private var screenW: Int = 0

    private var mMediaItemClickListener: OnMediaItemClickListener? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        ivPhoto = holder.itemView.findViewById(R.id.photo_iv)
        // Both sides of the thumbnail are set from Utils.dp2px(100f, mContext), whatever the
        // layout declares.
        ivPhoto!!.layoutParams.height = Utils.dp2px(100f, mContext)
        ivPhoto!!.layoutParams.width = Utils.dp2px(100f, mContext)
        ivPlay = holder.itemView.findViewById(R.id.play_iv)
        ivDelete = holder.itemView.findViewById(R.id.delete_iv)
        // When urls is empty, no image load is started for the row.
        if (urls!!.isNotEmpty()) {
            mContext?.let {
                Glide.with(it)
                    .load(urls!![position])
                    .error(R.mipmap.ic_launcher)
                    .apply(RequestOptions().centerCrop())
                    .into(ivPhoto!!)
            }
        }
        // The position is captured when the row is bound. It stays correct after a delete because
        // notifyDataSetChanged rebinds every row with fresh positions.
        ivPhoto!!.setOnClickListener {
            mMediaItemClickListener?.let { clickListener ->
                clickListener.onItemClick(it as RoundedImageView, medias!![position], position)
            }
        }
        // With no listener registered, a delete tap does nothing at all.
        ivDelete!!.setOnClickListener {
            mMediaItemClickListener?.let { clickListener ->
                clickListener.onItemDeleteClick(
                    medias!![position],
                    position
                )
                // The url at this position is dropped by index; the lists are only changed when a
                // listener is registered, after it has been notified.
                urls = urls!!.filterIndexed { index, _ -> index != position }
                // Kotlin's minus removes the first element equal to this item. With duplicate
                // items, that may not be the element at this index.
                medias = medias!! - medias!![position]
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Runs before the first bind and stores the parent's context, which later binds use for
        // sizing and Glide.
        mContext = parent.context
        val localDisplayMetrics = DisplayMetrics()
        (mContext!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
            localDisplayMetrics
        )
        screenW = localDisplayMetrics.widthPixels
        val view: View = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.item_media_dynamic_item,
                parent,
                false
            )
        return MediaItemViewHolder(view)
    }

    /**
     * The row count follows medias, not urls.
     */
    override fun getItemCount() = medias!!.size

    /**
     * onItemDeleteClick runs before the lists change, so its item and position still match the
     * current data.
     */
    interface OnMediaItemClickListener {
        fun onItemClick(imageView: RoundedImageView, item: MediaItem, position: Int)
        fun onItemDeleteClick(item: MediaItem, position: Int)
    }

    fun registerOnMediaClickListener(listener: OnMediaItemClickListener) {
        mMediaItemClickListener = listener
    }

    fun unregisterOnMediaClickListener() {
        mMediaItemClickListener = null
    }

    /**
     * Empties both lists, so getItemCount returns 0 and every row is removed.
     */
    fun cleanData() {
        medias = ArrayList()
        urls = ArrayList()
        notifyDataSetChanged()
    }


    /**
     * Holds no view references; onBindViewHolder looks up the child views by id on every bind.
     */
    inner class MediaItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.setOnClickListener {

            }
        }
    }

}
