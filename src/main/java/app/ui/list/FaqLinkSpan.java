/*
 * Makes a range of FAQ answer text act as a link. A tap opens the item's URL in any app that
 * handles an ACTION_VIEW intent, and the text is drawn in the colour Analytics.resolveColor gives
 * for the primary text colour attribute in the row's context.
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
import com.zalvavo.bellahealth.data.firebase.entity.FaqItem;

import kotlin.jvm.internal.Intrinsics;
import app.maps.Analytics;

public final class FaqLinkSpan extends ClickableSpan {

    public final FaqItem item;
    public final FaqAdapter.FaqViewHolder holder;

    public FaqLinkSpan(FaqItem item, FaqAdapter.FaqViewHolder holder) {
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "widget");
        // A null URL makes the tap do nothing. If no installed app can handle the intent, the
        // ActivityNotFoundException is swallowed and nothing opens.
        if (item.getUrl() != null) {
            try {
                v.getContext().startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl())));
            } catch (ActivityNotFoundException unused) {
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        Intrinsics.checkNotNullParameter(ds, "ds");
        // super applies ClickableSpan's default link colour and underline; setting the colour
        // afterwards replaces only the colour, and the underline stays.
        super.updateDrawState(ds);
        // The holder is kept only so a context is available for the colour lookup.
        Context context = this.holder.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
        ds.setColor(Analytics.resolveColor(context, R.attr.attAppPrimaryTextColor));
    }
}
