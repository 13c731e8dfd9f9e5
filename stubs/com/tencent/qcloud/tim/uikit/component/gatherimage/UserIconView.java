// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): a user's round avatar in a chat row: the first of its
// icon URLs, or the default image when there is none (or it can't be had here).
package com.tencent.qcloud.tim.uikit.component.gatherimage;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.qcloud.tim.uikit.utils.LocalHttp;

import java.util.List;

public class UserIconView extends AppCompatImageView {

    private int defaultImageResId;

    public UserIconView(Context context) {
        super(context);
    }

    public UserIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultImageResId(int resId) {
        defaultImageResId = resId;
    }

    public void setIconUrls(List<Object> urls) {
        Object first = urls == null || urls.isEmpty() ? null : urls.get(0);
        if (first == null || (first instanceof String && !LocalHttp.isReachable((String) first))) {
            Glide.with(this).clear(this);
            if (defaultImageResId != 0) {
                setImageResource(defaultImageResId);
            } else {
                setImageDrawable(null);
            }
            return;
        }
        RequestOptions options = RequestOptions.circleCropTransform();
        if (defaultImageResId != 0) {
            options = options.placeholder(defaultImageResId).error(defaultImageResId);
        }
        Glide.with(this).load(first).apply(options).into(this);
    }
}
