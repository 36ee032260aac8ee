package app.engine;

/**
 * Creates loaders; EmptyFactory returns one shared loader whatever the key.
 */
public interface Factory<R> {
    /**
     * Returns a {@link Loader} for the given key.
     */
    Loader<R> create(com.bumptech.glide.load.Key key, boolean isMemoryCacheable);
}
