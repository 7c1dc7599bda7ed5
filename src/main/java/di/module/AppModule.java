package di.module;

/**
 * Application-wide module handed to the component; its providers are the static methods of
 * ProvidersModule, RemoteConfigModule and StorageModule, so it holds no state.
 */
public final class AppModule {
}
