// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): the built-in faces and their codes in text ("[微笑]"),
// and the drawing of a text whose face codes become images.
package com.tencent.qcloud.tim.uikit.component.face;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tencent.qcloud.tim.uikit.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaceManager {

    private static final Pattern FACE_CODE = Pattern.compile("\\[[^\\[\\]]+\\]");
    private static final Map<String, Emoji> FACES = new LinkedHashMap<>();

    static {
        add("[微笑]", R.drawable.face_smile);
        add("[大笑]", R.drawable.face_laugh);
        add("[害羞]", R.drawable.face_shy);
        add("[流泪]", R.drawable.face_cry);
        add("[发怒]", R.drawable.face_angry);
        add("[惊讶]", R.drawable.face_surprise);
        add("[爱心]", R.drawable.face_heart);
        add("[点赞]", R.drawable.face_like);
    }

    private static void add(String filter, int resId) {
        FACES.put(filter, new Emoji(filter, resId));
    }

    static List<Emoji> getEmojiList() {
        return Collections.unmodifiableList(new ArrayList<>(FACES.values()));
    }

    /** Whether text is a face's code, e.g. "[微笑]". */
    public static boolean isFaceChar(String text) {
        return text != null && FACES.containsKey(text);
    }

    /**
     * Shows content in view with each face code drawn as its image, at the text's size. typing: view is the
     * field the user types in, whose cursor stays where it was.
     */
    public static void handlerEmojiText(TextView view, String content, boolean typing) {
        if (view == null) {
            return;
        }
        if (content == null) {
            view.setText("");
            return;
        }
        SpannableStringBuilder text = new SpannableStringBuilder(content);
        int size = Math.max(1, Math.round(view.getTextSize() * 1.2f));
        Matcher matcher = FACE_CODE.matcher(content);
        while (matcher.find()) {
            Emoji emoji = FACES.get(matcher.group());
            if (emoji == null) {
                continue;
            }
            Drawable drawable = ContextCompat.getDrawable(view.getContext(), emoji.getResId());
            if (drawable == null) {
                continue;
            }
            drawable.setBounds(0, 0, size, size);
            text.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int cursor = typing && view instanceof EditText ? view.getSelectionStart() : -1;
        view.setText(text);
        if (view instanceof EditText && typing) {
            ((EditText) view).setSelection(cursor < 0 || cursor > text.length() ? text.length() : cursor);
        }
    }
}
