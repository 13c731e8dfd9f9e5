/*
 * Binds the voice screen's views into the activity's fields and routes the play button's clicks to
 * voiceRecordOrPlay. On unbind it clears those fields and removes the click listener again. It
 * keeps its own reference to the play button so the listener can be detached after the activity's
 * field is nulled.
 */
package tf.miyue.xh.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

import tf.miyue.xh.R;
import tf.miyue.xh.view.CircleProgressBar;
import com.tencent.qcloud.tim.uikit.view.RecordWaveView;
import tf.miyue.xh.view.TitleBar;

public class MyVoiceListActivity_ViewBinding implements Unbinder {
    private MyVoiceListActivity target;

    /**
     * Kept only so unbind can detach the click listener after the activity's field is cleared.
     */
    private View dataPlayView;

    @UiThread
    public MyVoiceListActivity_ViewBinding(MyVoiceListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyVoiceListActivity_ViewBinding(final MyVoiceListActivity target, View source) {
        this.target = target;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'ivAvatar'", RoundedImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'tvNickName'", TextView.class);
        target.tvDataDuration = Utils.findRequiredViewAsType(source, R.id.data_duration_tv, "field 'tvDataDuration'", TextView.class);
        // The play button is looked up once and used both as the ivDataPlay field and as the click
        // source; the description names both uses for the error message.
        View view = Utils.findRequiredView(source, R.id.data_play_iv, "field 'ivDataPlay' and method 'voiceRecordOrPlay'");
        target.ivDataPlay = Utils.castView(view, R.id.data_play_iv, "field 'ivDataPlay'", ImageView.class);
        dataPlayView = view;
        // Filters rapid repeated clicks before calling voiceRecordOrPlay, so one burst of taps
        // does not cycle the play state several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.voiceRecordOrPlay();
            }
        });
        target.dataWaveView = Utils.findRequiredViewAsType(source, R.id.data_wave_view, "field 'dataWaveView'", RecordWaveView.class);
        target.circleProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'circleProgressBar'", CircleProgressBar.class);
    }

    @Override
    public void unbind() {
        MyVoiceListActivity target = this.target;
        // Calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.ivAvatar = null;
        target.tvNickName = null;
        target.tvDataDuration = null;
        target.ivDataPlay = null;
        target.dataWaveView = null;
        target.circleProgressBar = null;

        // Removing the listener stops later clicks from reaching the unbound activity.
        dataPlayView.setOnClickListener(null);
        dataPlayView = null;
    }
}
