/*
 * Inflates or binds the terms, policy and consent layout and keeps typed references to its
 * children, including an ObservableWebView and a toolbar wrapped by
 * VariantViewBinding.bindToolbar. inflate delegates to bind. bind resolves each child through
 * required, which throws on the first absent id, so the order of lookups decides which missing
 * view is reported. bind can also wrap a tree inflated elsewhere, provided its root is a
 * ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.views.ObservableWebView;

/**
 * Binds the terms/policy/consent document layout: continue button, title, suggestion, the web
 * view with the document, the toolbar and the two shadows. The guidelines are checked but not kept.
 */
public final class FragmentTermsPolicyConsentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnDocContinue;

    @NonNull
    public final View shadowView;

    @NonNull
    public final VariantViewBinding toolbarTermsPolicy;

    @NonNull
    public final AppCompatTextView tvSuggestionTermPolicy;

    @NonNull
    public final AppCompatTextView tvTitleTermPolicyContent;

    @NonNull
    public final ObservableWebView webView;

    @NonNull
    public final View whiteShadow;

    public FragmentTermsPolicyConsentBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton btnDocContinue, @NonNull Guideline guidelineEndTermsPolicy,
            @NonNull Guideline guidelineStartTermsPolicy, @NonNull View shadowView,
            @NonNull VariantViewBinding toolbarTermsPolicy, @NonNull AppCompatTextView tvSuggestionTermPolicy,
            @NonNull AppCompatTextView tvTitleTermPolicyContent, @NonNull ObservableWebView webView,
            @NonNull View whiteShadow) {
        this.rootView = rootView;
        this.btnDocContinue = btnDocContinue;
        this.shadowView = shadowView;
        this.toolbarTermsPolicy = toolbarTermsPolicy;
        this.tvSuggestionTermPolicy = tvSuggestionTermPolicy;
        this.tvTitleTermPolicyContent = tvTitleTermPolicyContent;
        this.webView = webView;
        this.whiteShadow = whiteShadow;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTermsPolicyConsentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent may be null only when attachToParent is false; otherwise addView below throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_terms_policy_consent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // All lookups happen in bind, so inflate and bind fail with the same message for the same
        // missing view.
        return bind(root);
    }

    /**
     * Looks up every child; the first missing one throws with its resource name.
     */
    @NonNull
    public static FragmentTermsPolicyConsentBinding bind(@NonNull View rootView) {
        // The lookup order matters: if several views are missing, only the first in this sequence
        // is named.
        AppCompatButton btnDocContinue = required(rootView, R.id.btn_doc_continue);
        Guideline guidelineEnd = required(rootView, R.id.guideline_end_terms_policy);
        Guideline guidelineStart = required(rootView, R.id.guideline_start_terms_policy);
        View shadowView = required(rootView, R.id.shadowView);
        // required throws before bindToolbar runs, so bindToolbar never receives null.
        VariantViewBinding toolbar = VariantViewBinding.bindToolbar(required(rootView, R.id.toolbar_terms_policy));
        AppCompatTextView tvSuggestion = required(rootView, R.id.tv_suggestion_term_policy);
        AppCompatTextView tvTitle = required(rootView, R.id.tv_title_term_policy_content);
        ObservableWebView webView = required(rootView, R.id.webView);
        View whiteShadow = required(rootView, R.id.whiteShadow);
        // The root cast throws ClassCastException if the view passed to bind is not a
        // ConstraintLayout.
        return new FragmentTermsPolicyConsentBinding((ConstraintLayout) rootView, btnDocContinue, guidelineEnd,
                guidelineStart, shadowView, toolbar, tvSuggestion, tvTitle, webView, whiteShadow);
    }

    /**
     * V is inferred from the caller's target type and erased at runtime, so a wrong view type
     * fails with ClassCastException in bind, not here. The message uses getResourceName, which has
     * the form "package:id/name".
     */
    private static <V extends View> V required(View rootView, int id) {
        V view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
