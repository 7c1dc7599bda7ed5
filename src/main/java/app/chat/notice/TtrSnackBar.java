/*
 * Shows the time-to-response notice as a Snackbar attached to the nearest suitable ancestor of the
 * anchor view. The constructor reads a resource flag that fixes whether the text is a plain
 * template or one filled with days, hours and minutes from the broadcast's TtrTime. show builds
 * the text, picks a duration, finds the parent, makes a new Snackbar, applies an optional custom
 * font and shows it. hide dismisses the most recently made Snackbar.
 */
package app.chat.notice;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bella.bellahealth.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import ams.store.TtrTime;

import config.ConfigReader;

import logging.Logger;

import app.conversation2.LogHelper;

import java.util.Objects;

public class TtrSnackBar implements MessageDisplay {

    /**
     * The way (and so a timing) a ttr message will appear.
     */
    public enum MessageTiming {
        /**
         * The template is filled with a duration built from the broadcast's TtrTime.
         */
        TIMESTAMP,
        /**
         * The template is shown unchanged.
         */
        SHORTLY
    }

    // lp_ttr_message_with_timestamp or lp_ttr_message_no_timestamp
    public String shortlyText;

    // ttr message timing
    public MessageTiming timing;

    // ttr message snackbar
    public Snackbar snackbar;

    // a view that acts as an anchor for the ttr message.
    public View anchorView;

