package camera2;

import logging.Logger;

import dispatch.Dispatcher;

/**
 * Holds the logger and dispatcher that a camera session is built with.
 */
public final class SessionConfig implements CameraConfig {
	
	public final Logger logger;
	public final Dispatcher dispatcher;
	
	public SessionConfig(final Logger logger, final Dispatcher dispatcher) {
		this.logger = logger;
		this.dispatcher = dispatcher;
	}
}
