/*
 * Public mutable holder: configure replaces all three values at once, and they stay null until it
 * is called. The pinning key list is kept as the reference it was given.
 */
package app.session;

import java.util.List;

/**
 * Where the brand's remote logs go: the loggos domain from CSDS and the pinning keys for it.
 */
public class Loggos {
    public String brandId;
    public String domain;
    public List<String> certificatePinningKeys;

    public void configure(String brandId, String domain, List<String> certificatePinningKeys) {
        this.brandId = brandId;
        this.domain = domain;
        this.certificatePinningKeys = certificatePinningKeys;
    }
}
