/*
 * A stateless one-argument Kotlin function that calls onStopped on the listener it is given;
 * DeviceStateCallback passes its single INSTANCE to Listeners.notifyListeners when the device
 * closes.
 */
package camera2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ClosedNotifier extends Lambda implements Function1 {
	
	public static final ClosedNotifier INSTANCE;
	
	
	static {
		INSTANCE = new ClosedNotifier();
	}
	
	public ClosedNotifier() {
		// The arity of 1 matches Function1.
		super(1);
	}
	
	@Override
	public final Object invoke(final Object p1) {
		// Anything other than a CameraListener throws ClassCastException here.
		final CameraListener listener = (CameraListener)p1;
		listener.onStopped();
		return Unit.INSTANCE;
	}
}
