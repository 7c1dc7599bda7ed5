/*
 * The constructor stores the three values as given, without checks; nothing here ties systemText
 * to masked, and all fields stay mutable.
 */
package model;

/**
 * What the consumer typed for one outgoing message: the text sent and stored, and, when masking
 * applied to it, the system text shown in its place.
 */
public class MessageParams {
    public String text;
    public String systemText;
    public boolean masked;

    public MessageParams(String text, String systemText, boolean masked) {
        this.text = text;
        this.systemText = systemText;
        this.masked = masked;
    }
}
