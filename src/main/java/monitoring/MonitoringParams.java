/*
 * Value holder for monitoring request data: a page id and two JSON arrays, one of entry points and
 * one of engagement attributes. The no-argument constructor leaves all three null. Equality,
 * hashing and the string form are built field by field, and every field may be null.
 */
package monitoring;

import org.json.JSONArray;

import java.util.Objects;

public final class MonitoringParams {
    public final String pageId;
    public final JSONArray entryPoints;
    public final JSONArray engagementAttributes;

    public MonitoringParams() {
        this.pageId = null;
        this.entryPoints = null;
        this.engagementAttributes = null;
    }

    public MonitoringParams(String pageId, JSONArray entryPoints, JSONArray engagementAttributes) {
        this.pageId = pageId;
        this.entryPoints = entryPoints;
        this.engagementAttributes = engagementAttributes;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof MonitoringParams) {
            MonitoringParams other = (MonitoringParams) object;
            // Each field goes through Objects.equals, so fields that are null on both sides match,
            // and the arrays compare with JSONArray's own equals.
            if (Objects.equals(this.pageId, other.pageId) && Objects.equals(this.entryPoints, other.entryPoints) && Objects.equals(this.engagementAttributes, other.engagementAttributes)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        String page = this.pageId;
        int attributesHash = 0;
        // The hash is (page * 31 + entries) * 31 + attributes, with 0 for null. For example,
        // pageId "a" alone gives 97 * 31 = 3007, then 3007 * 31 = 93217.
        int pageHash = (page != null ? page.hashCode() : 0) * 31;
        JSONArray entries = this.entryPoints;
        int entriesHash = (pageHash + (entries != null ? entries.hashCode() : 0)) * 31;
        JSONArray attributes = this.engagementAttributes;
        if (attributes != null) {
            attributesHash = attributes.hashCode();
        }
        return entriesHash + attributesHash;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("MonitoringParams(pageId=");
        // StringBuilder writes a null field as the text "null", so an empty instance prints every
        // field as null.
        builder.append(this.pageId);
        builder.append(", entryPoints=");
        builder.append(this.entryPoints);
        builder.append(", engagementAttributes=");
        builder.append(this.engagementAttributes);
        builder.append(")");
        return builder.toString();
    }
}
