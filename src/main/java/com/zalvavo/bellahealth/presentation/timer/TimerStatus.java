/*
 * Three timer states, each carrying a string value identical to its constant name, returned by
 * getValue.
 */
package com.zalvavo.bellahealth.presentation.timer;

public enum TimerStatus {
    NOT_STARTED("NOT_STARTED"),
    RUNNING("RUNNING"),
    COMPLETED("COMPLETED");

    private final String value;

    TimerStatus(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
