/*
 * Keeps only the start and end values given to setValues and drops the frame and progress
 * arguments; setValues returns the builder itself so calls can chain.
 */
package app.keyframe;

public class KeyframeBuilder<T> {
    private T startValue;
    private T endValue;

    public KeyframeBuilder<T> setValues(
            float startFrame,
            float endFrame,
            T startValue,
            T endValue,
            float linearProgress,
            float interpolatedProgress,
            float overallProgress) {
        this.startValue = startValue;
        this.endValue = endValue;
        return this;
    }
}
