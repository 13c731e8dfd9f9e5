/*
 * Bottom-sheet text input with an emoji panel that the user toggles against the soft keyboard.
 * Arguments set the starting text, the hint, and whether the panel opens first. In plain mode the
 * window resizes for the keyboard. In emoji mode the window stays fixed, and a keyboard listener
 * moves the input row itself and decides when the panel shows or the dialog closes. Each edit is
 * trimmed and passed to MyListener, which also receives the text when send is tapped.
 */
package tf.miyue.xh.view.tiktok;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blankj.utilcode.util.KeyboardUtils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tencent.qcloud.tim.uikit.component.face.Emoji;
import com.tencent.qcloud.tim.uikit.component.face.FaceFragment;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;

import tf.miyue.xh.R;

/**
 * Description:底部弹出式输入框，支持表情输入
 */
public class InputDialog extends BottomSheetDialogFragment {
    /**
     * Argument keys read in initView.
     */
    public static final String TEXT = "text";//文本内容
    public static final String HINT = "hint";//提示文字
    public static final String SHOW_EMOJI = "showEmoji";
    @BindView(R.id.input_layout)
    LinearLayout inputLayout;


    @BindView(R.id.input_edt)
    EditText edtInput;


    @BindView(R.id.send_iv)
    ImageView ivSend;

    @BindView(R.id.emoji_layout)
    FrameLayout emojiLayout;

