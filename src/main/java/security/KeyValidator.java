/*
 * Checks format only: the prefix picks the expected hash length, and the rest must decode as
 * Base64 to exactly that many bytes, with decodeBase64 giving null for invalid text. A 32-byte
 * hash is 44 Base64 characters, so "sha256/" plus 44 valid characters passes; null or an unknown
 * prefix fails.
 */
package security;

import okio.ByteString;

/**
 * Checks a certificate pinning key before it is handed to the http client: "sha256/" followed by
 * the base64 of a 32-byte hash, or "sha1/" followed by the base64 of a 20-byte hash.
 */
public final class KeyValidator {
    private KeyValidator() {
    }

    public static boolean isValid(String pin) {
        if (pin == null) {
            return false;
        }
        int length;
        String encoded;
        if (pin.startsWith("sha256/")) {
            length = 32;
            encoded = pin.substring("sha256/".length());
        } else if (pin.startsWith("sha1/")) {
            length = 20;
            encoded = pin.substring("sha1/".length());
        } else {
            return false;
        }
        ByteString hash = ByteString.decodeBase64(encoded);
        return hash != null && hash.size() == length;
    }
}
