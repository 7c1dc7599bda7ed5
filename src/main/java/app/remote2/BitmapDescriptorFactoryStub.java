/*
 * Abstract base for local BitmapDescriptorFactoryDelegate implementations on top of BinderStub,
 * with a zero DEFAULT_VALUE constant.
 */
package app.remote2;

public abstract class BitmapDescriptorFactoryStub extends BinderStub implements BitmapDescriptorFactoryDelegate {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    protected BitmapDescriptorFactoryStub() {
        super((String)null);
    }
}
