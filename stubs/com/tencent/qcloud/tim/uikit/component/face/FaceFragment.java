// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): the face panel: a grid of the built-in faces and a
// delete key, which tell the listener what was tapped.
package com.tencent.qcloud.tim.uikit.component.face;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.util.List;

/**
 * Shows a single grid of the built-in faces with one delete key after the last face, unlike
 * TUIKit's panel, which also offers groups of custom faces.
 */
public class FaceFragment extends Fragment {

    private static final int COLUMNS = 7;
    private OnEmojiClickListener listener;

    public interface OnEmojiClickListener {
        void onEmojiDelete();

        void onEmojiClick(Emoji emoji);

        /**
         * Never called in this stub, since it shows no custom faces.
         */
        void onCustomFaceClick(int index, Emoji emoji);
    }

    public void setListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView grid = new RecyclerView(inflater.getContext());
        grid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        grid.setLayoutManager(new GridLayoutManager(inflater.getContext(), COLUMNS));
        final List<Emoji> faces = FaceManager.getEmojiList();
        final int cell = ScreenUtil.dp2px(inflater.getContext(), 44);
        final int padding = ScreenUtil.dp2px(inflater.getContext(), 8);
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cell));
                image.setPadding(padding, padding, padding, padding);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ImageView image = (ImageView) holder.itemView;
                if (position == faces.size()) {
                    image.setImageResource(android.R.drawable.ic_input_delete);
                    image.setContentDescription("删除");
                    image.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onEmojiDelete();
                        }
                    });
                    return;
                }
                final Emoji emoji = faces.get(position);
                image.setImageResource(emoji.getResId());
                image.setContentDescription(emoji.getFilter());
                image.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onEmojiClick(emoji);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return faces.size() + 1;
            }
        });
        return grid;
    }
}
