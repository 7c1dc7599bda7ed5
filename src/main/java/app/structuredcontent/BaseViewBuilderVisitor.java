/*
 * Shared base for building structured-content views: it binds click handlers to clickable
 * elements, runs their actions, and styles text and button views. bindClickListener hands a
 * target's action list to a MessageActionClickListener built with this visitor, and
 * dispatchActions walks such a list in order, handling link, navigate, publish-text and
 * date-picker actions. Every handled action casts actionListener to
 * StructuredContentActionListener and reports the click through
 * MessagesAsListAdapter.notifyActionClick, even when its own work is skipped. styleTextView sets
 * font style, size and colors, and dark mode replaces content colors unless a resource flag says
 * otherwise.
 */
package app.structuredcontent;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bella.bellahealth.R;
import com.evdedex.lpdatepicker.DatePickerActivity;

import java.util.Date;
import java.util.List;

import app.actions.Action;
import clickactions.DatePickerAction;
import clickactions.LinkAction;
import clickactions.NavigateAction;
import clickactions.PublishTextAction;
import app.datepicker.DatePickerConfig;
import app.callbacks.RequestObserver;
import config.ConfigReader;
import app.conversation2.AttachmentFragment;
import app.dispatch.MultiCallback;
import app.actions.ClickTarget;
import app.errors.ErrorCode;
import app.session.AppHost;
import app.chat.ChatViewHolder;
import app.items.BaseListItem;
import logging.Logger;
import app.messaging.MessageActionClickListener;
import app.messaging.MessagesAsListAdapter;
import messaging.StructuredContentActionListener;
import metadata.MessageMetadata;
import strings.StringJoins;
import chat.structured.element.StyleInfo;
import text.StringBuilders;
import tracing.StructuredContentLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import core.MessagingController;
import app.events2.ServiceLocator;
import core.StructuredContentLinkHandler;

import app.tasks.ConversationSaveTask;

public abstract class BaseViewBuilderVisitor implements RequestObserver {
    /**
     * Used by styleTextView to resolve text size dimensions.
     */
    public Context context;
    /**
     * Must be a StructuredContentActionListener, because dispatchActions casts it for every
     * handled action; null makes dispatchActions ignore the whole list.
     */
    public BaseListItem actionListener;
    public ContentActionListener styleListener;
    public ZoomListener screenListener;
    public StringBuilder builder;
    public MultiCallback imageLoader = null;

    public BaseViewBuilderVisitor(Context appContext, BaseListItem actionListener,
                           ContentActionListener cardStyleListener, ZoomListener screenStyleListener) {
        this.context = appContext;
        this.actionListener = actionListener;
        this.styleListener = cardStyleListener;
        this.screenListener = screenStyleListener;
        builder = new StringBuilder();
    }

