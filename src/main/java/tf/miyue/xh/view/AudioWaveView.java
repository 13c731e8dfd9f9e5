/*
 * Draws thirteen white rounded bars as an audio level display. While reset, the bars form a fixed
 * mirrored pattern centred on the view's vertical middle. After play() the view enters a loop: the
 * handler invalidates the view every 200 ms, and each onDraw gives every bar a new random top,
 * with all bars ending at the bottom of the view. reset() and detaching from the window stop the
 * loop. Attaching to the window restarts it, but only if play() was the last state call.
 */
package tf.miyue.xh.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class AudioWaveView extends View {

    /**
     * This value feeds the width and height formulas, but there are exactly thirteen RectF fields
     * and draw calls, so changing it alone does not change how many bars are drawn.
     */
    private int columnCount = 13;       //柱子数量

    private Paint paint;

    private int viewWidth;

    private int viewHeight;

    private int rectWidth;

    /**
     * Gap in pixels between neighbouring bars.
     */
    private final int space = 6;

    private Random random;

    /**
     * Every bar is at least this many pixels tall, in both the fixed pattern and the random one.
     */
    private int minHeight = 20;         //柱子的最小高度

    /**
     * Starts as true, so the fixed pattern shows until play() is called.
     */
    private boolean isReset = true;

    private int randomHeight;

    private Handler handler;

    /**
     * The rectangles are created once and reset on every frame, so onDraw does not allocate.
     */
    private RectF rectF1;
    private RectF rectF2;
    private RectF rectF3;
    private RectF rectF4;
    private RectF rectF5;
    private RectF rectF6;
    private RectF rectF7;
    private RectF rectF8;
    private RectF rectF9;
    private RectF rectF10;
    private RectF rectF11;
    private RectF rectF12;
    private RectF rectF13;

    public AudioWaveView(Context context) {
        super(context);
        init();
    }

    public AudioWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // The gaps are taken out first and the rest is split evenly among the bars, with integer
        // division. For example, a width of 300 gives (300 - 72) / 13 = 17, and the leftover
        // pixels stay empty on the right.
        rectWidth = (viewWidth - ((columnCount - 1) * space)) / columnCount;
    }

    private void init() {
        // Each message redraws and queues the next one 200 ms later, so the loop runs until reset,
        // play or detaching from the window clears the queue. The handler uses the looper of the
        // thread that creates the view.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                invalidate();
                handler.sendEmptyMessageDelayed(100, 200);
            }
        };
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        random = new Random();
        initRect();
    }

    private void initRect() {
        rectF1 = new RectF();
        rectF2 = new RectF();
        rectF3 = new RectF();
        rectF4 = new RectF();
        rectF5 = new RectF();
        rectF6 = new RectF();
        rectF7 = new RectF();
        rectF8 = new RectF();
        rectF9 = new RectF();
        rectF10 = new RectF();
        rectF11 = new RectF();
        rectF12 = new RectF();
        rectF13 = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The divisor works out to (12 / 2) / 2 = 3, which is one step of bar growth. For a height
        // of 100 the step is 80 / 3 = 26 and offsetY is 40.
        int rectMaxHeight = (viewHeight - minHeight) / (((columnCount - 1) / 2) / 2);
        int offsetY = (viewHeight - minHeight) / 2;
        int length = space + rectWidth;

        // Each bar in the pattern is minHeight plus k steps tall, with k running
        // 0,1,2,3,2,1,0,1,2,3,2,1,0, and spreads equally above and below the middle. For a height
        // of 100, rectF4 runs from 40 - 39 = 1 to 60 + 39 = 99.
        if (isReset) {
            rectF1.set(0 * length, offsetY, (0 * length) + rectWidth, minHeight + offsetY);
            rectF2.set(1 * length, offsetY - (rectMaxHeight / 2), (1 * length) + rectWidth, minHeight + offsetY - (rectMaxHeight / 2) + rectMaxHeight);
            rectF3.set(2 * length, offsetY - (rectMaxHeight), (2 * length) + rectWidth, minHeight + offsetY - (rectMaxHeight) + rectMaxHeight * 2);
            rectF4.set(3 * length, offsetY - (rectMaxHeight * 3 / 2), (3 * length) + rectWidth, minHeight + offsetY - (rectMaxHeight * 3 / 2) + rectMaxHeight * 3);
            rectF5.set(4 * length, offsetY - (rectMaxHeight), (4 * length) + rectWidth, minHeight + offsetY - (rectMaxHeight) + rectMaxHeight * 2);
            rectF6.set(5 * length, offsetY - (rectMaxHeight / 2), (5 * length) + rectWidth, minHeight + offsetY - (rectMaxHeight / 2) + rectMaxHeight);
            rectF7.set(6 * length, offsetY, (6 * length) + rectWidth, minHeight + offsetY);
            rectF8.set(7 * length, offsetY - (rectMaxHeight / 2), (7 * length) + rectWidth, minHeight + offsetY - (rectMaxHeight / 2) + rectMaxHeight);
            rectF9.set(8 * length, offsetY - (rectMaxHeight), (8 * length) + rectWidth, minHeight + offsetY - (rectMaxHeight) + rectMaxHeight * 2);
            rectF10.set(9 * length, offsetY - (rectMaxHeight * 3 / 2), (9 * length) + rectWidth, minHeight + offsetY - (rectMaxHeight * 3 / 2) + rectMaxHeight * 3);
            rectF11.set(10 * length, offsetY - (rectMaxHeight), (10 * length) + rectWidth, minHeight + offsetY - (rectMaxHeight) + rectMaxHeight * 2);
            rectF12.set(11 * length, offsetY - (rectMaxHeight / 2), (11 * length) + rectWidth, minHeight + offsetY - (rectMaxHeight / 2) + rectMaxHeight);
            rectF13.set(12 * length, offsetY, (12 * length) + rectWidth, minHeight + offsetY);
        } else {
            // nextInt needs a positive bound, so this branch requires viewHeight to be greater
            // than minHeight. Each top falls in [0, viewHeight - minHeight), which keeps every bar
            // at least minHeight tall.
            randomHeight = random.nextInt(viewHeight - minHeight);
            rectF1.set(0 * length, randomHeight, (0 * length) + rectWidth, viewHeight);
            randomHeight = random.nextInt(viewHeight - minHeight);
            rectF2.set(1 * length, randomHeight, (1 * length) + rectWidth, viewHeight);
            randomHeight = random.nextInt(viewHeight - minHeight);
            rectF3.set(2 * length, randomHeight, (2 * length) + rectWidth, viewHeight);
            randomHeight = random.nextInt(viewHeight - minHeight);
            rectF4.set(3 * length, randomHeight, (3 * length) + rectWidth, viewHeight);
            randomHeight = random.nextInt(viewHeight - minHeight);
            rectF5.set(4 * length, randomHeight, (4 * length) + rectWidth, viewHeight);
            randomHeight = random.nextInt(viewHeight - minHeight);
            rectF6.set(5 * length, randomHeight, (5 * length) + rectWidth, viewHeight);
            randomHeight = random.nextInt(viewHeight - minHeight);
            rectF7.set(6 * length, randomHeight, (6 * length) + rectWidth, viewHeight);
            randomHeight = random.nextInt(viewHeight - minHeight);
            rectF8.set(7 * length, randomHeight, (7 * length) + rectWidth, viewHeight);
            randomHeight = random.nextInt(viewHeight - minHeight);
            rectF9.set(8 * length, randomHeight, (8 * length) + rectWidth, viewHeight);
            randomHeight = random.nextInt(viewHeight - minHeight);
            rectF10.set(9 * length, randomHeight, (9 * length) + rectWidth, viewHeight);
            randomHeight = random.nextInt(viewHeight - minHeight);
            rectF11.set(10 * length, randomHeight, (10 * length) + rectWidth, viewHeight);
            randomHeight = random.nextInt(viewHeight - minHeight);
            rectF12.set(11 * length, randomHeight, (11 * length) + rectWidth, viewHeight);
            randomHeight = random.nextInt(viewHeight - minHeight);
            rectF13.set(12 * length, randomHeight, (12 * length) + rectWidth, viewHeight);
        }

        // Each bar is drawn with a corner radius of 20 pixels on both axes.
        canvas.drawRoundRect(rectF1, 20, 20, paint);
        canvas.drawRoundRect(rectF2, 20, 20, paint);
        canvas.drawRoundRect(rectF3, 20, 20, paint);
        canvas.drawRoundRect(rectF4, 20, 20, paint);
        canvas.drawRoundRect(rectF5, 20, 20, paint);
        canvas.drawRoundRect(rectF6, 20, 20, paint);
        canvas.drawRoundRect(rectF7, 20, 20, paint);
        canvas.drawRoundRect(rectF8, 20, 20, paint);
        canvas.drawRoundRect(rectF9, 20, 20, paint);
        canvas.drawRoundRect(rectF10, 20, 20, paint);
        canvas.drawRoundRect(rectF11, 20, 20, paint);
        canvas.drawRoundRect(rectF12, 20, 20, paint);
        canvas.drawRoundRect(rectF13, 20, 20, paint);
    }

    /**
     * The view redraws once with the fixed pattern. Pending messages are then cleared, so the
     * redraw loop stops.
     */
    public void reset() {
        isReset = true;
        invalidate();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Clearing the queue first means repeated play() calls leave only one loop running. The
     * message is sent without delay, so the first random frame comes at once.
     */
    public void play() {
        isReset = false;
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(100);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the loop only when play() was the last state call, because a reset view needs
        // no animation.
        if (!isReset) {
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessage(100);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the queue so the handler stops redrawing a view that is no longer shown.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
