/*
 * A RequestBody that stores JSON as text and reports it as application/json.
 */
package body;

import org.json.JSONArray;
import org.json.JSONObject;

import http.RequestBody;

/**
 * A JSON request body, made from a JSON array or a single JSON object; the JSON text is taken
 * when the body is built.
 */
public class JsonArrayBody implements RequestBody {
    public final String json;

    public JsonArrayBody(JSONArray array) {
        // The text is taken now, so later changes to the array do not reach the body.
        this.json = array.toString();
    }

    public JsonArrayBody(JSONObject object) {
        this.json = object.toString();
    }

    @Override
    public Object get() {
        // Returns the stored JSON text as a String.
        return this.json;
    }

    @Override
    public String getContentType() {
        return "application/json";
    }

    @Override
    public String toString() {
        return this.json;
    }
}
