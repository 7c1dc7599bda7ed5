/*
 * Collects log strings in memory and saves the whole set to a private preferences file under a key
 * built from eid. initPreferences has to run first; while sharedPreferences is null, appendLog
 * still adds to memory but skips the write.
 */
package app.logs

import android.content.Context
import logging.Logger

class LogPreferences() : BasePreferences() {

    var logs: HashSet<String> = hashSetOf()


    fun initPreferences(context: Context) {
        if (sharedPreferences == null) {
            Logger.instance.info("LogPreferences", "Initializing log preferences....")
            sharedPreferences =
                context.getSharedPreferences(
                    "lp_log_shared_pref",
                    Context.MODE_PRIVATE
                )
        }
    }

    fun appendLog(value: String, eid: String) {
        // Saved logs are read back only while the in-memory set is empty, so the first append
        // merges with what was stored.
        if (logs.isNullOrEmpty()) {
            val storedLogs = getStringSet(prefsKey(eid, "log_service_type_event_manager"))
            if (!storedLogs.isNullOrEmpty()) {
                logs = storedLogs as HashSet<String>
            }
        }
        logs.add(value)
        val key = prefsKey(eid, "log_service_type_event_manager")
        // Copies the set so the stored one is not the object that later add calls change.
        val logsToUpdate = HashSet(logs)
        Logger.instance.debug("LogPreferences", "Storing logs in preferences")
        sharedPreferences?.edit()?.putStringSet(key, logsToUpdate)?.apply()
    }

}
