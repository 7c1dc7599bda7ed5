/*
 * Exposes one detail layout under two naming schemes, thirteen generic fields and thirteen
 * about-me fields, with each about-me field pointing at the same view object as one generic field.
 * The constructor stores the root and the thirteen views once, then copies each view into its
 * second name. Reading or changing a view through either field therefore has the same effect.
 * getRoot returns the root layout.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class DetailScreenBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView backIcon;

    @NonNull
    public final AppCompatImageView closeIcon;

    @NonNull
    public final Group contentGroup;

    @NonNull
    public final Group emptyGroup;

    @NonNull
    public final AppCompatTextView footerText;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final AppCompatTextView priceText;

    @NonNull
    public final AppCompatButton primaryButton;

    @NonNull
    public final AppCompatTextView detailText;

    @NonNull
    public final AppCompatButton secondaryButton;

    @NonNull
    public final AppCompatImageView shareIcon;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView titleText;

    // The about-me screen's names for the same views as the fields above.
    @NonNull
    public final AppCompatButton btnDeleteAccount;

    @NonNull
    public final AppCompatButton btnUpdate;

    @NonNull
    public final Group grpVaccineCard;

    @NonNull
    public final Group grpWholeVaccineInfo;

    @NonNull
    public final AppCompatImageView ivCopy;

    @NonNull
    public final AppCompatImageView ivFullscreen;

    @NonNull
    public final AppCompatImageView ivVaccineCard;

    @NonNull
    public final RecyclerView reyVaccineData;

    @NonNull
    public final AppCompatTextView tvLblNoVaccineState;

    @NonNull
    public final AppCompatTextView tvLblVaccineState;

    @NonNull
    public final AppCompatTextView tvOrganizationCode;

    @NonNull
    public final AppCompatTextView tvTitleAboutMe;

    @NonNull
    public final AppCompatTextView tvUnderLineEmail;

    /**
     * Arguments are positional, and many share a type, including eleven AppCompatTextView
     * parameters, so swapping two still compiles. The nullable ones, such as the guidelines,
     * tagline, toolbar binding and progress bar, may be null.
     */
    public DetailScreenBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton primaryButton,
            @NonNull AppCompatButton secondaryButton, @NonNull Group contentGroup, @NonNull Group emptyGroup,
            @Nullable Guideline guideline, @Nullable Guideline guideline2, @NonNull AppCompatImageView backIcon,
            @NonNull AppCompatImageView closeIcon, @NonNull AppCompatImageView shareIcon,
            @NonNull RecyclerView list, @Nullable AppCompatTextView tvDetailTagline,
            @Nullable VariantViewBinding includeToolbar, @NonNull AppCompatTextView subtitleText,
            @Nullable AppCompatTextView tvDetailTitle, @NonNull AppCompatTextView footerText,
            @Nullable AppCompatTextView tvDetailBody, @Nullable AppCompatTextView label,
            @NonNull AppCompatTextView priceText, @NonNull AppCompatTextView detailText,
            @NonNull AppCompatTextView titleText, @Nullable ProgressBar progressBar, @Nullable View view) {
        this.rootView = rootView;
        this.backIcon = backIcon;
        this.closeIcon = closeIcon;
        this.contentGroup = contentGroup;
        this.emptyGroup = emptyGroup;
        this.footerText = footerText;
        this.list = list;
        this.priceText = priceText;
        this.primaryButton = primaryButton;
        this.detailText = detailText;
        this.secondaryButton = secondaryButton;
        this.shareIcon = shareIcon;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        // Aliases follow argument position, not similar names: btnDeleteAccount is primaryButton
        // and btnUpdate is secondaryButton, so hiding btnUpdate hides secondaryButton.
        this.btnDeleteAccount = primaryButton;
        this.btnUpdate = secondaryButton;
        // grpVaccineCard shares contentGroup and grpWholeVaccineInfo shares emptyGroup, so
        // changing visibility under either name changes the same Group.
        this.grpVaccineCard = contentGroup;
        this.grpWholeVaccineInfo = emptyGroup;
        // The three icon aliases pair by order: ivCopy with backIcon, ivFullscreen with closeIcon
        // and ivVaccineCard with shareIcon.
        this.ivCopy = backIcon;
        this.ivFullscreen = closeIcon;
        this.ivVaccineCard = shareIcon;
        this.reyVaccineData = list;
        // The two state labels cross over from their generic order: the no-vaccine label is
        // subtitleText, while the vaccine label is footerText.
        this.tvLblNoVaccineState = subtitleText;
        this.tvLblVaccineState = footerText;
        this.tvOrganizationCode = priceText;
        // tvTitleAboutMe maps to detailText and tvUnderLineEmail maps to titleText, so setting the
        // about-me title does not change titleText.
        this.tvTitleAboutMe = detailText;
        this.tvUnderLineEmail = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
