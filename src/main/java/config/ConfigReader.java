/*
 * Reads app resource values through the application context that AppHost.instance holds, either
 * one id at a time or a whole R inner class at once. Every method goes through getResources, so
 * AppHost.instance must already have its context before any call. getResourceMap walks the class's
 * static int fields by reflection and picks the typed getter from the class's simple name.
 */
package config;

import android.content.res.Resources;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

import app.session.AppHost;

/**
 * Reads the messaging settings that the app declares as resources (bools, integers, strings and
 * dimensions), through the application context held by AppHost.
 */
public class ConfigReader {

    /**
     * The single-value getters catch nothing, so an id that does not exist throws
     * Resources.NotFoundException to the caller.
     */
    public static boolean getBoolean(int resId) {
        return getResources().getBoolean(resId);
    }

    public static int getInteger(int resId) {
        return getResources().getInteger(resId);
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    /**
     * Android returns the dimension already scaled to pixels for the current display metrics, so
     * the same resource can give different values on different devices.
     */
    public static float getDimension(int resId) {
        return getResources().getDimension(resId);
    }

    /**
     * Reads every resource of one R class (R.bool, R.integer, R.dimen or R.color), by field name.
     * A class of another kind, or a resource that can't be read, gives no entry.
     */
    public static HashMap<String, Object> getResourceMap(Class<?> resourceClass) {
        HashMap<String, Object> values = new HashMap<>();
        Resources resources = getResources();
        for (Field field : resourceClass.getDeclaredFields()) {
            // Only static int fields carry resource ids, and getInt(null) needs a static field, so
            // every other field is skipped.
            if (!Modifier.isStatic(field.getModifiers()) || field.getType() != int.class) {
                continue;
            }
            try {
                // An IllegalAccessException here drops only this entry; the loop goes on with the
                // next field.
                int resId = field.getInt(null);
                // The getter follows the class's simple name. For example, R.integer gives
                // "integer" and so getInteger. R.string matches no case and leaves the map empty.
                switch (resourceClass.getSimpleName()) {
                    case "bool":
                        values.put(field.getName(), resources.getBoolean(resId));
                        break;
                    case "integer":
                        values.put(field.getName(), resources.getInteger(resId));
                        break;
                    case "dimen":
                        values.put(field.getName(), resources.getDimension(resId));
                        break;
                    case "color":
                        values.put(field.getName(), resources.getColor(resId));
                        break;
                    default:
                        break;
                }
            } catch (IllegalAccessException | Resources.NotFoundException e) {
                // unreadable entries are left out
            }
        }
        return values;
    }

    private static Resources getResources() {
        return AppHost.instance.getApplicationContext().getResources();
    }
}
