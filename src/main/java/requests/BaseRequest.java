/*
 * Set once in the constructor and final, so a request's kind never changes.
 */
package requests;

/**
 * A request sent outside the socket. kind is the number the subclass passes; nothing reads it.
 */
public abstract class BaseRequest {
    public final int kind;

    public BaseRequest(int kind) {
        this.kind = kind;
    }
}
