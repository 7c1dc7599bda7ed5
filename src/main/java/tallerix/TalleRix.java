/*
 * Base for the machine's states. Every event handler and the enter and exit hooks do nothing by
 * default, so a state overrides only the events it reacts to. The name doubles as toString, and
 * the tag is the logging tag.
 */
package tallerix;

import events2.ConnectionEvent;
import events2.LogoutEvent;
import events2.SystemEvent;
import app.callbacks2.State;

public abstract class TalleRix implements State {
    public final String name;

    public final String tag;

    public TalleRix(String name2, String tag2) {
        this.name = name2;
        this.tag = tag2;
    }

    @Override
    public void onEnter() {
    }

    @Override
    public void onExit() {
    }

    public void onInit(SystemEvent event) {
    }

    public void onLogout(LogoutEvent event) {
    }

    public void onShutdownFinished(ConnectionEvent event) {
    }

    public void onShutdown(SystemEvent event) {
    }

    @Override
    public String toString() {
        return this.name;
    }
}
