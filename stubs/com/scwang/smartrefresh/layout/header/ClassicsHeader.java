// Stand-in for SmartRefreshLayout 1.x's ClassicsHeader: a spinner and a line of text that tells the
// pull-to-refresh state ("下拉可以刷新", "释放立即刷新", "正在刷新...", "刷新完成").
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * Shows a spinner and one line of text, switched by onStateChanged. The library's ClassicsHeader
 * also shows an arrow while pulling and a second line with the last refresh time, and this stub
 * has neither.
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    public static final String REFRESH_HEADER_PULLING = "下拉可以刷新";
    public static final String REFRESH_HEADER_RELEASE = "释放立即刷新";
    public static final String REFRESH_HEADER_REFRESHING = "正在刷新...";
    public static final String REFRESH_HEADER_FINISH = "刷新完成";

    private final TextView titleText;
    private final ProgressBar progressView;

    public ClassicsHeader(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight(DensityUtil.dp2px(60));
        progressView = new ProgressBar(context);
        int size = DensityUtil.dp2px(20);
        LayoutParams progressParams = new LayoutParams(size, size);
        progressParams.rightMargin = DensityUtil.dp2px(10);
        progressView.setVisibility(GONE);
        addView(progressView, progressParams);
        titleText = new TextView(context);
        titleText.setTextSize(16);
        titleText.setText(REFRESH_HEADER_PULLING);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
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
            case ReleaseToRefresh:
                titleText.setText(REFRESH_HEADER_RELEASE);
                progressView.setVisibility(GONE);
                break;
            case Refreshing:
                titleText.setText(REFRESH_HEADER_REFRESHING);
                progressView.setVisibility(VISIBLE);
                break;
            case RefreshFinish:
                titleText.setText(REFRESH_HEADER_FINISH);
                progressView.setVisibility(GONE);
                break;
            default:
                titleText.setText(REFRESH_HEADER_PULLING);
                progressView.setVisibility(GONE);
                break;
        }
    }
}
