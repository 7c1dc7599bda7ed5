/*
 * Two public fields that callers set and read; the class itself never calls the listener.
 */
package domains;

import java.util.HashMap;

/**
 * Hands the service domains received from CSDS to the host app's listener, when enabled.
 */
public class DomainUpdateObserver {
    public boolean enabled;
    public Listener listener;

    public interface Listener {
        void onDomainsUpdated(HashMap domains);
    }
}
