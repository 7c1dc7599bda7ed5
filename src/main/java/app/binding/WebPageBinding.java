/*
 * Holds an ObservableWebView under a ConstraintLayout root that getRoot returns.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.zalvavo.bellahealth.views.ObservableWebView;

import androidx.viewbinding.ViewBinding;

public final class WebPageBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ObservableWebView webView;


    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The web view is the last of five arguments, after the two guidelines and a
     * VariantViewBinding. Fields are set once and not null-checked.
     */
    public WebPageBinding(ConstraintLayout rootView, Guideline endGuideline, Guideline startGuideline,
                          VariantViewBinding mainContent, ObservableWebView webView){
        this.rootView = rootView;
        this.webView = webView;

    }
}
