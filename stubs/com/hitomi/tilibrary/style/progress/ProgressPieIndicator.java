// Stand-in for Transferee's ProgressPieIndicator: a pie in the middle of a page that fills with the
// load progress and goes away when the image has loaded or failed.
package com.hitomi.tilibrary.style.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.hitomi.tilibrary.style.IProgressIndicator;

public class ProgressPieIndicator implements IProgressIndicator {

    private final SparseArray<PieView> pies = new SparseArray<>();

    @Override
    public void attach(int position, FrameLayout parent) {
        Context context = parent.getContext();
        int size = (int) (50 * context.getResources().getDisplayMetrics().density);
        PieView pie = new PieView(context);
        pie.setVisibility(View.GONE);
        parent.addView(pie, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        pies.put(position, pie);
    }

    @Override
    public void onStart(int position) {
        PieView pie = pies.get(position);
        if (pie != null) {
            pie.setProgress(0);
            pie.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onProgress(int position, int progress) {
        PieView pie = pies.get(position);
        if (pie != null) {
            pie.setProgress(progress);
        }
    }

    @Override
    public void onFinish(int position) {
        PieView pie = pies.get(position);
        if (pie != null) {
            pie.setVisibility(View.GONE);
        }
    }

    static class PieView extends View {
        private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint piePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF bounds = new RectF();
        private int progress;

        PieView(Context context) {
            super(context);
            ringPaint.setStyle(Paint.Style.STROKE);
            ringPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
            ringPaint.setColor(0xCCFFFFFF);
            piePaint.setStyle(Paint.Style.FILL);
            piePaint.setColor(0xCCFFFFFF);
        }

        void setProgress(int progress) {
            this.progress = Math.max(0, Math.min(100, progress));
            invalidate();
        }

        int getProgress() {
            return progress;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float inset = ringPaint.getStrokeWidth();
            bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
            canvas.drawOval(bounds, ringPaint);
            canvas.drawArc(bounds, -90, 360f * progress / 100, true, piePaint);
        }
    }
}
