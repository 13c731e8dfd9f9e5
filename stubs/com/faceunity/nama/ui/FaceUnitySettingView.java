// Stand-in for the FaceUnity demo module's settings view (com.faceunity.nama.ui.FaceUnitySettingView; the
// module is not available): holds the beauty panel and binds it to the beauty data, starting from the
// settings last saved.
package com.faceunity.nama.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.faceunity.nama.control.FaceBeautyControlView;
import com.faceunity.nama.data.FaceUnityDataFactory;

public class FaceUnitySettingView extends FrameLayout {

    public FaceBeautyControlView mFaceBeautyControlView;

    public FaceUnitySettingView(Context context) {
        this(context, null);
    }

    public FaceUnitySettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaceUnitySettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mFaceBeautyControlView = new FaceBeautyControlView(context);
        addView(mFaceBeautyControlView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void bindDataFactory(FaceUnityDataFactory dataFactory) {
        dataFactory.restoreSaved(getContext());
        mFaceBeautyControlView.bindDataFactory(dataFactory);
    }
}
