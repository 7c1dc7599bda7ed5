/*
 * Builds a typed holder for the verify e-mail screen from an inflated view tree. inflate creates
 * the tree from the layout resource and hands its root to bind. bind finds each child by id
 * through required, wraps the toolbar child as a nested VariantViewBinding and passes everything
 * to the constructor in parameter order. The instance keeps only final references, so it must be
 * rebuilt whenever the view tree is recreated.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.views.PinEntryEditText;

/**
 * Binds the verify e-mail layout: the code field, the next arrow, the toolbar and the texts for
 * the description, error, resend and message-Bella links. The guidelines are checked but not kept.
 */
public final class VerifyEmailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final PinEntryEditText edtVerifyAddress;

    @NonNull
    public final AppCompatImageView ivVerifyAddressNext;

    @NonNull
    public final VariantViewBinding toolbarVerifyAddress;

    @NonNull
    public final AppCompatTextView tvErrorCode;

    @NonNull
    public final AppCompatTextView tvMessageBella;

    @NonNull
    public final AppCompatTextView tvResend;

    @NonNull
    public final AppCompatTextView tvVerifyEmailDecs;

    @NonNull
    public final AppCompatTextView tvVerifyEmailTitle;

    /**
     * Parameters that share a type, such as the five text views, are told apart only by position.
     * Passing them in another order still compiles but wires the wrong view to each field.
     */
    public VerifyEmailBinding(@NonNull ConstraintLayout rootView, @NonNull PinEntryEditText edtVerifyAddress,
            @NonNull Guideline guidelineEndVerifyAddress, @NonNull Guideline guidelineStartVerifyAddress,
            @NonNull AppCompatImageView ivVerifyAddressNext, @NonNull VariantViewBinding toolbarVerifyAddress,
            @NonNull AppCompatTextView tvErrorCode, @NonNull AppCompatTextView tvMessageBella,
            @NonNull AppCompatTextView tvResend, @NonNull AppCompatTextView tvVerifyEmailDecs,
            @NonNull AppCompatTextView tvVerifyEmailTitle) {
        this.rootView = rootView;
        this.edtVerifyAddress = edtVerifyAddress;
        this.ivVerifyAddressNext = ivVerifyAddressNext;
        this.toolbarVerifyAddress = toolbarVerifyAddress;
        this.tvErrorCode = tvErrorCode;
        this.tvMessageBella = tvMessageBella;
        this.tvResend = tvResend;
        this.tvVerifyEmailDecs = tvVerifyEmailDecs;
        this.tvVerifyEmailTitle = tvVerifyEmailTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static VerifyEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with false makes inflate return the layout's own root rather than the parent,
        // and bind needs that root. The view is attached afterwards only when asked, so a true
        // flag needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_verify_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every child; the first missing one throws with its resource name.
     */
    @NonNull
    public static VerifyEmailBinding bind(@NonNull View rootView) {
        PinEntryEditText edtVerifyAddress = required(rootView, R.id.edt_verify_address);
        Guideline guidelineEnd = required(rootView, R.id.guideline_end_verify_address);
        Guideline guidelineStart = required(rootView, R.id.guideline_start_verify_address);
        AppCompatImageView ivVerifyAddressNext = required(rootView, R.id.iv_verify_address_next);
        // The toolbar view found by id goes to VariantViewBinding.bindToolbar, and its result is
        // stored as a nested binding in place of the raw view.
        VariantViewBinding toolbar = VariantViewBinding.bindToolbar(required(rootView, R.id.toolbar_verify_address));
        AppCompatTextView tvErrorCode = required(rootView, R.id.tvErrorCode);
        AppCompatTextView tvMessageBella = required(rootView, R.id.tvMessageBella);
        AppCompatTextView tvResend = required(rootView, R.id.tvResend);
        AppCompatTextView tvVerifyEmailDecs = required(rootView, R.id.tvVerifyEmailDecs);
        AppCompatTextView tvVerifyEmailTitle = required(rootView, R.id.tvVerifyEmailTitle);
        // The cast needs the layout's root to be a ConstraintLayout; any other root type throws
        // ClassCastException here.
        return new VerifyEmailBinding((ConstraintLayout) rootView, edtVerifyAddress, guidelineEnd, guidelineStart,
                ivVerifyAddressNext, toolbar, tvErrorCode, tvMessageBella, tvResend, tvVerifyEmailDecs,
                tvVerifyEmailTitle);
    }

    /**
     * V is inferred from the variable each call assigns to, so a child of a different class fails
     * with ClassCastException at that assignment, not in this method.
     * ViewBindings.findChildViewById searches the children of rootView, and a null result throws
     * with the id's resource name.
     */
    private static <V extends View> V required(View rootView, int id) {
        V view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
