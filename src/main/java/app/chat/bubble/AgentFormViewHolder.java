/*
 * Chat bubble for a form invitation sent by an agent: it parses the invitation JSON, looks up the
 * stored form status and shows either a status text with an icon or a fill-in button. bindText
 * fills formId, invitationId and title, then refreshFromInvitation fetches the FormData for that
 * invitation and passes its status to applyFormState. bindFromExtras instead maps a message state
 * from the extras onto a form status through convertStateAndApply and then rebuilds the spoken
 * description. stateDisplays is built once in the constructor and holds the text and icon that
 * applyFormState and showReadyState read for each status.
 */
package app.chat.bubble;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.conversation2.DispatchClickListener;
import diagnostics.AnalyticsLogger;
import animation.AnimationUtil;
import com.bella.bellahealth.R;
import logging.Logger;
import messaging.ChatMessage;
import core.AppComponents;
import app.events2.ServiceLocator;
import ams.store.FormData;
import ams.store.Message2;
import app.ui3.TextColorUtil;
import util.StateDisplay;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AgentFormViewHolder extends AgentBubbleViewHolder {

    public static final int DEFAULT_INDEX = 0;

    public ImageView iconView;
    public ImageView imageView;
    public RelativeLayout formWrapper;
    public ImageView progressBar;
    public TextView titleView;
    public Button formButton;

    public String invitationId;
    public String formId;
    public String title;

    /**
     * Set only by bindFromExtras; bindContent adds the button part to the spoken text only while
     * this is PENDING.
     */
    public Message2.MessageState messageState;

    /**
     * Keyed by FormStatus name. Each value holds display text and an icon resource; the READY
     * entry uses -1 because showReadyState hides iconView and never reads it.
     */
    public HashMap<String, StateDisplay> stateDisplays;

    public AgentFormViewHolder(View v, String chatId) {
        super(v);

        iconView = v.findViewById(R.id.lpui_message_form_icon);
        imageView = v.findViewById(R.id.lpui_message_form_image);
        formWrapper = v.findViewById(R.id.lpui_message_form_wrapper);
        progressBar = v.findViewById(R.id.lpui_message_form_progressbar);
        titleView = v.findViewById(R.id.lpui_message_text_title);

        formButton = v.findViewById(R.id.lpui_message_form_btn);
        // chatId is handed to the click listener; the holder keeps no copy of it.
        formButton.setOnClickListener(new DispatchClickListener(this, chatId));

        stateDisplays = new HashMap<>();
        stateDisplays.put(FormData.FormStatus.READY.name(), new StateDisplay<>(formButton.getResources().getString(R.string.lpmessaging_ui_secure_form_to_fill_in_message), -1));
        // ABORTED and ERROR share one text and the error icon; VIEWED and EXPIRED below share the
        // no-access icon but have their own texts.
        int icon = R.drawable.lpmessaging_ui_ic_pci_form_error;
        stateDisplays.put(FormData.FormStatus.ABORTED.name(), new StateDisplay<>(formButton.getResources().getString(R.string.lpmessaging_ui_secure_form_error_message), icon));
        stateDisplays.put(FormData.FormStatus.ERROR.name(), new StateDisplay<>(formButton.getResources().getString(R.string.lpmessaging_ui_secure_form_error_message), icon));
        icon = R.drawable.lpmessaging_ui_ic_pci_form_no_access;
        stateDisplays.put(FormData.FormStatus.VIEWED.name(), new StateDisplay<>(formButton.getResources().getString(R.string.lpmessaging_ui_secure_form_viewed_message), icon));
        stateDisplays.put(FormData.FormStatus.EXPIRED.name(), new StateDisplay<>(formButton.getResources().getString(R.string.lpmessaging_ui_secure_form_expired_message), icon));
        stateDisplays.put(FormData.FormStatus.SUBMITTED.name(), new StateDisplay<>(formButton.getResources().getString(R.string.lpmessaging_ui_secure_form_submitted_message), R.drawable.lpmessaging_ui_ic_pci_form_submitted));
        // This runs before any bindText, so invitationId and title are still null: the store
        // lookup gets a null id and the title view gets no text.
        refreshFromInvitation();

    }

    @Override
    public void bindFromExtras(final Bundle extras, ChatMessage chatMessage) {
        super.bindFromExtras(extras, chatMessage);

        // With no state in the extras, the bubble and its spoken description stay as they are.
        if (extras.getSerializable("EXTRA_MESSAGE_STATE") == null) {
            return;
        } else {

            // The extra holds an ordinal of Message2.MessageState. For example, the ordinal of
            // PENDING becomes READY in convertStateAndApply.
            Integer state = (Integer) extras.getSerializable("EXTRA_MESSAGE_STATE");

            // READ returns before anything is applied, so a read message keeps the display,
            // messageState and description from its last bind.
            if (state == Message2.MessageState.READ.ordinal()) {
                return;
            }

            convertStateAndApply(state);
            // Stored after the display is updated and before bindContent, which reads it to decide
            // on the button part.
            messageState = Message2.MessageState.values()[state];
        }

        bindContent();
    }

    @Override
    public String getText() {
        return title;
    }

    /**
     * Spoken form is "agent. name. title. text. [button. hint.] received. time". The button part
     * is added only for PENDING.
     */
    @Override
    public void bindContent() {
        StringBuilder sb = new StringBuilder();

        String agent = itemView.getContext().getString(R.string.lp_accessibility_agent);
        String received = itemView.getContext().getString(R.string.lp_accessibility_received);

        // An empty agent name still leaves its ". " separator, so the spoken text reads "agent. .
        // title. ..." in that case.
        sb.append(agent)
                .append(". ")
                .append((!TextUtils.isEmpty(agentName)) ? agentName : "")
                .append(". ")
                .append(title)
                .append(". ")
                .append(messageText.getText())
                .append(". ");

        if (messageState == Message2.MessageState.PENDING) {
            String formBtnText = itemView.getContext().getString(R.string.lpmessaging_ui_fill_in_form_text_button);
            String scButton = itemView.getContext().getString(R.string.lp_accessibility_sc_button);

            sb.append(formBtnText)
                    .append(". ")
                    .append(scButton)
                    .append(". ");
        }

        sb.append(received)
                .append(". ")
                .append(timestampText);

        String bubbleAccessibleText = sb.toString();
        setAccessibleDescription(bubbleAccessibleText);
    }

    @Override
    public void applyBubbleStyle() {
        // Colours the bubble's stroke and background, tints imageView's background, and colours
        // the title, description links, timestamp and button.
        TextColorUtil.setGradientStroke(messageText, com.bella.bellahealth.R.color.agent_bubble_pci_form_invitation_stroke_color, com.bella.bellahealth.R.dimen.agent_bubble_stroke_width);
        TextColorUtil.setGradientBackgroundColor(messageText, com.bella.bellahealth.R.color.agent_bubble_pci_form_invitation_background_color);
        TextColorUtil.setGradientBackgroundColor(imageView,com.bella.bellahealth.R.color.agent_bubble_pci_form_invitation_icon_tint_color);
        TextColorUtil.applyTextColor(titleView, com.bella.bellahealth.R.color.agent_bubble_pci_form_invitation_title_text_color);
        TextColorUtil.applyLinkTextColor(messageText,com.bella.bellahealth.R.color.agent_bubble_pci_form_invitation_description_text_color );
        TextColorUtil.applyTextColor(timestampView, com.bella.bellahealth.R.color.agent_bubble_timestamp_text_color);
        TextColorUtil.applyTextColor(formButton, com.bella.bellahealth.R.color.agent_bubble_pci_form_invitation_button_text_color);
        TextColorUtil.setGradientBackgroundColor(formButton, com.bella.bellahealth.R.color.agent_bubble_pci_form_invitation_background_btn_color);
    }

    public final void convertStateAndApply(int state) {
        // An ordinal outside the enum makes values() indexing throw
        // ArrayIndexOutOfBoundsException.
        Message2.MessageState messageState = Message2.MessageState.values()[state];

        FormData.FormStatus formState;

        switch (messageState) {
            case VIEWED:
                formState = FormData.FormStatus.VIEWED;
                break;

            case SUBMITTED:
                formState = FormData.FormStatus.SUBMITTED;
                break;

            case EXPIRED:
                formState = FormData.FormStatus.EXPIRED;
                break;

            case ERROR:
                formState = FormData.FormStatus.ERROR;
                break;

            case PENDING:
                formState = FormData.FormStatus.READY;
                break;

            // Every other message state is shown as ABORTED; READ never reaches here from
            // bindFromExtras, which returns early for it.
            default:
                formState = FormData.FormStatus.ABORTED;
                break;
        }

        Logger.instance.debug("c", "convertState state: " + state + " formState: " + formState.name());

        applyFormState(formState);
    }

    public final void applyFormState(FormData.FormStatus state) {
        if (state == null) {
            return;
        }

        String stateName = state.name();

        // A status with no stateDisplays entry is logged and the form area is hidden. The message
        // text and icons stay unchanged.
        if (!stateDisplays.containsKey(stateName)) {
            AnalyticsLogger.log("c", "tag", "No such state!", "message", Logger.instance, "c", "No such state!", null);
            formWrapper.setVisibility(View.GONE);
            return;
        }

        // READY shows the fill-in button. Any other status replaces the message text with its
        // stored text, shows the tinted generic form image, puts the status icon in iconView and
        // hides the button area.
        if (state.equals(FormData.FormStatus.READY)) {
            showReadyState();
        } else {
            messageText.setText((String) stateDisplays.get(stateName).text);
            imageView.setImageDrawable(iconView.getResources().getDrawable(R.drawable.lpmessaging_ui_ic_pci_form_form_without_status,iconView.getContext().getTheme()));
            imageView.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.agent_bubble_pci_form_invitation_icon_tint_color));

            iconView.setImageDrawable(iconView.getResources().getDrawable(((Integer) stateDisplays.get(stateName).icon).intValue(), iconView.getContext().getTheme()));
            iconView.setVisibility(View.VISIBLE);
            formWrapper.setVisibility(View.GONE);
        }
    }

    public final void showReadyState() {
        messageText.setText((String) stateDisplays.get(FormData.FormStatus.READY.name()).text);
        // Same delegate type that refreshFromInvitation puts on the title, bound to this holder.
        messageText.setAccessibilityDelegate(new FocusClearingAccessibilityDelegate(this));

        imageView.setImageDrawable(iconView.getResources().getDrawable(R.drawable.lpmessaging_ui_ic_pci_form_form));
        imageView.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.agent_bubble_pci_form_invitation_icon_tint_color));
        iconView.setVisibility(View.GONE);
        // Passing true shows the button and hides the progress image; only a false call starts the
        // progress animation.
        setProgressVisible(true);
    }
    public final void setProgressVisible(boolean state) {
        formWrapper.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the layout space of the button and of the progress image, so switching
        // between them does not resize the form area.
        formButton.setVisibility(state ?  View.VISIBLE : View.INVISIBLE);
        progressBar.setVisibility(state ? View.INVISIBLE : View.VISIBLE);

        if (!state) {
            AnimationUtil.startProgress(progressBar, R.drawable.lpmessaging_ui_secure_form_progress_bar);
        }
    }
    public final void refreshFromInvitation() {
        // Looks the invitation up in the app-wide message store. If no form is found, the current
        // state display is left untouched.
        FormData formData = ((AppComponents) ServiceLocator.getInstance().components).messageStore.forms.getForm(invitationId);
        if (formData != null) {
            applyFormState(formData.formStatus);
        }
        // The title is set on every call, even when no form was found.
        titleView.setText(title);
        titleView.setAccessibilityDelegate(new FocusClearingAccessibilityDelegate(this));
        // Drops any click listener previously set on the title view.
        titleView.setOnClickListener(null);
    }

    @Override
    public void bindText(String textToBind, boolean allowPeopleHyperlinks) {
        try {
            // Expects an object such as {"formId":"f","invitationId":"i","title":"t"}. A missing
            // formId becomes an empty string, while a missing invitationId or title throws.
            JSONObject msg = new JSONObject(textToBind);
            formId = msg.optString("formId");
            // Fields are assigned in order. If title throws, the new formId and invitationId stay
            // with the previous title, and refreshFromInvitation is skipped.
            invitationId = msg.getString("invitationId");
            title = msg.getString("title");
            refreshFromInvitation();
        } catch (JSONException e) {
            // Parse failures are only logged; the bubble keeps whatever it showed before.
            Logger.instance.warning("c", "cannot parse form data", e);
        }

    }
}
