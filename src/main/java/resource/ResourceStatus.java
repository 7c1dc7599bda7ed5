/*
 * Resource's factories pair SUCCESS with data, ERROR with a Throwable, LOADING with neither.
 */
package resource;

/**
 * Where a request stands: still running, done with data, or failed.
 */
public enum ResourceStatus {
    SUCCESS,
    ERROR,
    LOADING
}
