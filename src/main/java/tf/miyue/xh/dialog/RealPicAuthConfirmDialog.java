/*
 * Bottom-aligned confirmation sheet for photo verification that shows a male or female example
 * picture and, on confirm, closes and calls an optional listener. The picture is chosen only
 * inside setMyClickListener, so isMan must be set before that call.
 */
package tf.miyue.xh.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import tf.miyue.xh.R;

/**
 * 真人认证确认弹窗
 */
public class RealPicAuthConfirmDialog extends BaseDialog {

    @BindView(R.id.example_iv)
    ImageView ivExample;

    /**
     * Defaults to true, so if it is never set the male example is shown.
     */
    public boolean isMan = true;

    private MyClickListener myClickListener;

    public RealPicAuthConfirmDialog(Context context) {
        super(context, R.style.bottom_in_dialog);
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_real_pic_auth_confrim;
    }

    @Override
    public void setWindow() {
        super.setWindow();
        // Pins the sheet to the bottom edge after the base window setup has run.
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @OnClick(R.id.confirm_tv)
    public void confirm(){
        dismiss();
        if (myClickListener != null) myClickListener.confirm();
    }

    public interface MyClickListener{
        void confirm();
    }

    /**
     * Changing isMan after this call does not refresh the image; call this again to apply the new
     * value.
     */
    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
        if (isMan) {
            ivExample.setImageResource(R.mipmap.img_persondetails_chahua_man_big);
        } else {
            ivExample.setImageResource(R.mipmap.img_persondetails_chahua_woman_big);
        }
    }
}
