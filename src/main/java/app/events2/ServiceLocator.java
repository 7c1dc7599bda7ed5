/*
 * Creates one ServiceLocator lazily with double-checked locking. The volatile field makes the
 * fully built instance visible to threads that skip the lock.
 */
package app.events2;

/**
 * Process-wide holder of the messaging components. Whoever initializes messaging first creates
 * components (a core.AppComponents) under this object's lock; everyone else reads it from here.
 */
public class ServiceLocator {
    private static volatile ServiceLocator instance;

    public Object components;

    public static ServiceLocator getInstance() {
        if (instance == null) {
            synchronized (ServiceLocator.class) {
                // The second check stops two threads that both saw null from each creating an
                // instance.
                if (instance == null) {
                    instance = new ServiceLocator();
                }
            }
        }
        return instance;
    }
}
