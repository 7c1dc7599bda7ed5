/*
 * Adds nothing to MessageContent; the constructor hands the text straight to the superclass.
 */
package messages;

import content.MessageContent;

/**
 * A text message event's content, as PlaceholderTask names it: a plain MessageContent.
 */
public class TextMessage extends MessageContent {
    public TextMessage(String text) {
        super(text);
    }
}
