/*
 * Click handler for a PIN field that moves the cursor to the end of the text and then forwards the
 * click to the field's own listener, if one is set.
 */
package app.views.listener;

import android.view.View;

import com.zalvavo.bellahealth.views.PinEntryEditText;

public class PinClickListener implements View.OnClickListener {
    public final PinEntryEditText field;

    public PinClickListener(PinEntryEditText pinEntryEditText) {
        this.field = pinEntryEditText;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Keeps the caret after the last entered character, wherever the user taps.
        this.field.setSelection(this.field.getText().length());
        if (this.field.clickListener != null) {
            this.field.clickListener.onClick(view);
        }
    }
}
