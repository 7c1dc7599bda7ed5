/*
 * Handles broadcast intents for a conversation screen, and the kind given to the constructor picks
 * one of nine branches in onReceive. The branches cover cobrowse invites, socket, connection and
 * auth state, conversation close and CSAT updates, the unauthenticated-user dialog, secured forms,
 * dialog close, typing, cobrowse system messages and file upload errors. Each branch reads intent
 * extras, then updates the held AttachmentFragment or its message list. Some branches also change
 * shared state reached through the ServiceLocator components, such as the recorded cobrowse dialog
 * id. List changes are posted to the message list view rather than applied in place.
 */
package app.conversation2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import ams.store.ConversationStore;
import ams.store.ConversationStoreTask;
import ams.store.DialogInfo;

import app.errors.ErrorCode;
import app.messaging.MessageListUpdate;
import app.messaging.TypingIndicatorUpdate;

import chat.dialog.UnauthUserDialogFragment;

import cobrowse.CobrowseActionCallback;
import cobrowse.CobrowseManager;

import com.bella.bellahealth.R;
import com.evdedex.infra.messaging_ui.fragment.SecuredFormFragment;
import com.evdedex.infra.messaging_ui.uicomponents.list.ChatMessageListRecyclerView;

import config.ConfigReader;

import ams.store.Dialog2;
import core.BroadcastRegistry;
import model.DialogState;

import app.database.DbExecutor;
import app.database.DbResult;

import feedback.FeedbackLauncher;

import net.rentarex.HttpRequest;
import net.rentarex.PostRequest;

import logging.Logger;

import model.CsatState;
import model.ConversationStatus;

import dispatch.RequestDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

import body.JsonArrayBody;

import core.AppComponents;
import app.events2.ServiceLocator;

import app.callback2.KeyboardUtils;

import com.evdedex.infra.messaging_ui.fragment.ConnectionStatusController;

/**
 * One instance serves a single branch, fixed by kind at construction. The broadcast registry gets
 * the activity from the held fragment.
 */
public final class ConversationReceiver implements BroadcastRegistry.Callback {

    public final AttachmentFragment fragment;
    /**
     * Kinds 0 to 7 each select their own case in onReceive. Any other value falls to the file
     * upload error branch.
     */
    public final int kind;

    public ConversationReceiver(AttachmentFragment attachmentFragment, int kind) {
        this.kind = kind;
        // The switch has only a default arm, so every kind stores the fragment the same way.
        switch (kind) {
            default:
                this.fragment = attachmentFragment;
                return;
        }
    }

