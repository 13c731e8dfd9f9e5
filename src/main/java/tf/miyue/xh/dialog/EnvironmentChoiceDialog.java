package tf.miyue.xh.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;
import com.lxj.xpopup.core.CenterPopupView;

import tf.miyue.xh.R;
import tf.miyue.xh.util.Constants;

/**
 * Centre popup that picks the server environment: production, test, or a local server whose base
 * URL is typed in. It opens on the environment saved under Constants.KEY_ENVIRONMENT, with the URL
 * saved under KEY_ENVIRONMENT_LOCAL. onClickOK gets ENVIRONMENT_PRODUCT, ENVIRONMENT_TEST or the
 * typed URL itself (ending in "/", as Retrofit's base URL must); saving the choice is the caller's.
 */
public class EnvironmentChoiceDialog extends CenterPopupView {

    private final OnCreateViewListener listener;

    public EnvironmentChoiceDialog(@NonNull Context context, OnCreateViewListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_environment_choice;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        final RadioGroup group = findViewById(R.id.env_group);
        final EditText etLocalUrl = findViewById(R.id.env_local_url_et);

        String current = SPUtils.getInstance().getString(Constants.KEY_ENVIRONMENT, Constants.ENVIRONMENT_PRODUCT);
        if (Constants.ENVIRONMENT_TEST.equals(current)) {
            group.check(R.id.env_test_rb);
        } else if (Constants.ENVIRONMENT_LOCAL_TEST.equals(current)) {
            group.check(R.id.env_local_rb);
        } else {
            group.check(R.id.env_product_rb);
        }
        etLocalUrl.setText(SPUtils.getInstance().getString(Constants.KEY_ENVIRONMENT_LOCAL, ""));
        // Typing an address means the local server is wanted.
        etLocalUrl.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    group.check(R.id.env_local_rb);
                }
            }
        });

        findViewById(R.id.env_cancel_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClickCancel();
                }
            }
        });
        findViewById(R.id.tvOK).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String environment;
                int checked = group.getCheckedRadioButtonId();
                if (checked == R.id.env_test_rb) {
                    environment = Constants.ENVIRONMENT_TEST;
                } else if (checked == R.id.env_local_rb) {
                    environment = localUrl(etLocalUrl.getText().toString());
                    if (environment == null) {
                        etLocalUrl.setError(getContext().getString(R.string.env_choice_local_invalid));
                        return;
                    }
                } else {
                    environment = Constants.ENVIRONMENT_PRODUCT;
                }
                dismiss();
                if (listener != null) {
                    listener.onClickOK(environment);
                }
            }
        });

        if (listener != null) {
            listener.onCreateView();
        }
    }

    /**
     * The typed address as a base URL, or null when it is not an http(s) address.
     */
    private static String localUrl(String text) {
        String url = text.trim();
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))
                || url.length() <= url.indexOf("://") + 3) {
            return null;
        }
        return url.endsWith("/") ? url : url + "/";
    }

    public interface OnCreateViewListener {
        /**
         * Called once the popup's views exist, so the caller can adjust them.
         */
        void onCreateView();

        void onClickCancel();

        void onClickOK(String environment);
    }
}
