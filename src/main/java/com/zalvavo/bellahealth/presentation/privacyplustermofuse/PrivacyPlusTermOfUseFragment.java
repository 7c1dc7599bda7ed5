/*
 * Builds the consent screen: onViewCreated sets up the WebView and starts the remote-config fetch,
 * and renderDoc turns each state of the fragment's DocViewModel into the progress bar or a page
 * load. The progress bar goes up on LOADING and comes down either when the page finishes or on a
 * failed state. The agree button writes the consent and then branches on the IS_FROM_LOGIN
 * argument.
 */
package com.zalvavo.bellahealth.presentation.privacyplustermofuse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.data.cloudfunction.entity.Consented;
import com.zalvavo.bellahealth.model.local.Doc;
import com.zalvavo.bellahealth.presentation.generalsuccess.SuccessFlow;
import com.zalvavo.bellahealth.presentation.termsandcondition.DocViewModel;

import java.util.ArrayList;
import java.util.Date;

import kotlin.Unit;

import app.aboutme.MenuClickListener;
import app.binding.PrivacyPlusTermOfUseBinding;
import app.conversation2.DispatchingClickListener;
import app.maps.ViewExtensions;
import app.ui.DocUrlObserver;
import resource.Resource;
import resource.ResourceStatus;
import ui.toolbar.ToolbarConfig;
import app.onboarding.BaseFlowFragment;

/**
 * Terms of use and privacy screen of the sign-up flow: the document URL is read from remote config
 * through DocViewModel, as the doc screens do, and shown in the WebView, with the progress bar up
 * until the page has loaded. The privacy policy opens on the document screen. "I agree" records the
 * consent that the splash screen and the e-mail check read (is_consented, both documents with the
 * time of acceptance) and goes on as the e-mail check does for a consented user. Back pops the
 * screen; the "more" item goes to the welcome screen.
 */
public final class PrivacyPlusTermOfUseFragment extends BaseFlowFragment {
    /**
     * Remote config key of the document URL, the one the welcome menu opens for terms of use.
     */
    public static final String DOC_KEY = "bh_terms_of_service_path";

    /**
     * The toolbar shows the app back arrow and the navigation menu with only menuMore; the arrow
     * goes to DispatchingClickListener and menu clicks to MenuClickListener.
     */
    @Override
    public ToolbarConfig createDefaultState() {
        ArrayList menuItems = new ArrayList<>();
        menuItems.add(R.id.menuMore);
        return new ToolbarConfig(R.id.toolbar, -1, "", "", -1, -1, -1, R.attr.attAppBackArrow, R.menu.navigation_menu, new DispatchingClickListener(this), menuItems, new MenuClickListener(this), null, -1, false, false);
    }

    @Override
    public ViewBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View rootView = layoutInflater.inflate(R.layout.fragment_privacy_plus_term_of_use, viewGroup, false);
        return PrivacyPlusTermOfUseBinding.bind(rootView);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PrivacyPlusTermOfUseBinding binding = (PrivacyPlusTermOfUseBinding) getBinding();
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // After a successful URL this is the only place that hides the progress bar, so it
                // stays visible until the page has loaded.
                ViewExtensions.gone(binding.progressBar);
            }
        });

        // The view model is scoped to this fragment, so each visit starts its own fetch instead of
        // reusing an earlier document state.
        DocViewModel viewModel = new ViewModelProvider(this).get(DocViewModel.class);
        viewModel.docState.observe(getViewLifecycleOwner(), this::renderDoc);
        // Loading is posted before the fetch so the progress bar shows while the URL is being
        // read.
        app.maps.Intrinsics.postLoading(viewModel.mutableDocState);
        viewModel.repository.fetchValue(DOC_KEY, new DocUrlObserver(viewModel));

        view.findViewById(R.id.tvPrivacyPolicy).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putParcelable("doc", new Doc("bh_privacy_policy_path", getString(R.string.bh_policy_title), getString(R.string.suggestion_policy)));
            navigateSafelyWithArgs(R.id.doc_fragment, bundle);
        });
        view.findViewById(R.id.btnAgree).setOnClickListener(v -> {
            // One timestamp string from Date.toString is used for both documents, so the two
            // acceptance times are always equal.
            String acceptedAt = new Date().toString();
            // The completion callback does nothing, so the navigation below neither waits for the
            // write nor reacts to its failure.
            viewModel.repository.writeValue("is_consented", new Consented(acceptedAt, acceptedAt), task -> Unit.INSTANCE);
            // Coming from login, the user returns to the splash screen; otherwise the sign-up
            // success screen follows.
            if (getArguments() != null && getArguments().getBoolean("IS_FROM_LOGIN", false)) {
                navigateSafely(R.id.splash_fragment);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("success_flow_enum", SuccessFlow.SIGNUP.name());
            navigateSafelyWithArgs(R.id.FragmentGeneralSuccess, bundle);
        });
    }

    /**
     * Loading shows the progress bar, a URL is loaded into the WebView, and an error (no URL)
     * only hides the progress bar.
     */
    public final void renderDoc(Resource<String> state) {
        if (state == null) {
            return;
        }
        PrivacyPlusTermOfUseBinding binding = (PrivacyPlusTermOfUseBinding) getBinding();
        if (state.status == ResourceStatus.LOADING) {
            ViewExtensions.visible(binding.progressBar);
        } else if (state.status == ResourceStatus.SUCCESS) {
            // The progress bar is left visible here; onPageFinished hides it once the page is
            // loaded.
            binding.webView.loadUrl(state.data);
        } else {
            ViewExtensions.gone(binding.progressBar);
        }
    }

    @Override
    public String getScreenTag() {
        return "PrivacyPlusTermOfUseFragment";
    }

    /**
     * Empty because the screen has no step button to enable.
     */
    @Override
    public void onStepCompleted(boolean isCompleted) {
    }
}
