/*
 * Agent chat bubble that renders markdown-style links. bindText parses the raw text into TextLink
 * entries, then rebuilds the text with each link replaced by its label and a coloured, clickable
 * URL span. The raw text and parsed links are kept so getText can return the markdown and
 * bindContent can announce the link count. bindText must run before bindContent for the spoken
 * count to match the shown links.
 */
package app.chat.bubble;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import config.ConfigReader;
import app.markdown.ColoredUrlSpan;
import app.markdown.TextLink;
import app.markdown.TextLinkParser;

import java.util.ArrayList;
import java.util.List;

public final class AgentMarkdownViewHolder extends AgentBubbleViewHolder {

    /**
     * Raw text as passed to bindText, with links still in markdown form.
     */
    public String markdownText = "";
    /**
     * Parsed links in order. Each start and end indexes markdownText, and text is the visible
     * label.
     */
    public List<TextLink> hyperlinks = new ArrayList<>();

    @Override
    public void bindText(String str, boolean z) {
        // The base class sets the text first; it is replaced below by the spanned version.
        super.bindText(str, z);
        this.markdownText = str;

        this.hyperlinks = TextLinkParser.parseMarkdownLinks(this.markdownText);
        TextView mMessageTextView = this.messageText;
        Context context = mMessageTextView.getContext();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        // i walks the source text and i2 walks hyperlinks. Links must be sorted, must not overlap
        // and must not start before i, or substring throws. An empty string skips the loop and
        // leaves the view empty.
        int i = 0;
        int i2 = 0;


        while (i < str.length()) {

            // After the last link, the rest of the source is copied as is. With no links at all,
            // the first pass copies the whole text.
            if(i2 >= hyperlinks.size()){
                String substring = str.substring(i);
                spannableStringBuilder.append((CharSequence) substring);
                break;
            }else {
                TextLink textLink = this.hyperlinks.get(i2);
                String substring = str.substring(i, textLink.start);
                spannableStringBuilder.append((CharSequence) substring);
                String hyperlinkDisplayText = textLink.text;
                spannableStringBuilder.append((CharSequence) hyperlinkDisplayText);
                int hyperlinkTextColor = ContextCompat.getColor(context, com.bella.bellahealth.R.color.agent_bubble_message_markdown_hyperlink_text_color);
                // Example: "Go [here](u) now" with start 3
                // and end 12. The builder gets "Go here" with the span on 3..7, then " now" from
                // index 12.
                spannableStringBuilder.setSpan(new ColoredUrlSpan(textLink.url, hyperlinkTextColor), spannableStringBuilder.length() - hyperlinkDisplayText.length(), spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                i2++;

                // Continues after the link's markdown syntax, so none of it reaches the builder.
                i = textLink.end;
            }

        }

        TextView mMessageTextView2 = this.messageText;
        mMessageTextView2.setText(spannableStringBuilder);
        TextView mMessageTextView3 = this.messageText;
        // Lets the URL spans respond to taps.
        mMessageTextView3.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public AgentMarkdownViewHolder(View view) {
        super(view);
    }

    @Override
    public String getText() {
        // With the flag set, copying returns the base class's text instead of the raw markdown.
        if (ConfigReader.getBoolean(com.bella.bellahealth.R.bool.lp_markdown_hyperlink_copy_text_only)) {
            String text = super.getText();
            return text;
        }
        return this.markdownText;
    }

    @Override
    public void bindContent() {
        Context context = getContext();
        String string = context.getResources().getString(com.bella.bellahealth.R.string.lp_accessibility_agent);
        Context context2 = getContext();
        // The link count picks the locale's plural form and also fills its placeholder, so two
        // links produce that form with 2.
        String hyperlinks = context2.getResources().getQuantityString(com.bella.bellahealth.R.plurals.lp_accessibility_links, this.hyperlinks.size(), new Object[]{this.hyperlinks.size()});
        Context context3 = getContext();
        String string2 = context3.getResources().getString(com.bella.bellahealth.R.string.lp_accessibility_received);
        TextView mMessageTextView = this.messageText;
        StringBuilder sb = new StringBuilder();
        TextView mMessageTextView2 = this.messageText;
        sb.append(mMessageTextView2.getText());
        sb.append(", ");
        sb.append(hyperlinks);
        sb.append(", ");
        sb.append(string2);
        sb.append(' ');
        sb.append(this.timestampText);
        // The text view gets its own description, made of text, link count, "received" and time.
        // The bubble description built next puts "agent name :" before the same parts.
        mMessageTextView.setContentDescription(sb.toString());
        String mAgentNickName = !TextUtils.isEmpty(this.agentName) ? this.agentName : "";
        StringBuilder sb2 = new StringBuilder();
        sb2.append(string);
        sb2.append(' ');
        sb2.append(mAgentNickName);
        sb2.append(" : ");
        TextView mMessageTextView3 = this.messageText;
        sb2.append((Object) mMessageTextView3.getText());
        sb2.append(", ");
        sb2.append(hyperlinks);
        sb2.append(' ');
        sb2.append(string2);
        sb2.append(' ');
        sb2.append(this.timestampText);
        setAccessibleDescription(sb2.toString());
    }
}
