/*
 * Holds one final value, set once by the constructor exactly as passed, null included.
 */
package messaging.params;

/**
 * Monitoring parameters of the messaging start-up: the app install id under which monitoring
 * registers this installation for the brand.
 */
public class MonitoringParams {
    public final String appInstallId;

    public MonitoringParams(String appInstallId) {
        this.appInstallId = appInstallId;
    }
}
