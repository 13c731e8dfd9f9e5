// Stand-in for the FaceUnity demo module's list delegate (com.faceunity.nama.base.BaseDelegate; the module is
// not available): how BaseListAdapter shows an item and what a tap on it does.
package com.faceunity.nama.base;

import android.view.View;

public abstract class BaseDelegate<T> {

    /** The item's layout, an index into the adapter's layout ids; 0 unless overridden. */
    public int getItemViewType(T data, int position) {
        return 0;
    }

    public abstract void convert(int viewType, BaseViewHolder helper, T data, int position);

    public abstract void onItemClickListener(View view, T data, int position);
}
