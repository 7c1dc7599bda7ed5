/*
 * Agent bubble that renders a structured-content JSON message into contentContainer through a
 * StructuredContentRenderer, which calls back into the ContentActionListener methods here.
 * renderContent builds the renderer and parses the message text, then either hides the whole row
 * for empty content or renders it. On any exception it shows a failure text instead. bindContent
 * builds the spoken text from the container's content description, which the failure path fills
 * in. onAfterBind clears the container so the next render starts empty, and images are loaded with
 * Picasso, with load failures reported to analytics.
 */
package app.chat.bubble;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import auth2.AuthState;
import com.bella.bellahealth.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import ui.structured.StructuredContentHandler;
import ui.structured.StructuredContentRenderer;
import app.dispatch.MultiCallback;
import app.items.BaseListItem;
import app.errors.ErrorCode;
import messaging.api.AnalyticsHolder;
import containers.ContainerHolder;
import app.image.ImageCallback;
import utils.LanguageManager;
import logging.Logger;
import app.analytics.AuthEventReporter;
import core.AppComponents;
import app.events2.ServiceLocator;
import ams.store.FullMessageRow;
import tracing.StructuredContentLogger;
import app.structuredcontent.ContentActionListener;
import app.ui3.TextColorUtil;

import org.json.JSONObject;

public class StructuredContentViewHolder extends AgentBubbleViewHolder implements ContentActionListener {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Renderer for the current message, replaced on every renderContent call.
     */
    public StructuredContentRenderer serviceLocator;
    public ConstraintLayout contentContainer;
    public ConstraintLayout contentFrame;
    /**
     * Used to look up the account's auth type when an image fails to load.
     */
    public String chatId;
    // Shows the brand logo in place of the agent avatar; it is the avatar view
    public ImageView logoView;

    public StructuredContentViewHolder(View v, String chatId) {
        super(v);


        contentContainer = v.findViewById(R.id.lpui_agent_structured_content_container);
        contentFrame = v.findViewById(R.id.lpui_structure_content_frame);

        this.chatId = chatId;
        logoView = avatarView;
    }

    @Override
    public void onAfterBind() {
        // Removes the views of the previous render, including any failure text.
        contentContainer.removeAllViews();
    }

    public void renderContent(FullMessageRow msgObject, BaseListItem blockStyle, MultiCallback callback) {

        // Indent the timestamp by the avatar's width and margins
        timestampView.setPadding(avatarView.getLayoutParams().width
                + ((ConstraintLayout.LayoutParams) avatarView.getLayoutParams()).rightMargin
                + ((ConstraintLayout.LayoutParams) avatarView.getLayoutParams()).leftMargin, 0, 0, 0);

        try {
            // A fresh renderer is created for every render, with this holder as its listener.
            serviceLocator = new StructuredContentRenderer(itemView.getContext(), blockStyle, callback, this);

            // Forward structured content logs to the app logger
            if((StructuredContentHandler) serviceLocator.delegate != null){
                chat.structured.log.Logger.listeners.add(StructuredContentLogger.instance);
            }

            // Text that is not a JSON object throws JSONException, which leads to the failure view
            // below.
            JSONObject json = new JSONObject(msgObject.message.text);

            // Empty content hides the whole row, not only the content frame.
            if (serviceLocator.isEmptyContent(json)) {
                contentFrame.setVisibility(View.GONE);
                timestampView.setVisibility(View.GONE);
                itemView.setVisibility(View.GONE);
            } else {
                contentFrame.setVisibility(View.VISIBLE);
                timestampView.setVisibility(View.VISIBLE);
                itemView.setVisibility(View.VISIBLE);
                if ((StructuredContentHandler) serviceLocator.delegate != null) {
                    // Points the static shared container at this holder's layout before rendering,
                    // so it ends up pointing at the holder rendered last.
                    ContainerHolder.container = contentContainer;
                }
                serviceLocator.applyStructuredContent(json);
            }

        } catch (Exception e) {
            Logger.instance.errorWithException("AmsAgentStructuredContentViewHolder", ErrorCode.ERR_0000015D, "Failed to load Structure Content: ", e);
            // A row hidden by an earlier empty bind is shown again for the fallback text.
            contentFrame.setVisibility(View.VISIBLE);
            timestampView.setVisibility(View.VISIBLE);
            itemView.setVisibility(View.VISIBLE);
            // The failure text is inflated with attachToRoot false so it takes the container's
            // layout params, then added explicitly below.
            TextView msgTextView = (TextView) LayoutInflater.from(this.contentContainer.getContext())
                    .inflate(R.layout.lpmessaging_ui_chat_bubble_sc_element_text_view, this.contentContainer, false);
            msgTextView.setText(R.string.lp_structured_content_display_failed);
            // Set on the container so that bindContent speaks the failure text.
            this.contentContainer.setContentDescription(msgTextView.getContext().getString(R.string.lp_structured_content_display_failed));
            this.contentContainer.addView(msgTextView);
            msgTextView.setBackground(this.itemView.getResources()
                    .getDrawable(R.drawable.vertical_border_line));
        }
    }

