/*
 * Builds Android view trees for structured chat content by visiting element nodes, with one
 * callback per element kind: a carousel becomes a pager, quick replies become rows of buttons, a
 * layout becomes a nested LinearLayout, and images, maps, buttons and text become leaf views. All
 * callbacks share currentContainer, the group that receives the next view. A layout visit swaps in
 * its own LinearLayout, dispatches its children back into this visitor through apply(this), then
 * adds itself to the saved parent and restores it. The first element visited while
 * currentContainer is null becomes the root and reports a width fraction through
 * applyPercentWidth. Each leaf's accessibility text is appended to the inherited builder and
 * copied onto the current container.
 */
package app.structuredcontent;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.StrictMode;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bella.bellahealth.R;
import com.google.android.gms.maps.MapView;
import com.evdedex.lp_structured_content.ui.customlayout.RoundedCornersLayout;
import com.evdedex.lp_structured_content.ui.quickreplies.QuickRepliesControl;
import com.evdedex.lp_structured_content.ui.viewpager.CustomViewPager;

import ui.structured2.PageChangeListenerAdapter;
import ui.structured2.StructuredContentPagerAdapter;
import app.dispatch.MultiCallback;
import resources.ColorResources;
import chat.structured.element.ImageElement;
import chat.structured.element.LocationElement;
import chat.structured.element.QuickReplyElement;
import chat.structured.element.StyleInfo;
import chat.structured.element.StyledText;
import app.items.BaseListItem;
import app.layout.GridLayout;
import app.layout.LayoutElement;
import chat.structured.log.Logger;
import app.actions.Action;

import java.util.ArrayList;

public class ViewBuilderVisitor extends BaseViewBuilderVisitor {

    /**
     * When non-null, image loading in onAccountEvent goes to this adapter's callback instead of
     * styleListener, even if that callback is null.
     */
    public StructuredContentPagerAdapter elementAdapter;
    /**
     * Group that newly built views are added to; null until the first visited element creates or
     * becomes the root, and temporarily replaced while a nested layout's children are built.
     */
    public ViewGroup currentContainer = null;

    public ViewBuilderVisitor(Context context, BaseListItem messageContainer, ContentActionListener styleListener, ZoomListener pageChangeListener) {
        super(context, messageContainer, styleListener, pageChangeListener);
    }