    @Override
    public Activity getActivity() {
        return this.fragment.getActivity();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0: {
                AttachmentFragment attachmentFragment = this.fragment;
                if (intent != null) {
                    // The keyboard is hidden before any cobrowse handling, even when the broadcast
                    // later turns out to be ignored.
                    KeyboardUtils.hideKeyboard(attachmentFragment.requireActivity());
                    String dialogId = intent.getStringExtra("dialogId");
                    String url = intent.getStringExtra("url");
                    String action = intent.getStringExtra("action");
                    // When join is false, the action is reported to the given url with a POST.
                    // When join is true, a non-empty url opens the cobrowse session for the
                    // dialog.
                    if (!intent.getBooleanExtra("join", false)) {
                        CobrowseManager cobrowseManager = CobrowseManager.INSTANCE;
                        String brandId = attachmentFragment.brandId;
                        try {
                            // The token is fetched for this fragment's brand and sent as a bearer
                            // authorization header.
                            String token = ((AppComponents) ServiceLocator.getInstance().components).tokenProvider.getToken(brandId);
                            JSONObject actionJson = new JSONObject();
                            actionJson.put("action", action);
                            HttpRequest postRequest = new PostRequest(url);
                            postRequest.body = new JsonArrayBody(actionJson);
                            postRequest.addHeader("authorization", "bearer " + token);
                            postRequest.callback = new CobrowseActionCallback(cobrowseManager);
                            // The response is handled by CobrowseActionCallback, built around the
                            // shared CobrowseManager instance.
                            RequestDispatcher.dispatch(postRequest, 0L);
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                    } else if (url == null || url.isEmpty()) {
                        Logger.INSTANCE.verbose("ConversationFragment", "CoBrowseLogic url is NULL", null);
                        return;
                    } else {
                        attachmentFragment.joinCobrowse(dialogId, url);
                        return;
                    }
                } else {
                    return;
                }
            }
            case 1: {
                AttachmentFragment attachmentFragment = this.fragment;
                // The fragment's brandId is the receiver of equals in the checks below, so it must
                // be non-null. A broadcast for another brand changes nothing.
                String brandId = intent.getStringExtra("BROADCAST_KEY_BRAND_ID");
                if ("BROADCAST_KEY_SOCKET_READY_ACTION".equals(intent.getAction())) {
                    if (attachmentFragment.brandId.equals(brandId)) {
                        boolean socketReady = intent.getBooleanExtra("BROADCAST_KEY_SOCKET_READY_EXTRA", false);
                        Logger.INSTANCE.info("ConversationFragment", "Connection changed! new status: " + socketReady + " last status: " + attachmentFragment.connected);
                        // Only a real change is applied. For example, if connected is already true
                        // and the extra is true, nothing happens; if the extra is false, the flag
                        // becomes false and onConnectionChanged(false) runs.
                        if (attachmentFragment.connected != socketReady) {
                            attachmentFragment.connected = socketReady;
                            attachmentFragment.onConnectionChanged(socketReady);
                        }
                    }
                } else if ("BROADCAST_AMS_CONNECTION_UPDATE_ACTION".equals(intent.getAction())) {
                    if (attachmentFragment.brandId.equals(brandId)) {
                        boolean amsConnected = intent.getBooleanExtra("BROADCAST_AMS_CONNECTION_UPDATE_EXTRA", false);
                        ConnectionStatusController connectionController = attachmentFragment.connectionController;
                        // The AMS flag is stored on the controller before refresh, so the refresh
                        // sees the new value.
                        connectionController.amsConnected = amsConnected;
                        connectionController.refresh();
                    }
                } else if ("BROADCAST_KEY_AUTH_COMPLETED_ACTION".equals(intent.getAction())) {
                    ChatMessageListRecyclerView messageList = attachmentFragment.messageList;
                    if (messageList != null) {
                        messageList.refreshRows();
                    }
                    // The auth overlay is hidden only when auth has completed, the socket is open
                    // and lp_hide_ui_until_auth is set. Whichever of the two broadcasts arrives
                    // second does the hiding; for example, auth first only sets the flag, and the
                    // later socket-open event hides the overlay.
                    attachmentFragment.authCompleted = true;
                    if (attachmentFragment.socketOpen && ConfigReader.getBoolean(R.bool.lp_hide_ui_until_auth)) {
                        attachmentFragment.authOverlay.setVisibility(View.GONE);
                    }
                } else if ("BROADCAST_SOCKET_OPEN_ACTION".equals(intent.getAction())) {
                    // This mirrors the auth branch, so the arrival order of the two events does
                    // not matter.
                    attachmentFragment.socketOpen = true;
                    if (attachmentFragment.authCompleted && ConfigReader.getBoolean(R.bool.lp_hide_ui_until_auth)) {
                        attachmentFragment.authOverlay.setVisibility(View.GONE);
                    }
                }
                return;
            }
            case 2: {
                AttachmentFragment attachmentFragment = this.fragment;
                String targetId = intent.getStringExtra("CONVERSATION_TARGET_ID");
                Logger logger = Logger.INSTANCE;
                logger.debug("ConversationFragment", "Got update on brand " + targetId);
                // The host must be a ConversationHolder or the cast fails. The update is handled
                // only when the holder's fragment brand matches the target id and the intent has
                // an action.
                if (((ConversationHolder) attachmentFragment.conversationHost).fragment.brandId.equals(targetId) && intent.getAction() != null) {
                    if (intent.getAction().equals("BROADCAST_UPDATE_CONVERSATION_CLOSED")) {
                        String conversationId = intent.getStringExtra("CONVERSATION_ID");
                        ChatMessageListRecyclerView messageList = attachmentFragment.messageList;
                        // A list update for the closed conversation is posted to run on the list's
                        // UI thread.
                        messageList.post(new MessageListUpdate(messageList, conversationId, 1));
                        String cobrowseDialogId = ((AppComponents) ServiceLocator.getInstance().components).databaseHolder.coBrowseDialogId;
                        // Cobrowse cleanup runs only when a cobrowse dialog is recorded and the
                        // store reports no open conversation for this brand. The recorded id is
                        // then cleared, so later close events skip this step.
                        if (cobrowseDialogId != null && !((AppComponents) ServiceLocator.getInstance().components).conversationStore.isConversationOpen(attachmentFragment.brandId)) {
                            logger.verbose("ConversationFragment", "handleConversationClosed: hiding CoBrows fragment and removing from view", null);
                            attachmentFragment.hideCobrowseFragment();
                            ChatMessageListRecyclerView cobrowseList = attachmentFragment.messageList;
                            cobrowseList.post(new MessageListUpdate(cobrowseList, cobrowseDialogId, 2));
                            ((AppComponents) ServiceLocator.getInstance().components).databaseHolder.coBrowseDialogId = null;
                        }
                    } else if (intent.getAction().equals("BROADCAST_UPDATE_CSAT_CONVERSATION")) {
                        String conversationId = intent.getStringExtra("CONVERSATION_ID");
                        // CONVERSATION_STATE must hold a valid ConversationStatus ordinal, because
                        // it indexes values() directly.
                        ConversationStatus conversationStatus = ConversationStatus.values()[intent.getIntExtra("CONVERSATION_STATE", -1)];
                        // When the CSAT extra is missing, the status is parsed from NO_VALUE.
                        CsatState.CsatStatus csatStatus = CsatState.CsatStatus.parse(intent.getIntExtra("CONVERSATION_SHOWED_CSAT", CsatState.CsatStatus.NO_VALUE.getValue()));
                        String assignedAgent = intent.getStringExtra("CONVERSATION_ASSIGNED_AGENT");
                        // For CLOSE with CSAT already shown, and for OPEN, the code falls through
                        // to refreshConversationState. For CLOSE with CSAT not shown, and for any
                        // other status, it returns without refreshing.
                        switch (conversationStatus) {
                            case CLOSE: {
                                logger.debug("ConversationFragment", "handle Dialog Update - conversation is closed. csatShowStatus = " + csatStatus);
                                // An open secured form is closed because the conversation it
                                // belongs to has ended.
                                SecuredFormFragment securedForm = attachmentFragment.findSecuredFormFragment();
                                logger.debug("ConversationFragment", "hideSecuredFormFragment, fragment = " + securedForm);
                                if (securedForm != null && securedForm.isVisible()) {
                                    securedForm.close();
                                }
                                // Any typing indicator is cleared, since no agent can keep typing
                                // in a closed conversation.
                                if (attachmentFragment.typingIndicatorEnabled) {
                                    ChatMessageListRecyclerView messageList = attachmentFragment.messageList;
                                    messageList.post(new TypingIndicatorUpdate(messageList, false, null));
                                }
                                // Feedback is offered only while CSAT is NOT_SHOWN. That path
                                // always returns early, so the conversation state is not refreshed
                                // afterwards.
                                if (csatStatus == CsatState.CsatStatus.NOT_SHOWN) {
                                    logger.warn("ConversationFragment", "Dialog is closed.", null);
                                    // With show_feedback off, the method returns before the CSAT
                                    // status is marked, so nothing is recorded as shown.
                                    if (!ConfigReader.getBoolean(R.bool.show_feedback)) {
                                        logger.warn("ConversationFragment", "show_feedback configuration is set to false", null);
                                        return;
                                    }
                                    AppComponents components = (AppComponents) ServiceLocator.getInstance().components;
                                    ConversationStore conversationStore = components.conversationStore;
                                    DialogInfo dialogInfo = conversationStore.getConversationByTarget(attachmentFragment.brandId);
                                    // The in-memory dialog is marked SHOWN only when it is the
                                    // same conversation that closed, which keeps the survey from
                                    // being offered again for it.
                                    if (dialogInfo != null && conversationId.equals(dialogInfo.conversationId)) {
                                        dialogInfo.setCsatStatus(CsatState.CsatStatus.SHOWN);
                                    }
                                    // A store task for this conversation is queued on the database
                                    // executor. The dialog is then looked up, and its result is
                                    // handed to FeedbackLauncher with the assigned agent.
                                    DbExecutor.execute(new ConversationStoreTask(conversationStore, conversationId, 2));
                                    DbResult conversationResult = components.conversationStore.findDialog(attachmentFragment.brandId, conversationId);
                                    conversationResult.callback = new FeedbackLauncher(attachmentFragment, assignedAgent, components, conversationId);
                                    conversationResult.execute();
                                    return;
                                }
                                break;
                            }
                            case OPEN:
                                break;
                            default:
                                return;
                        }
                        // This is reached for OPEN, and for CLOSE when CSAT was already shown or
                        // had no value.
                        attachmentFragment.refreshConversationState();
                    }
                }
                return;
            }
            case 3: {
                Fragment hostFragment = this.fragment;
                // The dialog is shown only while the fragment is attached to a fragment manager.
                // Otherwise the broadcast is dropped.
                if (hostFragment.getFragmentManager() != null) {
                    new UnauthUserDialogFragment().show(hostFragment.getFragmentManager(), "ConversationFragment");
                    return;
                }
                return;
            }
            case 4: {
                AttachmentFragment attachmentFragment = this.fragment;
                Logger.INSTANCE.verbose("ConversationFragment", "Got PCI update onBroadcastReceived", null);
                if (intent != null) {
                    String url = intent.getStringExtra("url");
                    String invitationId = intent.getStringExtra("invitation_id");
                    String formTitle = intent.getStringExtra("form_title");
                    // url must be non-null here, because isEmpty is called on it. An empty url is
                    // ignored.
                    if (!url.isEmpty()) {
                        SecuredFormFragment currentForm = attachmentFragment.findSecuredFormFragment();
                        // A form that is already visible blocks a new one. A form that exists but
                        // is hidden is dismissed before its replacement is added.
                        if (currentForm == null || !currentForm.isVisible()) {
                            attachmentFragment.dismissFragment(currentForm);
                            Bundle bundle = new Bundle();
                            bundle.putString("url", url);
                            bundle.putString("invitation_id", invitationId);
                            bundle.putString("form_title", formTitle);
                            SecuredFormFragment securedForm = new SecuredFormFragment();
                            securedForm.setArguments(bundle);
                            FragmentManager fragmentManager = attachmentFragment.getChildFragmentManager();
                            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                            // The slide animations apply both when the form enters or exits and
                            // when the back stack pops.
                            transaction.setCustomAnimations(R.anim.lpmessaging_ui_slide_in, R.anim.lpmessaging_ui_slide_out, R.anim.lpmessaging_ui_slide_in, R.anim.lpmessaging_ui_slide_out);
                            transaction.add(R.id.lpui_fragment_child_container, securedForm, "SecuredFormFragment");
                            // Adding the form to the back stack lets Back remove it.
                            transaction.addToBackStack("SecuredFormFragment");
                            // Chat input is disabled while the form covers the conversation.
                            attachmentFragment.setChatInputEnabled(false);
                            // The commit is allowed even after the fragment's state has been
                            // saved, so a form that arrives late still shows. The transaction may
                            // be lost if the state is restored.
                            transaction.commitAllowingStateLoss();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 5: {
                AttachmentFragment attachmentFragment = this.fragment;
                String targetId = intent.getStringExtra("KEY_DIALOG_TARGET_ID");
                Logger.INSTANCE.debug("ConversationFragment", "Got update on brand " + targetId);
                // The update is handled only for this brand's dialog-closed action. Any other
                // action or brand is ignored.
                if (((ConversationHolder) attachmentFragment.conversationHost).fragment.brandId.equals(targetId) && intent.getAction() != null && intent.getAction().equals("BROADCAST_UPDATE_DIALOG_CLOSED")) {
                    String dialogId = intent.getStringExtra("DIALOG_ID");
                    ChatMessageListRecyclerView messageList = attachmentFragment.messageList;
                    messageList.post(new MessageListUpdate(messageList, dialogId, 0));
                    // The cobrowse fragment is hidden along with the closed dialog's list update.
                    attachmentFragment.hideCobrowseFragment();
                    return;
                }
                return;
            }
            case 6: {
                AttachmentFragment attachmentFragment = this.fragment;
                boolean isTyping = intent.getBooleanExtra("is_typing", false);
                String originatorId = intent.getStringExtra("originator_id");
                // A typing start is dropped when there is no active dialog or the dialog is CLOSE.
                // A typing stop is always forwarded, so an indicator can still be cleared after a
                // close.
                if (isTyping) {
                    // Typing updates are ignored while no dialog is active or it is closed
                    Dialog2 activeDialog = ((AppComponents) ServiceLocator.getInstance().components).dialogs.getActiveDialog();
                    if (activeDialog == null || activeDialog.state == DialogState.CLOSE) {
                        return;
                    }
                }
                // Nothing is posted unless the fragment has the typing indicator enabled.
                if (attachmentFragment.typingIndicatorEnabled) {
                    ChatMessageListRecyclerView messageList = attachmentFragment.messageList;
                    messageList.post(new TypingIndicatorUpdate(messageList, isTyping, originatorId));
                    return;
                }
                return;
            }
            case 7: {
                AttachmentFragment attachmentFragment = this.fragment;
                String automaticMessageKey = intent.getStringExtra("automaticMessageKey");
                String dialogId = intent.getStringExtra("dialogId");
                // New messages refresh the whole adapter, but only when the list and its adapter
                // both exist.
                if (intent.getBooleanExtra("newMessages", false)) {
                    RecyclerView recyclerView = attachmentFragment.messageList;
                    if (recyclerView != null && recyclerView.getAdapter() != null) {
                        attachmentFragment.messageList.getAdapter().notifyDataSetChanged();
                    }
                    Logger logger = Logger.INSTANCE;
                    // The message key is masked before it is written to the log.
                    logger.debug("ConversationFragment", "CoBrowseLogic cobrowsefragment registerCobrowseReceivedReceiver received system message " + logger.mask(automaticMessageKey));
                }
                String cobrowseDialogId = ((AppComponents) ServiceLocator.getInstance().components).databaseHolder.coBrowseDialogId;
                Logger logger = Logger.INSTANCE;
                logger.debug("ConversationFragment", "automaticMessageKey: " + logger.mask(automaticMessageKey) + " for dialogId: " + dialogId);
                // The cobrowse message is removed only when the recorded cobrowse dialog id equals
                // dialogId and the key is one of seven call-ending keys. When the ids match,
                // automaticMessageKey must be non-null for these equals calls.
                if (cobrowseDialogId != null && cobrowseDialogId.equals(dialogId) && (automaticMessageKey.equals("COLLABORATION_CALL_ENDED_BY_CONSUMER") || automaticMessageKey.equals("COLLABORATION_CALL_ENDED_BY_AGENT") || automaticMessageKey.equals("COLLABORATION_CALL_DECLINED") || automaticMessageKey.equals("COLLABORATION_CALL_CANCEL_INVITATION") || automaticMessageKey.equals("COLLABORATION_CALL_NOT_JOINED") || automaticMessageKey.equals("COLLABORATION_CALL_TIMEOUT") || automaticMessageKey.equals("COLLABORATION_CALL_ENDED"))) {
                    logger.warn("ConversationFragment", "registerCobrowseReceivedReceiver: Remove CoBrows message from view", null);
                    ChatMessageListRecyclerView messageList = attachmentFragment.messageList;
                    // After the removal is posted, the recorded cobrowse id is cleared, so later
                    // keys for that dialog do nothing.
                    messageList.post(new MessageListUpdate(messageList, dialogId, 2));
                    ((AppComponents) ServiceLocator.getInstance().components).databaseHolder.coBrowseDialogId = null;
                    return;
                }
                return;
            }
            default: {
                Fragment hostFragment = this.fragment;
                // Only the exact text "Unsupported file size" shows a dialog, and other values are
                // ignored. A missing extra makes equals throw, and the catch below logs that.
                String uploadError = intent.getStringExtra("KEY_FILE_UPLOAD_ERROR");
                try {
                    if (uploadError.equals("Unsupported file size")) {
                        String title = hostFragment.getResources().getString(R.string.lp_not_supported_file_size);
                        String message = hostFragment.getResources().getString(R.string.lp_file_size_exceeds);
                        // The dialog cannot be cancelled by tapping outside it. The OK button has
                        // no listener, so it only dismisses the dialog.
                        new AlertDialog.Builder(hostFragment.getActivity()).setTitle(title).setMessage(message).setCancelable(false).setPositiveButton("OK", null).show();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    Logger.INSTANCE.error("ConversationFragment", ErrorCode.ERR_000000F1, "Failed to display error dialog.", e);
                    return;
                }
            }
        }
    }
}
