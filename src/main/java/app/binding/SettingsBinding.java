/*
 * Holds a dialog-style layout with two buttons, a switch, a LinearLayout container, and title and
 * description texts. Besides the public fields, five getters return the same views under their
 * layout names, so each getter and its field refer to one object.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;

public final class SettingsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final AppCompatButton primaryButton;

    @NonNull
    public final AppCompatButton secondaryButton;

    @NonNull
    public final AppCompatTextView descriptionText;

    @NonNull
    public final SwitchCompat toggle;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Arguments are positional; the nullable tvDeviceSettingsLabel sits between container and
     * titleText and has the same type as the two texts after it.
     */
    public SettingsBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton primaryButton,
            @NonNull AppCompatButton secondaryButton, @NonNull SwitchCompat toggle,
            @Nullable Guideline guideline2, @Nullable Guideline guideline3,
            @NonNull LinearLayout container, @Nullable AppCompatTextView tvDeviceSettingsLabel,
            @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView descriptionText) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.toggle = toggle;
        this.container = container;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    // The dialog's views under their layout names, as the welcome menu reads them.
    public AppCompatButton getBtnDialogPositive() { return primaryButton; }

    /**
     * The negative button is the same object as secondaryButton.
     */
    public AppCompatButton getBtnDialogNegative() { return secondaryButton; }

    public AppCompatTextView getTvDialogTitle() { return titleText; }

    /**
     * The message view is descriptionText.
     */
    public AppCompatTextView getTvDialogMessage() { return descriptionText; }

    /**
     * Returns container; toggle has no getter of this kind and is read through its field.
     */
    public LinearLayout getLinSwitchClearCache() { return container; }
}
