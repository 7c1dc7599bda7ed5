/*
 * A plain mutable holder of a file message's REST destination, with no logic.
 */
package transfer;

import android.util.Pair;

import java.util.List;

/**
 * Where a file message goes over REST: the messaging host, the account and consumer the
 * endpoint is built from, and the headers sent with it.
 */
public class UploadPayload {
    public String host;
    public String accountId;
    public String consumerId;
    public List<Pair<String, String>> headers;

    /**
     * Keeps the headers list it is given rather than a copy, so later changes to that list show
     * here too.
     */
    public UploadPayload(String host, String accountId, String consumerId, List<Pair<String, String>> headers) {
        this.host = host;
        this.accountId = accountId;
        this.consumerId = consumerId;
        this.headers = headers;
    }
}
