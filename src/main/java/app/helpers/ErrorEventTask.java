/*
 * Reports one failure in two ways: to the publisher's delegate, and as a local broadcast with
 * action LP_ON_ERROR_INTENT_ACTION. Each constructor sets exactly one of errorType and taskType.
 * run picks the delegate method and the enum extra by which of the two is non-null, and adds the
 * message extra in both cases.
 */
package app.helpers;

import android.content.Context;
import android.content.Intent;

import app.events2.MessagingEventPublisher;
import app.events2.SdkErrorType;
import app.session.AppHost;
import core.TaskType;

/**
 * Reports a failure to the publisher's delegate and broadcasts it: an SDK error with its message,
 * or (legacy) the failed task type with its message.
 */
public final class ErrorEventTask implements Runnable {

    public final MessagingEventPublisher receiver;

    public final SdkErrorType errorType;

    public final TaskType taskType;

    public final String message;

    public ErrorEventTask(MessagingEventPublisher receiver, SdkErrorType errorType, String message) {
        this.receiver = receiver;
        this.errorType = errorType;
        this.taskType = null;
        this.message = message;
    }

    public ErrorEventTask(MessagingEventPublisher receiver, TaskType taskType, String message) {
        this.receiver = receiver;
        this.errorType = null;
        this.taskType = taskType;
        this.message = message;
    }

    @Override
    public final void run() {
        Intent intent = new Intent("LP_ON_ERROR_INTENT_ACTION");
        // If the task-type constructor receives null, both fields are null, and run takes the else
        // branch and reports a null errorType.
        if (taskType != null) {
            receiver.delegate.onLegacyUpload(taskType, message);
            intent.putExtra("LP_ERROR_TASK_TYPE_INTENT_ENUM_EXTRA", taskType);
        } else {
            receiver.delegate.onFileUploaded(errorType, message);
            intent.putExtra("LP_ERROR_TYPE_INTENT_ENUM_EXTRA", errorType);
        }
        intent.putExtra("LP_ERROR_MESSAGE_INTENT_STRING_EXTRA", message);
        // LocalBroadcastManager delivers only inside this process, so only receivers registered
        // with it see the error.
        Context context = AppHost.instance.getApplicationContext();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }
}
