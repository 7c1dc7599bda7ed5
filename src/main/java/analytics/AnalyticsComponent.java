package analytics;

/**
 * The analytics component that AnalyticsProxy receives once its deferred provider is available.
 */
public interface AnalyticsComponent {
}
