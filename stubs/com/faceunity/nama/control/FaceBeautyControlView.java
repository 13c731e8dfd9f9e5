// Stand-in for the FaceUnity demo module's beauty panel (com.faceunity.nama.control.FaceBeautyControlView;
// the module is not available): the project's call panel, FaceBeautyControlForCallView, plus telling whether
// the settings changed since they were saved and saving them.
package com.faceunity.nama.control;

import android.content.Context;
import android.util.AttributeSet;

import com.faceunity.nama.infe.AbstractFaceBeautyDataFactory;

public class FaceBeautyControlView extends FaceBeautyControlForCallView {

    private AbstractFaceBeautyDataFactory dataFactory;

    public FaceBeautyControlView(Context context) {
        super(context);
    }

    public FaceBeautyControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindDataFactory(AbstractFaceBeautyDataFactory faceBeautyDataFactory) {
        dataFactory = faceBeautyDataFactory;
        super.bindDataFactory(faceBeautyDataFactory);
    }

    /** Whether the settings differ from the saved ones; false while no settings are bound. */
    public boolean checkDataChanged() {
        return dataFactory != null && dataFactory.isChangedSinceSaved();
    }

    /** Saves the settings, which the next panel starts from. */
    public void savaUpdate() {
        if (dataFactory != null) {
            dataFactory.save(getContext());
        }
    }
}
