/*
 * Holds one mutable string taken from the constructor's second argument.
 */
package app.text;

public class ValueHolder {
    public String value;

    public ValueHolder(String str, String str2) {
        this.value = str2;
    }
}
