/*
 * Wraps one private SharedPreferences file and namespaces every key by brand. The single instance
 * is created lazily with double-checked locking. Its constructor fills the static prefs field, so
 * getInstance must run before any other method, which would otherwise meet a null prefs.
 */
package auth;

import android.content.Context;
import android.content.SharedPreferences;

import app.session.AppHost;

public class PrefsCache {
    public static volatile PrefsCache instance;
    public static volatile SharedPreferences prefs;

    public PrefsCache() {
        prefs = AppHost.instance.getApplicationContext().getSharedPreferences("lp_shared", Context.MODE_PRIVATE);
    }

    public static PrefsCache getInstance() {
        if (instance == null) {
            synchronized (PrefsCache.class) {
                if (instance == null) {
                    instance = new PrefsCache();
                }
            }
        }
        return instance;
    }

    /**
     * For example, brand "b1" and key "id" give the stored key "b1$$id".
     */
    public final String key(String brand, String key) {
        return brand + "$$" + key;
    }

    /**
     * Each writer applies a one-key edit with apply, so the value is visible to reads in this
     * process at once and reaches disk asynchronously.
     */
    public void putString2(String brand, String key, String obj) {
        prefs.edit().putString(key(brand, key), obj).apply();
    }

    public void putBoolean2(String brand, String key, boolean obj) {
        prefs.edit().putBoolean(key(brand, key), obj).apply();
    }

    public void putInt2(String brand, String key, int obj) {
        prefs.edit().putInt(key(brand, key), obj).apply();
    }

    public void putLong2(String brand, String key, long replace) {
        prefs.edit().putLong(key(brand, key), replace).apply();
    }

    public String getString(String brand, String key, String defValue) {
        return prefs.getString(key(brand, key), null);
    }

    public void remove2(String brand, String key) {
        prefs.edit().remove(key(brand, key)).apply();
    }
}
