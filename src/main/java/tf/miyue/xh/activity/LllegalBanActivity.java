/*
 * Shows a notice explaining why a user's profile cannot be viewed, picked by an integer type that
 * startLllegal passes in. getBundleData reads type and desc from the intent, and initView sets a
 * transparent status bar with dark icons, offsetting the title layout. initData fills the title
 * and a message whose key phrase is colored. Types 1–3 share one message that differs only in its
 * verb, types 4 and 5 share another, and any other type leaves the texts as the layout defines
 * them.
 */
package tf.miyue.xh.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;

import tf.miyue.xh.R;
import tf.miyue.xh.base.BaseActivity;

/**
 * <pre>
 *     desc   : app端用户被封禁 已注销 已注销中
 * </pre>
 */
public class LllegalBanActivity extends BaseActivity {

    @BindView(R.id.tv_tips_title)
    TextView tvTipsTitle;
    @BindView(R.id.tv_content_title)
    TextView tvContentTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * Starts at 0, so a missing extra falls to the default branch in initData.
     */
    private int type = 0;
    private String desc = "";


    public static final String LLLEGAL_BAN_TYPE = "LLLEGAL_BAN_TYPE";
    public static final String LLLEGAL_BAN_DESC = "LLLEGAL_BAN_DESC";

    /**
     * Static entry point; the type code passed here is what initData switches on.
     */
    public static void startLllegal(Context context, int type, String desc) {
        Intent intent = new Intent(context, LllegalBanActivity.class);
        intent.putExtra(LLLEGAL_BAN_TYPE, type);
        intent.putExtra(LLLEGAL_BAN_DESC, desc);
        context.startActivity(intent);
    }


    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.transparent)
                .navigationBarEnable(false)
                .keyboardEnable(true)
                .titleBarMarginTop(R.id.title_layout)
                .init();
    }

    @Override
    protected void initData() {
        super.initData();
        switch (type) {
            case 1:
//                1禁用
                tvTipsTitle.setText("该用户已被禁用");
                // Span indices count UTF-16 chars: start 3 is the first character after the
                // opening quote mark and end 9 (exclusive) is the closing mark, so exactly the six
                // quoted characters are colored, not the marks.
                SpannableString spannableStringc = new SpannableString("由于“存在违规行为”扰乱平台健康生态原则，经判定禁用处理。望App内用户以此为戒，共同营造健康文明的交友环境！");
                // parseColor turns a six-digit hex string into an ARGB int with full opacity.
                ForegroundColorSpan colorSpanc = new ForegroundColorSpan(android.graphics.Color.parseColor("#F4483E"));
                spannableStringc.setSpan(colorSpanc, 3, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent.setText(spannableStringc);
                break;
            case 2:
//                2封号
                tvTipsTitle.setText("该用户已被封号");
                SpannableString spannableString = new SpannableString("由于“存在违规行为”扰乱平台健康生态原则，经判定封号处理。望App内用户以此为戒，共同营造健康文明的交友环境！");
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(android.graphics.Color.parseColor("#F4483E"));
                spannableString.setSpan(colorSpan, 3, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent.setText(spannableString);
                break;
            case 3:
//                3已冻结
                tvTipsTitle.setText("该用户已被冻结");
                SpannableString spannableStringb = new SpannableString("由于“存在违规行为”扰乱平台健康生态原则，经判定冻结处理。望App内用户以此为戒，共同营造健康文明的交友环境！");
                ForegroundColorSpan colorSpanb = new ForegroundColorSpan(android.graphics.Color.parseColor("#F4483E"));
                spannableStringb.setSpan(colorSpanb, 3, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent.setText(spannableStringb);
                break;
            case 4:
//                4待注销
                tvTipsTitle.setText("该用户注销中");
                // Here the quoted phrase starts later: index 8 is the opening mark, so span 9 to
                // 13 colors the four characters between the marks.
                SpannableString spannableStringd = new SpannableString("由于该用户已进行“账号注销”，无法再查看Ta的资料。");
                ForegroundColorSpan colorSpand = new ForegroundColorSpan(android.graphics.Color.parseColor("#F4483E"));
                spannableStringd.setSpan(colorSpand, 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent.setText(spannableStringd);
                break;
            case 5:
//                5已注销
                tvTipsTitle.setText("该用户已注销");
                SpannableString spannableStringe = new SpannableString("由于该用户已进行“账号注销”，无法再查看Ta的资料。");
                ForegroundColorSpan colorSpane = new ForegroundColorSpan(android.graphics.Color.parseColor("#F4483E"));
                spannableStringe.setSpan(colorSpane, 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent.setText(spannableStringe);
                break;
            // Unknown codes, including 0 from a missing extra, change nothing on screen.
            default:
                break;
        }
    }

    @Override
    protected void getBundleData() {
        super.getBundleData();
        // getIntExtra returns 0 when the extra is absent, and getStringExtra returns null there,
        // replacing the initial "" of desc.
        type = getIntent().getIntExtra(LLLEGAL_BAN_TYPE, 0);
        desc = getIntent().getStringExtra(LLLEGAL_BAN_DESC);
    }

    @OnClick(R.id.back_iv)
    public void backPage() {
        finish();
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_lllegal_ban;
    }
}
