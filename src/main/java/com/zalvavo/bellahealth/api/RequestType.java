/*
 * Lists the kinds of sync request; getType returns the string sent on the wire, not the constant
 * name.
 */
package com.zalvavo.bellahealth.api;

public enum RequestType {
    PROFILE("profile"),
    PRETEST("rapid-test"),
    HEALTH_CHECK("healthCheck"),
    RESULT("result"),
    PCR("pcr"),
    VACCINE_UPDATE("vaccine-update");

    private final String type;

    private RequestType(String type) {
        this.type = type;
    }

    public final String getType() {
        return type;
    }
}
