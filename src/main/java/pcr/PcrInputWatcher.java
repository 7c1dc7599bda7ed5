/*
 * Only afterTextChanged acts, so updateContinueButton sees the field's text once each edit is
 * complete; the other two TextWatcher callbacks do nothing.
 */
package pcr;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalvavo.bellahealth.presentation.pcr.SubmitPCRFragment;

/**
 * Watches the kit id field of the PCR screen and re-checks the Continue button after every edit.
 */
public final class PcrInputWatcher implements TextWatcher {
    public final SubmitPCRFragment fragment;

    public PcrInputWatcher(SubmitPCRFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Called on every change, including programmatic ones and clearing the field.
        this.fragment.updateContinueButton();
    }
}
