/*
 * Abstract task base that adds a formatParams method, which takes an integer-keyed parameter map.
 */
package app.conversation.fetch;

import java.util.HashMap;

import messages.TextMessage;

public abstract class PlaceholderTask extends AbstractTask {
    public final StringBuilder formatParams(HashMap<Integer, String> params, TextMessage event) {
        throw null;
    }
}
