// Stand-in for SmartRefreshLayout 1.x's ClassicsFooter: a spinner and a line of text that tells the
// load-more state ("上拉加载更多", "释放立即加载", "正在加载...", "加载完成").
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * Shows a spinner and one line of text, switched by onStateChanged. The library's ClassicsFooter
 * also shows an arrow while pulling, and this stub has none.
 */
public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    public static final String REFRESH_FOOTER_PULLING = "上拉加载更多";
    public static final String REFRESH_FOOTER_RELEASE = "释放立即加载";
    public static final String REFRESH_FOOTER_LOADING = "正在加载...";
    public static final String REFRESH_FOOTER_FINISH = "加载完成";

    private final TextView titleText;
    private final ProgressBar progressView;

    public ClassicsFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight(DensityUtil.dp2px(50));
        progressView = new ProgressBar(context);
        int size = DensityUtil.dp2px(20);
        LayoutParams progressParams = new LayoutParams(size, size);
        progressParams.rightMargin = DensityUtil.dp2px(10);
        progressView.setVisibility(GONE);
        addView(progressView, progressParams);
        titleText = new TextView(context);
        titleText.setTextSize(16);
        titleText.setText(REFRESH_FOOTER_PULLING);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Size in dp of the spinner beside the text. */
    public ClassicsFooter setDrawableSize(float size) {
        // Resizes only the spinner. The library's setDrawableSize sizes its arrow image and its
        // spinner alike.
        ViewGroup.LayoutParams params = progressView.getLayoutParams();
        params.width = DensityUtil.dp2px(size);
        params.height = params.width;
        progressView.setLayoutParams(params);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            titleText.setTextColor(colors[1]);
        }
    }

    @Override
    public void onStateChanged(RefreshState newState) {
        switch (newState) {
            case ReleaseToLoad:
                titleText.setText(REFRESH_FOOTER_RELEASE);
                progressView.setVisibility(GONE);
                break;
            case Loading:
                titleText.setText(REFRESH_FOOTER_LOADING);
                progressView.setVisibility(VISIBLE);
                break;
            case LoadFinish:
                titleText.setText(REFRESH_FOOTER_FINISH);
                progressView.setVisibility(GONE);
                break;
            default:
                titleText.setText(REFRESH_FOOTER_PULLING);
                progressView.setVisibility(GONE);
                break;
        }
    }
}
