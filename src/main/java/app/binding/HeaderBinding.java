/*
 * Holds a header-style screen's root, two buttons, a spacer, header and footer groups, logo and
 * avatar images, four text views and a divider. The constructor takes twenty-three arguments and
 * copies the thirteen it keeps into fields. headerGroup and footerGroup are ConstraintLayout
 * Groups, through which callers can show or hide a set of views together. getRoot returns the root
 * layout.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.legacy.widget.Space;

import androidx.viewbinding.ViewBinding;

public final class HeaderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView avatarImage;

    @NonNull
    public final Group footerGroup;

    @NonNull
    public final Group headerGroup;

    @NonNull
    public final AppCompatImageView logoImage;

    @NonNull
    public final AppCompatButton primaryButton;

    @NonNull
    public final AppCompatTextView detailText;

    @NonNull
    public final AppCompatButton secondaryButton;

    @NonNull
    public final Space spacer;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final View divider;

    @NonNull
    public final AppCompatTextView captionText;

    /**
     * Four buttons and seven text views arrive by position. subtitleText comes from the nineteenth
     * argument, not from tvSubtitle, and primaryButton comes from the fourth, so a mixed-up call
     * still compiles.
     */
    public HeaderBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnContinue,
            @Nullable AppCompatButton btnLoad, @NonNull AppCompatButton primaryButton,
            @NonNull AppCompatButton secondaryButton, @NonNull Space spacer,
            @NonNull Group footerGroup, @NonNull Group headerGroup, @Nullable Guideline guideline3,
            @Nullable Guideline guideline4, @NonNull AppCompatImageView saColorTheme,
            @NonNull AppCompatImageView logoImage, @NonNull AppCompatImageView avatarImage,
            @NonNull VariantViewBinding includeToolbar, @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView tvSubtitle, @NonNull AppCompatTextView tvDescription,
            @NonNull AppCompatTextView tvErrorHidden, @NonNull AppCompatTextView subtitleText,
            @NonNull AppCompatTextView detailText, @NonNull AppCompatTextView captionText,
            @NonNull View divider, @Nullable View view) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.spacer = spacer;
        this.footerGroup = footerGroup;
        this.headerGroup = headerGroup;
        // logoImage and avatarImage are the twelfth and thirteenth arguments, both
        // AppCompatImageView, so their order must match the layout.
        this.logoImage = logoImage;
        this.avatarImage = avatarImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.captionText = captionText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
