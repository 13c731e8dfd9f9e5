package tf.miyue.xh.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;
import tf.miyue.xh.view.TitleBar;

/**
 * Wires the annotated fields and the two click handlers of RealPictureAuthActivity to views in its
 * layout.
 */
public class RealPictureAuthActivity_ViewBinding implements Unbinder {
    private RealPictureAuthActivity target;

    private View uploadAvatarView;
    private View authView;

    public RealPictureAuthActivity_ViewBinding(RealPictureAuthActivity target) {
        // Looks views up from the window's decor view, so the activity's content must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public RealPictureAuthActivity_ViewBinding(final RealPictureAuthActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has the wrong type. The
        // description string names the field in that error.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.authLayout = Utils.findRequiredViewAsType(source, R.id.auth_layout, "field 'authLayout'", LinearLayout.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'ivAvatar'", ImageView.class);
        target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", RelativeLayout.class);
        target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
        target.textView1 = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'textView1'", TextView.class);
        target.row1 = Utils.findRequiredView(source, R.id.row1, "field 'row1'");
        target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", RelativeLayout.class);
        target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
        target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
        target.row2 = Utils.findRequiredView(source, R.id.row2, "field 'row2'");
        target.layout3 = Utils.findRequiredViewAsType(source, R.id.layout3, "field 'layout3'", RelativeLayout.class);
        target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
        target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
        target.row3 = Utils.findRequiredView(source, R.id.row3, "field 'row3'");
        target.layout4 = Utils.findRequiredViewAsType(source, R.id.layout4, "field 'layout4'", RelativeLayout.class);
        target.view4 = Utils.findRequiredView(source, R.id.view4, "field 'view4'");
        target.textView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);
        view = Utils.findRequiredView(source, R.id.upload_avatar_tv, "method 'selectAvatar'");
        uploadAvatarView = view;
        // Debounced, so a second click in the same frame is dropped and does not open the picker
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectAvatar();
            }
        });
        view = Utils.findRequiredView(source, R.id.auth_tv, "method 'auth'");
        authView = view;
        // Debounced so one tap does not show the confirm dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.auth();
            }
        });
    }

    @Override
    public void unbind() {
        RealPictureAuthActivity target = this.target;
        // Unbinding twice is an error; target is cleared first so a second call hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.authLayout = null;
        target.ivAvatar = null;
        target.layout1 = null;
        target.view1 = null;
        target.textView1 = null;
        target.row1 = null;
        target.layout2 = null;
        target.view2 = null;
        target.textView2 = null;
        target.row2 = null;
        target.layout3 = null;
        target.view3 = null;
        target.textView3 = null;
        target.row3 = null;
        target.layout4 = null;
        target.view4 = null;
        target.textView4 = null;

        // Listeners are removed so the views stop holding references to the activity.
        uploadAvatarView.setOnClickListener(null);
        uploadAvatarView = null;
        authView.setOnClickListener(null);
        authView = null;
    }
}
