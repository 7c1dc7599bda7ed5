/*
 * Wraps a row of call controls whose layout comes in three shapes, with different widget types in
 * the same slots. Each constructor stores its arguments in Object fields and records in variant
 * which shape it saw: 2 for a LinearLayout of image controls, and 0 and 1 for two ConstraintLayout
 * forms. bind looks the six controls up by id and always builds variant 2. getRoot and
 * asConstraintLayout use variant to cast root back to a view type, and callers must check variant
 * before casting any control field.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.bella.bellahealth.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/** Binding shared by several layouts; {@code variant} tells which constructor filled the fields. */
public final class ControlBarBinding implements ViewBinding {
    public final Object root;
    public final Object changeControl;
    public final Object micControl;
    public final Object phoneControl;
    public final Object settingsControl;
    public final Object showHideControl;
    public final Object videoControl;
    /**
     * Set only by the constructor that was called and never changed afterwards, so it tells which
     * concrete types the Object fields hold.
     */
    public final int variant;

    public ControlBarBinding(LinearLayout rootView, AppCompatImageView changeControl,
                             AppCompatImageView micControl, AppCompatImageView phoneControl,
                             AppCompatImageView settingsControl, AppCompatImageView showHideControl,
                             AppCompatImageView videoControl) {
        variant = 2;
        root = rootView;
        this.changeControl = changeControl;
        this.micControl = micControl;
        this.phoneControl = phoneControl;
        this.settingsControl = settingsControl;
        this.showHideControl = showHideControl;
        this.videoControl = videoControl;
    }

    /**
     * Variant 0: the first two slots hold Guidelines, phoneControl holds a nested
     * IconStateBinding, settingsControl holds a VariantViewBinding and the last two hold
     * AppCompatTextViews.
     */
    public ControlBarBinding(ConstraintLayout rootView, Guideline changeControl,
                             Guideline micControl, IconStateBinding phoneControl,
                             VariantViewBinding settingsControl, AppCompatTextView showHideControl,
                             AppCompatTextView videoControl) {
        variant = 0;
        root = rootView;
        this.changeControl = changeControl;
        this.micControl = micControl;
        this.phoneControl = phoneControl;
        this.settingsControl = settingsControl;
        this.showHideControl = showHideControl;
        this.videoControl = videoControl;
    }

    /**
     * Variant 1: changeControl is a button, micControl is a ConstraintLayout Group, phoneControl
     * and settingsControl are image views and the last two are text views.
     */
    public ControlBarBinding(ConstraintLayout rootView, AppCompatButton changeControl,
                             Group micControl, AppCompatImageView phoneControl,
                             AppCompatImageView settingsControl, AppCompatTextView showHideControl,
                             AppCompatTextView videoControl) {
        variant = 1;
        root = rootView;
        this.changeControl = changeControl;
        this.micControl = micControl;
        this.phoneControl = phoneControl;
        this.settingsControl = settingsControl;
        this.showHideControl = showHideControl;
        this.videoControl = videoControl;
    }

    /**
     * Finds the six controls among the view's descendants in a fixed order and stops at the first
     * one missing. The root must be a LinearLayout or the final cast throws ClassCastException. A
     * child of the wrong widget type also fails with ClassCastException, not with the missing-view
     * error.
     */
    public static ControlBarBinding bind(View view) {
        int id;
        AppCompatImageView changeControl;
        AppCompatImageView micControl;
        AppCompatImageView phoneControl;
        AppCompatImageView settingsControl;
        AppCompatImageView showHideControl;
        AppCompatImageView videoControl;

        // Each lookup sets id before searching, so when a break leaves the block, id still names
        // the view that was not found. For example, if controlMic is absent, the error reports
        // controlMic even though controlChange was found.
        missing_id: {
            id = R.id.controlChange;
            changeControl = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (changeControl == null) {
                break missing_id;
            }
            id = R.id.controlMic;
            micControl = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (micControl == null) {
                break missing_id;
            }
            id = R.id.controlPhone;
            phoneControl = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (phoneControl == null) {
                break missing_id;
            }
            id = R.id.controlSettings;
            settingsControl = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (settingsControl == null) {
                break missing_id;
            }
            id = R.id.controlShowHide;
            showHideControl = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (showHideControl == null) {
                break missing_id;
            }
            id = R.id.controlVideo;
            videoControl = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (videoControl == null) {
                break missing_id;
            }

            return new ControlBarBinding((LinearLayout) view, changeControl, micControl, phoneControl,
                    settingsControl, showHideControl, videoControl);
        }
        // Reached only through a break. The resource name makes the message readable, and the
        // exception thrown is a NullPointerException.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @NonNull
    public View getRoot() {
        // Variants 0 and 1 defer to asConstraintLayout. The constructors set no other value than
        // 2, so the default branch returns root as a LinearLayout.
        switch (variant) {
            case 0:
                return ((ControlBarBinding) this).asConstraintLayout();
            case 1:
                return ((ControlBarBinding) this).asConstraintLayout();
            default:
                return (LinearLayout) root;
        }
    }

    /**
     * Casts root without checking variant, so on a variant 2 binding, whose root is a
     * LinearLayout, it throws ClassCastException. Both branches make the same cast.
     */
    public ConstraintLayout asConstraintLayout() {
        switch (variant) {
            case 0:
                return (ConstraintLayout) root;
            default:
                return (ConstraintLayout) root;
        }
    }

    // The hang-up control as a view, for screens that only fade it in and listen for clicks.
    public View getControlPhone() { return (View) phoneControl; }
}
