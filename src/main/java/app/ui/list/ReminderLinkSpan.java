/*
 * A clickable span over part of a reminder title. A tap opens the item's URL with an ACTION_VIEW
 * intent, and the span's text is drawn in the color the theme gives for attAppPrimaryTextColor.
 */
package app.ui.list;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.data.firebase.entity.ReminderListItem;

import app.maps.Analytics;
import kotlin.jvm.internal.Intrinsics;

public final class ReminderLinkSpan extends ClickableSpan {
    public final ReminderListItem item;
    public final ReminderAdapter.ReminderViewHolder holder;

    public ReminderLinkSpan(ReminderListItem item, ReminderAdapter.ReminderViewHolder viewHolder) {
        this.item = item;
        this.holder = viewHolder;
    }

    @Override // android.text.style.ClickableSpan
    public void onClick(View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        // The URL is checked again at tap time, so an item without one ignores taps.
        if (this.item.getUrl() != null) {
            try {
                // When no installed app can handle the URL, the ActivityNotFoundException is
                // caught and the tap does nothing.
                widget.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.item.getUrl())));
            } catch (ActivityNotFoundException e) {
            }
        }
    }

    @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
    public void updateDrawState(TextPaint ds) {
        Intrinsics.checkNotNullParameter(ds, "ds");
        // ClickableSpan's own drawing sets the link color and underline first; the color is then
        // replaced below while the underline stays.
        super.updateDrawState(ds);
        // The color is resolved from the holder's item view context rather than from the widget.
        Context context = this.holder.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
        ds.setColor(Analytics.resolveColor(context, R.attr.attAppPrimaryTextColor));
    }
}
