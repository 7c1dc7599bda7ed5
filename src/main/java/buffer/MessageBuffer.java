package buffer;

import java.util.ArrayList;

/**
 * The requests a dialog holds back while it is PENDING, in the order they were made. data is the
 * list they are queued in; initialCapacity only sizes it.
 */
public class MessageBuffer {
    public final Object data;

    public MessageBuffer(int initialCapacity) {
        this.data = new ArrayList<>(initialCapacity);
    }
}
