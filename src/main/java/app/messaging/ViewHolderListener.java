/*
 * Wraps a MessagesAsListAdapter as an AdapterAware object and adds no behaviour.
 */
package app.messaging;

import messaging.ui.AdapterAware;

public class ViewHolderListener implements AdapterAware {
    public final MessagesAsListAdapter adapter;

    public ViewHolderListener(MessagesAsListAdapter adapter) {
        this.adapter = adapter;
    }
}
