/*
 * A full-screen image viewer. The constructor inflates a single-image layout into a transparent
 * window stretched to fill the screen, and a tap on the image cancels the dialog. onStart hides
 * the status and navigation bars each time the dialog starts, and setBitmap shows a bitmap while
 * ignoring null.
 */
package tf.miyue.xh.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import tf.miyue.xh.R;

public class FullDialog extends Dialog {

    ImageView imageView;

    public FullDialog(Context context) {
        super(context, R.style.fullDialog);
        init(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // LAYOUT_STABLE and LAYOUT_HIDE_NAVIGATION lay content out as if the bars were absent, so
        // the image does not shift when they appear or hide.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏导航栏
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
        );
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_full,null);
        imageView = view.findViewById(R.id.iv_image);
        Window window = getWindow();
        window.setContentView(view);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike dismiss, cancel also notifies any cancel listener.
                cancel();
            }
        });
    }

    public void setBitmap(Bitmap bitmap){
        if (bitmap!=null){
            imageView.setImageBitmap(bitmap);
        }
    }
}
