/*
 * Describes one animation segment: a start and end value over a frame span, with an optional
 * interpolator. Frames are turned into progress from 0 to 1, measured against the composition's
 * start frame and duration. containsProgress uses that range to decide whether the segment
 * applies. Progress and the unboxed start and end values are worked out on first request and then
 * cached, so the getters can be called in any order.
 */
package app.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public class Keyframe<T> {
    private final com.airbnb.lottie.LottieComposition composition;
    public final T startValue;
    public T endValue;
    public final Interpolator interpolator;
    public final float startFrame;
    public Float endFrame;

    /**
     * Float.MIN_VALUE marks a progress that is not yet computed. Once cached it is never
     * recomputed, so assigning endFrame after getEndProgress has run leaves the old end progress
     * in place.
     */
    private float startProgress = Float.MIN_VALUE;
    private float endProgress = Float.MIN_VALUE;

    public Keyframe(com.airbnb.lottie.LottieComposition composition, T startValue, T endValue,
                    Interpolator interpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * With no composition, progress spans 0 to 1, so containsProgress accepts any progress from 0
     * up to but not including 1. The null interpolator makes isStatic true.
     */
    public Keyframe(T value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    /**
     * Start is inclusive and end exclusive, so two adjacent keyframes never both claim their
     * shared boundary; with start 0.5 and end 1.0, progress 1.0 falls outside.
     */
    public boolean containsProgress(float progress) {
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    public float getStartProgress() {
        if (composition == null) {
            return 0f;
        }
        if (startProgress == Float.MIN_VALUE) {
            // For example, startFrame 30 with getStartFrame() 10 and getDurationFrames() 40 gives (30 - 10) / 40 = 0.5.
            startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
        }
        return startProgress;
    }

    public float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        if (endProgress == Float.MIN_VALUE) {
            // Without an end frame, the segment runs to the end of the composition.
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                // For example, frames 30 to 50 with getDurationFrames() 40 give 0.5 + 20 / 40 = 1.0.
                float durationFrames = endFrame - startFrame;
                float durationProgress = durationFrames / composition.getDurationFrames();
                endProgress = getStartProgress() + durationProgress;
            }
        }
        return endProgress;
    }

    /**
     * Both fields start at this marker value. The first getter call unboxes the value by casting
     * it to Float, which throws ClassCastException when T is not Float.
     */
    private float startFloatValue = -3987645.8f;
    private float endFloatValue = -3987645.8f;

    public float getStartFloatValue() {
        if (startFloatValue == -3987645.8f) {
            startFloatValue = (Float) startValue;
        }
        return startFloatValue;
    }

    public float getEndFloatValue() {
        if (endFloatValue == -3987645.8f) {
            endFloatValue = (Float) endValue;
        }
        return endFloatValue;
    }

    /**
     * Integer values are unboxed lazily in the same way, with their own marker.
     */
    private int startIntValue = 784923401;
    private int endIntValue = 784923401;

    public int getStartIntValue() {
        if (startIntValue == 784923401) {
            startIntValue = (Integer) startValue;
        }
        return startIntValue;
    }

    public int getEndIntValue() {
        if (endIntValue == 784923401) {
            endIntValue = (Integer) endValue;
        }
        return endIntValue;
    }

    public PointF startPoint = null;
    public PointF endPoint = null;

    public boolean isStatic() {
        return interpolator == null;
    }

    @Override public String toString() {
        return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue +
                ", startFrame=" + startFrame + ", endFrame=" + endFrame + ", interpolator=" + interpolator +
                '}';
    }
}
