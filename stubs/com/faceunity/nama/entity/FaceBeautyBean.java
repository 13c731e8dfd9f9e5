// Stand-in for the FaceUnity demo module's beauty item (com.faceunity.nama.entity.FaceBeautyBean; the module
// is not available): one skin beauty parameter of the panel.
package com.faceunity.nama.entity;

public class FaceBeautyBean {

    private final String key;
    private final boolean canUseFunction;
    private final int toastRes;

    /**
     * @param key            the parameter's name in the renderer
     * @param canUseFunction whether the licence allows it
     * @param toastRes       what to tell the user when it is not allowed
     */
    public FaceBeautyBean(String key, boolean canUseFunction, int toastRes) {
        this.key = key;
        this.canUseFunction = canUseFunction;
        this.toastRes = toastRes;
    }

    public String getKey() {
        return key;
    }

    public boolean isCanUseFunction() {
        return canUseFunction;
    }

    public int getToastRes() {
        return toastRes;
    }
}
