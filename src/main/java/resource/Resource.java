/*
 * Immutable: every field is final, and the three factories pick the constructor matching the
 * status, so SUCCESS carries data, ERROR a Throwable and LOADING neither.
 */
package resource;

/**
 * One state of a request as the screens observe it: the status, the data on success and the
 * cause on failure. Fields not set by the constructor stay null.
 */
public final class Resource<T> {
    public final ResourceStatus status;
    public final T data;
    public final Throwable error;

    /**
     * Used for LOADING by loading() and setLoading; data and error both stay null, so an observer
     * must check status first.
     */
    public Resource(ResourceStatus status) {
        this.status = status;
        this.data = null;
        this.error = null;
    }

    public Resource(ResourceStatus status, T data) {
        this.status = status;
        this.data = data;
        this.error = null;
    }

    public Resource(ResourceStatus status, Throwable error) {
        this.status = status;
        this.data = null;
        this.error = error;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(ResourceStatus.SUCCESS, data);
    }

    public static <T> Resource<T> loading() {
        return new Resource<>(ResourceStatus.LOADING);
    }

    public static <T> Resource<T> error(Throwable error) {
        return new Resource<>(ResourceStatus.ERROR, error);
    }
}
