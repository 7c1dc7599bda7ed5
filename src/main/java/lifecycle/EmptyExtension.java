/*
 * Extension with no behaviour; the constructor's int argument is ignored.
 */
package lifecycle;

import extensions.Extension;

public final class EmptyExtension implements Extension {
    public EmptyExtension(int kind) {
    }
}
