// Stand-in for the FaceUnity demo module's parameter range (com.faceunity.nama.entity.ModelAttributeData;
// the module is not available): the default of a beauty parameter, its zero point on the bar (0 or 0.5) and
// its maximum.
package com.faceunity.nama.entity;

public class ModelAttributeData {

    private final double defaultV;
    private final double standV;
    private final double maxRange;

    public ModelAttributeData(double defaultV, double standV, double maxRange) {
        this.defaultV = defaultV;
        this.standV = standV;
        this.maxRange = maxRange;
    }

    public double getDefaultV() {
        return defaultV;
    }

    public double getStandV() {
        return standV;
    }

    public double getMaxRange() {
        return maxRange;
    }
}
