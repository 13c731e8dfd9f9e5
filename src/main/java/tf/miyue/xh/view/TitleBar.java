/*
 * Builds a title bar by inflating a shared layout into itself, then configuring a back icon, a
 * bold title, and an optional right text and right icon from XML attributes. Each constructor
 * calls initTypedArray before initView, because initView applies the colors, texts, visibility
 * flags and drawables that initTypedArray stored in fields. Clicks on the three views are
 * forwarded to listener interfaces that can be set at any time after construction. Without a left
 * listener, the back icon finishes the hosting Activity. The text setters update both the stored
 * field and the inflated view, so getRightText matches what is shown.
 */
package tf.miyue.xh.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tf.miyue.xh.R;

/**
 * 标题栏
 */
public class TitleBar extends LinearLayout
{
    private Context mContext;
    private ImageView imgBack;
    private TextView tvRight, tvTitle;
    private ImageView ivRight;
    private OnRightIvClickListener onRightIvClickListener;
    private OnRightTvClickListener onRightTvClickListener;
    private OnLeftIvClickListener onLeftIvClickListener;
    private LinearLayout titleLayout;
    /** 背景颜色 */
    private int bgColor;
    /** 标题 */
    private String titleText;
    /** 右边按钮内容 */
    private String rightText;
    /** 标题颜色 */
    private int titleColor;
    /** 右边按钮颜色 */
    private int rightTextColor;
    /** 右边按钮是否显示 */
    private boolean isRightTvVisible;
    /** 左边按钮是否显示 */
    private boolean isBackIvVisible;
    private boolean isRightIvVisible;
    /**
     * Drawable resource ids for the back and right icons; when the attribute is absent they
     * default to the bundled back and more icons.
     */
    private int backDrawable;
    private int rightIvResId;

    /**
     * @param context {@link Context}
     */
    public TitleBar(Context context) {
        super(context);
        // With no AttributeSet every value falls back to its default: white background, black
        // title, back icon shown, right text and right icon hidden.
        initTypedArray(context, null);
        initView();
    }