    @Override
    public void show(Context context, Intent intent) {

        String textToDisplay = null;

        if (this.timing == MessageTiming.SHORTLY) {
            textToDisplay = shortlyText;
        } else {
            // If the extra is missing, or its days, hours and minutes are all zero, textToDisplay
            // stays null and nothing is shown.
            TtrTime ttrTime = intent.getParcelableExtra("CONVERSATION_TTR_TIME");
            if (ttrTime != null) {
                boolean hasPartialTTr = false;
                StringBuilder ttrTimePartials = new StringBuilder();
                if (ttrTime.days > 0) {
                    // Parts are appended in days, hours, minutes order, with no separator added
                    // here. For example, 0 days, 2 hours and 30 minutes give the hours text
                    // followed by the minutes text. Each count also selects its plural form.
                    ttrTimePartials.append(context.getResources().getQuantityString(
                            R.plurals.lp_ttr_message_days, ttrTime.days, new Object[] { Integer.valueOf(ttrTime.days) }));
                    hasPartialTTr = true;
                }
                if (ttrTime.hours > 0) {
                    ttrTimePartials.append(context.getResources().getQuantityString(
                            R.plurals.lp_ttr_message_hours, ttrTime.hours, new Object[] { Integer.valueOf(ttrTime.hours) }));
                    hasPartialTTr = true;
                }
                if (ttrTime.minutes > 0) {
                    ttrTimePartials.append(context.getResources().getQuantityString(
                            R.plurals.lp_ttr_message_minutes, ttrTime.minutes, new Object[] { Integer.valueOf(ttrTime.minutes) }));
                    hasPartialTTr = true;
                }
                if (hasPartialTTr) {
                    // The builder is the only format argument, so the template receives the joined
                    // parts as one value.
                    textToDisplay = String.format(this.shortlyText, new Object[] { ttrTimePartials});
                }
            }
        }

        if (!TextUtils.isEmpty(textToDisplay)) {
            int duration = ConfigReader.getInteger(R.integer.ttr_duration);

            // When touch exploration is on, the accessibility duration replaces the configured
            // one.
            if (((AccessibilityManager)context.getSystemService(Context.ACCESSIBILITY_SERVICE)).isTouchExplorationEnabled())
                duration = ConfigReader.getInteger(R.integer.snackbar_duration_for_accessibility);

            LogHelper.log("show TTR with message ", textToDisplay, Logger.logger, "TTRSnackBar");

            View view2Append = this.anchorView;
            ViewGroup parent = null;
            // Walks up from the anchor. A CoordinatorLayout, or a FrameLayout with id
            // android.R.id.content, ends the search at once. Any other FrameLayout is kept as a
            // fallback and is overwritten by FrameLayouts further up. The walk stops at a parent
            // that is not a View.
            do {
                if (view2Append instanceof CoordinatorLayout) {
                    parent = (ViewGroup) view2Append;
                    break;
                }
                if (view2Append instanceof FrameLayout) {
                    if (view2Append.getId() == android.R.id.content) {
                        parent = (ViewGroup) view2Append;
                        break;
                    }
                    parent = (ViewGroup) view2Append;
                }
                ViewParent parent2Check;
                if (view2Append != null) {
                    parent2Check = view2Append.getParent();
                    if (parent2Check instanceof View) {
                        view2Append = (View)parent2Check;
                    } else {
                        view2Append = null;
                    }
                }
            } while (view2Append != null);

            // Reached with a null anchor, or when no CoordinatorLayout or FrameLayout lies above
            // it; the exception propagates out of show.
            if (parent == null)
                throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");

            Context ctx = parent.getContext();
            LayoutInflater layoutInflater = LayoutInflater.from(ctx);
            // getResourceId returns -1 for an attribute the theme does not set. The material
            // layout is chosen only when both attributes resolve; otherwise the design layout is
            // used.
            TypedArray styledAttributes = ctx.obtainStyledAttributes(new int[] {R.attr.snackbarButtonStyle, R.attr.snackbarTextViewStyle});
            int snackbarBackgroundColor = styledAttributes.getResourceId(0, -1);
            int actionTextColor = styledAttributes.getResourceId(1, -1);
            styledAttributes.recycle();
            boolean haveBothColors = (snackbarBackgroundColor != -1 && actionTextColor != -1);
            SnackbarContentLayout sbcl = (SnackbarContentLayout)layoutInflater.inflate((haveBothColors)
                        ?R.layout.mtrl_layout_snackbar_include
                        :R.layout.design_layout_snackbar_include, parent, false);
            // Each call replaces the stored reference with a new Snackbar.
            this.snackbar = Snackbar.make(ctx, parent, textToDisplay, duration);
            ((SnackbarContentLayout)((ViewGroup) this.snackbar.getView()).getChildAt(0)).getMessageView().setText(textToDisplay);
            this.snackbar.setDuration(duration);

            // apply the configured custom font, if any
            String font = ConfigReader.getString(R.string.custom_font_name_non_conversation_feed);
            if (!TextUtils.isEmpty(font)) {
                TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                try {
                    Typeface newTypeface;
                    // A name containing a dot is loaded as an asset path such as "fonts/x.ttf";
                    // any other name is treated as a system family name. Any failure is logged,
                    // and the Snackbar still shows with its default font.
                    if (font.toLowerCase().contains(".")) {
                        newTypeface = Typeface.createFromAsset(context.getAssets(), font);
                    } else {
                        newTypeface = Typeface.create(font, Typeface.NORMAL);
                    }
                    textView.setTypeface(newTypeface);
                } catch (Exception ex) {
                    Logger.logger.warning("TTRSnackBar",
                            "applyCustomFont: Error setting custom font: " + font, ex);
                }
            }
            if (!this.snackbar.isShown()) {
                Snackbar snackbar = this.snackbar;
                Objects.requireNonNull(snackbar);
                snackbar.show();
            }
        }
    }

    @Override
    public void hide() {
        // The reference is null until show first gets this far; hide then does nothing.
        if (this.snackbar != null && this.snackbar.isShown()) {
            this.snackbar.dismiss();
        }
    }

    public TtrSnackBar(Resources resources, View anchorView) {
        this.anchorView = anchorView;
        int ttrText;
        // The flag is read once here, so timing and template stay fixed for this instance.
        if (resources.getBoolean(R.bool.show_timestamp_in_ttr_notification)) {
            this.timing = MessageTiming.TIMESTAMP;
            ttrText = R.string.lp_ttr_message_with_timestamp;
        }else {
            this.timing = MessageTiming.SHORTLY;
            ttrText = R.string.lp_ttr_message_no_timestamp;
        }
        this.shortlyText = resources.getString(ttrText);
    }

}
