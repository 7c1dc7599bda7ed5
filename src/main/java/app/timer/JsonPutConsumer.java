/*
 * Key-value callback that writes each pair it receives into one JSONObject, so a whole map of
 * strings can be copied into it.
 */
package app.timer;

import java.util.function.BiConsumer;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class JsonPutConsumer implements BiConsumer {
    public final JSONObject data;

    public JsonPutConsumer(JSONObject jSONObject) {
        this.data = jSONObject;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        try {
            JSONObject jSONObject = this.data;
            // Both arguments must be non-null Strings; any other type fails the cast, and a null
            // fails the checks below.
            String str = (String) obj;
            String str2 = (String) obj2;
            Intrinsics.checkNotNullParameter(jSONObject, "$data");
            Intrinsics.checkNotNullParameter(str, "key");
            Intrinsics.checkNotNullParameter(str2, "value");
            jSONObject.put(str, str2);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // JSONObject.put declares a checked exception; pass it on unchecked
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked JSONException leave accept without being
        // declared; the method never returns normally.
        throw (T) thrown;
    }
}
