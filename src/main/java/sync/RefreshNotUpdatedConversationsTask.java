/*
 * Carries the app components and the target id that a refresh of out-of-date conversations needs.
 * The shown class only stores the two values.
 */
package sync;

import core.AppComponents;

/**
 * Refreshing the target's stored conversations that are not up to date: run as a TaskRunnable,
 * which queries them, and each one not already being refreshed is fetched again (MultiCallback).
 */
public class RefreshNotUpdatedConversationsTask {
    public final AppComponents controller;
    public final String targetId;

    public RefreshNotUpdatedConversationsTask(AppComponents controller, String targetId) {
        this.controller = controller;
        this.targetId = targetId;
    }
}
