/*
 * Holds the listeners and image loader one message's content needs, and checks whether the JSON
 * has anything to show. It builds the views through a ViewBuilderVisitor. One
 * StructuredContentHandler is made per renderer and shared by every visitor the renderer creates.
 */
package ui.structured;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import app.actions.TooltipAction;
import app.dispatch.MultiCallback;
import app.element.ElementParser;
import app.items.BaseListItem;
import app.structuredcontent.ContentActionListener;
import app.structuredcontent.ViewBuilderVisitor;
import containers.ContainerHolder;

/**
 * Turns the structured content JSON of one message into views inside ContainerHolder.container.
 * delegate resizes that container when the content asks for a percent width.
 */
public class StructuredContentRenderer {
    public final Context context;
    public final BaseListItem actionListener;
    public final MultiCallback imageLoader;
    public final ContentActionListener contentListener;
    public final StructuredContentHandler delegate;

    public StructuredContentRenderer(Context context, BaseListItem actionListener, MultiCallback imageLoader, ContentActionListener contentListener) {
        this.context = context;
        this.actionListener = actionListener;
        this.imageLoader = imageLoader;
        this.contentListener = contentListener;
        this.delegate = new StructuredContentHandler(context, actionListener, imageLoader, contentListener);
    }

    /**
     * Content is empty when the JSON has no keys, or when its "elements" array has none.
     */
    public boolean isEmptyContent(JSONObject json) {
        // No keys at all, so {} counts as empty.
        if (json.length() == 0) {
            return true;
        }
        JSONArray elements = json.optJSONArray("elements");
        // A missing or non-array "elements" does not make the content empty: {"type":"text"} gives
        // false, while {"elements":[]} gives true.
        return elements != null && elements.length() == 0;
    }

    /**
     * Parses the root element and builds its views; the root view is added to the container.
     * JSON that is no known element adds nothing.
     */
    public void applyStructuredContent(JSONObject json) {
        TooltipAction root = ElementParser.parse(json);
        if (root == null) {
            return;
        }
        // A fresh visitor is made on each call, so currentContainer holds only this JSON's root
        // view.
        ViewBuilderVisitor visitor = new ViewBuilderVisitor(context, actionListener, contentListener, delegate);
        // Set before apply, so image elements met during the walk already have a loader.
        visitor.imageLoader = imageLoader;
        root.apply(visitor);
        // currentContainer is null when the walk produced no view; the container is then left
        // unchanged.
        if (visitor.currentContainer != null) {
            // ContainerHolder.container is static. It must be set before this call, and every
            // renderer adds into the same one.
            ContainerHolder.container.addView(visitor.currentContainer);
        }
    }
}
