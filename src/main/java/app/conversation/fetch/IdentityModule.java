/*
 * A connection step that does no I/O. execute logs the brand id the step was built with and
 * reports success to the listener at once.
 */
package app.conversation.fetch;

import logging.Logger;

/**
 * The identity step of a brand's connection: the consumer is identified by the token the sign-up step
 * (PushModule) obtains and keeps on the brand's account, so there is nothing to fetch here; it logs the
 * brand it runs for and succeeds.
 */
public class IdentityModule extends AbstractTask {
    public final String id;

    public IdentityModule(String id) {
        this.id = id;
    }

    @Override
    public void execute() {
        Logger.INSTANCE.debug("IdentityModule", "Consumer identity of brand " + id + " comes with its account's token");
        // Success is reported on the calling thread, before execute returns.
        listener.onTaskSucceeded();
    }

    @Override
    public String getTaskName() {
        return "IdentityModule";
    }
}
