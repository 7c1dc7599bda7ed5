/*
 * Wraps the scan QR screen's view tree, found by id through bind after inflate optionally attaches
 * it. bind looks up each required child in a fixed order and wraps the progress timer child in a
 * nested binding. It throws a NullPointerException naming the first missing id. The constructor
 * only stores what it is given.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bella.bellahealth.R;

/**
 * Binding of the scan QR screen (fragment_scan_qr): the step title and question, the QR picture,
 * the step counter and progress bar, and the message and scan buttons.
 */
public final class ScanQrBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppCompatButton btnMsgBella;
    @NonNull
    public final AppCompatButton btnScanQr;
    @NonNull
    public final AppCompatImageView ivScanQr;
    @NonNull
    public final VariantViewBinding progressBarTimer;
    @NonNull
    public final AppCompatTextView tvQuestion;
    @NonNull
    public final AppCompatTextView tvStepCount;
    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Stores the views without checks. The three text views share a type, so swapping them in a
     * direct call compiles and binds the wrong views.
     */
    public ScanQrBinding(ConstraintLayout rootView, AppCompatButton btnMsgBella, AppCompatButton btnScanQr,
                         AppCompatImageView ivScanQr, VariantViewBinding progressBarTimer,
                         AppCompatTextView tvQuestion, AppCompatTextView tvStepCount, AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.btnMsgBella = btnMsgBella;
        this.btnScanQr = btnScanQr;
        this.ivScanQr = ivScanQr;
        this.progressBarTimer = progressBarTimer;
        this.tvQuestion = tvQuestion;
        this.tvStepCount = tvStepCount;
        this.tvTitle = tvTitle;
    }

    public static ScanQrBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with the parent for its layout params but not attached. A null parent is
        // allowed only when attachToParent is false, or addView throws.
        View view = inflater.inflate(R.layout.fragment_scan_qr, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ScanQrBinding bind(View view) {
        int id;
        // id always names the lookup in progress, so the error after a break points at the missing
        // child. The order here decides which one is reported when several are absent.
        missing_id: {
            id = R.id.btnMsgBella;
            AppCompatButton btnMsgBella = ViewBindings.findChildViewById(view, id);
            if (btnMsgBella == null) {
                break missing_id;
            }
            id = R.id.btnScanQr;
            AppCompatButton btnScanQr = ViewBindings.findChildViewById(view, id);
            if (btnScanQr == null) {
                break missing_id;
            }
            id = R.id.ivScanQr;
            AppCompatImageView ivScanQr = ViewBindings.findChildViewById(view, id);
            if (ivScanQr == null) {
                break missing_id;
            }
            // Uses the same progressBar_timer id and bindSelection wrapping as the general timer
            // screen, so both layouts must keep that id.
            id = R.id.progressBar_timer;
            View progressView = ViewBindings.findChildViewById(view, id);
            if (progressView == null) {
                break missing_id;
            }
            VariantViewBinding progressBarTimer = VariantViewBinding.bindSelection(progressView);
            // The id is tvQue while the field is tvQuestion. A rename in the layout must change
            // this id, not the field.
            id = R.id.tvQue;
            AppCompatTextView tvQuestion = ViewBindings.findChildViewById(view, id);
            if (tvQuestion == null) {
                break missing_id;
            }
            id = R.id.tv_step_count;
            AppCompatTextView tvStepCount = ViewBindings.findChildViewById(view, id);
            if (tvStepCount == null) {
                break missing_id;
            }
            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(view, id);
            if (tvTitle == null) {
                break missing_id;
            }
            // The root must be a ConstraintLayout or the cast throws ClassCastException.
            return new ScanQrBinding((ConstraintLayout) view, btnMsgBella, btnScanQr, ivScanQr, progressBarTimer,
                    tvQuestion, tvStepCount, tvTitle);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
