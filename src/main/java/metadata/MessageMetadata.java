/*
 * Wraps one JSONArray reference in a final field; the array itself is shared with the caller and
 * stays mutable.
 */
package metadata;

import org.json.JSONArray;

/**
 * Metadata sent along with a consumer message, e.g. the metadata of the structured content
 * action that published it; may hold null.
 */
public class MessageMetadata {
    public final JSONArray metadata;

    public MessageMetadata(JSONArray metadata) {
        this.metadata = metadata;
    }
}
