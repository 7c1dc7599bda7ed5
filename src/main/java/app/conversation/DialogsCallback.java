/*
 * Session callback that moves both outcomes onto DbExecutor: each posts a ResetTestStepAdapter
 * built from this callback, the outcome (an exception or the result list) and the list given at
 * construction. onError needs the Throwable to be an Exception and onSuccess needs an ArrayList,
 * or the casts throw.
 */
package app.conversation;

import app.session.Callback;

import app.database.DbExecutor;

import java.util.ArrayList;
import java.util.List;

import util.ResetTestStepAdapter;

public class DialogsCallback implements Callback {
    public final ConversationChangeNotificationHandler owner;
    public final List dialogList;

    public DialogsCallback(ConversationChangeNotificationHandler conversationChangeNotificationHandler, List list) {
        this.owner = conversationChangeNotificationHandler;
        this.dialogList = list;
    }

    @Override
    public void onError(Throwable th) {
        Exception exc = (Exception) th;
        List list = this.dialogList;
        DbExecutor.post(new ResetTestStepAdapter(this, exc, list));
    }

    @Override
    public void onSuccess(Object obj) {
        ArrayList arrayList = (ArrayList) obj;
        List list = this.dialogList;
        DbExecutor.post(new ResetTestStepAdapter(this, arrayList, list));
    }
}
