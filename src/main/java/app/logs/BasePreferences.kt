package app.logs

import android.content.SharedPreferences

/**
 * Base of the preference-backed caches: holds the SharedPreferences (set by the subclass once it
 * has a context) and builds keys scoped by brand.
 */
open class BasePreferences {

    var sharedPreferences: SharedPreferences? = null

    /**
     * Keys are the brand (eid), "$$" and the type, the same scheme the other preference caches use.
     */
    fun prefsKey(eid: String, type: String): String = eid + "$$" + type

    /**
     * A copy of the stored set, or null when nothing is stored or the preferences are not set yet.
     */
    fun getStringSet(key: String): Set<String>? =
        sharedPreferences?.getStringSet(key, null)?.let { HashSet(it) }
}
