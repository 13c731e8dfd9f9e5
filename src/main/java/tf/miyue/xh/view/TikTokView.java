package tf.miyue.xh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yuyue.tiktok.ControlWrapper;
import com.yuyue.tiktok.IControlComponent;
import com.yuyue.tiktok.VideoView;

/**
 * The tap layer of a page of the vertical video feed. It lies over the page's video; a tap pauses
 * a playing video and resumes a paused one, and a play icon shows while the video is paused.
 */
public class TikTokView extends FrameLayout implements IControlComponent {

    private final ImageView ivPlay;
    private ControlWrapper controlWrapper;

    public TikTokView(@NonNull Context context) {
        this(context, null);
    }

    public TikTokView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TikTokView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ivPlay = new ImageView(context);
        ivPlay.setImageResource(android.R.drawable.ic_media_play);
        ivPlay.setVisibility(GONE);
        int size = (int) (60 * context.getResources().getDisplayMetrics().density);
        addView(ivPlay, new LayoutParams(size, size, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlWrapper != null) {
                    controlWrapper.togglePlay();
                }
            }
        });
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        ivPlay.setVisibility(playState == VideoView.STATE_PAUSED ? VISIBLE : GONE);
    }
}
