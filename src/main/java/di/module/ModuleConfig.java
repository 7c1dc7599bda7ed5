package di.module;

/**
 * Network module handed to the component; NetworkModule builds the HTTP client from it, so it
 * holds no state.
 */
public final class ModuleConfig {
}
