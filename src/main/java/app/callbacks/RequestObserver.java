/*
 * Declares seven callbacks, each taking one element or layout object. onDialogEvent and
 * onDialogChange share the GridLayout parameter type, so an implementer can tell them apart only
 * by which method is invoked.
 */
package app.callbacks;

import chat.structured.element.ImageElement;
import chat.structured.element.LocationElement;
import chat.structured.element.QuickReplyElement;
import chat.structured.element.StyledText;
import app.layout.GridLayout;
import app.layout.LayoutElement;

public interface RequestObserver {

    void onAccountEvent(ImageElement accountEvent);

    void onDialogEvent(GridLayout dialogEvent);

    void onDialogChange(GridLayout dialogEvent);

    void onConversationEvent(LayoutElement conversationEvent);

    void onMessageEvent(QuickReplyElement messageEvent);

    void onUnreadChange(StyledText unreadChange);

    void onFileEvent(LocationElement fileEvent);
}
