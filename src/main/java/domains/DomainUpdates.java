/*
 * current is static and mutable, so replacing it changes the observer for every caller.
 */
package domains;

/**
 * Holds the observer told about CSDS domain updates; it starts disabled.
 */
public final class DomainUpdates {
    public static DomainUpdateObserver current = new DomainUpdateObserver();
}
