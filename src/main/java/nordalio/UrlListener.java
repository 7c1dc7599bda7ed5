/*
 * Callback for a parsed NordaLioInfo or an error message.
 */
package nordalio;

public interface UrlListener {

    void onInfo(NordaLioInfo nordaLioInfo);

    void onError(String str);
}
