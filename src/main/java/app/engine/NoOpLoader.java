package app.engine;

/**
 * A no-op implementation whose {@link #canHandle} always returns false.
 */
public class NoOpLoader<R> implements Loader<R> {
    /**
     * Shared instance; the unchecked casts are harmless because NoOpLoader stores no R values.
     */
    static final NoOpLoader<?> EMPTY = new NoOpLoader<>();
    private static final Factory<?> FACTORY = new EmptyFactory<>();

    /**
     * Returns a singleton empty factory for any resource class.
     */
    @SuppressWarnings("unchecked")
    public static <R> Factory<R> getEmptyFactory() {
        return (Factory<R>) FACTORY;
    }

    @Override public boolean canHandle(Object model, Callback cb) {
        return false;
    }

    @SuppressWarnings("unchecked")
    public static class EmptyFactory<R> implements Factory<R> {
        /**
         * Ignores both arguments and always returns the shared EMPTY loader.
         */
        @Override public Loader<R> create(com.bumptech.glide.load.Key key, boolean isMemoryCacheable) {
            return (Loader<R>) EMPTY;
        }
    }
}
