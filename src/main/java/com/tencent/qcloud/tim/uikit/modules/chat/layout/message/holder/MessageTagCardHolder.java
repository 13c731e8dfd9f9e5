/*
 * Wraps a given item view as a RecyclerView row; it adds no fields or binding logic of its own.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MessageTagCardHolder extends RecyclerView.ViewHolder {
    public MessageTagCardHolder(View itemView) {
        super(itemView);
    }
}
