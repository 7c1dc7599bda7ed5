/*
 * Turns each status update of the chat setup into UI work on the fragment. A LOADING update shows
 * a blocking progress dialog, which is kept in the static DialogHolder.dialog field. SUCCESS and
 * ERROR both dismiss that dialog and clear the field first. SUCCESS then puts the conversation
 * screen into the chat container. ERROR shows an alert with the init error message. Any other
 * status, and a null update, changes nothing.
 */
package chat.ui;

import app.main.DialogHolder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.model.local.ChatModel;
import com.zalvavo.bellahealth.presentation.chat.ChatFragment;


import conversation.ConversationViewParams;

import auth2.AuthenticationParams;

import resource.Resource;
import resource.ResourceStatus;

import app.monitoring.ConversationLauncher;

import app.dialog.AlertDialogConfig;
import app.dialog.AlertDialogManager;

import androidx.core.content.ContextCompat;

public final class ChatStateObserver<T> implements Observer {
    public final ChatFragment fragment;

    public ChatStateObserver(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Stays null unless a SUCCESS update carries a ChatModel, and is then passed as-is to the
        // conversation launcher.
        ConversationViewParams viewParams = null;
        if (obj != null) {
            Resource resource = (Resource) obj;
            ChatFragment chatFragment = this.fragment;
            ResourceStatus resourceStatus = resource.status;
            // Only LOADING, SUCCESS and ERROR act; the default branch ignores the rest.
            switch (resourceStatus) {
                case LOADING:
                    // A fragment that is not attached has no context, so the loading dialog is
                    // skipped.
                    Context context = chatFragment.getContext();
                    if (context != null) {
                        boolean shouldShow = true;
                        // The progress dialog is kept in a static holder and built once per
                        // activity, so repeated loading events reuse it instead of stacking
                        // dialogs.
                        if (!DialogHolder.isBuiltOn(DialogHolder.dialog, context)) {
                            Dialog dialog = new Dialog(context, R.style.AlertDialogTheme);
                            DialogHolder.dialog = dialog;
                            // requestWindowFeature must precede setContentView.
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            Dialog contentDialog = DialogHolder.dialog;
                            contentDialog.setContentView(R.layout.dialog_progress_standard);
                            java.util.Objects.requireNonNull(DialogHolder.dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));
                            Dialog cancelableDialog = DialogHolder.dialog;
                            cancelableDialog.setCancelable(false);
                        }
                        // A dialog that is already showing is not shown again, so repeated LOADING
                        // updates keep a single visible dialog.
                        Dialog currentDialog = DialogHolder.dialog;
                        if (currentDialog.isShowing()) {
                            shouldShow = false;
                        }
                        if (shouldShow) {
                            // Exceptions from show() are printed and swallowed, so a failed show
                            // never reaches the observer's caller.
                            try {
                                Dialog shownDialog = DialogHolder.dialog;
                                shownDialog.show();
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                case SUCCESS:
                    try {
                        // The teardown runs before the conversation fragment is added, so the
                        // progress dialog is gone before the chat appears; errors here are ignored
                        // so the fragment swap still runs.
                        if (DialogHolder.dialog != null) {
                            Dialog loadingDialog = DialogHolder.dialog;
                            if (loadingDialog.isShowing()) {
                                Dialog dismissedDialog = DialogHolder.dialog;
                                dismissedDialog.dismiss();
                            }
                            // The holder is cleared even when the dialog was not showing, which
                            // drops the reference to the old instance.
                            DialogHolder.dialog = null;
                        }
                    } catch (Exception ignored) {
                    }
                    try {
                        ChatModel chatModel = (ChatModel) resource.data;
                        // The auth params and the view params both come from the same ChatModel,
                        // and each is null when the update carries no data.
                        AuthenticationParams lpAuthenticationParams = chatModel == null ? null : chatModel.getLpAuthenticationParams();
                        ChatModel paramsModel = (ChatModel) resource.data;
                        if (paramsModel != null) {
                            viewParams = paramsModel.getConversationViewParams();
                        }
                        // The launcher builds the conversation fragment from these two values,
                        // either of which may be null.
                        Fragment conversationFragment = ConversationLauncher.getConversationFragment(lpAuthenticationParams, viewParams);
                        FragmentManager fragmentManager = chatFragment.getChildFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // replace() removes any fragment already in the chat container, so a
                        // second SUCCESS swaps the conversation view instead of stacking a second
                        // one.
                        transaction.replace(R.id.fragment_chat_container, conversationFragment, "evdedex_fragment");
                        transaction.commit();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                case ERROR:
                    try {
                        if (DialogHolder.dialog != null) {
                            Dialog loadingDialog = DialogHolder.dialog;
                            if (loadingDialog.isShowing()) {
                                Dialog dismissedDialog = DialogHolder.dialog;
                                dismissedDialog.dismiss();
                            }
                            DialogHolder.dialog = null;
                        }
                    } catch (Exception ignored) {
                    }
                    // The listener dismisses the error alert when its button is pressed.
                    ErrorDialogDismissCallback dismissCallback = new ErrorDialogDismissCallback();
                    // The title, message and button come from the error_title, chat_init_error and
                    // ok string resources; the empty strings and the -1 values are passed through
                    // as given.
                    AlertDialogConfig alertDialogConfig = new AlertDialogConfig(false, false, "", "", "", "", "", R.string.error_title, R.string.chat_init_error, R.string.ok, -1, -1, -1, dismissCallback, null, null, null);
                    Context errorContext = chatFragment.getContext();
                    // When the fragment has no context, the error is not shown at all.
                    if (errorContext != null) {
                        AlertDialogManager.INSTANCE.show(errorContext, alertDialogConfig);
                        break;
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
