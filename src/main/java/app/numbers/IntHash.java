/*
 * A static helper for building hash codes one field at a time; int overflow wraps, as Java
 * arithmetic does.
 */
package app.numbers;

/**
 * One step of a field-by-field hash: adds an int field to the running hash and scales the sum.
 */
public final class IntHash {
    private IntHash() {
    }

    /**
     * (hash + value) * multiplier; with multiplier 31 this is the usual per-field hash step.
     */
    public static int combine(int value, int hash, int multiplier) {
        // For example, combine(5, 1, 31) is (1 + 5) * 31 = 186.
        return (hash + value) * multiplier;
    }
}
