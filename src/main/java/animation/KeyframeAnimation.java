package animation;

/**
 * An animation over keyframes of K giving values of A; ValueAnimation takes it as a listener.
 */
public interface KeyframeAnimation<K, A> {
}
