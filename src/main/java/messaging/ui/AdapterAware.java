package messaging.ui;

/**
 * Marks the owner of a selection controller: something that holds the adapter whose rows the
 * controller selects.
 */
public interface AdapterAware {
}
