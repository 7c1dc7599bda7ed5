/*
 * Splits both versions on dots and compares their parts as integers from the left, stopping at the
 * first part that differs.
 */
package versions;

/**
 * Compares this SDK's version with the minimum version the server asks for.
 */
public final class VersionChecker {
    // The version every module of the SDK logs at init
    public static final String SDK_VERSION = "5.7.1";

    /**
     * True when SDK_VERSION is at least minVersion, comparing dot-separated numbers part by part
     * (a missing part counts as 0).
     */
    public static boolean isSupported(String minVersion) {
        String[] current = SDK_VERSION.split("\\.");
        String[] minimum = minVersion.trim().split("\\.");
        // The shorter version is padded with zeros: against 5.7 the third step compares 1 with 0
        // and returns true; against 5.10 the second compares 7 with 10 and returns false.
        int length = Math.max(current.length, minimum.length);
        for (int i = 0; i < length; i++) {
            // A part that is not a plain integer, such as the single empty part of an empty
            // minVersion, makes parseInt throw NumberFormatException.
            int currentPart = i < current.length ? Integer.parseInt(current[i]) : 0;
            int minimumPart = i < minimum.length ? Integer.parseInt(minimum[i]) : 0;
            if (currentPart != minimumPart) {
                return currentPart > minimumPart;
            }
        }
        return true;
    }
}
