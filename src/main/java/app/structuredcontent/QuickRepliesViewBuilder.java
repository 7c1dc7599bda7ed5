/*
 * Builds one quick-reply button for a structured-content bubble by visiting a QuickReplyElement.
 * It inflates the button layout and shortens the title to a resource-defined limit. It then
 * applies the element's style colors, or dark-mode defaults, to a mutated GradientDrawable
 * background, binds click actions and sets an accessibility description with the button's position
 * and count. The finished view is left in the button field. On click, actions go through the base
 * dispatcher, then the title is logged and the list behind imageLoader's target scrolls to the
 * latest item. Visits for other element types do nothing.
 */
package app.structuredcontent;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bella.bellahealth.R;

import java.util.List;

import app.actions.ClickTarget;
import app.actions.Action;
import app.dispatch.MultiCallback;
import chat.structured.element.StyleInfo;
import chat.structured.element.ImageElement;
import chat.structured.element.LocationElement;
import chat.structured.element.QuickReplyElement;
import chat.structured.element.StyledText;
import app.items.BaseListItem;
import app.layout.GridLayout;
import app.layout.LayoutElement;
import app.messaging.MessagesAsListAdapter;
import logging.Logger;

/**
 * Structured Content builder for Quick Replies
 */
public class QuickRepliesViewBuilder extends BaseViewBuilderVisitor {
    /**
     * Maximum label length, including the three-character ellipsis.
     */
    public int textLimit;
    /**
     * Used only as the inflation parent for layout params; the button is not attached to it.
     */
    public ViewGroup container;
    /**
     * Position and total count fill the accessibility format string in appendContentDescription.
     */
    public int buttonPosition;
    public int buttonCount;
    /**
     * Last button built by onMessageEvent; it stays null until a QuickReplyElement has been
     * visited.
     */
    public View button = null;

    public QuickRepliesViewBuilder(Context context, ViewGroup quickRepliesLayoutContainer, BaseListItem item, MultiCallback imageLoader, int position, int size,
                                    ContentActionListener styleListener, ZoomListener zoomListener) {
        super(context, item, styleListener, null);
        this.container = quickRepliesLayoutContainer;
        // Inherited field; dispatchActions treats its target as a MessagesAsListAdapter.
        this.imageLoader = imageLoader;
        textLimit = context.getResources().getInteger(R.integer.lp_quick_replies_button_text_limit);
        this.buttonPosition = position;
        this.buttonCount = size;
    }

    /**
     * Override to catch Quick Reply element
     */
    @Override
    public void onMessageEvent(QuickReplyElement quickReplyElement) {
        Button quickReplyButton =
            (Button) LayoutInflater.from(context)
                .inflate(R.layout.lp_structured_content_bubble_quick_reply_button, (ViewGroup) container, false);
        String buttonText = quickReplyElement.title;
        // Example: with a limit of 20, a 25-character title keeps its first 17 characters plus
        // "...", giving exactly 20.
        if (buttonText.length() > textLimit) {
            buttonText = buttonText.substring(0, textLimit - 3) + "...";
        }
        // Only the visible label is truncated; the content description below still gets the full
        // quickReplyElement.title.
        quickReplyButton.setText(buttonText); // wrap the string to max chars allowed

        styleTextView(quickReplyButton, quickReplyElement.style, true);
        bindClickListener(quickReplyElement, quickReplyButton);
        String accessibility_button_text = context.getString(R.string.lp_accessibility_sc_button);
        String quickRepliesButtonContentDescription =
            appendContentDescription(quickReplyButton, accessibility_button_text, "", quickReplyElement.title);

        quickReplyButton.setContentDescription(quickRepliesButtonContentDescription);
        button = quickReplyButton;
    }

