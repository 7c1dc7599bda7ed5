/*
 * Holds one shared no-op callback, so every read whose result is ignored can pass the same
 * instance instead of creating its own.
 */
package callback;

import ams.store.RichMessage;
import app.database.DbResult;

/**
 * Shared result callbacks of database reads.
 */
public final class Callbacks {
    // Ignores the user read, for reads run only so that the user is looked up
    public static final DbResult.DbCallback<RichMessage> EMPTY = new DbResult.DbCallback<RichMessage>() {
        @Override
        public void onResult(RichMessage result) {
        }
    };
}