    private int keyBoardHeight;
    private String content;
    private MyListener myListener;
    private FaceFragment mFaceFragment;
    private FragmentManager mFragmentManager;
    private boolean isFirstShowKeyboard = true;
    private boolean showEmoji;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because the dialog that uses this theme is built after it.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.bottom_sheet_dialog_fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.dialog_input, null);
        // Binding must run before initView, which reads the bound views.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * 初始化视图
     */
    private void initView() {

        // Stays disabled until onTextChanged sees non-blank text.
        ivSend.setEnabled(false);
        initFaceFragment();

        Bundle bundle = getArguments();
        // Drops any keyboard listener left on the activity window before one may be registered
        // below.
        KeyboardUtils.unregisterSoftInputChangedListener(getActivity().getWindow());
        if (bundle != null) {
            boolean showEmoji = bundle.getBoolean(SHOW_EMOJI);
            String hint = bundle.getString(HINT);
            String editContent = bundle.getString(TEXT);
            FaceManager.handlerEmojiText(edtInput, editContent, false);
            if (!TextUtils.isEmpty(hint)) {
                edtInput.setHint(hint);
            } else {
                edtInput.setHint(R.string.video_comment_hint);
            }
            // Emoji-first mode: with ADJUST_NOTHING the window keeps its size, so the keyboard
            // listener lifts the input row through its bottom margin instead.
            if (showEmoji) {
                //显示表情布局
                isFirstShowKeyboard = false;
                getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                emojiLayout.setVisibility(View.VISIBLE);
                KeyboardUtils.hideSoftInput(edtInput);
                registerSoftKeyboard();
            } else {
                // Plain mode lets the window shrink above the keyboard, and no keyboard listener
                // is registered.
                getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        } else {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    public void onDestroyView() {
        // Unregistered here so the callback does not reach views that are being torn down.
        KeyboardUtils.unregisterSoftInputChangedListener(getActivity().getWindow());
        super.onDestroyView();
    }

    /**
     * 键盘显示隐藏监听
     */
    private void registerSoftKeyboard() {
        KeyboardUtils.registerSoftInputChangedListener(getActivity(), new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) inputLayout.getLayoutParams();
                // height is the keyboard height, or 0 when it is hidden; the margin keeps the
                // input row just above the keyboard.
                layoutParams.bottomMargin = height;
                inputLayout.setLayoutParams(layoutParams);

                // When the keyboard comes up, the panel is hidden. When it goes down, the panel is
                // shown if emoji mode was chosen, and the dialog closes if the panel is still
                // hidden. E.g. tapping the emoji icon while typing hides the keyboard and the
                // panel appears, while hiding the keyboard in text mode dismisses the dialog.
                if (height > 0) {
                    emojiLayout.setVisibility(View.GONE);
                } else {
                    //这里的情况是从表情布局进入输入界面后情况
                    if (showEmoji) {
                        emojiLayout.setVisibility(View.VISIBLE);
                    }

                    if (emojiLayout.getVisibility() == View.GONE) {
                        dismiss();
                    }
                }

            }
        });
    }

    @OnTextChanged(value = R.id.input_edt, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChanged(CharSequence cs, int start, int before, int count) {
        // Trimmed, so whitespace-only input keeps send disabled and the listener never sees
        // leading or trailing spaces.
        content = cs.toString().trim();
        if (TextUtils.isEmpty(content)) {
            ivSend.setEnabled(false);
        } else {
            ivSend.setEnabled(true);
        }
        if (null != myListener) {
            myListener.onTextChanged(content);
        }
    }

    /**
     * 清空输入框的内容
     */
    public void clear() {
        edtInput.setText("");
    }

    public void setMyListener(MyListener mlistener) {
        this.myListener = mlistener;
    }

    /**
     * 初始化emoji表情界面
     */
    private void initFaceFragment() {
        mFragmentManager = getChildFragmentManager();
        // An existing FaceFragment in the container is reused so none is added twice; the listener
        // is set on it in either case.
        mFaceFragment = (FaceFragment) mFragmentManager.findFragmentById(R.id.emoji_layout);
        boolean isNewFaceFragment = mFaceFragment == null;
        if (isNewFaceFragment) {
            mFaceFragment = new FaceFragment();
        }
        mFaceFragment.setListener(new FaceFragment.OnEmojiClickListener() {
            @Override
            public void onEmojiDelete() {
                // 删除逻辑
                int curIndex = edtInput.getSelectionStart();
                boolean needDeleteText = true;
                final Editable editable_del = edtInput.getText();
                if (curIndex <= 0) {
                    return;
                }
                if (editable_del.charAt(curIndex - 1) == ']') {
                    for (int i = curIndex - 2; i >= 0; --i) {
                        if (editable_del.charAt(i) == '[') {
                            CharSequence faceChar = editable_del.subSequence(i, curIndex);
                            if (FaceManager.isFaceChar(faceChar.toString())) {
                                needDeleteText = false;
                                editable_del.delete(i, curIndex);
                                break;
                            }
                            break;
                        }
                    }
                }
                if (needDeleteText) {
                    editable_del.delete(curIndex - 1, curIndex);
                }
            }

            @Override
            public void onEmojiClick(Emoji emoji) {
                int curIndex = edtInput.getSelectionStart();
                final Editable editable = edtInput.getText();
                // Inserts the emoji's code at the cursor, then has FaceManager re-render the whole
                // text.
                editable.insert(curIndex, emoji.getFilter());
                String editContent = editable.toString();
                FaceManager.handlerEmojiText(edtInput, editContent, true);
            }

            @Override
            public void onCustomFaceClick(int index, Emoji emoji) {

            }

        });
        if (isNewFaceFragment) {
            // Added only when new; commitAllowingStateLoss avoids the exception a commit raises
            // after state has been saved.
            mFragmentManager.beginTransaction().add(R.id.emoji_layout, mFaceFragment).commitAllowingStateLoss();
        }
    }

    @OnClick(R.id.send_iv)
    public void send() {
        // The text is cleared only when a listener took it; the dialog closes either way.
        if (null != myListener) {
            myListener.sendText(content);
            edtInput.setText("");
        }
        dismiss();
    }

    public interface MyListener {
        void onTextChanged(String content);

        void sendText(String content);

    }


    @OnClick(R.id.emoji_iv)
    public void onEmojiClick() {

        // Switching to ADJUST_NOTHING and registering the listener hands panel visibility to the
        // keyboard callback. Hiding the keyboard below leads it to show the panel, and showing the
        // keyboard leads it to hide the panel.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        registerSoftKeyboard();

        if (View.GONE == emojiLayout.getVisibility()) {
            //显示表情布局
            showEmoji = true;
            //隐藏软键盘
            KeyboardUtils.hideSoftInput(edtInput);
        } else {
            //显示软键盘
            showEmoji = false;
            KeyboardUtils.showSoftInput(edtInput);
        }

    }
}
