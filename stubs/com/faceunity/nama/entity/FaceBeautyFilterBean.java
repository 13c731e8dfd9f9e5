// Stand-in for the FaceUnity demo module's filter item (com.faceunity.nama.entity.FaceBeautyFilterBean; the
// module is not available): one colour filter of the panel, with its intensity (0..1).
package com.faceunity.nama.entity;

public class FaceBeautyFilterBean {

    private final String key;
    private final int imageRes;
    private final int desRes;
    private double intensity;

    public FaceBeautyFilterBean(String key, int imageRes, int desRes, double intensity) {
        this.key = key;
        this.imageRes = imageRes;
        this.desRes = desRes;
        this.intensity = intensity;
    }

    public String getKey() {
        return key;
    }

    public int getImageRes() {
        return imageRes;
    }

    /** The filter's name, a string resource. */
    public int getDesRes() {
        return desRes;
    }

    public double getIntensity() {
        return intensity;
    }

    public void setIntensity(double intensity) {
        this.intensity = intensity;
    }
}
