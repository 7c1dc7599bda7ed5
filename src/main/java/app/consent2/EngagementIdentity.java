/*
 * Immutable pair of a consumer id and an issuer. The no-argument constructor sets both to empty
 * strings, and toString renders them as {consumerId=..., issuer=...}, printing a null field as
 * null.
 */
package app.consent2;

public final class EngagementIdentity {
   public final String consumerId;
   public final String issuer;

   public EngagementIdentity() {
      this.consumerId = "";
      this.issuer = "";
   }

   public EngagementIdentity(String consumerId, String issuer) {
      this.consumerId = consumerId;
      this.issuer = issuer;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("{consumerId=");
      builder.append(this.consumerId);
      builder.append(", issuer=");
      builder.append(this.issuer);
      builder.append('}');
      return builder.toString();
   }
}
