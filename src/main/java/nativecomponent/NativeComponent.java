package nativecomponent;

/**
 * The native crash component that NativeComponentProxy receives once its deferred provider is
 * available.
 */
public interface NativeComponent {
}
