package tf.miyue.xh.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that folds to MAX_LINES lines ending in "...全文" when it is longer; when expanded it
 * shows everything followed by "收起". Tapping that special text reports the state it is in
 * (onSpecialTextClick), the owner decides whether to change it with setExpand; tapping the rest
 * reports onContentTextClick. The fold needs the view's width, so the text is laid out again
 * whenever the width changes.
 */
public class ExpandTextView extends AppCompatTextView {

    private static final int MAX_LINES = 3;
    private static final String ELLIPSIS = "...";
    private static final String EXPAND_TEXT = "全文";
    private static final String COLLAPSE_TEXT = "收起";
    private static final int SPECIAL_COLOR = Color.parseColor("#5A9AE5");

    private CharSequence currentText = "";
    private boolean expand;
    private ClickListener clickListener;
    /**
     * Set when a tap hit the special text, so the same tap is not reported as a content tap too.
     */
    private boolean specialClicked;

    public interface ClickListener {
        void onContentTextClick();

        void onSpecialTextClick(boolean isExpand);
    }

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (specialClicked) {
                    specialClicked = false;
                    return;
                }
                if (clickListener != null) {
                    clickListener.onContentTextClick();
                }
            }
        });
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setCurrentText(CharSequence text) {
        currentText = text == null ? "" : text;
        render();
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
        render();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            post(new Runnable() {
                @Override
                public void run() {
                    render();
                }
            });
        }
    }

    private void render() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0 || TextUtils.isEmpty(currentText)) {
            // Not measured yet: the whole text for now, folded once the width is known.
            setText(currentText);
            return;
        }
        TextPaint paint = getPaint();
        Layout layout = makeLayout(currentText, paint, width);
        if (layout.getLineCount() <= MAX_LINES) {
            setText(currentText);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (expand) {
            builder.append(currentText).append(" ");
            appendSpecial(builder, COLLAPSE_TEXT);
        } else {
            int end = layout.getLineEnd(MAX_LINES - 1);
            CharSequence shown = currentText.subSequence(0, end);
            // Shortens the last line until "...全文" fits behind it.
            while (end > 0) {
                SpannableStringBuilder candidate = new SpannableStringBuilder(trimEnd(shown))
                        .append(ELLIPSIS).append(EXPAND_TEXT);
                if (makeLayout(candidate, paint, width).getLineCount() <= MAX_LINES) {
                    break;
                }
                end--;
                shown = currentText.subSequence(0, end);
            }
            builder.append(trimEnd(shown)).append(ELLIPSIS);
            appendSpecial(builder, EXPAND_TEXT);
        }
        setText(builder);
    }

    private void appendSpecial(SpannableStringBuilder builder, String text) {
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                specialClicked = true;
                if (clickListener != null) {
                    clickListener.onSpecialTextClick(expand);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(SPECIAL_COLOR);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static CharSequence trimEnd(CharSequence text) {
        int end = text.length();
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(0, end);
    }

    @SuppressWarnings("deprecation")
    private Layout makeLayout(CharSequence text, TextPaint paint, int width) {
        return new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }
}
