package camera2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

/**
 * Shared stateless notifier; a disconnect is reported to listeners as an ordinary stop.
 */
public final class DisconnectedNotifier extends Lambda implements Function1 {
	
	public static final DisconnectedNotifier INSTANCE;
	
	
	static {
		INSTANCE = new DisconnectedNotifier();
	}
	
	public DisconnectedNotifier() {
		// Arity one: invoked with a single CameraListener argument.
		super(1);
	}
	
	@Override
	public final Object invoke(final Object p1) {
		final CameraListener listener = (CameraListener)p1;
		listener.onStopped();
		return Unit.INSTANCE;
	}
}
