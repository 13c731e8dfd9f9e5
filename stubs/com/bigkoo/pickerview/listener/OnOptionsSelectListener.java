// Stand-in for Android-PickerView's OnOptionsSelectListener: the positions picked on the (up to
// three) wheels when the user confirms; an absent wheel gives 0.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
