/*
 * Plays a one-shot gift animation over the whole screen. setSvgaVideoList turns the event's
 * effects string into a URL, and the SVGA parser downloads and decodes it asynchronously.
 * playSvgaAnimation then shows the dialog, plays the animation once and dismisses when it
 * finishes. The parser and image view are created once in the constructor and reused for every
 * gift. A request made while the dialog is already showing is dropped rather than queued.
 */
package tf.miyue.xh.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.bean.GiftSendEvent;
import com.blankj.utilcode.util.ActivityUtils;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;

import tf.miyue.xh.R;
import tf.miyue.xh.util.ToastUtils;

public class ShowGiftDialog extends Dialog {

    private SVGAParser svgaParser;
    private SVGAImageView svgaImageView;
    private Context context;

    public ShowGiftDialog(@NonNull Context context) {
        super(context, R.style.fullDialog);
        // Back presses cannot end the animation early; the finish callback in playSvgaAnimation is
        // what closes the dialog.
        setCancelable(false);
        this.context = context;
        svgaParser = new SVGAParser(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_svga, null);
        svgaImageView = view.findViewById(R.id.svg_iv);
        Window window = getWindow();
        window.setContentView(view);
        window.setType(10);
        window.setBackgroundDrawable(new ColorDrawable(0));
        // A background color of 0 is fully transparent, and -1 is MATCH_PARENT for both width and
        // height, so only the animation is visible across the full screen.
        window.setLayout(-1, -1);
    }

    public void setSvgaVideoList(final GiftSendEvent giftSendEvent) {
        if (isShowing()) return;
        URL illegalUrl = null;
        try {
            // An effects string that is not a well-formed URL is logged and the gift is skipped
            // with no toast.
            illegalUrl = new URL(giftSendEvent.getEffects());
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return;
        }
        // onComplete hands the decoded entity to playSvgaAnimation, while onError only shows a
        // poor-network toast and never opens the dialog.
        svgaParser.decodeFromURL(illegalUrl, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                playSvgaAnimation(svgaVideoEntity);
            }

            @Override
            public void onError() {
                ToastUtils.showToast("由于当前网络较差,加载动画失败");
            }

        });
    }

    private void playSvgaAnimation(SVGAVideoEntity svgaVideoEntity) {
        // The decode finishes some time after the request, so the activity may be gone by then; in
        // that case nothing is shown or played.
        if (ActivityUtils.isActivityAlive(context)) {
            show();
            // Raises the view in both drawing order and elevation so sibling views cannot cover
            // the animation.
            svgaImageView.bringToFront();
            ViewCompat.setTranslationZ(svgaImageView, 1);
            svgaImageView.setVideoItem(svgaVideoEntity);
            // A single loop means onFinished fires after one pass and dismisses the dialog.
            svgaImageView.setLoops(1);
            svgaImageView.setCallback(new SVGACallback() {
                @Override
                public void onPause() {

                }

                @Override
                public void onFinished() {
                    dismiss();
                }

                @Override
                public void onRepeat() {

                }

                @Override
                public void onStep(int i, double v) {

                }
            });
            svgaImageView.startAnimation();
        }
    }

}
