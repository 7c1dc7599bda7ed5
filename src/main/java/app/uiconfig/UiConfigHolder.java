/*
 * A singleton reached through getInstance or INSTANCE. config is a public field that callers set
 * and read directly.
 */
package app.uiconfig;

/**
 * Process-wide holder of the loaded UiConfig; config is null until one is set.
 */
public final class UiConfigHolder {
    public static final UiConfigHolder INSTANCE = new UiConfigHolder();
    public UiConfig config;

    public static UiConfigHolder getInstance() {
        return INSTANCE;
    }
}
