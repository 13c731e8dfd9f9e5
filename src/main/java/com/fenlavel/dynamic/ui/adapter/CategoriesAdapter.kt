/*
 * Supplies one row per Category to a list-style view, showing an image and text for each. getView
 * reuses a recycled row when one is passed in and keeps its two child views in a ViewHolder stored
 * on the row's tag, so findViewById runs only when a row is first inflated.
 */
package com.fenlavel.dynamic.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.fenlavel.dynamic.R
import com.fenlavel.dynamic.internal.data.Category

class CategoriesAdapter(
    private val mContext: Context,
    private val mCategoryList: List<Category>
) :
    BaseAdapter() {

    override fun getCount(): Int = mCategoryList.size

    override fun getItem(position: Int): Any = mCategoryList[position]

    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * A new row is inflated only when convertView is null. A recycled row's tag must be the
     * ViewHolder set at inflation.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        val view: View
        if (convertView == null) {
            holder = ViewHolder()
            view = LayoutInflater.from(mContext).inflate(R.layout.item_category, null)
            with(holder) {
                imageView = view.findViewById(R.id.categoryImageView)
                textView = view.findViewById(R.id.categoryTextView)
            }
            view.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
            view = convertView
        }
        // The first component goes to setImageResource, so it must be a drawable resource id; the
        // second is the row's text.
        with(mCategoryList[position]) {
            holder.textView?.setText(this.component2())
            holder.imageView?.setImageResource(this.component1())
        }

        return view
    }

    /**
     * Tag object holding the two child views found once per inflated row.
     */
    class ViewHolder {
        var imageView: ImageView? = null
        var textView: TextView? = null
    }

}
