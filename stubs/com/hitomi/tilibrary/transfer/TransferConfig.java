// Stand-in for Transferee's TransferConfig (com.hitomi.tilibrary.transfer): what the full-screen
// viewer shows (the image URLs and which one first) and where their thumbnails are (one ImageView,
// or the item views of a RecyclerView), with the loader, placeholders and progress indicator to use.
package com.hitomi.tilibrary.transfer;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.hitomi.tilibrary.loader.ImageLoader;
import com.hitomi.tilibrary.style.IProgressIndicator;
import com.hitomi.tilibrary.style.progress.ProgressPieIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TransferConfig {

    private int nowThumbnailIndex;
    private List<String> sourceUrlList = new ArrayList<>();
    private int missPlaceHolder;
    private int errorPlaceHolder;
    private ImageLoader imageLoader;
    private IProgressIndicator progressIndicator;
    private boolean enableHideThumb = true;
    private ImageView imageView;
    private RecyclerView recyclerView;
    private int imageId;

    public static Builder build() {
        return new Builder();
    }

    public int getNowThumbnailIndex() {
        return nowThumbnailIndex;
    }

    public void setNowThumbnailIndex(int nowThumbnailIndex) {
        this.nowThumbnailIndex = nowThumbnailIndex;
    }

    /** The list the config was given, read each time the viewer opens (callers keep adding to it). */
    public List<String> getSourceUrlList() {
        return sourceUrlList;
    }

    public int getMissPlaceHolder() {
        return missPlaceHolder;
    }

    public int getErrorPlaceHolder() {
        return errorPlaceHolder;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public IProgressIndicator getProgressIndicator() {
        return progressIndicator;
    }

    public boolean isEnableHideThumb() {
        return enableHideThumb;
    }

    /** The thumbnail of image position, or null when it is not on screen. */
    public View getThumbnail(int position) {
        if (imageView != null) {
            return position == 0 ? imageView : null;
        }
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            View item = recyclerView.getLayoutManager().findViewByPosition(position);
            return item == null ? null : item.findViewById(imageId);
        }
        return null;
    }

    public static class Builder {
        private List<String> sourceUrlList;
        private int missPlaceHolder;
        private int errorPlaceHolder;
        private ImageLoader imageLoader;
        private IProgressIndicator progressIndicator;
        private boolean enableHideThumb = true;

        public Builder setSourceUrlList(List<String> sourceUrlList) {
            this.sourceUrlList = sourceUrlList;
            return this;
        }

        public Builder setImageLoader(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }

        public Builder setMissPlaceHolder(int missPlaceHolder) {
            this.missPlaceHolder = missPlaceHolder;
            return this;
        }

        public Builder setErrorPlaceHolder(int errorPlaceHolder) {
            this.errorPlaceHolder = errorPlaceHolder;
            return this;
        }

        public Builder setProgressIndicator(IProgressIndicator progressIndicator) {
            this.progressIndicator = progressIndicator;
            return this;
        }

        /** Whether the thumbnail is hidden while the viewer shows its image. */
        public Builder enableHideThumb(boolean enableHideThumb) {
            this.enableHideThumb = enableHideThumb;
            return this;
        }

        private TransferConfig create() {
            if (imageLoader == null) {
                throw new IllegalStateException("TransferConfig needs an ImageLoader");
            }
            TransferConfig config = new TransferConfig();
            config.missPlaceHolder = missPlaceHolder;
            config.errorPlaceHolder = errorPlaceHolder;
            config.imageLoader = imageLoader;
            config.progressIndicator = progressIndicator != null ? progressIndicator : new ProgressPieIndicator();
            config.enableHideThumb = enableHideThumb;
            return config;
        }

        /** The viewer shows url alone, opening from imageView. */
        public TransferConfig bindImageView(ImageView imageView, String url) {
            TransferConfig config = create();
            config.imageView = imageView;
            config.sourceUrlList = new ArrayList<>(Collections.singletonList(url));
            return config;
        }

        /** The viewer shows the source URL list; image i's thumbnail is the view imageId in item i. */
        public TransferConfig bindRecyclerView(RecyclerView recyclerView, int imageId) {
            TransferConfig config = create();
            config.recyclerView = recyclerView;
            config.imageId = imageId;
            config.sourceUrlList = sourceUrlList != null ? sourceUrlList : new ArrayList<String>();
            return config;
        }
    }
}