    @Override
    public void onDialogEvent(GridLayout carousel) {
        // Inflated against a throwaway LinearLayout with attachToRoot false, so the pager gets
        // LinearLayout params but no parent.
        CustomViewPager viewPager = (CustomViewPager) LayoutInflater.from(context).
                inflate(R.layout.lp_structured_content_bubble_carousel, new LinearLayout(context), false);

        viewPager.setClipToPadding(false);

        // Page margin (in dp)
        int pageMarginPx = carousel.spacing;
        // Converts carousel.spacing from dp to pixels; for example, a spacing of 8 on a density-2
        // screen gives a 16 px page margin.
        viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pageMarginPx, viewPager.getContext().getResources().getDisplayMetrics()));

        // A null element list counts as zero items for the accessibility delegate.
        int numberOfItems = carousel.elements != null ? carousel.elements.size() : 0;

        viewPager.setAccessibilityDelegate(new CarouselAccessibilityDelegate(numberOfItems));

        PageChangeListenerAdapter pageChangeListenerAdapter = new PageChangeListenerAdapter(styleListener);

        viewPager.addOnPageChangeListener(pageChangeListenerAdapter);
        viewPager.setActivated(true);

        // Saves the enclosing container so the pager can be attached to it and restored after the
        // adapter is set.
        ViewGroup parentContainer = currentContainer;
        currentContainer = viewPager;

        // A carousel visited with no container becomes the root itself and reports the carousel
        // width fraction instead of the single-element one.
        if (parentContainer == null) {
            applyPercentWidth(R.dimen.carousel_element_percent_width);
            parentContainer = null;
        }

        Logger.instance.logDebug("ViewBuilderVisitor", "Creating CustomViewPagerAdapter in carousel. Total elements: " + carousel.elements.size());

        // Page views are built by the adapter from the element list, not by this visitor, so pages
        // do not add to currentContainer or the shared description builder here.
        viewPager.setAdapter(new StructuredContentPagerAdapter(this.context, carousel.elements, this.styleListener, this.actionListener));

        // When nested, the pager is attached to the parent and the parent becomes current again;
        // as root, currentContainer stays the pager.
        if (parentContainer != null) {
            parentContainer.addView(currentContainer);
            currentContainer = parentContainer;
        }
    }


    @Override
    public void onDialogChange(GridLayout carousel) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        LinearLayout layout = new LinearLayout(context);
        // The control is inflated with params from a throwaway LinearLayout and never attached to
        // it.
        QuickRepliesControl control = (QuickRepliesControl) mInflater.inflate(R.layout.lp_structured_content_bubble_element_quick_replies, layout, false);

        BaseListItem listItemInterface = this.actionListener;
        MultiCallback box = this.imageLoader;
        // One-based position of each button, passed to its builder together with totalButtons; it
        // also tells the inner loop when every element has been placed.
        int clickCounter = 1;
        int totalButtons = carousel.elements.size(); // Get the total number of buttons
        control.setContentDescription(control.getContext().getResources().getString(R.string.lpmessaging_ui_quick_replies_section));
        // Calculate the number of rows needed
        int totalQuickReplies = carousel.elements.size();
        // carousel.spacing serves here as the number of buttons per row, not as a pixel gap.
        int creativeRichQuickRepliesNumberOfButtonsEachRow = carousel.spacing;
        // Rounds up so a partial row still counts; for example, 10 replies at 4 per row give
        // ceil(2.5) = 3 rows, and an empty list gives 0 rows and no buttons.
        int totalRows = (int) Math.ceil((double) totalQuickReplies / creativeRichQuickRepliesNumberOfButtonsEachRow);

        int margin = (int) control.getResources().getDimension(R.dimen.lpui_quick_reply_button_vertical_margin);
        // At most three rows are built; overflow is folded into the last row by the row loop
        // below.
        int numberOfRows = Math.min(totalRows, 3);

        Logger.instance.logDebug("QuickRepliesControl: QUICK_REPLIES", "numberOfRows = " + numberOfRows);
        control.horizontalScroller = (HorizontalScrollView) control.findViewById(R.id.buttons_horizontal_scroll_view);
        LinearLayout buttonsRowLayout = (LinearLayout) control.findViewById(R.id.buttons_row_layout);
        buttonsRowLayout.setPadding(0, 0, 0, 0);
        // Iterate through rows
        for (int row = 0; row < numberOfRows; row++) {
            LinearLayout horizontalLayout = new LinearLayout(control.getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // Only a bottom margin, so rows are separated vertically without extra side spacing.
            layoutParams.setMargins(0, 0, 0, margin);

            horizontalLayout.setLayoutParams(layoutParams);
            horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
            horizontalLayout.setAccessibilityDelegate(control.new ScrollAccessibilityDelegate());
            // the last row takes every remaining button
            int numberOfButtonsThisRow = (row == numberOfRows - 1) ? totalButtons : creativeRichQuickRepliesNumberOfButtonsEachRow;
            Logger.instance.logDebug("QuickRepliesControl: QUICK_REPLIES", "Adding buttons to row " + (row + 1));

            // Iterate through columns (buttons in the current row)
            for (int col = 0; col < numberOfButtonsThisRow; col++) {
                // A fresh builder per element; it adds nothing itself, and its button is taken
                // from result.button once apply has run.
                QuickRepliesViewBuilder result = new QuickRepliesViewBuilder(control.getContext(), horizontalLayout, listItemInterface, box, clickCounter, totalButtons, control.itemBuffer, null);
                // Element index is row times buttons-per-row plus column, which stays within range
                // because the break stops the last row at the final element.
                Action baseElement = carousel.elements.get((row * creativeRichQuickRepliesNumberOfButtonsEachRow) + col);
                baseElement.apply(result);
                clickCounter++;
                // The cast is used only for the log message; an element of another type logs a
                // warning instead of failing the build.
                try {
                    Logger.instance.logDebug("QuickRepliesControl: QUICK_REPLIES", "Adding button: '" + ((QuickReplyElement) baseElement).title + "'");
                } catch (Exception e) {
                    Logger.instance.logWarning("QuickRepliesControl: QUICK_REPLIES", "setQuickRepliesElement: element is not ButtonElement. Cannot log: " + e);
                }
                horizontalLayout.addView(result.button);
                // Stops once clickCounter has passed the last element, which is what trims the
                // last row when it is allowed totalButtons columns.
                if (clickCounter - 1 == totalButtons) {
                    break;
                }
            }
            buttonsRowLayout.addView(horizontalLayout);
        }

        // Only a top-level quick-reply block becomes currentContainer and reports the carousel
        // width fraction.
        if (currentContainer == null) {
            currentContainer = control;
            applyPercentWidth(R.dimen.carousel_element_percent_width);
        }

        if (this.styleListener != null) {
            this.styleListener.onLoadFinished();
        }
    }

    /**
     * Keeps a focused carousel page visible for accessibility navigation and, on first focus, lets
     * the pager keep every page alive.
     */
    public class CarouselAccessibilityDelegate extends View.AccessibilityDelegate {
        public final int itemCount;
        public boolean scrolled;
        /**
         * Captured once at construction from the system display metrics, so it does not follow
         * later width changes.
         */
        public final int screenWidth;

        public CarouselAccessibilityDelegate(int itemCount) {
            this.itemCount = itemCount;
            this.scrolled = false;
            this.screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        }

        @Override
        public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
            if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                if (host instanceof CustomViewPager) {
                    CustomViewPager viewPager = (CustomViewPager) host;

                    int viewWidth = viewPager.getWidth();
                    int viewLeft = child.getLeft();
                    // Children left of or at the origin scroll to 0; others are shifted by the gap
                    // between screen and pager width, e.g. screen 1080, pager 900, child left 1800
                    // gives scrollAmount 180 and scrollTo(1620).
                    int scrollAmount = (viewLeft > 0) ? (screenWidth - viewWidth) : 0;

                    viewPager.scrollTo(viewLeft - scrollAmount, 0);

                    // Raised only on the first focus event so setOffscreenPageLimit is not called
                    // on every focus change.
                    if (!scrolled) {
                        viewPager.setOffscreenPageLimit(itemCount);
                        scrolled = true;
                    }
                }
            }
            // The event is always passed on to the default handling after any scroll.
            return super.onRequestSendAccessibilityEvent(host, child, event);
        }
    }

    @Override
    public void onConversationEvent(LayoutElement element) {
        Logger.instance.logDebug("ViewBuilderVisitor", "Visited LayoutElement element");

        int layoutResource;
        String layoutBorder = element.border;

        // Vertical and horizontal layouts use separate resources; the orientation also decides
        // separator type and child weights below.
        layoutResource = element.isVertical
                ? R.layout.lp_structured_content_bubble_layout_vertical
                : R.layout.lp_structured_content_bubble_layout_horizontal;

        LayoutInflater mInflater = LayoutInflater.from(context);
        LinearLayout emptyContainer = new LinearLayout(context);

        // inflated against a throwaway parent only to get its layout params
        LinearLayout layout = (LinearLayout) mInflater.inflate(layoutResource, emptyContainer, false);

        // Saved before currentContainer is swapped so the new layout can be attached back to it
        // after its children are built.
        ViewGroup parentContainer = currentContainer;

        // this is the first layout
        if (parentContainer == null) {
            // For the root, a vertical layout with dropShadow gets the shadow; any other border
            // value except borderLess, including dropShadow on a horizontal layout, gets the
            // border line drawable.
            if (element.isVertical && layoutBorder.equals("dropShadow")) {
                layout.setBackground(context.getResources().getDrawable(R.drawable.shadow));
            } else if (!layoutBorder.equals("borderLess")) {
                layout.setBackground(context.getResources().getDrawable(R.drawable.vertical_border_line));
            }
            currentContainer = layout;

            applyPercentWidth(R.dimen.single_element_percent_width);

            parentContainer = null;
        } else {
            // A nested layout becomes current before its children are visited, so their views are
            // added to it rather than to the parent.
            currentContainer = layout;

            // Must run on the inflated layout before it is added; it replaces margins only when
            // the element's parent is a LayoutElement.
            applyNestedMargins(element, layout);

            // Unlike the root case, a nested layout gets a background only for the exact values
            // dropShadow and border.
            if (layoutBorder.equals("dropShadow")) {
                layout.setBackground(context.getResources().getDrawable(R.drawable.shadow));
            } else if (layoutBorder.equals("border")) {
                layout.setBackground(context.getResources().getDrawable(R.drawable.vertical_border_line));
            }
        }

        for (int i = 0; i < element.elements.size(); i++) {
            Action baseElement = element.elements.get(i);

            // Border flags depend on the child's position: a lone child gets all four set, while
            // first, last and middle children get different sets per orientation; with borderLess,
            // dropShadow or borderLine false all four are cleared.
            if (!layoutBorder.equals("borderLess") && !layoutBorder.equals("dropShadow") && element.borderLine) {
                if (element.elements.size() == 1) {
                    baseElement.setFlags(true, true, true, true);
                } else if (i == 0) {
                    if (element.isVertical) {
                        baseElement.setFlags(false, true, true, true);
                    } else {
                        baseElement.setFlags(false, true, false, false);
                    }
                } else if (i == element.elements.size() - 1) {
                    if (element.isVertical) {
                        baseElement.setFlags(true, true, false, true);
                    } else {
                        baseElement.setFlags(false, false, false, true);
                    }
                } else {
                    if (element.isVertical) {
                        baseElement.setFlags(false, true, false, true);
                    } else {
                        baseElement.setFlags(false, false, false, false);
                    }
                }
            } else {
                baseElement.setFlags(false, false, false, false);
            }

            Logger.instance.logDebug("ViewBuilderVisitor", "ViewBuilderVisitorAccepting element. i = " + i + "Element type: " + baseElement.type);

            // Dispatches back into this visitor, so each child's view is added to this layout and
            // nested layouts recurse through this same method.
            baseElement.apply(this);
        }

        int index = 0;
        if (element.isVertical) {
            // The loop index is advanced past each inserted separator, and getChildCount is
            // re-read so the new children are included.
            for (int i = 0; i < currentContainer.getChildCount(); i++) {
                if (!layoutBorder.equals("borderLess"))
                    i = insertSeparatorIfNeeded(mInflater, i, false);
            }
        } else {
            int linearItemNumber = 0;
            while (index < currentContainer.getChildCount()) {
                View child = currentContainer.getChildAt(index);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();

                // Weight is derived from the matching percentage as (100 - p) / 100, e.g.
                // percentages [30, 70] give weights 0.7 and 0.3; children beyond the list get 1.0.
                lp.weight = element.percentages.size() > 0 && linearItemNumber < element.percentages.size() ?
                        ((100 - element.percentages.get(linearItemNumber)) / 100.0f) : 1.0f;
                child.setLayoutParams(lp);
                // Separators are added when there is no border value but borderLine is set, or
                // when the border value is set and is not borderLess.
                if ((layoutBorder.isEmpty() && element.borderLine) || (!layoutBorder.isEmpty() && !layoutBorder.equals("borderLess")))
                    index = insertSeparatorIfNeeded(mInflater, index, true);
                // Increments after the helper returns the separator's index, so the next pass
                // lands on the following element; linearItemNumber therefore counts elements only,
                // never separators.
                index++;
                linearItemNumber++;
            }
        }

        // Nested layouts are attached only after all their children and separators are in place,
        // then the parent becomes current again.
        if (parentContainer != null) {
            parentContainer.addView(currentContainer);
            currentContainer = parentContainer;
        }
        // After restoring, this sets the whole accumulated description on the parent, or on the
        // root layout when there is no parent.
        currentContainer.setContentDescription(builder.toString());
    }

    // Adds a separator after child i unless the next child needs none; returns the index to continue from.
    public final int insertSeparatorIfNeeded(LayoutInflater mInflater, int i, boolean isHorizontal) {
        // The resources are swapped by orientation: items side by side are split by a vertical
        // line, stacked items by a horizontal one.
        int borderingLayout =
                isHorizontal
                        ? R.layout.lp_structured_content_bubble_vertical_separator
                        : R.layout.lp_structured_content_bubble_horizontal_separator;

        View view = currentContainer.getChildAt(i);
        View nextView = currentContainer.getChildAt(i + 1);

        // A separator follows unless the next child is none of these: a view with id
        // button_element, a Button, MapView, ImageView or LinearLayout, a TextView in a horizontal
        // layout, or a TextView after a non-TextView. A null next child falls through to return i,
        // so nothing is added after the last child.
        if ((nextView == null || nextView.getId() != R.id.button_element)
                && !(nextView instanceof Button)) {
            if (!(nextView instanceof MapView)
                    && !(nextView instanceof ImageView)
                    && !(nextView instanceof LinearLayout)) {
                if ((!(nextView instanceof TextView) || !isHorizontal)
                        && (view instanceof TextView || !(nextView instanceof TextView))) {
                    return i;
                }
            }
        }

        // Inflated against currentContainer only to obtain matching layout params, then inserted
        // directly after child i.
        View separator = mInflater.inflate(borderingLayout, currentContainer, false);
        separator.setBackgroundColor(separator.getResources().getColor(R.color.structured_content_border_color));
        currentContainer.addView(separator, i + 1);
        // Returns the separator's index so the caller's increment skips over it instead of
        // examining it as a content child.
        return i + 1;
    }

    public final void applyNestedMargins(Action element, View view) {
        Action parent = element.parent;

        // Only children of a LayoutElement are affected; the view's params must already be
        // LinearLayout params or the cast fails.
        if (parent != null && parent instanceof LayoutElement) {
            // children of a LayoutElement get a margin of 2 on every side
            int margin = 2;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.setMargins(margin, margin, margin, margin);
            view.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onAccountEvent(ImageElement pictureElement) {
        // Must run first, because currentContainer supplies both the inflation params and the
        // resources read below.
        ensureRootContainer();

        RoundedCornersLayout layout = (RoundedCornersLayout) LayoutInflater.from(context).inflate(
                R.layout.lp_structured_content_bubble_element_image, currentContainer, false);

        ImageView imageElement = layout.findViewById(R.id.image_element);

        // Each element flag chooses one corner radius: visible for bottom-left, enabled for
        // top-left, focusable for top-right and clickable for bottom-right; a cleared flag leaves
        // that corner square.
        boolean clip_bottom_left = pictureElement.visible;
        boolean clip_top_left = pictureElement.enabled;
        boolean clip_top_right = pictureElement.focusable;
        boolean clip_bottom_right = pictureElement.clickable;

        float leftBottom = clip_bottom_left ? context.getResources().getDimension(R.dimen.structured_content_bottom_left_radius) : 0;
        float rightBottom = clip_bottom_right ? context.getResources().getDimension(R.dimen.structured_content_bottom_right_radius) : 0;
        float rightTop = clip_top_right ? context.getResources().getDimension(R.dimen.structured_content_top_right_radius) : 0;
        float leftTop = clip_top_left ? context.getResources().getDimension(R.dimen.structured_content_top_left_radius) : 0;
        float borderWidth = currentContainer.getResources().getDimension(R.dimen.structured_content_border_width);
        int borderColor = currentContainer.getResources().getColor(R.color.structured_content_border_color);

        layout.setCornerRadii(leftBottom, leftTop, rightTop, rightBottom);

        // The clip fields are taken from the same four flags: clipBottom from visible, clipLeft
        // from enabled, clipTop from focusable and clipRight from clickable.
        layout.clipBottom = clip_bottom_left;
        layout.clipLeft = clip_top_left;
        layout.clipTop = clip_top_right;
        layout.clipRight = clip_bottom_right;
        layout.setBorderColor(borderColor);
        layout.setBorderWidth(borderWidth);

        // An adapter that is set takes priority even when its callback is null, in which case no
        // load is requested at all.
        if (this.elementAdapter != null) {
            ContentActionListener adapterListener = this.elementAdapter.callback;
            if (adapterListener != null) {
                adapterListener.onImageLoaded(imageElement, pictureElement.url);
            }
        } else if (this.styleListener != null) {
            this.styleListener.onImageLoaded(imageElement, pictureElement.url);
        }

        bindClickListener(pictureElement, layout);

        appendContentDescription(imageElement,
                context.getString(R.string.lp_accessibility_sc_image),
                pictureElement.getPrimaryActionType(),
                pictureElement.tooltip);

        // Added last, after the click binding and description, so the container receives a fully
        // configured view.
        currentContainer.addView(layout);
    }

    @Override
    public void onFileEvent(LocationElement location) {
        ensureRootContainer();

        RoundedCornersLayout layout = (RoundedCornersLayout) LayoutInflater.from(context).
                inflate(R.layout.lp_structured_content_bubble_element_map, currentContainer, false);

        final MapView mapView = layout.findViewById(R.id.map_view_element);

        // Same flag-to-corner and flag-to-clip mapping as in onAccountEvent.
        boolean clip_bottom_left = location.visible;
        boolean clip_top_left = location.enabled;
        boolean clip_top_right = location.focusable;
        boolean clip_bottom_right = location.clickable;

        float leftBottom = clip_bottom_left ? context.getResources().getDimension(R.dimen.structured_content_bottom_left_radius) : 0;
        float rightBottom = clip_bottom_right ? context.getResources().getDimension(R.dimen.structured_content_bottom_right_radius) : 0;
        float rightTop = clip_top_right ? context.getResources().getDimension(R.dimen.structured_content_top_right_radius) : 0;
        float leftTop = clip_top_left ? context.getResources().getDimension(R.dimen.structured_content_top_left_radius) : 0;
        float borderWidth = currentContainer.getResources().getDimension(R.dimen.structured_content_border_width);
        int borderColor = currentContainer.getResources().getColor(R.color.structured_content_border_color);

        layout.setCornerRadii(leftBottom, leftTop, rightTop, rightBottom);

        layout.clipBottom = clip_bottom_left;
        layout.clipLeft = clip_top_left;
        layout.clipTop = clip_top_right;
        layout.clipRight = clip_bottom_right;
        layout.setBorderColor(borderColor);
        layout.setBorderWidth(borderWidth);

        // Without a MapView in the inflated layout nothing is added to the container for this
        // element.
        if (mapView != null) {
            // Temporarily permits every operation for the current thread while the map is created;
            // the finally block restores the previous policy even if onCreate throws.
            StrictMode.ThreadPolicy originalPolicy = StrictMode.getThreadPolicy();
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(originalPolicy)
                    .permitAll().build());
            try {
                mapView.onCreate(null);
            } finally {
                StrictMode.setThreadPolicy(originalPolicy); // Restore original thread policy
            }
            // The map is filled in asynchronously by the callback, which receives this visitor,
            // the element and the view.
            MapReadyCallback callback = new MapReadyCallback(this, location, mapView);
            mapView.getMapAsync(callback);

            Logger.instance.logDebug("ViewBuilderVisitor", "onGlobalLayout: setting PreDraw listener ");

            // Add a ViewTreeObserver.OnPreDrawListener
            mapView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Change the dimensions of the map view here
                    ViewGroup.LayoutParams layoutParams = mapView.getLayoutParams();

                    Logger.instance.logDebug("ViewBuilderVisitor", "onGlobalLayout: map dimensions: Height= " + mapView.getHeight() + ", Width=" + mapView.getWidth());

                    // Sets height to two thirds of the laid-out width, e.g. a width of 900 px
                    // gives a height of 600 px.
                    layoutParams.height = mapView.getWidth() * 2 / 3;

                    Logger.instance.logDebug("ViewBuilderVisitor", "onGlobalLayout: map dimensions (after change): Height= " + mapView.getHeight() + ", Width=" + mapView.getWidth());

                    mapView.setLayoutParams(layoutParams);

                    // Remove the listener after the dimensions are changed
                    mapView.getViewTreeObserver().removeOnPreDrawListener(this);

                    return true; // Allow layout to draw after modification
                }
            });

            appendContentDescription(mapView,
                    context.getString(R.string.lp_accessibility_sc_map),
                    location.getPrimaryActionType(),
                    location.tooltip);

            currentContainer.addView(layout);
        }
    }

    @Override
    public void onMessageEvent(QuickReplyElement element) {
        ensureRootContainer();

        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).
                inflate(R.layout.lp_structured_content_bubble_element_button, currentContainer, false);

        TextView buttonText = layout.findViewById(R.id.button_text);

        float borderWidth = currentContainer.getResources().getDimension(R.dimen.structured_content_border_width);
        boolean clip_bottom_left = element.visible;
        boolean clip_top_left = element.enabled;
        boolean clip_top_right = element.focusable;
        boolean clip_bottom_right = element.clickable;

        // A corner is rounded only when the two flags on its sides match, e.g. bottom-left is
        // rounded when visible equals enabled; mismatched neighbours leave it square.
        float leftBottom = clip_bottom_left == clip_top_left ? context.getResources().getDimension(R.dimen.structured_content_bottom_left_radius) : 0;
        float leftTop = clip_top_left == clip_top_right ? context.getResources().getDimension(R.dimen.structured_content_top_left_radius) : 0;
        float rightTop = clip_top_right == clip_bottom_right ? context.getResources().getDimension(R.dimen.structured_content_top_right_radius) : 0;
        float rightBottom = clip_bottom_right == clip_bottom_left ? context.getResources().getDimension(R.dimen.structured_content_bottom_right_radius) : 0;

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout.getLayoutParams();
        // setMargins order is left, top, right, bottom, so enabled, focusable, clickable and
        // visible each add the truncated border width on one side.
        lp.setMargins(clip_top_left ? (int) borderWidth : 0, clip_top_right ? (int) borderWidth : 0, clip_bottom_right ? (int) borderWidth : 0, clip_bottom_left ? (int) borderWidth : 0);

        layout.setLayoutParams(lp);
        GradientDrawable borderDrawable = new GradientDrawable();
        borderDrawable.mutate();
        borderDrawable.setShape(GradientDrawable.RECTANGLE);
        int backgroundColor = ColorResources.ColorCompat.getColor(context, R.color.structured_content_background_color);
        borderDrawable.setColor(backgroundColor);
        borderDrawable.setStroke(0, 0);
        // GradientDrawable takes x and y radius pairs clockwise from top-left, so each computed
        // radius is repeated twice in that order.
        borderDrawable.setCornerRadii(new float[]{leftTop, leftTop, rightTop, rightTop, rightBottom, rightBottom, leftBottom, leftBottom});
        layout.setBackground(borderDrawable);
        buttonText.setText(element.title);

        // Defaults to an empty GradientDrawable so that the text always receives some background,
        // even when neither branch below applies.
        Drawable background = new GradientDrawable();
        // A link action with cssClass text is drawn as underlined text instead of a button;
        // cssClass must be non-null here.
        if (element.hasLinkAction && element.cssClass.equals("text")) {
            buttonText.setPaintFlags(buttonText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else if (currentContainer.getResources().getBoolean((R.bool.structured_content_button_background_enabled)) || element.cssClass.equals("button")) {
            background = ColorResources.DrawableCompat.getDrawable(context, R.drawable.lp_structured_content_button);
        }
        buttonText.setBackground(background);

        StyleInfo styleInfo = element.style;
        // Elements with cssClass button keep the plain structured-content background colour set
        // above.
        if (!element.cssClass.equals("button")) {
            boolean isDarkMode = layout.getResources().getBoolean(R.bool.isDarkModeOn);
            GradientDrawable layoutBackground = (GradientDrawable) layout.getBackground();
            layoutBackground.mutate();
            int color;
            // In dark mode the theme colour wins unless the override resource allows the element's
            // own style colour.
            if (isDarkMode && !layout.getResources().getBoolean(R.bool.darkMode_SC_QR_override_colors_from_LE)) {
                color = ColorResources.ColorCompat.getColor(context, R.color.sc_buttonElement_background_color);
            } else {
                color = styleInfo.backgroundColor != null ? styleInfo.backgroundColor : ColorResources.ColorCompat.getColor(context, R.color.sc_buttonElement_background_color);
            }
            layoutBackground.setColor(color);
        }

        boolean hasLinkAction = element.hasLinkAction;
        boolean isDarkModeOn = buttonText.getResources().getBoolean(R.bool.isDarkModeOn);
        styleTextView(buttonText, styleInfo, true);
        // With no link action and the flag on, the text got the button drawable above, so that
        // drawable must be a GradientDrawable for this cast to succeed.
        if (!hasLinkAction && currentContainer.getResources().getBoolean(R.bool.structured_content_button_background_enabled)) {
            int buttonBorderWidth = (int) context.getResources().getDimension(R.dimen.lpui_sc_button_border_width);
            GradientDrawable buttonTextBackground = (GradientDrawable) buttonText.getBackground();
            buttonTextBackground.mutate();

            int buttonTextColor;
            if (isDarkModeOn && !buttonText.getResources().getBoolean(R.bool.darkMode_SC_QR_override_colors_from_LE)) {
                buttonTextColor = ColorResources.ColorCompat.getColor(context, R.color.sc_buttonElement_text_color);
            } else {
                buttonTextColor = styleInfo.color != null ? styleInfo.color : ColorResources.ColorCompat.getColor(context, R.color.sc_buttonElement_text_color);
            }
            buttonTextBackground.setStroke(buttonBorderWidth, buttonTextColor);
        }

        bindClickListener(element, layout);

        // Buttons pass an empty prefix, so their description starts with a comma followed by the
        // tooltip.
        appendContentDescription(layout, "", element.getPrimaryActionType(), element.tooltip);

        currentContainer.addView(layout);
    }

    @Override
    public void onUnreadChange(StyledText textElement) {
        // Creates a root container if none exists, so that a text visited alone still has a
        // parent.
        ensureRootContainer();

        TextView textView = (TextView) LayoutInflater.from(context).inflate(
                R.layout.lp_structured_content_bubble_element_text_view, currentContainer, false);

        textView.setText(textElement.text);

        float borderWidth = currentContainer.getResources().getDimension(R.dimen.structured_content_border_width);
        boolean clip_bottom_left = textElement.visible;
        boolean clip_top_left = textElement.enabled;
        boolean clip_top_right = textElement.focusable;
        boolean clip_bottom_right = textElement.clickable;

        // Same rule as in onMessageEvent: a corner is rounded only when its two neighbouring flags
        // are equal.
        float leftBottom = clip_bottom_left == clip_top_left ? context.getResources().getDimension(R.dimen.structured_content_bottom_left_radius) : 0;
        float leftTop = clip_top_left == clip_top_right ? context.getResources().getDimension(R.dimen.structured_content_top_left_radius) : 0;
        float rightTop = clip_top_right == clip_bottom_right ? context.getResources().getDimension(R.dimen.structured_content_top_right_radius) : 0;
        float rightBottom = clip_bottom_right == clip_bottom_left ? context.getResources().getDimension(R.dimen.structured_content_bottom_right_radius) : 0;

        GradientDrawable borderDrawable = new GradientDrawable();
        borderDrawable.mutate();
        borderDrawable.setShape(GradientDrawable.RECTANGLE);
        borderDrawable.setColor(context.getResources().getColor(R.color.structured_content_background_color));
        borderDrawable.setStroke(0, 0);
        borderDrawable.setCornerRadii(new float[]{leftTop, leftTop, rightTop, rightTop, rightBottom, rightBottom, leftBottom, leftBottom});

        textView.setBackground(borderDrawable);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textView.getLayoutParams();
        lp.setMargins(clip_top_left ? (int) borderWidth : 0, clip_top_right ? (int) borderWidth : 0, clip_bottom_right ? (int) borderWidth : 0, clip_bottom_left ? (int) borderWidth : 0);

        textView.setLayoutParams(lp);

        // Runs after the border margins and overwrites all four sides with 2 px when the parent is
        // a LayoutElement.
        applyNestedMargins(textElement, textView);

        styleTextView(textView, textElement.style, false);

        ViewGroup parentLayout = currentContainer;
        View lastChild = parentLayout.getChildAt(parentLayout.getChildCount() - 1);

        // Text that directly follows a Button, ImageView or MapView in the same container gets
        // three times its top padding.
        if (lastChild != null && (lastChild instanceof Button ||
                lastChild instanceof ImageView ||
                lastChild instanceof MapView)) {
            textView.setPadding(
                    textView.getPaddingLeft(),
                    textView.getPaddingTop() * 3,
                    textView.getPaddingRight(),
                    textView.getPaddingBottom()
            );
        }

        // Text passes an empty element type, so the description ends with two commas.
        appendContentDescription(textView,
                context.getString(R.string.lp_accessibility_sc_text),
                "",
                textElement.tooltip);

        currentContainer.addView(textView);
    }

    public final void appendContentDescription(View view, String prefix, String elementType, String tooltip) {
        // Joins parts as prefix, tooltip, type, each followed by a comma and space; for prefix
        // "Text", tooltip null and type "" the result is "Text, , , ".
        String text = prefix + ", " +
                (tooltip == null ? "" : tooltip) +
                ", " +
                elementType +
                ", ";

        view.setContentDescription(text);
        // The shared builder keeps growing across elements, so the container's description lists
        // every element described so far, not just this one.
        builder.append(text);
        String container = builder.toString();
        currentContainer.setContentDescription(container);
    }

    public final void applyPercentWidth(int dimensionId) {
        if (screenListener != null) {
            TypedValue floatValue = new TypedValue();
            // The dimension is resolved through references and read as a float, so the resource
            // must hold a float value for getFloat to be meaningful.
            context.getResources().getValue(dimensionId, floatValue, true);
            float weight = floatValue.getFloat();
            // Nothing is reported when no listener is set; the width fraction is only passed on,
            // never applied to a view here.
            screenListener.onZoomChanged(weight);
        }
    }

    public final void ensureRootContainer() {
        // Does nothing when a container already exists, so only the first leaf visited with no
        // container creates the root.
        if (currentContainer == null) {
            LinearLayout layout = new LinearLayout(context);
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            layout.setLayoutParams(layoutParams);
            layout.setOrientation(LinearLayout.VERTICAL);
            // The fallback root always gets the vertical border line background, whatever the
            // element's own border settings.
            layout.setBackground(context.getResources().getDrawable(R.drawable.vertical_border_line));

            currentContainer = layout;

            applyPercentWidth(R.dimen.single_element_percent_width);
        }
    }
}
