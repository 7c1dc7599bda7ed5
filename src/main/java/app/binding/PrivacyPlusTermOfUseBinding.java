/*
 * Serves two layouts with one class. bind builds the web page form from a root holding a progress
 * bar and a web view. The check box row form can only be made by calling its constructor directly.
 * Each constructor fills only its own views, so callers must know which form they hold before
 * touching a field. getLayout and getRoot return the same root.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bella.bellahealth.R;

/**
 * One class for two layouts: a web page with its loading bar, and a check box row (box, arrow,
 * tick animation and label). The views of the other layout stay null.
 */
public final class PrivacyPlusTermOfUseBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * These six fields are not annotated NonNull because each one is null in one of the two forms.
     */
    public final WebView webView;
    public final ProgressBar progressBar;
    public final AppCompatCheckBox cbRowAndText;
    public final AppCompatImageView ivArrow2;
    public final LottieAnimationView lottieCheckBoxAnim;
    public final AppCompatTextView tvRadioText;

    public PrivacyPlusTermOfUseBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar progressBar,
                                       @NonNull WebView webView) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.webView = webView;
        this.cbRowAndText = null;
        this.ivArrow2 = null;
        this.lottieCheckBoxAnim = null;
        this.tvRadioText = null;
    }

    /**
     * The row's root is passed twice, as root and as the row layout.
     */
    public PrivacyPlusTermOfUseBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatCheckBox cbRowAndText,
                                       @NonNull AppCompatImageView ivArrow2, @NonNull ConstraintLayout rowLayout,
                                       @NonNull LottieAnimationView lottieCheckBoxAnim,
                                       @NonNull AppCompatTextView tvRadioText) {
        this.rootView = rootView;
        this.cbRowAndText = cbRowAndText;
        this.ivArrow2 = ivArrow2;
        this.lottieCheckBoxAnim = lottieCheckBoxAnim;
        this.tvRadioText = tvRadioText;
        this.webView = null;
        this.progressBar = null;
    }

    /**
     * Returns the same object as getRoot, typed as ConstraintLayout.
     */
    @NonNull
    public ConstraintLayout getLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Binds a web page layout; fails naming the first view it does not find.
     */
    @NonNull
    public static PrivacyPlusTermOfUseBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup, so the failure message names whichever of progressBar and
        // webView was missing first.
        missingId: {
            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.webView;
            WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }
            // Only the web page constructor is reachable from bind, so the row fields always come
            // out null here.
            return new PrivacyPlusTermOfUseBinding((ConstraintLayout) rootView, progressBar, webView);
        }
        // The local String reuses the block label's name. Labels and variables live in separate
        // namespaces in Java, so this compiles.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
