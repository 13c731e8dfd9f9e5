package tf.miyue.xh.view.usebubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A small pop-up menu shown at one side of the screen (setPosition), holding the view given to
 * addContentView. A touch outside closes it. Subclasses handle their rows' clicks in onClick.
 */
public class BubbleDialog extends Dialog implements View.OnClickListener {

    public enum Position {
        LEFT, TOP, RIGHT, BOTTOM
    }

    private final FrameLayout container;
    private Position position = Position.TOP;
    private boolean transparentBackground;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        container = new FrameLayout(context);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(container);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        if (transparentBackground) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(gravityOf(position));
    }

    /**
     * The menu's content; it replaces any content given before.
     */
    public void addContentView(View view) {
        container.removeAllViews();
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The side of the screen the menu stands at.
     */
    public void setPosition(Position position) {
        this.position = position == null ? Position.TOP : position;
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravityOf(this.position));
        }
    }

    /**
     * No window background and no dimming behind, so only the content's own background shows.
     */
    public void setTransParentBackground() {
        transparentBackground = true;
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public void onClick(View v) {
    }

    private static int gravityOf(Position position) {
        switch (position) {
            case LEFT:
                return Gravity.START | Gravity.CENTER_VERTICAL;
            case RIGHT:
                return Gravity.END | Gravity.CENTER_VERTICAL;
            case BOTTOM:
                return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            case TOP:
            default:
                return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        }
    }
}
