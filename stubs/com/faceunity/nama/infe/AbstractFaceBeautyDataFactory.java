// Stand-in for the FaceUnity demo module's beauty data interface
// (com.faceunity.nama.infe.AbstractFaceBeautyDataFactory; the module is not available): what the beauty
// panel reads and changes, and keeping the settings the user saved.
package com.faceunity.nama.infe;

import android.content.Context;

import com.faceunity.nama.entity.FaceBeautyBean;
import com.faceunity.nama.entity.FaceBeautyFilterBean;
import com.faceunity.nama.entity.ModelAttributeData;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class AbstractFaceBeautyDataFactory {

    /** Each skin parameter's range, by key. */
    public abstract HashMap<String, ModelAttributeData> getModelAttributeRange();

    public abstract ArrayList<FaceBeautyBean> getSkinBeauty();

    public abstract ArrayList<FaceBeautyFilterBean> getBeautyFilters();

    public abstract int getCurrentFilterIndex();

    public abstract void setCurrentFilterIndex(int index);

    /** The filter with this key is now applied at this intensity. */
    public abstract void onFilterSelected(String key, double intensity, int desRes);

    public abstract double getParamIntensity(String key);

    public abstract void updateParamIntensity(String key, double intensity);

    /** Sets the current filter's intensity. */
    public abstract void updateFilterIntensity(double intensity);

    public abstract void enableFaceBeauty(boolean enable);

    /** Takes up the settings last saved, if any. */
    public abstract void restoreSaved(Context context);

    /** Whether the settings differ from the ones last saved (or the defaults, when none were). */
    public abstract boolean isChangedSinceSaved();

    public abstract void save(Context context);
}
