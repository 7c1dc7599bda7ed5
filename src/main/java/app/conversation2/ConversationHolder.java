/*
 * Wraps an AttachmentFragment so it can be passed where a ConversationHost is expected.
 */
package app.conversation2;

import widget.ConversationHost;

public class ConversationHolder implements ConversationHost {

    public final AttachmentFragment fragment;

    public ConversationHolder(AttachmentFragment fragment) {
        this.fragment = fragment;
    }
}
