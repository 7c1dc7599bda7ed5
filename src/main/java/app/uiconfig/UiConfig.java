package app.uiconfig;

/**
 * The messaging screen's configuration, kept by UiConfigHolder once it has been loaded.
 */
public class UiConfig {
}