    /**
     * @param context {@link Context}
     * @param attrs {@link AttributeSet}
     */
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypedArray(context, attrs);
        initView();
    }

    /**
     * 初始化属性
     *
     * @param context {@link Context}
     * @param attrs   {@link AttributeSet}
     */
    private void initTypedArray(Context context, AttributeSet attrs) {
        mContext = context;
        // Values are read by fixed positions in R.styleable.TitleBar rather than by named
        // constants, so each index must match that attribute's position in the generated styleable
        // array.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        bgColor = typedArray.getColor(7, Color.parseColor("#FFFFFF"));
        titleText = typedArray.getString(34);
        rightText = typedArray.getString(27);
        titleColor = typedArray.getColor(35, Color.parseColor("#000000"));
        rightTextColor = typedArray.getColor(26, Color.parseColor("#80000000"));
        isRightTvVisible = typedArray.getBoolean(28, false);
        isBackIvVisible = typedArray.getBoolean(4, true);
        isRightIvVisible = typedArray.getBoolean(25, false);
        backDrawable = typedArray.getResourceId(5, R.mipmap.navbbar_icon_back);
        rightIvResId = typedArray.getResourceId(24, R.mipmap.more_icon);
        // Recycled only after every value has been copied into fields, because a TypedArray must
        // not be read once recycled.
        typedArray.recycle();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // Passing this as the root attaches the layout's views to this bar, which the findViewById
        // calls below rely on.
        inflate(getContext(), R.layout.common_title_bar, this);
        titleLayout = findViewById(R.id.title_layout);
        imgBack = findViewById(R.id.back_iv);
        tvTitle = findViewById(R.id.title_tv);
        // Bold is drawn through the paint, so it applies whatever typeface the title view uses.
        tvTitle.getPaint().setFakeBoldText(true);
        tvRight = findViewById(R.id.right_tv);
        ivRight = findViewById(R.id.right_iv);
        // INVISIBLE keeps the back icon's space in the layout, while the right views below use
        // GONE and give theirs up.
        imgBack.setVisibility(isBackIvVisible ? View.VISIBLE : View.INVISIBLE);
        imgBack.setImageResource(backDrawable);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after construction
                // still takes effect; with none set, the context is cast to Activity, so the bar
                // must then live in an Activity.
                if (onLeftIvClickListener != null){
                    onLeftIvClickListener.onClick();
                }else{
                    ((Activity) getContext()).finish();
                }
            }
        });
        titleLayout.setBackgroundColor(bgColor);
        tvTitle.setTextColor(titleColor);
        tvTitle.setText(titleText);
        tvRight.setTextColor(rightTextColor);
        tvRight.setText(rightText);
        tvRight.setVisibility(isRightTvVisible ? View.VISIBLE : View.GONE);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right text has no default action, so a click with no listener does nothing.
                if (onRightTvClickListener != null) {
                    onRightTvClickListener.onClick();
                }
            }
        });
        // The image is set even when the icon starts hidden, so a later visibility change shows
        // the configured drawable.
        ivRight.setImageResource(rightIvResId);
        ivRight.setVisibility(isRightIvVisible ? View.VISIBLE : View.GONE);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRightIvClickListener != null) {
                    onRightIvClickListener.onClick();
                }
            }
        });
    }

    /**
     * 设置右侧Iv点击事件的监听
     *
     * @param onRightIvClickListener {@link OnRightIvClickListener}
     */
    public void setOnRightIvClickListener(OnRightIvClickListener onRightIvClickListener) {
        this.onRightIvClickListener = onRightIvClickListener;
    }

    /**
     * 设置右侧Tv点击事件的监听
     *
     * @param onRightTvClickListener {@link OnRightTvClickListener}
     */
    public void setOnRightTvClickListener(OnRightTvClickListener onRightTvClickListener) {
        this.onRightTvClickListener = onRightTvClickListener;
    }

    /**
     * 设置左侧图标点击事件的监听
     *
     * @param onLeftIvClickListener {@link OnLeftIvClickListener}
     */
    public void setOnLeftIvClickListener(OnLeftIvClickListener onLeftIvClickListener) {
        this.onLeftIvClickListener = onLeftIvClickListener;
    }

    /**
     * 获取右Tv的内容
     *
     * @return 右Tv内容
     */
    public String getRightText() {
        return rightText;
    }

    /**
     * 设置右侧控件的内容
     *
     * @param rightText 右侧内容
     */
    public void setRightText(String rightText) {
        this.rightText = rightText;
        // Visibility is not touched, so text set on a hidden right view stays hidden until
        // setRightTvVisible(true) is called.
        tvRight.setText(rightText);
    }

    /**
     * 设置标题内容
     *
     * @param text 标题文字
     */
    public void setTitleText(String text) {
        titleText = text;
        tvTitle.setText(text);
    }

    /**
     * 设置右侧控件的显示
     *
     * @param visible 是否可视
     */
    public void setRightTvVisible(boolean visible) {
        // Only the view changes; the isRightTvVisible field keeps the value read from the
        // attributes.
        tvRight.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取右侧的Tv控件
     *
     * @return {@link #tvRight}
     */
    public TextView getRightTextView() {
        return tvRight;
    }

    /**
     * 获取控制标题的Tv控件
     *
     * @return {@link #tvTitle}
     */
    public TextView getTitleTextView() {
        return tvTitle;
    }

    /**
     * 返回ImageView
     * @return {@link #imgBack}
     */
    public ImageView getImgBack()
    {
        return imgBack;
    }

    /**
     * The three callback interfaces take no arguments, so a listener cannot tell which view fired
     * except by which setter registered it.
     */
    public interface OnRightIvClickListener {
        void onClick();
    }

    public interface OnRightTvClickListener {
        void onClick();
    }

    public interface OnLeftIvClickListener {
        void onClick();
    }

}
