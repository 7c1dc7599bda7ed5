/*
 * Wraps one Object. The int constructor makes a new empty ArrayList, and the other stores the
 * value it is given as it is.
 */
package buffer;

import java.util.ArrayList;

/**
 * A value held for a later step: the requests a dialog holds back while it is PENDING, in the
 * order they were made (data is the list they are queued in; initialCapacity only sizes it), or
 * the metadata given with a message.
 */
public class MessageBuffer {
    public final Object data;

    public MessageBuffer(int initialCapacity) {
        this.data = new ArrayList<>(initialCapacity);
    }

    public MessageBuffer(Object data) {
        this.data = data;
    }
}
