/*
 * Shows a terms or policy document in an onboarding flow. The arguments carry a Doc and a
 * welcome-menu flag, the view binding is built by checking each required child view, and the
 * content is requested through a fragment-scoped DocViewModel. onViewCreated first wires the
 * continue button, the web view scroll callback and the docState observer. It then sets visibility
 * from the flag: when opened from the welcome menu the footer is hidden and the toolbar gains an
 * overflow item; otherwise the continue button and its shadow are shown disabled, with the doc's
 * suggestion text. Loading begins by posting a loading state and then asking the repository for
 * the doc's key, whose result goes to DocUrlObserver.
 */
package com.zalvavo.bellahealth.presentation.termsandcondition;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.model.local.Doc;
import com.zalvavo.bellahealth.views.ObservableWebView;

import app.onboarding.BaseFlowFragment;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.internal.Intrinsics;
import app.maps.ViewExtensions;
import kotlin.Lazy;
import kotlin.NotImplementedError;
import app.binding.FragmentTermsPolicyConsentBinding;
import app.binding.VariantViewBinding;
import app.aboutme.MenuClickListener;
import app.ui.DocStateObserver;
import kotlin.jvm.internal.Reflection;
import app.ui.ClickHandler;
import app.ui.DocScrollListener;
import app.ui.DocUrlObserver;
import ui.toolbar.ToolbarConfig;
import kotlin.collections.CollectionsKt;
import androidx.viewbinding.ViewBinding;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class DocFragment extends BaseFlowFragment implements View.OnClickListener {

    public static final int DEFAULT_FLAG = 0;
    public boolean scrolledToEnd;
    /**
     * The lazy is resolved on its first getValue, which here is in onViewCreated, so the view
     * model is only created once the view exists.
     */
    public final Lazy viewModel$delegate;

    public DocFragment() {
        OwnerProvider ownerProvider = new OwnerProvider(this);
        // OwnerProvider returns this fragment, so the view model lives in this fragment's own
        // ViewModelStore rather than the activity's; the null factory producer makes the
        // fragment's default factory be used.
        viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(DocViewModel.class), new ViewModelStoreProvider(ownerProvider), null);
    }

    @Override
    public ToolbarConfig createDefaultState() {

        // Stays empty, and the overflow listener stays null, unless the fragment was opened from
        // the welcome menu.
        ArrayList menuItems = new ArrayList<>();
        ClickHandler toolbarListener = new ClickHandler(this);
        MenuClickListener menuOverflowListener = null;

        // Missing arguments count as false, so only an explicit true flag adds the menuMore item
        // and its MenuClickListener.
        if ((getArguments() != null && getArguments().getBoolean("is_from_welcome_menu", false) ? 1 : 0) != 0) {
            List moreMenuItems = CollectionsKt.listOf(R.id.menuMore);
            menuOverflowListener = new MenuClickListener(this);

            Intrinsics.checkNotNull(moreMenuItems);
            menuItems.addAll(moreMenuItems);
        }

        // The toolbar shows the themed back arrow and inflates navigation_menu, with clicks routed
        // to a ClickHandler bound to this fragment.
        return new ToolbarConfig(R.id.toolbar, -1, "", "", -1, -1, -1, R.attr.attAppBackArrow, R.menu.navigation_menu, toolbarListener, menuItems, menuOverflowListener, null, -1, false, false);
    }


    @Override
    public void onViewCreated(View view, Bundle bundle) {

        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);

        ((FragmentTermsPolicyConsentBinding) getBinding()).btnDocContinue.setOnClickListener(this);
        ((FragmentTermsPolicyConsentBinding) getBinding()).webView.setOnScrollChangedCallback(new DocScrollListener(this));
        ((DocViewModel) viewModel$delegate.getValue()).docState.observe(getViewLifecycleOwner(), new DocStateObserver(this));

        Doc doc = null;
        if (getArguments() != null) {
            doc = (Doc) getArguments().getParcelable("doc");
        }
        // Read the same way as in createDefaultState, so the toolbar menu and the footer layout
        // always agree on the flag.
        Boolean isFromWelcomeMenu = getArguments() != null && getArguments().getBoolean("is_from_welcome_menu", false);

        // From the welcome menu the document is read-only: the continue button, its white shadow
        // and the suggestion text are all hidden.
        if (isFromWelcomeMenu) {
            AppCompatButton appCompatButton = ((FragmentTermsPolicyConsentBinding) getBinding()).btnDocContinue;
            Intrinsics.checkNotNullExpressionValue(appCompatButton, "binding.btnDocContinue");
            ViewExtensions.gone(appCompatButton);
            View view2 = ((FragmentTermsPolicyConsentBinding) getBinding()).whiteShadow;
            Intrinsics.checkNotNullExpressionValue(view2, "binding.whiteShadow");
            ViewExtensions.gone(view2);
            AppCompatTextView appCompatTextView = ((FragmentTermsPolicyConsentBinding) getBinding()).tvSuggestionTermPolicy;
            Intrinsics.checkNotNullExpressionValue(appCompatTextView, "binding.tvSuggestionTermPolicy");
            ViewExtensions.gone(appCompatTextView);
        } else {
            // Otherwise the footer is visible, but both the button and the shadow start disabled.
            AppCompatButton appCompatButton2 = ((FragmentTermsPolicyConsentBinding) getBinding()).btnDocContinue;
            Intrinsics.checkNotNullExpressionValue(appCompatButton2, "binding.btnDocContinue");
            ViewExtensions.visible(appCompatButton2);
            View view3 = ((FragmentTermsPolicyConsentBinding) getBinding()).whiteShadow;
            Intrinsics.checkNotNullExpressionValue(view3, "binding.whiteShadow");
            ViewExtensions.visible(view3);
            AppCompatButton appCompatButton3 = ((FragmentTermsPolicyConsentBinding) getBinding()).btnDocContinue;
            Intrinsics.checkNotNullExpressionValue(appCompatButton3, "binding.btnDocContinue");
            ViewExtensions.disableView(appCompatButton3);
            View view4 = ((FragmentTermsPolicyConsentBinding) getBinding()).whiteShadow;
            Intrinsics.checkNotNullExpressionValue(view4, "binding.whiteShadow");
            ViewExtensions.disableView(view4);
            AppCompatTextView appCompatTextView2 = ((FragmentTermsPolicyConsentBinding) getBinding()).tvSuggestionTermPolicy;
            Intrinsics.checkNotNullExpressionValue(appCompatTextView2, "binding.tvSuggestionTermPolicy");
            ViewExtensions.visible(appCompatTextView2);
            ((FragmentTermsPolicyConsentBinding) getBinding()).tvSuggestionTermPolicy.setText(doc == null ? null : doc.getSuggestion());
        }

        // The shadow view is shown only for the listed build flavors
        if (!Intrinsics.areEqual("examplecorp", "northstar") ? Intrinsics.areEqual("examplecorp", "northstarInternal") : true) {
            View view5 = ((FragmentTermsPolicyConsentBinding) getBinding()).shadowView;
            Intrinsics.checkNotNullExpressionValue(view5, "binding.shadowView");
            ViewExtensions.visible(view5);
        } else {
            View view6 = ((FragmentTermsPolicyConsentBinding) getBinding()).shadowView;
            Intrinsics.checkNotNullExpressionValue(view6, "binding.shadowView");
            ViewExtensions.gone(view6);
        }

        ((FragmentTermsPolicyConsentBinding) getBinding()).tvTitleTermPolicyContent.setText(doc != null ? doc.getTitle() : null);
        // Marks the title as a heading so screen readers can navigate to it.
        ViewCompat.setAccessibilityHeading(((FragmentTermsPolicyConsentBinding) getBinding()).tvTitleTermPolicyContent, true);

        // Request the document content for its key
        if (doc != null) {
            // Content is only requested when both the doc and its key are present; otherwise no
            // state is ever posted and the observer above never fires.
            String rcKey2 = doc.getRcKey();
            if (rcKey2 != null) {
                DocViewModel viewModel = (DocViewModel) viewModel$delegate.getValue();
                Objects.requireNonNull(viewModel);
                Intrinsics.checkNotNullParameter(rcKey2, "rcKey");
                // Loading is posted before the fetch so the observer sees the loading state before
                // any result that DocUrlObserver delivers.
                app.maps.Intrinsics.postLoading(viewModel.mutableDocState);

                viewModel.repository.fetchValue(rcKey2, new DocUrlObserver(viewModel));
            }
        }
    }

    @Override
    public ViewBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {

        Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");

        // Look up each required child view; the first missing one is reported
        View inflate = layoutInflater.inflate(R.layout.fragment_terms_policy_consent, viewGroup, false);
        // id2 always holds the id currently being looked up, so when a lookup returns null it
        // names the failing view; for example, a missing start guideline leaves id2 at
        // guideline_start_terms_policy.
        int id2 = R.id.btn_doc_continue;
        AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(inflate, R.id.btn_doc_continue);

        if (appCompatButton != null) {
            id2 = R.id.guideline_end_terms_policy;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(inflate, R.id.guideline_end_terms_policy);

            if (guideline != null) {
                id2 = R.id.guideline_start_terms_policy;
                Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(inflate, R.id.guideline_start_terms_policy);

                if (guideline2 != null) {
                    id2 = R.id.shadowView;
                    View headerView = ViewBindings.findChildViewById(inflate, R.id.shadowView);

                    if (headerView != null) {
                        id2 = R.id.toolbar_terms_policy;
                        View headerLayout = ViewBindings.findChildViewById(inflate, R.id.toolbar_terms_policy);

                        if (headerLayout != null) {
                            // The toolbar is an included layout, so it is bound to its own binding
                            // rather than stored as a plain view.
                            VariantViewBinding toolbarBinding = VariantViewBinding.bindToolbar(headerLayout);
                            id2 = R.id.tv_suggestion_term_policy;
                            AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tv_suggestion_term_policy);

                            if (textView != null) {
                                id2 = R.id.tv_title_term_policy_content;
                                AppCompatTextView textView2 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tv_title_term_policy_content);

                                if (textView2 != null) {
                                    id2 = R.id.webView;
                                    ObservableWebView webView = (ObservableWebView) ViewBindings.findChildViewById(inflate, R.id.webView);

                                    if (webView != null) {
                                        id2 = R.id.whiteShadow;
                                        View view = ViewBindings.findChildViewById(inflate, R.id.whiteShadow);

                                        if (view != null) {
                                            return new FragmentTermsPolicyConsentBinding((ConstraintLayout) inflate, appCompatButton, guideline, guideline2, headerView, toolbarBinding, textView, textView2, webView, view);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package, type and entry name of the failing id, which
        // makes the message point at the exact view.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id2)));
    }


    @Override
    public String getScreenTag() {
        return "DocFragment";
    }

    @Override
    public void onStepCompleted(boolean z) {
        throw new NotImplementedError(Intrinsics.stringPlus("An operation is not implemented: ", "Not yet implemented"));
    }

    @Override
    public void onClick(View view) {
        // Only the continue button is handled here, and it leaves the screen by popping the
        // current back stack entry; clicks from other views are ignored.
        if (Intrinsics.areEqual(view, ((FragmentTermsPolicyConsentBinding) getBinding()).btnDocContinue)) {
            popBackStackCurrent();
        }
    }

    public static final FragmentTermsPolicyConsentBinding access$getBinding(DocFragment $this) {
        return (FragmentTermsPolicyConsentBinding) $this.getBinding();
    }
}
