/*
 * A static, process-wide holder of one ViewGroup. A later assignment replaces the container for
 * every reader.
 */
package containers;

import android.view.ViewGroup;

/**
 * The container the structured content being rendered goes into; the view holder sets it just
 * before rendering, and the width handler resizes it.
 */
public final class ContainerHolder {
    public static ViewGroup container;
}
