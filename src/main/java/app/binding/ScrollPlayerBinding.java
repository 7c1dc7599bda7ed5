/*
 * Holds a scrolling screen with a PlayerView, title, body and footer texts, two buttons, a divider
 * and a nested toolbar binding. The root is a ScrollView rather than a ConstraintLayout, and
 * getRoot returns it.
 */
package app.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.exoplayer2.ui.PlayerView;

import androidx.viewbinding.ViewBinding;

public final class ScrollPlayerBinding implements ViewBinding {
    @NonNull
    public final ScrollView rootView;

    @NonNull
    public final AppCompatTextView bodyText;

    @NonNull
    public final AppCompatTextView footerText;

    /**
     * Holds only the reference to the PlayerView; nothing in this binding sets up a player.
     */
    @NonNull
    public final PlayerView playerView;

    @NonNull
    public final AppCompatButton primaryButton;

    @NonNull
    public final AppCompatButton secondaryButton;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final VariantViewBinding toolbar;

    @NonNull
    public final View divider;

    /**
     * Two ScrollView arguments arrive, rootView first and scrollContainer ninth, and only the
     * first becomes the root. The text views are also positional: title second, body tenth and
     * footer twelfth. The guidelines, llPrivacyHeader and borderView may be null.
     */
    public ScrollPlayerBinding(@NonNull ScrollView rootView, @NonNull AppCompatTextView titleText,
            @NonNull AppCompatButton primaryButton, @NonNull AppCompatButton secondaryButton,
            @Nullable Guideline guideline2, @Nullable Guideline guideline3,
            @NonNull PlayerView playerView, @NonNull VariantViewBinding toolbar,
            @NonNull ScrollView scrollContainer, @NonNull AppCompatTextView bodyText,
            @Nullable VariantViewBinding llPrivacyHeader, @NonNull AppCompatTextView footerText,
            @NonNull View divider, @Nullable View borderView) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.playerView = playerView;
        this.toolbar = toolbar;
        this.bodyText = bodyText;
        this.footerText = footerText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
