// Stand-in for the FaceUnity demo module's list adapter (com.faceunity.nama.base.BaseListAdapter; the module
// is not available): a RecyclerView adapter whose items the delegate shows and handles taps on, each item
// in one of the given layouts.
package com.faceunity.nama.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class BaseListAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private ArrayList<T> data;
    private final BaseDelegate<T> delegate;
    private final int[] layoutIds;
    private RecyclerView recyclerView;

    public BaseListAdapter(ArrayList<T> data, BaseDelegate<T> delegate, int... layoutIds) {
        this.data = data == null ? new ArrayList<>() : data;
        this.delegate = delegate;
        this.layoutIds = layoutIds;
    }

    public void setData(ArrayList<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    /** The holder that shows this position now, or null when none is laid out. */
    public BaseViewHolder getViewHolderByPosition(int position) {
        if (recyclerView == null || position < 0) {
            return null;
        }
        return (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (this.recyclerView == recyclerView) {
            this.recyclerView = null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return delegate.getItemViewType(data.get(position), position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutIds[viewType], parent, false);
        BaseViewHolder holder = new BaseViewHolder(view);
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && position < data.size()) {
                delegate.onItemClickListener(v, data.get(position), position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        delegate.convert(holder.getItemViewType(), holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
