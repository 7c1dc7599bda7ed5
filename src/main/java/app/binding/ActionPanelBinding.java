/*
 * Gathers the views of an action panel into final public fields, so a screen can reach the root
 * ConstraintLayout, the action button, the divider and the message text without looking them up by
 * id. getRoot hands back the root.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;

public final class ActionPanelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton actionButton;

    @NonNull
    public final View divider;

    @NonNull
    public final AppCompatTextView messageText;

    @Override
    public View getRoot() {
        return rootView;
    }

    public ActionPanelBinding(ConstraintLayout rootView, AppCompatButton actionButton,
                              Guideline endGuideline, Guideline startGuideline, View divider,
                              AppCompatTextView holder, VariantViewBinding section, AppCompatTextView messageText, View endView) {

        this.rootView = rootView;
        this.actionButton = actionButton;
        this.divider = divider;
        this.messageText = messageText;
    }
}
