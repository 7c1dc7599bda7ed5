/*
 * Long-click handler for a PIN field that moves the cursor to the end of the text and consumes the
 * event.
 */
package app.views.listener;

import android.view.View;

import com.zalvavo.bellahealth.views.PinEntryEditText;

public class PinLongClickListener implements View.OnLongClickListener {
    public final PinEntryEditText field;

    public PinLongClickListener(PinEntryEditText pinEntryEditText) {
        this.field = pinEntryEditText;
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View view) {
        this.field.setSelection(this.field.getText().length());
        // Returning true marks the long click as handled, so the view's default long-press
        // handling does not run.
        return true;
    }
}
