package overlayutil;

/**
 * Measuring helper kept by an OverlayState beside its bounds; it holds no state of its own.
 */
public final class OverlayHelper {
}