    @Override
    public void onLoadStarted() {
    }

    @Override
    public void onLoadFinished() {
        // INVISIBLE keeps the space of the avatar and timestamp, so the content does not shift.
        avatarView.setVisibility(View.INVISIBLE);
        timestampView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onScrolled(int firstVisibleItem, float dy, int visibleItemCount) {

    }

    @Override
    public void bindContent() {

        Context context = itemView.getContext();
        String agent = context.getString(R.string.lp_accessibility_agent);
        String received = context.getString(R.string.lp_accessibility_received);

        StringBuilder accessibleText = new StringBuilder().append(agent).append(" ")
                .append(!TextUtils.isEmpty(agentName) ? agentName : "")
                .append(": ")
                .append((Object) contentContainer.getContentDescription())
                .append(", ")
                .append(received)
                .append(" ")
                .append(timestampText);


        String bubbleAccessibleText = accessibleText.toString();
        setAccessibleDescription(bubbleAccessibleText);
    }

    @Override
    public void applyBubbleStyle() {
        // Paints the text bubble with the standard agent stroke and background colours.
        TextColorUtil.setGradientStroke(messageText, R.color.agent_bubble_stroke_color, R.dimen.agent_bubble_stroke_width);
        TextColorUtil.setGradientBackgroundColor(messageText, R.color.agent_bubble_background_color);
    }

    @Override
    public void bindText(String textToBind, boolean allowPeopleHyperlinks) {
        // When links are not allowed, only the text is set. The movement method and accessibility
        // importance keep whatever an earlier bind gave them.
        messageText.setLinksClickable(allowPeopleHyperlinks);
        if (allowPeopleHyperlinks) {
            messageText.setMovementMethod(LinkMovementMethod.getInstance());
            setMessageText(textToBind);
            // The text view is made important for accessibility only when linkify returns true.
            if (linkify(messageText)) {
                messageText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            } else {
                messageText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
        } else {
            setMessageText(textToBind);
        }
    }

    @Override
    public void onImageLoaded(ImageView imageView, String url) {
        imageView.getContext();
        RequestCreator requestCreator = Picasso.get().load(url);
        // A failed load shows the broken-image drawable in place of the image.
        requestCreator.error(R.drawable.lp_messaging_ui_icon_image_broken);
        requestCreator.into(imageView, new ImageCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Exception e) {
                AuthEventReporter authEventReporter = AnalyticsHolder.GeneralAnalytics.INSTANCE;
                // Looks up the auth type of the account stored under this holder's chatId.
                AuthState authState = ((AppComponents) ServiceLocator.getInstance().components).accounts.getAccount(chatId).authType;
                String language = LanguageManager.getInstance().getLanguage();
                // Stays empty when no exception is passed.
                String error = "";
                if (e != null) {
                    error = e.getMessage();
                }
                authEventReporter.trackLoadSCImageFailed(authState, language, url, error);
            }


        });


    }
}