    /**
     * Dispatches the actions, logs the clicked button and updates the messages list
     */
    @Override
    public void dispatchActions(List<Action> children, ClickTarget target) {
        super.dispatchActions(children, target);
        // Logging and scrolling happen only when there is an imageLoader. A target that is not a
        // QuickReplyElement throws ClassCastException, which is caught and logged, and the scroll
        // still runs.
        if (imageLoader != null) {
            try {
                QuickReplyElement e = (QuickReplyElement) target;
                Logger.instance.info("QuickRepliesViewBuilderVisitor: QUICK_REPLIES", "Button '" + e.title + "' was clicked");
            } catch (Exception e) {
                Logger.instance.error("QuickRepliesViewBuilderVisitor: QUICK_REPLIES",
                    "activateActions: QuickReplies element is not a button. Cannot log: " + e);
            }
            ((MessagesAsListAdapter) imageLoader.target).scrollToLatest();
        }
    }

    @Override
    public void styleTextView(TextView v, StyleInfo style, boolean wrapContent) {
        // The base styling always gets true for wrapContent, whatever value the caller passes.
        super.styleTextView(v, style, true);
        int borderWidth = (int) context.getResources().getDimension(R.dimen.lpui_quick_reply_button_border_width);

        boolean isDarkMode = v.getResources().getBoolean(R.bool.isDarkModeOn);

        // Assumes the inflated button's background is a GradientDrawable. mutate gives this view
        // its own drawable state, so color changes do not reach other views sharing that drawable.
        GradientDrawable backgroundDrawable = (GradientDrawable) v.getBackground();
        backgroundDrawable.mutate();

        // In dark mode, unless the override flag is set, the element's style is ignored and
        // resource colors are used.
        if(isDarkMode && !v.getResources().getBoolean(R.bool.darkMode_SC_QR_override_colors_from_LE)){

            v.setTextColor(v.getResources().getColor(R.color.quick_reply_button_text_color));
            backgroundDrawable.setColor(v.getResources().getColor(R.color.quick_reply_button_background_color));
            backgroundDrawable.setStroke(borderWidth, v.getResources().getColor(R.color.quick_reply_button_stroke_color));

        }else{

            // Text color
            Integer color = style.color;
            // Text, background and stroke each fall back to their resource color when the style
            // value is null.
            if (color != null) {
                v.setTextColor(color);
            } else {
                v.setTextColor(v.getResources().getColor(R.color.quick_reply_button_text_color));
            }


            // Background
            color = style.backgroundColor;
            if (color != null) {
                backgroundDrawable.setColor(color);
            } else {
                backgroundDrawable.setColor(v.getResources().getColor(R.color.quick_reply_button_background_color));
            }


            // Stroke
            color = style.borderColor;
            if (color != null) {
                backgroundDrawable.setStroke(borderWidth, color);
            } else {
                backgroundDrawable.setStroke(borderWidth, v.getResources().getColor(R.color.quick_reply_button_stroke_color));
            }

            // Corner
            Integer radius = style.borderRadius;
            // Without a style radius, the layout drawable's own corner radius is kept.
            if (radius != null) {
                backgroundDrawable.setCornerRadius(radius);
            }

        }

        v.setBackground(backgroundDrawable);
    }

    public String appendContentDescription(View v, String buttonDescription, String url, String text)
    {
        String bottonFormatContentDescription = context.getResources().getString(R.string.lpmessaging_ui_quick_replies_button_content_description);
        // The format arguments are position, count and then text, with null text turned into an
        // empty string.
        String buttonContentDescription = String.format(bottonFormatContentDescription,
            buttonPosition, buttonCount ,  text == null ? "" : text);

        v.setContentDescription(buttonContentDescription);

        // Appends to the inherited builder and returns all of it, so any text already in builder
        // comes before this description.
        builder.append(buttonContentDescription);
        return builder.toString();
    }

    /**
     * These visits add nothing to a quick-reply button.
     */
    @Override
    public void onUnreadChange(StyledText element) {

    }

    @Override
    public void onDialogEvent(GridLayout element) {

    }

    @Override
    public void onDialogChange(GridLayout element) {

    }

    @Override
    public void onConversationEvent(LayoutElement element) {

    }

    @Override
    public void onAccountEvent(ImageElement element) {

    }

    @Override
    public void onFileEvent(LocationElement element) {

    }
}
