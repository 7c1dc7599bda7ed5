/*
 * Routes clicks from many unrelated screens through one View.OnClickListener. Each constructor
 * stores two captured objects in first and second and fixes kind, and onClick switches on kind to
 * cast them back and run the matching handler. The pairings are feedback rating stars (0), agent
 * form resend (1), co-browse join (2) and end or decline (3), and voice message play or pause (4).
 * They also cover language, strip, vaccine option and booking list items (5, 6, 7, 9), a menu item
 * action (8), and the welcome menu dialog (10, handled by default). All three fields are final, so
 * a listener's behaviour is fixed at construction.
 */
package app.conversation2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.bella.bellahealth.R;
import com.evdedex.infra.messaging_ui.fragment.FeedbackFragment;
import com.zalvavo.bellahealth.model.local.LanguageSettings;
import com.zalvavo.bellahealth.model.local.StripDataModel;
import com.zalvavo.bellahealth.model.remote.StepModel;
import com.zalvavo.bellahealth.model.remote.ellelor.BookingSuccessResponse;
import com.zalvavo.bellahealth.presentation.welcomemenu.DynamicWelcomeMenuFragment;

import ams.store.CoBrowseSession;
import ams.store.Dialog2;
import ams.store.FormData;

import app.binding.SettingsBinding;
import app.chat.bubble.AgentFormViewHolder;
import app.chat.bubble.AgentInviteViewHolder;
import app.chat.bubble.ConsumerVoiceViewHolder;
import app.chat.bubble.VoicePlaybackListener;
import app.errors.ErrorCode;
import app.ui.list.ItemAdapter;
import app.ui.list.LanguageAdapter;
import app.ui.list.StripAdapter;
import app.ui.list.VaccineProviderAdapter;

import com.zalvavo.bellahealth.presentation.ellelor.bookinglist.adapter.BookingListAdapter;
import broadcast.Broadcaster;
import logging.Logger;
import prefs.PreferenceStore;
import model.MessageSourceType;
import auth.PrefsCache;

import java.util.ArrayList;

import messaging.commands.SendGenUploadTokenCommand;

import org.json.JSONException;
import org.json.JSONObject;

import app.tasks.ConversationSaveTask;

import core.AppComponents;
import app.events2.ServiceLocator;
import core.UploadTokenCallback;

public final class DispatchClickListener implements View.OnClickListener {
    /**
     * The meaning depends on kind, e.g. the FeedbackFragment for 0 and the Dialog for 10; onClick
     * casts it back to that type.
     */
    public final Object first;
    public final Object second;
    /**
     * Selects the branch in onClick; the constructors set only values 0 to 10, and 10 reaches the
     * default branch.
     */
    public final int kind;

    public DispatchClickListener(Dialog first, DynamicWelcomeMenuFragment second) { this.kind = 10;
        this.first = first;
        this.second = second; }

    public DispatchClickListener(Menu first, MenuItem second) { this.kind = 8;
        this.first = first;
        this.second = second; }

    public DispatchClickListener(FeedbackFragment first, View second) { this.kind = 0;
        this.first = first;
        this.second = second; }

    public DispatchClickListener(BookingSuccessResponse first, BookingListAdapter second) { this.kind = 9;
        this.first = first;
        this.second = second; }

    public DispatchClickListener(String first, CoBrowseSession second) { this.kind = 3;
        this.first = first;
        this.second = second; }

    public DispatchClickListener(LanguageAdapter first, LanguageAdapter.LanguageViewHolder second) { this.kind = 5;
        this.first = first;
        this.second = second; }

    public DispatchClickListener(StripAdapter first, StripAdapter.StripViewHolder second) { this.kind = 6;
        this.first = first;
        this.second = second; }

    public DispatchClickListener(VaccineProviderAdapter first, StepModel.StepData.Step.Config.Option second) { this.kind = 7;
        this.first = first;
        this.second = second; }

