/*
 * Wraps a fixed value. computeValue loads the frame data into one builder owned by this object and
 * passes it to getValue. By default getValue ignores the builder and returns the stored value;
 * subclasses can override it to derive a value from the builder.
 */
package app.keyframe;

import animation.KeyframeAnimation;

public class ValueAnimation<T> {

    private final KeyframeBuilder<T> builder = new KeyframeBuilder<>();

    protected T value = null;

    public ValueAnimation(T value) {
        this.value = value;
    }

    public T getValue(KeyframeBuilder<T> builder) {
        return value;
    }

    public final T computeValue(
            float startFrame,
            float endFrame,
            T startValue,
            T endValue,
            float linearProgress,
            float interpolatedProgress,
            float overallProgress) {
        KeyframeBuilder<T> builder = this.builder;
        builder.setValues(startFrame, endFrame, startValue, endValue, linearProgress, interpolatedProgress, overallProgress);

        return getValue(builder);
    }

    public final void addUpdateListener(KeyframeAnimation<?, ?> listener) {
    }
}
