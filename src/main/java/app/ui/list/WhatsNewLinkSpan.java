/*
 * Turns a range of a "what's new" detail into a link that opens the entry's URL with a view intent
 * when tapped. It draws that range in the colour Analytics.resolveColor gives for the primary text
 * colour attribute in the row's context, behaving the same way as FaqLinkSpan.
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
import com.zalvavo.bellahealth.data.firebase.entity.ListItem;

import kotlin.jvm.internal.Intrinsics;
import app.maps.Analytics;

public final class WhatsNewLinkSpan extends ClickableSpan {

    public final ListItem item;
    public final WhatsNewAdapter.WhatsNewViewHolder holder;

    public WhatsNewLinkSpan(ListItem item, WhatsNewAdapter.WhatsNewViewHolder holder) {
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        // With no URL the tap is ignored. If no installed app can view the URL, the
        // ActivityNotFoundException is caught and the tap does nothing.
        if (item.getUrl() != null) {
            try {
                widget.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(item.getUrl())));
            } catch (ActivityNotFoundException unused) {
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        Intrinsics.checkNotNullParameter(ds, "ds");
        // super sets ClickableSpan's default link colour and underline; the colour set next
        // replaces the link colour and keeps the underline.
        super.updateDrawState(ds);
        // The holder is kept only to reach a context for the colour lookup.
        Context context = this.holder.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
        ds.setColor(Analytics.resolveColor(context, R.attr.attAppPrimaryTextColor));


    }
}
