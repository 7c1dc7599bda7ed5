package config;

import android.content.res.Resources;

import app.session.AppHost;

/**
 * Reads the messaging settings that the app declares as resources (bools, integers, strings and
 * dimensions), through the application context held by AppHost.
 */
public class ConfigReader {

    public static boolean getBoolean(int resId) {
        return getResources().getBoolean(resId);
    }

    public static int getInteger(int resId) {
        return getResources().getInteger(resId);
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static float getDimension(int resId) {
        return getResources().getDimension(resId);
    }

    private static Resources getResources() {
        return AppHost.instance.getApplicationContext().getResources();
    }
}
