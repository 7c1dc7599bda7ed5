/*
 * Extension with no behaviour; the constructor's int argument is ignored.
 */
package lifecycle;

import extensions.Extension;

public final class NoOpExtension implements Extension {
    public NoOpExtension(int kind) {
    }
}
