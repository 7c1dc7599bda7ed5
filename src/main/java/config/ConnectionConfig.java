/*
 * An immutable holder of one socket's settings. The fields keep the caller's own map and list
 * objects, so later changes made through those objects still show here.
 */
package config;

import java.util.HashMap;
import java.util.List;

/**
 * Where and how a socket connects: its URL, the headers sent with the upgrade request, and the
 * certificate pins to hold the server to (null for no pinning).
 */
public class ConnectionConfig {
    public final String url;
    public final HashMap<String, String> headers;
    public final List<String> pinningKeys;

    public ConnectionConfig(String url, HashMap<String, String> headers, List<String> pinningKeys) {
        this.url = url;
        this.headers = headers;
        this.pinningKeys = pinningKeys;
    }
}