    public DispatchClickListener(AgentFormViewHolder first, String second) { this.kind = 1;
        this.first = first;
        this.second = second; }

    public DispatchClickListener(AgentInviteViewHolder first, CoBrowseSession second) { this.kind = 2;
        this.first = first;
        this.second = second; }

    public DispatchClickListener(ConsumerVoiceViewHolder first, String second) { this.kind = 4;
        this.first = first;
        this.second = second; }

    /**
     * Every case returns after its work, so none falls through; only case 1 uses the clicked view,
     * and only for its Context.
     */
    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FeedbackFragment pickerFragment = (FeedbackFragment) this.first;
                View v = (View) this.second;
                // The rating comes from the clicked view's tag, which must be an Integer; a
                // missing tag throws when it is unboxed.
                int intValue = ((Integer) v.getTag()).intValue();
                // Clicking the already selected entry does nothing, so updateStars and updateSubmitButton run only when the
                // selection changes.
                if (intValue != pickerFragment.rating) {
                    pickerFragment.rating = intValue;
                    pickerFragment.updateStars();
                    pickerFragment.updateSubmitButton();
                    return;
                }
                return;
            case 1:
                AgentFormViewHolder agentFormViewHolder = (AgentFormViewHolder) this.first;
                String consumerFormId = (String) this.second;
                Context context = view.getContext();
                AppComponents handler = (AppComponents) ServiceLocator.getInstance().components;
                // Both the network and the open socket are checked for the id held in second; if
                // either is missing, the no-network toast shows and the form is left untouched.
                if (!handler.connectionController.isNetworkAvailable(consumerFormId) || !handler.connectionController.isSocketOpen(consumerFormId)) {
                    Toast.makeText(context, R.string.lp_no_network_toast_message, Toast.LENGTH_LONG).show();
                    return;
                }
                // The progress indicator is hidden before the form lookup, so it is off on every
                // path below.
                agentFormViewHolder.setProgressVisible(false);
                FormData form = handler.amsMessages.forms.getForm(agentFormViewHolder.formId);
                // An unknown formId only logs a warning, with no toast and no state change.
                if (form == null) {
                    Logger.INSTANCE.warn("c", "form not found", null);
                    return;
                } else if (!handler.isDialogClosed(form.dialogId)) {
                    String consumerAppId = agentFormViewHolder.invitationId;
                    String formId = agentFormViewHolder.formId;
                    Dialog2 activeDialog = handler.amsDialogs.getActiveDialog();
                    // The token is tied to the currently active dialog, not to form.dialogId; with
                    // none active, the form is marked ERROR both on the FormData and through
                    // updateFormState.
                    if (activeDialog == null) {
                        Logger.INSTANCE.error("Messaging", ErrorCode.ERR_0000006E, "Failed to generate upload token, there's no active dialog!");
                        AppComponents handler4 = (AppComponents) ServiceLocator.getInstance().components;
                        FormData failedForm = handler4.amsMessages.forms.getForm(formId);
                        failedForm.setFormStatus(FormData.FormStatus.ERROR);
                        AppComponents handler5 = (AppComponents) ServiceLocator.getInstance().components;
                        handler5.amsMessages.updateFormState(handler5.amsMessages.forms.getForm(formId), MessageSourceType.ERROR);
                        return;
                    }
                    // The id from second picks the connection URL, and the result goes to an
                    // UploadTokenCallback built with the same formId.
                    new SendGenUploadTokenCommand(handler.accountsController.getConnectionUrl(consumerFormId), consumerAppId, activeDialog.dialogId, formId, new UploadTokenCallback(handler, formId)).execute();
                    return;
                }
                // Closed dialog: the holder shows ABORTED and the stored form state is updated to
                // match.
                Toast.makeText(context, R.string.lp_resend_failed_conversation_closed, Toast.LENGTH_LONG).show();
                agentFormViewHolder.applyFormState(FormData.FormStatus.ABORTED);
                AppComponents handler2 = (AppComponents) ServiceLocator.getInstance().components;
                handler2.amsMessages.updateFormState(form, MessageSourceType.ABORTED);
                return;
            case 2:
                AgentInviteViewHolder agentInviteViewHolder = (AgentInviteViewHolder) this.first;
                CoBrowseSession coBrowseSession = (CoBrowseSession) this.second;
                // The delayed task is posted first but runs about one second later, after the join
                // broadcast below has gone out.
                agentInviteViewHolder.joinButton.postDelayed(new ConversationSaveTask(agentInviteViewHolder, coBrowseSession), 1000L);
                Bundle bundle = new Bundle();
                bundle.putString("url", coBrowseSession.url);
                bundle.putString("dialogId", coBrowseSession.dialogId);
                bundle.putBoolean("join", true);
                // join=true marks this broadcast as a join; case 3 sends the same action with
                // join=false.
                Broadcaster.sendBroadcast("BROADCAST_COBROWSE_WEBVIEW", bundle);
                return;
            case 3:
                String str = (String) this.first;
                CoBrowseSession coBrowseSession2 = (CoBrowseSession) this.second;
                Bundle bundle2 = new Bundle();
                bundle2.putBoolean("join", false);
                CoBrowseSession coBrowseSession3 = null;
                try {
                    // The session is rebuilt from metadata cached under "cobrowse_metadata" plus
                    // the dialog id, with first as the second lookup argument; no entry or bad
                    // JSON leaves coBrowseSession3 null.
                    String string = PrefsCache.getInstance().getString("cobrowse_metadata" + coBrowseSession2.dialogId, str, null);
                    if (string != null) {
                        Logger logger = Logger.INSTANCE;
                        logger.debug("CoBrowseManager", "CoBrowse manager metadataJson " + string);
                        JSONObject jSONObject = new JSONObject(string);
                        coBrowseSession3 = new CoBrowseSession(jSONObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Without a stored session nothing is broadcast. Otherwise the stored session's
                // url and dialogId are sent, not those of the session in second; a "joined" status
                // chooses endCall, and any other status, null included, chooses declineCall.
                if (coBrowseSession3 != null) {
                    bundle2.putString("url", coBrowseSession3.url);
                    bundle2.putString("action", "joined".equals(coBrowseSession3.status) ? "endCall" : "declineCall");
                    bundle2.putString("dialogId", coBrowseSession3.dialogId);
                    Broadcaster.sendBroadcast("BROADCAST_COBROWSE_WEBVIEW", bundle2);
                    return;
                }
                return;
            case 4:
                ConsumerVoiceViewHolder consumerVoiceViewHolder = (ConsumerVoiceViewHolder) this.first;
                String str2 = (String) this.second;
                // Works as a toggle on isPlaying: a click while playing only stops playback;
                // otherwise playback starts from the path in second.
                if (consumerVoiceViewHolder.isPlaying) {
                    Logger.INSTANCE.info("AmsConsumerVoiceViewHolder", "Play/pause button clicked. Stop playing", null);
                    consumerVoiceViewHolder.stopPlayback();
                    return;
                }
                Logger logger2 = Logger.INSTANCE;
                logger2.debug("AmsConsumerVoiceViewHolder", "Play/pause button clicked. Start playing file: " + str2);
                logger2.debug("AmsConsumerVoiceViewHolder", "playVoiceMessage: play audio file: " + str2);
                // The holder registers for player callbacks and the player is reset before play is
                // called; the same string fills both of play's first two arguments.
                consumerVoiceViewHolder.audioPlayer.callbacks.register(consumerVoiceViewHolder);
                consumerVoiceViewHolder.audioPlayer.reset();
                consumerVoiceViewHolder.audioPlayer.play(str2, str2, new VoicePlaybackListener(consumerVoiceViewHolder));
                return;
            case 5:
                LanguageAdapter languageAdapter = (LanguageAdapter) this.first;
                LanguageAdapter.LanguageViewHolder languageHolder = (LanguageAdapter.LanguageViewHolder) this.second;
                // These Kotlin checks throw if either captured object is null.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(languageAdapter, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(languageHolder, "this$1");
                // The position is read when clicked, not when bound, so items moved since binding
                // still resolve to the right entry; a stale position (-1) is ignored.
                if (languageHolder.getAdapterPosition() < 0) {
                    return;
                }
                LanguageSettings item = (LanguageSettings) languageAdapter.getItem(languageHolder.getAdapterPosition());
                // A null item or an unset listener drops the click silently.
                if (item == null) {
                    return;
                }
                ItemAdapter.ItemClickListener itemClickListener = languageAdapter.listener;
                if (itemClickListener == null) {
                    return;
                }
                itemClickListener.onItemClick(languageHolder.getAdapterPosition(), item);
                return;
            case 6:
                StripAdapter stripAdapter = (StripAdapter) this.first;
                StripAdapter.StripViewHolder stripHolder = (StripAdapter.StripViewHolder) this.second;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(stripAdapter, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(stripHolder, "this$1");
                ArrayList arrayList = stripAdapter.items;
                if (arrayList == null) {
                    return;
                }
                // A stale position outside the list is ignored, as is a null list or item.
                int stripPosition = stripHolder.getAdapterPosition();
                if (stripPosition < 0 || stripPosition >= arrayList.size()) {
                    return;
                }
                StripDataModel item2 = (StripDataModel) arrayList.get(stripPosition);
                if (item2 == null) {
                    return;
                }
                ItemAdapter.ItemClickListener itemClickListener2 = stripAdapter.listener;
                if (itemClickListener2 == null) {
                    return;
                }
                itemClickListener2.onItemClick(stripHolder.getAdapterPosition(), item2);
                return;
            case 7:
                VaccineProviderAdapter vaccineAdapter = (VaccineProviderAdapter) this.first;
                StepModel.StepData.Step.Config.Option item3 = (StepModel.StepData.Step.Config.Option) this.second;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(vaccineAdapter, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item3, "$item");
                // No position lookup is needed here: the option captured at creation goes straight
                // to the adapter's onItemClick function.
                vaccineAdapter.onItemClick.invoke(item3);
                return;
            case 8:
                Menu menu = (Menu) this.first;
                MenuItem item4 = (MenuItem) this.second;
                // Runs the item's action through the menu by its id; flag 0 sets none of the
                // perform flags.
                menu.performIdentifierAction(item4.getItemId(), 0);
                return;
            case 9:
                BookingSuccessResponse item5 = (BookingSuccessResponse) this.first;
                BookingListAdapter bookingAdapter = (BookingListAdapter) this.second;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item5, "$item");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bookingAdapter, "this$0");
                // The booking id is saved before the callback, so it is already in PreferenceStore
                // when onBookingClick runs.
                PreferenceStore.INSTANCE.putString("current_test_booking_id", item5.getData().getId());
                bookingAdapter.onBookingClick.invoke(item5);
                return;
            default:
                // Kind 10: the dialog is dismissed first, then the toggle state from dialogBinding
                // is passed to showLoadingAndCheckSession.
                Dialog mDialog = (Dialog) this.first;
                DynamicWelcomeMenuFragment welcomeFragment = (DynamicWelcomeMenuFragment) this.second;
                boolean z = DynamicWelcomeMenuFragment.isFirstLaunch;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mDialog, "$mDialog");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(welcomeFragment, "this$0");
                mDialog.dismiss();
                SettingsBinding it = welcomeFragment.dialogBinding;
                // An unset dialogBinding throws UninitializedPropertyAccessException after the
                // dialog has already been dismissed, so showLoadingAndCheckSession never runs in
                // that case.
                if (it == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dialogBinding");
                    throw null;
                }
                welcomeFragment.showLoadingAndCheckSession(it.toggle.isChecked());
                return;
        }
    }
}
