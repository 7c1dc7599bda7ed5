package permissions;

/**
 * Told the outcome of a permission check made for a control.
 */
public interface PermissionCallback {

    /** The user refused the permission. */
    void logPermissionsDenied();

    /** The permission is held: the control explains how to use it. */
    void announceTooltip();
}
