/*
 * Holds the views of a web content screen under a ConstraintLayout root that getRoot returns: an
 * ObservableWebView, an action button, a title and a subtitle text, and two plain views kept as
 * header and footer.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.zalvavo.bellahealth.views.ObservableWebView;

import androidx.viewbinding.ViewBinding;

public final class WebViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton actionButton;

    @NonNull
    public final View header;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final ObservableWebView webView;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final View footer;

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Arguments map by position. The two AppCompatTextViews become titleText then subtitleText,
     * the fifth argument becomes header, and the last, block, becomes footer.
     */
    public WebViewBinding(ConstraintLayout rootView, AppCompatButton actionButton,
                          Guideline startGuideLine, Guideline endGuideline, View header,
                          VariantViewBinding contentParent, AppCompatTextView titleText,
                          AppCompatTextView subtitleText, ObservableWebView webView, View block){
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.header = header;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.webView = webView;
        this.footer = block;


    }
}
