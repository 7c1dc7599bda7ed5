package app.ui2;

import android.content.res.Resources;

import java.util.Objects;

/**
 * Trivial implementation of {@link ResourceProvider} that simply wraps an actual {@link Resources} object.
 */
public class ResourcesHolder implements ResourceProvider {
    /** The ResourceProvider's backing {@link Resources} object. */
    public final Resources resources;

    /**
     * Constructs a new {@link ResourcesHolder}.
     *
     * @param resources the backing resources provider
     */
    public ResourcesHolder(final Resources resources) {
        super();
        // A null Resources fails here with NullPointerException instead of being stored.
        this.resources = Objects.requireNonNull(resources);
    }


}
