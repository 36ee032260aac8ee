/*
 * Declares a loader that tells, for a model and a Callback, whether it can handle that load.
 */
package app.engine;

/**
 * Loads resources of type R for the models it can handle.
 */
public interface Loader<R> {

    boolean canHandle(Object model, Callback cb);

    /**
     * Told about a load's outcome.
     */
    interface Callback {
    }
}
