/*
 * RecyclerView adapter that shows a row of images, one per string in its list. Each image is
 * loaded with Glide into an inflated frames item and given the shared width mWidth. updateList,
 * updateItem and cleanData change the list and notify the RecyclerView, while setItemWidth only
 * affects later binds.
 */
package com.fenlavel.dynamic.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenlavel.dynamic.R;
import com.fenlavel.dynamic.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FramesAdapter extends RecyclerView.Adapter<FramesAdapter.ViewHolder> {
    private List<String> list = new ArrayList<>();
    private Context mContext;
    private int mWidth = 0;

    public FramesAdapter(Context context) {
        mContext = context;
        // Items default to 35 dp, converted to pixels by Utils.dp2px with this context.
        mWidth = Utils.dp2px(35, context);
    }

    /**
     * With this constructor mWidth stays 0 until setItemWidth is called, so items bind with a
     * width of 0.
     */
    public FramesAdapter() {
    }


    @NonNull
    @Override
    public FramesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.frames_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull FramesAdapter.ViewHolder holder, int position) {
        Glide.with(holder.mIv.getContext())
                .load(list.get(position))
                .into(holder.mIv);

        // The width is reapplied on every bind so that recycled holders pick up the current
        // mWidth; the height stays as the layout sets it.
        ViewGroup.LayoutParams layoutParams = holder.mIv.getLayoutParams();
        layoutParams.width = mWidth;
        holder.mIv.setLayoutParams(layoutParams);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public void updateList(List<String> mList) {

        list.clear();
        // Copies the entries into the adapter's own list, so later changes to mList do not reach
        // it.
        list.addAll(mList);
        notifyDataSetChanged();
    }
    public String getData(int i) {
        return  list.get(i);
    }

    public void cleanData() {

        list.clear();
        notifyDataSetChanged();
    }

    public void updateItem(int position,String item) {
        list.set(position,item);
        notifyItemChanged(position);
    }

    public void setItemWidth(int width) {
        mWidth = width;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIv;

        public ViewHolder(View itemView) {
            super(itemView);
            mIv = (ImageView) itemView.findViewById(R.id.mIv);
        }
    }
}
