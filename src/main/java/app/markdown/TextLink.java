/*
 * Mutable record of one markdown link found by TextLinkParser: its span in the message, its label
 * and its URL.
 */
package app.markdown;

public final class TextLink {
    /**
     * -1 marks an unset position. end is exclusive and points just past the closing tag.
     */
    public int start = -1;
    public int end = -1;
    public String text;
    public String url;

    public final int getStart() {
        return this.start;
    }

    public final void setStart(int start) {
        this.start = start;
    }

    public final int getEnd() {
        return this.end;
    }

    public final void setEnd(int end) {
        this.end = end;
    }

    public final String getText() {
        return text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
