package com.evdedex.infra.utils;

/**
 * How a stored text is encoded: NONE as plain text, VERSION_1 encrypted with the device's
 * messaging key (see security.EncryptionHelper). Stored in the database as the ordinal.
 */
public enum EncryptionVersion {
    NONE,
    VERSION_1;

    /**
     * The version stored as ordinal, NONE for any unknown value.
     */
    public static EncryptionVersion fromInt(int value) {
        EncryptionVersion[] values = values();
        if (value < 0 || value >= values.length) {
            return NONE;
        }
        return values[value];
    }
}
