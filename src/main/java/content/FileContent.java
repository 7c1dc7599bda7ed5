/*
 * Models a file message in both directions. It is built either from incoming JSON, read with
 * optString, or from the consumer's own values, and toJson writes it back under the same keys.
 */
package content;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A shared file: where it is stored on the server (relativePath), its type, a preview, and the
 * caption. fileName is the name its extension is taken from, the relative path when none is sent.
 */
public class FileContent extends MessageContent {
    public final String relativePath;
    public final String fileType;
    public final String preview;
    public final String fileName;

    public FileContent(JSONObject message) {
        // optString gives an empty string rather than null for a missing key, so no field here is
        // null.
        super(message.optString("caption"));
        this.relativePath = message.optString("relativePath");
        this.fileType = message.optString("fileType");
        this.preview = message.optString("preview");
        // With no fileName key, for example {"relativePath":"a/b.jpg"}, fileName becomes
        // "a/b.jpg".
        this.fileName = message.optString("fileName", this.relativePath);
    }

    /**
     * A file the consumer sends: the caption, its name (also its relative path) and type, and the
     * preview as a data uri.
     */
    public FileContent(String caption, String fileName, String fileType, String preview) {
        super(caption);
        this.relativePath = fileName;
        this.fileType = fileType;
        this.preview = preview;
        this.fileName = fileName;
    }

    @Override
    public Kind getKind() {
        return Kind.FILE;
    }

    @Override
    public Object toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // The text goes out under "caption", the key the JSON constructor reads it from, so
        // parsing the output gives the same values back.
        json.put("caption", this.text);
        json.put("relativePath", this.relativePath);
        json.put("fileType", this.fileType);
        json.put("preview", this.preview);
        json.put("fileName", this.fileName);
        return json;
    }
}
