/*
 * Base view holder for chat rows. It finds the row's message TextView at construction, renders
 * text as plain or HTML, formats message times as relative or clock text, and turns phone numbers,
 * URLs and emails into links. bindFromExtras sets the text and then calls the subclass's
 * bindContent. linkify works on whatever text the TextView holds when it is called. The fields
 * linkType and timestamp are shared with subclasses.
 */
package app.chat;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import androidx.core.text.util.LinkifyCompat;
import androidx.recyclerview.widget.RecyclerView;

import config.ConfigReader;
import markup.HtmlTags;
import messaging.ChatMessage;
import utils.CalendarUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class ChatViewHolder extends RecyclerView.ViewHolder {

    /**
     * Builds each link target from the whole matched text and ignores the url argument, so the
     * scheme prefix is joined to exactly what was matched.
     */
    public static Linkify.TransformFilter IDENTITY_TRANSFORM = new Linkify.TransformFilter() {
        @Override
        public final String transformUrl(Matcher match, String url) {
            return match.group();
        }
    };

    // Rejects matches directly preceded by '@'
    public static Linkify.MatchFilter NO_AT_PREFIX_FILTER = new Linkify.MatchFilter() {
        @Override
        public final boolean acceptMatch(CharSequence s, int start, int end) {
            // The start == 0 test comes first, so charAt(start - 1) is never read at index -1.
            return (start == 0) || (s.charAt(start - 1) != '@');
        }
    };

    public static Linkify.MatchFilter PHONE_CONTEXT_FILTER = new Linkify.MatchFilter() {
        @Override
        public final boolean acceptMatch(CharSequence s, int start, int end) {
            // A match at the very start of the text has no preceding character to inspect, so it
            // is accepted outright.
            if (start == 0) {
                return true;
            }
            if (s.charAt(start-1)==' '&& s.charAt(start-1)=='+'
                    && s.charAt(start-1)=='*'&& s.charAt(start-1)=='#') {
                return (s.charAt(end+1)==' '&& s.charAt(end+1)=='+'
                        && s.charAt(end+1)=='*'&& s.charAt(end+1)=='#');
            } else {
                return false;
            }
        }
    };

    public TextView messageText;
    public long timestamp;
    /**
     * Holds the kind of the last linkify pass that added links.
     */
    public LinkType linkType;

    /**
     * Unless the config flag demands numeric times, recent messages get relative text. Under 60000
     * ms gives the "now" string. Under 1200000 ms gives whole minutes ago, so 150000 ms becomes 2
     * by integer division. A future timestamp gives a negative delta and also shows "now".
     * Everything else is formatted with the lp_time_format pattern.
     */
    public String formatTimestamp(long msTimestamp) {
        if (!ConfigReader.getBoolean(com.bella.bellahealth.R.bool.message_status_numeric_timestamp_only)) {
            long timeDelta = System.currentTimeMillis() - msTimestamp;

            if (timeDelta < 60000) {
                return this.itemView.getContext().getString(com.bella.bellahealth.R.string.lp_message_time_now);
            } else if (timeDelta < 1200000) {
                long minutesDelta = timeDelta / 60000;
                return String.format(this.itemView.getContext().getString(com.bella.bellahealth.R.string.lp_message_time_min_ago), minutesDelta);
            }
        }

        String pattern = this.itemView.getContext().getString(com.bella.bellahealth.R.string.lp_time_format);
        return CalendarUtils.getDateFormat(pattern, SimpleDateFormat.SHORT).format(new Date(msTimestamp));
    }

    /**
     * The text is parsed as legacy-mode HTML only if it contains some entry of HtmlTags.TAGS as a
     * substring. One hit is enough, so the loop stops there.
     */
    public void setMessageText(String messageText) {
        CharSequence msgTextCopy=messageText;
        for (String tag : HtmlTags.TAGS) {
            if (messageText.contains(tag)) {
                msgTextCopy = Html.fromHtml(messageText,Html.FROM_HTML_MODE_LEGACY);
                break;
            }
        }
        this.messageText.setText(msgTextCopy);
    }

    public ChatViewHolder(View itemView) {
        super(itemView);
        this.messageText = (TextView) itemView.findViewById(com.bella.bellahealth.R.id.lpui_message_text);
    }

    /**
     * A missing or empty EXTRA_MESSAGE_TEXT leaves the row untouched: neither the text nor
     * bindContent is applied.
     */
    public void bindFromExtras(Bundle msgExtras, ChatMessage msg) {
        String text = msgExtras.getString("EXTRA_MESSAGE_TEXT", null);
        if (!TextUtils.isEmpty(text)) {
            this.setMessageText(text);
            bindContent();
        }
    }

    /**
     * Subclass hook that fills the rest of the row; bindFromExtras calls it right after setting
     * the text.
     */
    public abstract void bindContent();

    public void onBeforeBind() {
    }

    public void onAfterBind() {
    }

    /**
     * Re-applies the row's colours and strokes; called after every full or partial bind.
     */
    public void applyStyle() {
    }

    public Context getContext() {
        return this.itemView.getContext();
    }

    public String getText() {
        return ((TextView) this.messageText).getText().toString();
    }

    /**
     * Handed along with an attachment result to whoever acts on the attachment.
     */
    public interface Callback {
    }

    public enum LinkType {
        URL, PHONE, EMAIL, NAVIGATION
    }

    /**
     * Runs phone, URL and email passes in that order. Each pass uses the regex from resources or,
     * if that string is empty, the android.util.Patterns default. The method returns true if any
     * pass added a link. linkType ends as the last kind that matched, so text with both a URL and
     * an email reports EMAIL. The TextView's text must already be a Spannable, or the casts throw
     * ClassCastException.
     */
    public boolean linkify(TextView tv) {
        boolean matchFound = false;

        String urlNavRegex = tv.getContext().getString(com.bella.bellahealth.R.string.lp_bubble_phone_links_regex);
        String urlLinkRegex = tv.getContext().getString(com.bella.bellahealth.R.string.lp_bubble_url_links_regex);
        String emailLinkRegex = tv.getContext().getString(com.bella.bellahealth.R.string.lp_bubble_email_links_regex);

        if (!TextUtils.isEmpty(urlNavRegex)) {
            Pattern pattern = Pattern.compile(urlNavRegex);
            // A custom phone regex runs without a match filter, so every match becomes a tel:
            // link.
            matchFound = LinkifyCompat.addLinks((Spannable) tv.getText(), pattern, "tel:", null, IDENTITY_TRANSFORM);
            if (matchFound) {
                this.linkType = LinkType.PHONE;
            }
        } else {
            matchFound = LinkifyCompat.addLinks((Spannable) tv.getText(), android.util.Patterns.PHONE, "tel:", PHONE_CONTEXT_FILTER, IDENTITY_TRANSFORM);
            if (matchFound) {
                this.linkType = LinkType.PHONE;
            }
        }

        if (!TextUtils.isEmpty(urlLinkRegex)) {
            Pattern pattern = Pattern.compile(urlLinkRegex);
            if (LinkifyCompat.addLinks((Spannable) tv.getText(), pattern, null, NO_AT_PREFIX_FILTER, IDENTITY_TRANSFORM)) {
                this.linkType = LinkType.URL;
                matchFound = true;
            }
        } else {
            if (LinkifyCompat.addLinks((Spannable) tv.getText(), android.util.Patterns.WEB_URL, "http://", new String[]{"https://"}, NO_AT_PREFIX_FILTER, IDENTITY_TRANSFORM)) {
                this.linkType = LinkType.URL;
                matchFound = true;
            }
        }

        if (!TextUtils.isEmpty(emailLinkRegex)) {
            Pattern pattern = Pattern.compile(emailLinkRegex);
            if (LinkifyCompat.addLinks((Spannable) tv.getText(), pattern, "mailto:", null, IDENTITY_TRANSFORM)) {
                this.linkType = LinkType.EMAIL;
                matchFound = true;
            }
        } else {
            if (LinkifyCompat.addLinks((Spannable) tv.getText(), android.util.Patterns.EMAIL_ADDRESS, "mailto:", null, IDENTITY_TRANSFORM)) {
                this.linkType = LinkType.EMAIL;
                matchFound = true;
            }
        }

        // Fall back to the built-in web and email link detection
        if (!matchFound) {
            // Email detection here runs only when no web URL was found.
            if (LinkifyCompat.addLinks((Spannable) tv.getText(), Linkify.WEB_URLS)) {
                this.linkType = LinkType.URL;
                matchFound = true;
            } else if (LinkifyCompat.addLinks((Spannable) tv.getText(), Linkify.EMAIL_ADDRESSES)) {
                this.linkType = LinkType.EMAIL;
                matchFound = true;
            }
        }

        return matchFound;
    }

    /**
     * Sets the row's spoken description and installs a delegate that marks the node as not
     * accessibility-focused whenever its node info is built.
     */
    public void setAccessibleDescription(String message) {
        this.itemView.setContentDescription(message);
        this.itemView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                                                   @Override
                                                   public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                                                       super.onInitializeAccessibilityNodeInfo(host, info);
                                                       info.setAccessibilityFocused(false);
                                                   }
                                               }
        );
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.itemView.setClickable(true);
        clickListener.onClick(this.itemView);
    }

    public boolean setLongClickListener(View.OnLongClickListener longClickListener) {

        this.itemView.setLongClickable(true);
        return longClickListener.onLongClick(this.itemView);
    }
}
