/*
 * Shows a non-cancelable dialog as a system-level overlay window, so it can appear above other
 * apps. The constructor sets the window type and the cancel rules once. showSystemDialog then
 * checks the overlay permission before showing, and sends the user to the settings screen when the
 * permission is missing.
 */
package tf.miyue.xh.util.trtc;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

import com.tencent.qcloud.tim.uikit.component.dialog.TUIKitDialog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class TRTCDialog extends TUIKitDialog {
    private Context mContext;

    public TRTCDialog(Context context) {
        super(context);
        mContext = context;
        builder();
        // The attributes are read after builder() and written back after the type changes, so the
        // type is set before any show call.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // 8.0以上必须使用TYPE_APPLICATION_OVERLAY才能弹出系统级dialog
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            // 8.0以下
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        dialog.getWindow().setAttributes(layoutParams);
        setCancelable(false);
        setCancelOutside(false);
        setDialogWidth(0.75f);
    }

    /**
     * Returns true only when this call actually shows the dialog. It returns false if the
     * permission is missing or the dialog is already visible.
     */
    public boolean showSystemDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(mContext)) {
                // 悬浮窗权限未开启
                ToastUtil.toastLongMessage("请打开设置“允许显示在其他应用的上层”选项");
                // FLAG_ACTIVITY_NEW_TASK is required when mContext is not an Activity.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                return false;
            } else {
                if (!this.dialog.isShowing()) {
                    super.show();
                    return true;
                }
            }
        } else {
            // Below API 23, overlay permission is granted at install time, so no runtime check is
            // needed here.
            if (!this.dialog.isShowing()) {
                super.show();
                return true;
            }
        }
        return false;
    }

}
