package widget;

/**
 * What a conversation screen is known by to code that does not depend on the fragment itself.
 */
public interface ConversationHost {
}
