/*
 * Immutable value holder for a monitoring setup: an application context, an account id and an
 * install id. Equality, hashing and the string form all use these three fields, and any of them
 * may be null.
 */
package monitoring;

import android.content.Context;

import java.util.Objects;

import text.StringBuilders;

public final class MonitoringInternalInitParams {
    public final Context applicationContext;
    public final String accountId;
    public final String appInstallId;

    public MonitoringInternalInitParams(Context applicationContext, String accountId, String appInstallId) {
        this.applicationContext = applicationContext;
        this.accountId = accountId;
        this.appInstallId = appInstallId;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof MonitoringInternalInitParams) {
            MonitoringInternalInitParams other = (MonitoringInternalInitParams) object;
            // Each field is compared with Objects.equals, so two null fields count as equal.
            if (Objects.equals(this.applicationContext, other.applicationContext) && Objects.equals(this.accountId, other.accountId) && Objects.equals(this.appInstallId, other.appInstallId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        Context context = this.applicationContext;
        int installIdHash = 0;
        // The hash is (ctx * 31 + account) * 31 + install, with 0 for a null field. For example,
        // with only installId "a" set, the result is 97, the hash of "a".
        int contextHash = (context != null ? context.hashCode() : 0) * 31;
        String account = this.accountId;
        int accountHash = (contextHash + (account != null ? account.hashCode() : 0)) * 31;
        String installId = this.appInstallId;
        if (installId != null) {
            installIdHash = installId.hashCode();
        }
        return accountHash + installIdHash;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("MonitoringInternalInitParams(applicationContext=");
        builder.append(this.applicationContext);
        builder.append(", accountId=");
        builder.append(this.accountId);
        builder.append(", appInstallId=");
        // The install id and the closing ")" are handed to StringBuilders.appendAndBuild to finish
        // the text.
        return StringBuilders.appendAndBuild(builder, this.appInstallId, ")");
    }
}
