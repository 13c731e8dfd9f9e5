// Stand-in for JieCaoVideoPlayer's JCVideoPlayerStandard: the player with a title line over the video
// and a start button that can be kept hidden until the video plays (showStartImage).
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class JCVideoPlayerStandard extends JCVideoPlayer {

    private TextView titleTextView;
    private boolean showStartImage = true;

    public JCVideoPlayerStandard(Context context) {
        super(context);
        initTitle(context);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTitle(context);
    }

    private void initTitle(Context context) {
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setTextSize(16);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        titleTextView.setPadding(padding, padding, padding, padding);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // The fields are set only now, after JCVideoPlayer's constructor drew the button.
        updateStartButton();
    }

    /** The video at url, with title shown over it. */
    public void setUp(String url, String title) {
        setUpUrl(url);
        titleTextView.setText(title);
    }

    /** Whether the start button shows while the video is not playing. */
    public void showStartImage(boolean show) {
        showStartImage = show;
        updateStartButton();
    }

    @Override
    protected void updateStartButton() {
        super.updateStartButton();
        // The button stays clickable when hidden, so a caller's performClick still starts the video.
        startButton.setAlpha(currentState == CURRENT_STATE_PLAYING || showStartImage ? 1f : 0f);
    }
}
