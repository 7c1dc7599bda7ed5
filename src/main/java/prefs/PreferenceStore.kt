/*
 * Wraps a single SharedPreferences file opened by init. Its typed getters fall back to the
 * caller's default, and each setter applies its own edit. Many methods are aliases that forward to
 * one real getter or setter, and SharedPrefs, sharedPrefs, instance and Editor all point to the
 * object itself. The timer and login helpers group several writes under fixed keys.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * The app's key-value store over one SharedPreferences file. Every write is applied at once, so a
 * read that follows a write sees the new value. Until init has run, reads return their defaults
 * and writes do nothing.
 */
object PreferenceStore {

    /**
     * Null until init runs. Every method null-checks it, which is why reads return defaults and
     * writes are dropped before init.
     */
    @JvmField
    var sharedPreferences: SharedPreferences? = null

    // Java callers reach the store through any of these names; all of them are this object.
    @JvmField
    val SharedPrefs: PreferenceStore = this

    @JvmField
    val sharedPrefs: PreferenceStore = this

    @JvmField
    val instance: PreferenceStore = this

    @JvmField
    val Editor: PreferenceStore = this

    /** Opens the preferences file; later calls keep the first instance. */
    fun init(context: Context) {
        if (sharedPreferences == null) {
            // The application context is used so that no short-lived context is held by this
            // object.
            sharedPreferences = context.applicationContext.getSharedPreferences("bella_health_prefs", Context.MODE_PRIVATE)
        }
    }

    @JvmOverloads
    fun getString(key: String, defValue: String? = null): String? {
        // The elvis fallback covers the store that is not yet opened; once it is opened, getString
        // already returns defValue for a missing key.
        return sharedPreferences?.getString(key, defValue) ?: defValue
    }

    fun getStringOrDefault(key: String, defValue: String): String {
        // Never null, because the fallback is non-null even when the store gives null.
        return getString(key, defValue) ?: defValue
    }

    fun getStringData(key: String): String? {
        return getString(key)
    }

    @JvmOverloads
    fun getBoolean(key: String, defValue: Boolean = false): Boolean {
        return sharedPreferences?.getBoolean(key, defValue) ?: defValue
    }

    /** A key never stored reads as -1. */
    fun getInt(key: String): Int {
        // A stored -1 and a missing key read the same.
        return sharedPreferences?.getInt(key, -1) ?: -1
    }

    @JvmOverloads
    fun getLong(key: String, defValue: Long = 0L): Long {
        return sharedPreferences?.getLong(key, defValue) ?: defValue
    }

    /** The stored value whatever its type, or null when the key is absent. */
    fun getValue(key: String): Any? {
        return sharedPreferences?.all?.get(key)
    }

    fun hasKey(key: String): Boolean {
        // Comparing with true turns the null of an unopened store into false.
        return sharedPreferences?.contains(key) == true
    }

    fun contains(key: String): Boolean {
        return hasKey(key)
    }

    /** A null value removes the key. */
    fun putString(key: String, value: String?) {
        // Each setter opens and applies its own editor, so several setters in a row are separate
        // edits rather than one atomic write.
        sharedPreferences?.edit()?.putString(key, value)?.apply()
    }

    fun put(key: String, value: String?) {
        putString(key, value)
    }

    fun putString3(key: String, value: String?) {
        putString(key, value)
    }

    fun saveString(key: String, value: String?) {
        putString(key, value)
    }

    fun setStringData(key: String, value: String?) {
        putString(key, value)
    }

    fun putBoolean(key: String, value: Boolean) {
        sharedPreferences?.edit()?.putBoolean(key, value)?.apply()
    }

    fun putBoolean3(key: String, value: Boolean) {
        putBoolean(key, value)
    }

    fun putInt(key: String, value: Int) {
        sharedPreferences?.edit()?.putInt(key, value)?.apply()
    }

    fun putLong(key: String, value: Long) {
        sharedPreferences?.edit()?.putLong(key, value)?.apply()
    }

    /** Stores the list as JSON; a null list removes the key. */
    fun putList(list: List<String>?, key: String) {
        // For example, listOf("a", "b") is stored as the string ["a","b"].
        putString(key, if (list == null) null else Gson().toJson(list))
    }

    fun remove(key: String) {
        sharedPreferences?.edit()?.remove(key)?.apply()
    }

    /** Removes every stored value. */
    fun clear() {
        sharedPreferences?.edit()?.clear()?.apply()
    }

    /** Writes are applied as they are made; this only hands the pending disk write on. */
    fun apply() {
        sharedPreferences?.edit()?.apply()
    }

    /** Blocks until the stored values are written to disk. */
    fun commit() {
        sharedPreferences?.edit()?.commit()
    }

    fun getRollCount(): Int {
        // Read with a default of 0 rather than through getInt, whose default would be -1.
        return sharedPreferences?.getInt("ROLL_COUNT", 0) ?: 0
    }

    fun getCount(): Int {
        return getRollCount()
    }

    /** The test timer's progress, remaining milliseconds and end time. */
    fun saveTimerProgress(progress: Int, millisLeft: Long, endTime: Long) {
        putInt("progress", progress)
        putLong("millisLeft", millisLeft)
        putLong("endTime", endTime)
    }

    /** The final (submit) timer's progress, remaining milliseconds and end time. */
    fun saveFinalTimerProgress(progress: Int, millisLeft: Long, endTime: Long) {
        // The final prefix keeps these keys apart from the test timer's keys, so the two timers
        // never overwrite each other.
        putInt("finalprogress", progress)
        putLong("finalmillisLeft", millisLeft)
        putLong("finalendTime", endTime)
    }

    fun putTimerState(progress: Int, millisLeft: Long, endTime: Long) {
        // Writes the final timer's keys, not the test timer's keys.
        saveFinalTimerProgress(progress, millisLeft, endTime)
    }

    /** Stores the signed-in user's e-mail and organisation code with the two login flags. */
    fun save(email: String, brandCode: String, isNewUser: Boolean, isLoggedIn: Boolean) {
        // These are four separate edits, so a reader on another thread may see some of the values
        // updated before the rest.
        putString("USER_EMAIL_ID", email)
        putString("USER_BRAND_CODE", brandCode)
        putBoolean("IS_NEW_USER", isNewUser)
        putBoolean("IS_USER_LOGGED_IN", isLoggedIn)
    }

    fun saveLoginState(email: String, brandCode: String, isNewUser: Boolean, isLoggedIn: Boolean) {
        save(email, brandCode, isNewUser, isLoggedIn)
    }

    fun saveUserDetails(email: String, brandCode: String, isNewUser: Boolean, isLoggedIn: Boolean) {
        save(email, brandCode, isNewUser, isLoggedIn)
    }
}
