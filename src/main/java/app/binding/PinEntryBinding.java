/*
 * Holds a PIN screen: four separate AppCompatEditText fields in a LinearLayoutCompat container, a
 * PinEntryEditText, a submit button, a logo and helper text. The constructor receives sixteen
 * views and keeps ten of them, and getRoot returns the root layout.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.zalvavo.bellahealth.views.PinEntryEditText;

import androidx.viewbinding.ViewBinding;

public final class PinEntryBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton submitButton;

    @NonNull
    public final AppCompatTextView helperText;

    @NonNull
    public final AppCompatImageView logoImage;

    /**
     * pinField1 through pinField4 take the seventh to tenth arguments in order, so the field order
     * in the layout must match that order.
     */
    @NonNull
    public final AppCompatEditText pinField1;

    @NonNull
    public final AppCompatEditText pinField2;

    @NonNull
    public final AppCompatEditText pinField3;

    @NonNull
    public final AppCompatEditText pinField4;

    @NonNull
    public final LinearLayoutCompat pinContainer;

    @NonNull
    public final PinEntryEditText pinEntry;

    /**
     * tvTitle and tvSubtitle lead the arguments, but the text kept as helperText is the fifteenth
     * argument. guideline2, guideline3, includeToolbar and linkText may be null.
     */
    public PinEntryBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView tvTitle,
            @NonNull AppCompatTextView tvSubtitle, @NonNull AppCompatButton submitButton, @NonNull LinearLayoutCompat pinContainer,
            @NonNull PinEntryEditText pinEntry, @NonNull AppCompatEditText pinField1, @NonNull AppCompatEditText pinField2,
            @NonNull AppCompatEditText pinField3, @NonNull AppCompatEditText pinField4, @Nullable Guideline guideline2,
            @Nullable Guideline guideline3, @NonNull AppCompatImageView logoImage, @Nullable VariantViewBinding includeToolbar,
            @NonNull AppCompatTextView helperText, @Nullable AppCompatTextView linkText) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.pinContainer = pinContainer;
        this.pinEntry = pinEntry;
        this.pinField1 = pinField1;
        this.pinField2 = pinField2;
        this.pinField3 = pinField3;
        this.pinField4 = pinField4;
        this.logoImage = logoImage;
        this.helperText = helperText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
