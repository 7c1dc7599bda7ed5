/*
 * Turns TaskCallback outcomes into events posted to one state machine, each tagged with name so
 * the machine can tell its services apart. Success posts a TaskSuccessEvent with a fixed 1;
 * failure forwards the type, error and exception, with null in the second place.
 */
package modules;

import app.events.TaskFailedEvent;
import app.events.TaskSuccessEvent;
import callbacks.TaskCallback;
import connection.ErrorType;
import core.TaskType;
import ng.StateMachine;

/**
 * The listener of one connection service: tells the connection's state machine, under the service's
 * name, that the service succeeded or failed.
 */
public class ModuleTag implements TaskCallback {
    public final StateMachine stateMachine;
    public final String name;

    public ModuleTag(StateMachine stateMachine, String name) {
        this.stateMachine = stateMachine;
        this.name = name;
    }

    @Override
    public void onTaskSucceeded() {
        stateMachine.postEvent(new TaskSuccessEvent(name, 1));
    }

    @Override
    public void onTaskFailed(TaskType type, ErrorType error, Exception exception) {
        stateMachine.postEvent(new TaskFailedEvent(name, null, type, error, exception));
    }
}
