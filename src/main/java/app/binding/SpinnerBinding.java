/*
 * Holds two Spinners and an action button under a ConstraintLayout root that getRoot returns.
 */
package app.binding;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class SpinnerBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Spinner firstSpinner;

    @NonNull
    public final Spinner secondSpinner;

    @NonNull
    public final AppCompatButton actionButton;

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Three Spinner arguments arrive in a row: the first becomes firstSpinner and the third
     * secondSpinner, so their order at the call site decides which dropdown each field holds.
     * actionButton is the second argument, not the last.
     */
    public SpinnerBinding(ConstraintLayout rootView, AppCompatButton actionButton, Spinner firstSpinner,
                          Spinner spinner, Spinner secondSpinner, AppCompatTextView firstTextView,
                          AppCompatTextView secondTextView, AppCompatTextView thirdTextView){

        this.rootView = rootView;
        this.firstSpinner = firstSpinner;
        this.secondSpinner = secondSpinner;
        this.actionButton = actionButton;

    }
}
