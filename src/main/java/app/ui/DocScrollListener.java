/*
 * Reacts when the document web view scrolls to its bottom. The first time only, it marks the
 * DocFragment as scrolled to the end and hides the continue button, the white shadow and the
 * shadow view.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.zalvavo.bellahealth.presentation.termsandcondition.DocFragment;
import com.zalvavo.bellahealth.views.ObservableWebView;

import kotlin.jvm.internal.Intrinsics;
import app.maps.ViewExtensions;

public final class DocScrollListener implements ObservableWebView.ScrollToBottomListener {
    public final DocFragment fragment;

    public DocScrollListener(DocFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolledToBottom() {
        DocFragment fragment = this.fragment;
        // The scrolledToEnd flag makes this run once; later bottom events do nothing while it
        // stays true.
        if(!fragment.scrolledToEnd) {
            fragment.scrolledToEnd = true;
            // The binding is fetched through DocFragment's accessor for each view, and the
            // not-null checks fail fast if a view is missing.
            AppCompatButton continueButton = DocFragment.access$getBinding(fragment).btnDocContinue;

            Intrinsics.checkNotNullExpressionValue(continueButton, "binding.btnDocContinue");
            ViewExtensions.hide(continueButton);
            View whiteShadow = DocFragment.access$getBinding(this.fragment).whiteShadow;
            Intrinsics.checkNotNullExpressionValue(whiteShadow, "binding.whiteShadow");
            ViewExtensions.hide(whiteShadow);
            DocFragment.access$getBinding(this.fragment).shadowView.setVisibility(View.GONE);
        }

    }
}
