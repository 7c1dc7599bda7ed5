/*
 * Plain holder filled in two steps: the constructor sets the ids and the callback, while
 * monitoringParams stays null until it is assigned, so readers must handle its absence. Every
 * field is public and mutable.
 */
package messaging.init;

import app.tasks.TaskQueue;
import messaging.params.MonitoringParams;

/**
 * What the host app hands to the messaging start-up: its brand and app ids, the callback told how
 * the initialization ended, and the monitoring parameters (set after construction).
 */
public class ChatInitProperties {
    public String brandId;
    public String appId;
    public TaskQueue initCallback;
    public MonitoringParams monitoringParams;

    public ChatInitProperties(String brandId, String appId, TaskQueue initCallback) {
        this.brandId = brandId;
        this.appId = appId;
        this.initCallback = initCallback;
    }
}
