/*
 * Bottom sheet dialog with a fixed style. Once created, it sizes its window to full width and to a
 * height taken from the second value returned by SystemUtils.getDeviceWh.
 */
package tf.miyue.xh.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import tf.miyue.xh.R;
import tf.miyue.xh.util.SystemUtils;

/**
 * 底部弹窗
 */
public class MyBottomSheetDialog extends BottomSheetDialog {

    public MyBottomSheetDialog(Context context) {
        super(context, R.style.bottom_in_dialog_bg_undim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int[] deviceWh = SystemUtils.getDeviceWh(getContext());
        // Runs after super.onCreate, so this size replaces the layout the base class set there.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, deviceWh[1]);
    }

}
