/*
 * Inflates fragment_organization_code and binds it in one pass. inflate creates the view tree,
 * bind looks up each required child through required, and the constructor keeps the views the
 * screen uses. The toolbar child is wrapped by VariantViewBinding.bindToolbar, so its own binding
 * happens inside this one. A missing child throws NullPointerException naming its resource. A
 * layout change that removes or renames a checked view therefore fails at bind time, not later
 * when the screen touches that view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.views.PinEntryEditText;

/**
 * Binds the organisation code layout: the single code field, the four Q-Vue code fields in their
 * container, the continue button and next arrow, the error text and the toolbar. The two leading
 * texts, the guidelines and the title are checked but not kept.
 */
public final class FragmentOrganizationCodeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnContinue;

    @NonNull
    public final LinearLayoutCompat containerOrganizationCode;

    @NonNull
    public final PinEntryEditText edtOrganizationCode;

    @NonNull
    public final AppCompatEditText edtQVueOrganizationCode1;

    @NonNull
    public final AppCompatEditText edtQVueOrganizationCode2;

    @NonNull
    public final AppCompatEditText edtQVueOrganizationCode3;

    @NonNull
    public final AppCompatEditText edtQVueOrganizationCode4;

    @NonNull
    public final AppCompatImageView ivNext;

    @NonNull
    public final VariantViewBinding toolbarBrandCode;

    @NonNull
    public final AppCompatTextView tvErrorCode;

    /**
     * The parameter order must match the call in bind exactly. The four code fields, the two
     * guidelines and the four text views each share a type, so swapping two of them compiles and
     * binds the wrong view.
     */
    public FragmentOrganizationCodeBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView appCompatTextView2, @NonNull AppCompatTextView appCompatTextView3,
            @NonNull AppCompatButton btnContinue, @NonNull LinearLayoutCompat containerOrganizationCode,
            @NonNull PinEntryEditText edtOrganizationCode, @NonNull AppCompatEditText edtQVueOrganizationCode1,
            @NonNull AppCompatEditText edtQVueOrganizationCode2, @NonNull AppCompatEditText edtQVueOrganizationCode3,
            @NonNull AppCompatEditText edtQVueOrganizationCode4, @NonNull Guideline guidelineEnd,
            @NonNull Guideline guidelineStart, @NonNull AppCompatImageView ivNext,
            @NonNull VariantViewBinding toolbarBrandCode, @NonNull AppCompatTextView tvErrorCode,
            @NonNull AppCompatTextView tvTitleBrandCode) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.containerOrganizationCode = containerOrganizationCode;
        this.edtOrganizationCode = edtOrganizationCode;
        this.edtQVueOrganizationCode1 = edtQVueOrganizationCode1;
        this.edtQVueOrganizationCode2 = edtQVueOrganizationCode2;
        this.edtQVueOrganizationCode3 = edtQVueOrganizationCode3;
        this.edtQVueOrganizationCode4 = edtQVueOrganizationCode4;
        this.ivNext = ivNext;
        this.toolbarBrandCode = toolbarBrandCode;
        this.tvErrorCode = tvErrorCode;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOrganizationCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and then added by hand, so with attachToParent true the parent must
        // not be null.
        View root = inflater.inflate(R.layout.fragment_organization_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // inflate and bind share one path, so a tree inflated here and an existing view passed to
        // bind are checked the same way.
        return bind(root);
    }

    /**
     * Looks up every child; the first missing one throws with its resource name.
     */
    @NonNull
    public static FragmentOrganizationCodeBinding bind(@NonNull View rootView) {
        // Lookups run in this fixed order, so when several views are missing only the first one
        // here is reported.
        AppCompatTextView appCompatTextView2 = required(rootView, R.id.appCompatTextView2);
        AppCompatTextView appCompatTextView3 = required(rootView, R.id.appCompatTextView3);
        AppCompatButton btnContinue = required(rootView, R.id.btnContinue);
        LinearLayoutCompat container = required(rootView, R.id.containerOrganizationCode);
        PinEntryEditText edtOrganizationCode = required(rootView, R.id.edtOrganizationCode);
        AppCompatEditText code1 = required(rootView, R.id.edtQVueOrganizationCode1);
        AppCompatEditText code2 = required(rootView, R.id.edtQVueOrganizationCode2);
        AppCompatEditText code3 = required(rootView, R.id.edtQVueOrganizationCode3);
        AppCompatEditText code4 = required(rootView, R.id.edtQVueOrganizationCode4);
        Guideline guidelineEnd = required(rootView, R.id.guidelineEnd);
        Guideline guidelineStart = required(rootView, R.id.guidelineStart);
        AppCompatImageView ivNext = required(rootView, R.id.ivNext);
        // The toolbar is found as a plain view first, so its absence is reported by required
        // before bindToolbar runs.
        VariantViewBinding toolbar = VariantViewBinding.bindToolbar(required(rootView, R.id.toolbar_brand_code));
        AppCompatTextView tvErrorCode = required(rootView, R.id.tvErrorCode);
        AppCompatTextView tvTitleBrandCode = required(rootView, R.id.tvTitleBrandCode);
        // The root is cast to ConstraintLayout only after every lookup succeeds, so a root of
        // another type throws ClassCastException here rather than a missing-view error.
        return new FragmentOrganizationCodeBinding((ConstraintLayout) rootView, appCompatTextView2,
                appCompatTextView3, btnContinue, container, edtOrganizationCode, code1, code2, code3, code4,
                guidelineEnd, guidelineStart, ivNext, toolbar, tvErrorCode, tvTitleBrandCode);
    }

    /**
     * The view type is inferred from the assignment at the call, so a view of the wrong class
     * surfaces as ClassCastException at the caller's line, not inside this helper.
     */
    private static <V extends View> V required(View rootView, int id) {
        V view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // The message carries the full package:type/entry name, so it points at the exact id
            // that is missing.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
