package messaging;

import auth2.AuthenticationParams;
import kotlin.jvm.internal.Intrinsics;

/**
 * This class should represent the consumer we are communicating with. It holds the
 * needed information in order to identify the consumer.
 */

public final class Consumer2 {
    public final AuthenticationParams lpAuthenticationParams;
    public final String brandId;
    public final String consumerId;
    public final String originalConsumerId;
    public final String lpToken;

    public Consumer2(AuthenticationParams lpAuthenticationParams,
                     String brandId,
                     String consumerId,
                     String originalConsumerId,
                     String lpToken) {
        this.lpAuthenticationParams = lpAuthenticationParams;
        this.brandId = brandId;
        this.consumerId = consumerId;
        this.originalConsumerId = originalConsumerId;
        this.lpToken = lpToken;
    }

    /**
     * Equality and hashCode depend only on consumerId.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof messaging.Consumer2) {
            messaging.Consumer2 otherConsumer2 = (messaging.Consumer2) o;
            return Intrinsics.areEqual(consumerId, otherConsumer2.consumerId);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Matches equals: only consumerId is used; a null consumerId contributes 0.
        return consumerId != null ? consumerId.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Consumer(lpAuthenticationParams=" + lpAuthenticationParams +
                ", brandId=" + brandId +
                ", consumerId=" + consumerId + ", originalConsumerId=" + originalConsumerId +
                ", lpToken=" + lpToken + ')';
    }
}