    public void dispatchActions(final List<Action> actions, ClickTarget clickTarget) {
        if (actionListener == null) {
            StructuredContentLogger logger = StructuredContentLogger.INSTANCE;
            StructuredContentLogger.warn("BaseViewBuilderVisitor", "Ignore Structured Content Action performed. Null action listener.");
            return;
        }

        // Click-target metadata is sent once per link or navigate action, before that action runs;
        // publish-text actions send their own metadata instead.
        final JSONArray metadata = clickTarget.metadata;
        
        for (Action action : actions) {
            if (action instanceof LinkAction) {
                StructuredContentLogger.debug("BaseViewBuilderVisitor", "Click instance of LinkAction");
                String url = ((LinkAction) action).url;
                StructuredContentActionListener listener = (StructuredContentActionListener) actionListener;
                if (metadata != null) {
                    MessagesAsListAdapter.sendMetadata(listener.adapter, metadata, listener.conversationId, listener.dialogId);
                }
                // An empty url skips opening the link, but the click is still reported below.
                if (!TextUtils.isEmpty(url)) {
                    // A resource flag chooses where links go: a task carrying the link handler and
                    // url is posted to the main thread, or the adapter host's url handler opens it
                    // with the URL link type.
                    if (ConfigReader.getBoolean(R.bool.structured_content_link_as_callback)) {
                        StructuredContentLinkHandler linkHandler = ((MessagingController) ServiceLocator.getInstance().components).linkHandler;
                        AppHost.instance.postOnMainThread(new ConversationSaveTask(linkHandler, url));
                    } else {
                        listener.adapter.host.urlHandler.onUrlClicked(url, false, ChatViewHolder.LinkType.URL);
                    }
                }
                MessagesAsListAdapter.notifyActionClick(listener.adapter, listener.clickListener, "onLinkActionClick");
            } else if (action instanceof NavigateAction) {
                StructuredContentLogger.debug("BaseViewBuilderVisitor", "Click instance of NavigateAction");
                NavigateAction navigateAction = (NavigateAction) action;
                String latitude = navigateAction.latitude;
                String longitude = navigateAction.longitude;
                StructuredContentActionListener listener = (StructuredContentActionListener) actionListener;
                if (metadata != null) {
                    MessagesAsListAdapter.sendMetadata(listener.adapter, metadata, listener.conversationId, listener.dialogId);
                }
                // Both coordinates must be non-empty. The uri pieces are geo:, latitude, comma,
                // longitude, ?q=, latitude, comma, longitude, so 32.1 and 34.8 give
                // geo:32.1,34.8?q=32.1,34.8.
                if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                    String geoUri = StringJoins.appendAll(StringBuilders.of("geo:", latitude, ",", longitude, "?q="), latitude, ",", longitude);
                    listener.adapter.host.urlHandler.onUrlClicked(geoUri, false, ChatViewHolder.LinkType.NAVIGATION);
                }
                MessagesAsListAdapter.notifyActionClick(listener.adapter, listener.clickListener, "onNavigateActionClick");
            } else if (action instanceof PublishTextAction) {
                StructuredContentLogger.debug("BaseViewBuilderVisitor", "Click instance of PublishTextAction");
                PublishTextAction textMessageAction = (PublishTextAction) action;
                String text = textMessageAction.text;
                JSONArray actionMetadata = textMessageAction.metadata;
                StructuredContentActionListener listener = (StructuredContentActionListener) actionListener;
                if (actionMetadata != null) {
                    MessagesAsListAdapter.sendMetadata(listener.adapter, actionMetadata, listener.conversationId, listener.dialogId);
                }
                MessagingController controller = (MessagingController) ServiceLocator.getInstance().components;
                String brandId = listener.adapter.brandId;
                // The adapter's brandId fills both of sendMessage's first two arguments, and the
                // action's metadata is wrapped in MessageMetadata even when it is null.
                controller.sendMessage(brandId, brandId, text, new MessageMetadata(actionMetadata));
                MessagesAsListAdapter.notifyActionClick(listener.adapter, listener.clickListener, "onPublishTextActionClick");
            } else if (action instanceof DatePickerAction) {
                StructuredContentLogger.debug("BaseViewBuilderVisitor", "Click instance of DatePickerAction");
                JSONObject datePickerJson = ((DatePickerAction) action).json;
                StructuredContentActionListener listener = (StructuredContentActionListener) actionListener;
                try {
                    // class and title are required; a missing one throws JSONException, which
                    // skips the picker and shows a general error toast.
                    String className = datePickerJson.getString("class");
                    String title = datePickerJson.getString("title");
                    // Default range reaches 150 years (in milliseconds) to either side
                    long minDate = new Date().getTime() - 4730400000000L;
                    long maxDate = new Date().getTime() + 4730400000000L;
                    boolean hasMinDate = datePickerJson.has("minDate");
                    boolean hasMaxDate = datePickerJson.has("maxDate");
                    if (hasMinDate && !hasMaxDate) {
                        // Bounds arrive in seconds and are scaled to milliseconds, and a single
                        // given bound anchors a 150-year window. For example, minDate 1700000000
                        // gives 1,700,000,000,000 ms and maxDate 6,430,400,000,000 ms; when both
                        // are given, both are used as they are.
                        minDate = datePickerJson.getLong("minDate") * 1000L;
                        maxDate = 4730400000000L + minDate;
                    } else if (!hasMinDate && hasMaxDate) {
                        maxDate = datePickerJson.getLong("maxDate") * 1000L;
                        minDate = maxDate - 4730400000000L;
                    } else if (hasMinDate && hasMaxDate) {
                        minDate = datePickerJson.getLong("minDate") * 1000L;
                        maxDate = datePickerJson.getLong("maxDate") * 1000L;
                    }
                    // A missing dateFormat becomes an empty string.
                    String dateFormat = datePickerJson.has("dateFormat") ? datePickerJson.getString("dateFormat") : "";
                    DatePickerConfig datePickerConfig = new DatePickerConfig(className, title, minDate, maxDate, dateFormat);
                    // The adapter's fragment must be an AttachmentFragment. awaitingDatePicker is
                    // set before the activity starts, and request code 7 identifies the result
                    // when it returns to the fragment's onActivityResult.
                    AttachmentFragment fragment = (AttachmentFragment) listener.adapter.fragment;
                    fragment.awaitingDatePicker = true;
                    Intent intent = new Intent(fragment.requireContext(), DatePickerActivity.class);
                    intent.putExtra("CALENDAR_INIT_INFO", datePickerConfig);
                    fragment.startActivityForResult(intent, 7);
                } catch (JSONException e) {
                    Toast.makeText(listener.adapter.recyclerView.getContext(), R.string.lpmessaging_general_error_message, Toast.LENGTH_SHORT).show();
                    Logger.INSTANCE.logError("MessagesAsListAdapter", ErrorCode.ERR_0000015E, e.getMessage(), e);
                }
                // This report runs even after a JSON failure, because it sits outside the try
                // block.
                MessagesAsListAdapter.notifyActionClick(listener.adapter, listener.clickListener, "onDatePickerActionClick");
            } else {
                // Unrecognised actions are only logged, and the loop moves on to the next action.
                StructuredContentLogger logger6 = StructuredContentLogger.INSTANCE;
                StructuredContentLogger.error("BaseViewBuilderVisitor", "Unknown action detected: " + action);
            }
        }
    }

    public void bindClickListener(ClickTarget clickTarget, View clickableView) {
        final List actions = clickTarget.actions;

        // With no actions, the view is made neither clickable nor long-clickable, and any listener
        // already set stays in place; otherwise, setting the listener also makes the view
        // clickable.
        if (actions == null || actions.isEmpty()) {
            clickableView.setClickable(false);
            clickableView.setLongClickable(false);
            return;
        }

        clickableView.setOnClickListener(new MessageActionClickListener(this, actions, clickTarget));
    }

    public void styleTextView(TextView tv, StyleInfo styleData, boolean isButton) {
        boolean isDarkModeOn = tv.getResources().getBoolean(R.bool.isDarkModeOn);
        Typeface originalTypeface = tv.getTypeface();
        // Bold and italic together give BOLD_ITALIC, either one alone gives that style, and
        // neither gives NORMAL; the current typeface family is kept.
        int bold = (styleData.bold && styleData.italic) ? Typeface.BOLD_ITALIC :
                (styleData.bold) ? Typeface.BOLD :
                        (styleData.italic) ? Typeface.ITALIC : Typeface.NORMAL;
        tv.setTypeface(originalTypeface, bold);

        // Sizes map one step up: large uses xlarge_text_size, medium uses large_text_size, and any
        // other size keeps regular_text_size.
        int textSize = R.dimen.regular_text_size;
        switch (styleData.size) {
            case large:
                textSize = R.dimen.xlarge_text_size;
                break;
            case medium:
                textSize = R.dimen.large_text_size;
                break;
            default:
                // do nothing
        }
        // getDimension already returns pixels for the screen density, so the size is set in raw
        // pixels to avoid scaling it twice.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimension(textSize));

        // The background must be a GradientDrawable; mutate gives this view its own drawable
        // state, so the color set below does not change other views that share the same
        // background.
        GradientDrawable drawable = (GradientDrawable) tv.getBackground();
        drawable.mutate();
        int color;
        // In dark mode, unless darkMode_SC_QR_override_colors_from_LE is true, content colors are
        // ignored and the resource colors for button or text elements are used.
        if (isDarkModeOn &&
                !tv.getResources().getBoolean(R.bool.darkMode_SC_QR_override_colors_from_LE)) {

            tv.setTextColor(isButton ? tv.getResources().getColor(R.color.sc_buttonElement_text_color) :
                    tv.getResources().getColor(R.color.sc_textElement_text_color));

            if (!isButton) {
                color = tv.getResources().getColor(R.color.sc_textElement_background_color);
            } else {
                color = tv.getResources().getColor(R.color.sc_buttonElement_background_color);
            }

        } else {
            // Otherwise a content color wins over the resource default, chosen separately for text
            // and background; for example, a button with only backgroundColor set keeps the
            // resource button text color.
            tv.setTextColor(styleData.color != null ? styleData.color :
                    isButton ? tv.getResources().getColor(R.color.sc_buttonElement_text_color) :
                            tv.getResources().getColor(R.color.sc_textElement_text_color));

            if (styleData.backgroundColor != null) {
                color = styleData.backgroundColor;
            } else {
                if (!isButton) {
                    color = tv.getResources().getColor(R.color.sc_textElement_background_color);
                } else {
                    color = tv.getResources().getColor(R.color.sc_buttonElement_background_color);
                }
            }
        }
        drawable.setColor(color);
    }
}
