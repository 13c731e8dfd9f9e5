/*
 * Consent dialog for the user agreement and privacy terms. initView builds the notice in tvContent
 * by appending plain text and three tappable spans, each of which opens a web page for one
 * document. Tapping agree records in config preferences that the dialog need not show again,
 * closes it and notifies the optional listener. Tapping exit finishes every activity instead.
 * Outside taps are ignored.
 */
package tf.miyue.xh.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;

import tf.miyue.xh.R;
import tf.miyue.xh.util.ConfigPreferenceUtil;
import tf.miyue.xh.webview.WebViewActivity;

public class UserProtocalDialog extends BaseDialog {

    @BindView(R.id.content_tv)
    TextView tvContent;

    private MyClickListener myClickListener;

    public UserProtocalDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_user_protocal;
    }

    @Override
    public void initView() {
        super.initView();

        // The span covers the whole string, brackets included, so the full label is the tap
        // target.
        SpannableString spannableStringProtocol = new SpannableString("《用户协议》");
        ClickableSpan clickableSpanFkss = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Opens the agreement page in WebViewActivity, titled with the same label the user
                // tapped.
                WebViewActivity.starWebActivity(getContext(), "用户协议", "https://agreement.example/agreement?appId=com.example.app&type=register");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {    //重写此方法去掉ClickableSpan默认的下划线
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link; the fixed
        // color span covers the same range.
        spannableStringProtocol.setSpan(clickableSpanFkss, 0, spannableStringProtocol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringProtocol.setSpan(new ForegroundColorSpan(Color.parseColor("#5F51DB")), 0, spannableStringProtocol.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        SpannableString spannableStringPrivacy = new SpannableString("《隐私政策》");
        ClickableSpan clickableSpanPrivacy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Opens the privacy policy page in the same way as the agreement link.
                WebViewActivity.starWebActivity(getContext(), "隐私政策", "https://agreement.example/agreement?appId=com.example.app&type=privacy");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {    //重写此方法去掉ClickableSpan默认的下划线
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        spannableStringPrivacy.setSpan(clickableSpanPrivacy, 0, spannableStringPrivacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringPrivacy.setSpan(new ForegroundColorSpan(Color.parseColor("#5F51DB")), 0, spannableStringPrivacy.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        SpannableString spannableStringSDK = new SpannableString("《第三方SDK目录》");
        ClickableSpan clickableSpanSDK = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Opens the third-party SDK list page, titled like its label.
                WebViewActivity.starWebActivity(getContext(), "第三方SDK目录", "https://agreement.example/agreement?appId=com.example.other&type=thirdPartyInfo");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {    //重写此方法去掉ClickableSpan默认的下划线
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        spannableStringSDK.setSpan(clickableSpanSDK, 0, spannableStringSDK.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringSDK.setSpan(new ForegroundColorSpan(Color.parseColor("#5F51DB")), 0, spannableStringSDK.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // append keeps each SpannableString's spans, so the order of calls here is the order on
        // screen: the intro, the agreement link, a separator, the privacy link, a connector, the
        // SDK link and the closing sentence.
        tvContent.append("感谢您信任并使用本软件！\n\n" +
                "为了帮助您发现有趣的朋友和内容，我们会根据你的使用习惯进行推荐；\n\n" +
                "1.基于您的授权，我们可能会获取您的GPS定位、通讯录、摄像头、麦克风、相册等敏感权限。\n\n" +
                "2.您可以查询、更正、删除您的个人信息，我们也提供账号注销功能。\n\n" +
                "我们根据最新的政策要求，更新了");
        tvContent.append(spannableStringProtocol);
        tvContent.append("、");

        tvContent.append(spannableStringPrivacy);

        tvContent.append("和");
        tvContent.append(spannableStringSDK);

        tvContent.append("的内容，请您认真查看并决定是否授权。");

        // Without LinkMovementMethod the links would still be colored, but taps would not reach
        // their onClick.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());


    }

    @OnClick(R.id.exit_tv)
    public void exitApp() {
        // Closes the app's activities without writing the showProtocalDialog flag.
        ActivityUtils.finishAllActivities();

    }

    @OnClick(R.id.agree_tv)
    public void agree() {
        // agree is the only place in this class that writes this flag, storing false.
        ConfigPreferenceUtil.getInstance().putBoolean("showProtocalDialog", false);
        dismiss();
        // The listener is optional; with none set, agreeing only saves the flag and closes.
        if (myClickListener != null) {
            myClickListener.agree();
        }
    }

    public interface MyClickListener {
        void agree();
    }

    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }
}
