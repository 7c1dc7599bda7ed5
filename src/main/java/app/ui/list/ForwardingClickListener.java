/*
 * Passes a row click on to the owning adapter's item listener, with the position and item captured
 * when the listener was built. The owner is held as Object so two adapter types can share the
 * class, and onClick picks the one to call with instanceof.
 */
package app.ui.list;

import android.view.View;

import com.zalvavo.bellahealth.model.local.BottomSheetItem;

import kotlin.jvm.internal.Intrinsics;

public final class ForwardingClickListener implements View.OnClickListener {
    public final Object owner;
    public final int position;
    public final BottomSheetItem item;

    public ForwardingClickListener(BottomSheetAdapter owner, int position, BottomSheetItem item) {
        this.owner = owner;
        this.position = position;
        this.item = item;
    }

    public ForwardingClickListener(BottomSheetAdapter2 owner, int position, BottomSheetItem item) {
        this.owner = owner;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
          // The adapter's listener is read at click time, not when this object was created. An
          // owner of neither type makes the click do nothing.
          if (owner instanceof BottomSheetAdapter) {
              Intrinsics.checkNotNullParameter(owner, "this$0");
           (  (BottomSheetAdapter) owner ).listener.onItemClick(this.position, this.item);
          }

         else if (owner instanceof BottomSheetAdapter2) {
             Intrinsics.checkNotNullParameter(owner, "this$0");
             (  (BottomSheetAdapter2) owner ).listener.onItemClick(this.position, this.item);
          }
    }
}
