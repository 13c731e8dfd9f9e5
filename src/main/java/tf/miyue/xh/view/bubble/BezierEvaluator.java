/*
 * Computes points on a cubic Bézier curve for property animations: the two control points are
 * fixed when the evaluator is built, and each call blends them with the animator's start and end
 * points for the given fraction, returning a new PointF.
 */
package tf.miyue.xh.view.bubble;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {

    private PointF startControl;
    private PointF endControl;

    public BezierEvaluator(PointF startControl, PointF endControl) {
        this.startControl = startControl;
        this.endControl = endControl;
    }

    @Override
    public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
        PointF pointF = new PointF();
        // The weights (1-t)^3, 3(1-t)^2·t, 3(1-t)·t^2 and t^3 sum to 1, so fraction 0 gives
        // startValue and 1 gives endValue; at 0.5 the four points are weighted 1/8, 3/8, 3/8, 1/8.
        pointF.x = (1 - fraction) * (1 - fraction) * (1 - fraction) * startValue.x + 3 * (1 - fraction) * (1 - fraction) * fraction * startControl.x + 3 * (1 - fraction) * fraction * fraction * endControl.x + fraction * fraction * fraction * endValue.x;
        pointF.y = (1 - fraction) * (1 - fraction) * (1 - fraction) * startValue.y + 3 * (1 - fraction) * (1 - fraction) * fraction * startControl.y + 3 * (1 - fraction) * fraction * fraction * endControl.y + fraction * fraction * fraction * endValue.y;
        return pointF;
    }
}
