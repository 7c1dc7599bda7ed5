/*
 * Finds links written as #md#[label](url)#/md# in a message and can strip them down to their
 * labels. parseMarkdownLinks scans once for opening and closing tags and splits each tagged
 * section into label and URL. It drops incomplete entries with an error log. toPlainText then
 * splices the labels into the surrounding text, relying on the links coming back in message order.
 */
package app.markdown;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.errors.ErrorCode;

import logging.Logger;

public final class TextLinkParser {
    public static final List<TextLink> parseMarkdownLinks(String message) {
        int startTagLength = "#md#".length();  // = 4
        int endTagLength = "#/md#".length(); // = 5
        int i = 0;
        Object currentLinkIfAny = null;
        List linksFound = new ArrayList();
        boolean isLinkSectionFound = false;

        // The scan stops 5 characters before the end so the 5-character closing-tag test never
        // runs past the string. For messages shorter than 5 characters the loop is skipped and
        // nothing is found.
        int limit = message.length() - 5;  // endTagLength
        while(i <= limit) {
            if(!isLinkSectionFound && "#md#".equals(message.substring(i, i + startTagLength))) {
                currentLinkIfAny = new TextLink();
                ((TextLink)currentLinkIfAny).setStart(i);
                linksFound.add(currentLinkIfAny);
                i += startTagLength;
                isLinkSectionFound = true;
            } else if (isLinkSectionFound && "#/md#".equals(message.substring(i, i + endTagLength))) {
                ((TextLink)currentLinkIfAny).setEnd(i + endTagLength);
                isLinkSectionFound = false;
                i += endTagLength;

                String matcher = message.substring(((TextLink)currentLinkIfAny).getStart(), ((TextLink)currentLinkIfAny).getEnd());

                // label starts after the "#md#[" prefix
                int j = 5;
                int limit2 = matcher.length() - 5;
                List<Integer> indices = new ArrayList<>();

                // Collects every "](" position after the "[", so a label that itself contains "]("
                // yields several candidate splits.
                while(j <= limit2 - 2) {
                    if("](".equals(matcher.substring(j, j + 2))) {
                        indices.add(j);
                        j += 2;
                    } else {
                        ++j;
                    }
                }

                limit2 = matcher.length() - 5 - 1;

                for (Number number : indices) {
                    int k = number.intValue();

                    String labelFound = matcher.substring(5, k);
                    ((TextLink) currentLinkIfAny).setText(labelFound);

                    String linkFound = matcher.substring(k + 2, Math.max(k + 2, limit2));
                    ((TextLink) currentLinkIfAny).setUrl(linkFound);

                    if (kotlin.text.StringsKt.startsWith(linkFound, "http://", true) || kotlin.text.StringsKt.startsWith(linkFound, "https://", true)) {
                        break;
                    }
                }
            } else {
                ++i;
            }
        }
        List validLinksFound = new ArrayList();
        Iterator iterator = linksFound.iterator();

        TextLink linkFound;

        while(iterator.hasNext()) {
            linkFound = (TextLink)iterator.next();
            // An opening tag without a closing one keeps end at -1, and a section without "]("
            // keeps null text and URL, so both fail here.
            boolean isLinkValid = linkFound.getStart() != -1 && linkFound.getEnd() > linkFound.getStart() && !TextUtils.isEmpty(linkFound.getText()) && !TextUtils.isEmpty(linkFound.getUrl());
            if(isLinkValid) {
                validLinksFound.add(linkFound);
            } else {
                Logger.INSTANCE.error("HyperLinkUtils", ErrorCode.ERR_00000149, "Invalid markdown hyperlink format.");
            }
        }
        return validLinksFound;
    }

    public static final String toPlainText(String message) {
        List linksFound = parseMarkdownLinks(message);
        StringBuilder messageBuilder = new StringBuilder();
        int j = 0;
        int k = j;
        while(j < message.length()) {
            TextLink linkFound;
            if(k >= ((ArrayList)linksFound).size()) {
                String substring = message.substring(j);
                messageBuilder.append(substring);
                break;
            }

            linkFound = (TextLink) ((ArrayList)linksFound).get(k);
            // The text before each link is copied and the link is replaced by its label, so the
            // example becomes "see Go now".
            String normalText = message.substring(j, linkFound.getStart());
            messageBuilder.append(normalText);
            messageBuilder.append(linkFound.getText());
            j = linkFound.getEnd();
            ++k;
        }

        String newMessage = messageBuilder.toString();
        return newMessage;
    }
}
