/*
 * Shows a list of label strings in a RecyclerView, one inflated tag view per string. Each row's
 * text view reports clicks to a single optional listener, together with the row position. setData
 * swaps the whole list and redraws every row. The label text color comes from
 * ImStyleConfig.font_tips when that value is set.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.config.ImStyleConfig;

import java.util.List;

public  class LabelListAdapter extends RecyclerView.Adapter {

    /**
     * The list is stored by reference, not copied. A null list makes getItemCount throw.
     */
    private List<String> stringList;

    public LabelListAdapter(List<String> stringList) {
        this.stringList = stringList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_layout_message_lable, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mTagText.setText(stringList.get(position));
        // The listener field is read when the click happens, not when the row is bound. A listener
        // set after binding still gets clicks. The position passed on is the one from the last
        // bind of this row.
        viewHolder.mTagText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }

    private OnItemClickListener onItemClickListener;

    /**
     * notifyDataSetChanged rebinds every visible row, so all click positions are refreshed too.
     */
    public void setData(List<String> stringList){
        this.stringList = stringList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTagText;
        RelativeLayout mRlLable;

        public ViewHolder(View itemView) {
            super(itemView);
            mTagText = itemView.findViewById(R.id.tv_tag_text);
            mRlLable = itemView.findViewById(R.id.rl_lable);
            // The color is applied only when font_tips is non-empty. Color.parseColor throws
            // IllegalArgumentException for strings it cannot parse.
            if(!TextUtils.isEmpty(ImStyleConfig.font_tips)){
                mTagText.setTextColor(Color.parseColor(ImStyleConfig.font_tips));
            }
        }
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }
}
