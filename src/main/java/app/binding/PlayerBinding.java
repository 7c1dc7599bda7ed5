/*
 * Holds the views of a video screen under a ConstraintLayout root that getRoot returns: an
 * ExoPlayer PlayerView, three buttons, a ConstraintLayout Group, a ScrollView, three text views
 * and a nested VariantViewBinding. The constructor sets each field once.
 */
package app.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.exoplayer2.ui.PlayerView;

import androidx.viewbinding.ViewBinding;

public final class PlayerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatButton primaryButton;

    @NonNull
    public final AppCompatButton secondaryButton;

    @NonNull
    public final AppCompatButton tertiaryButton;

    /**
     * A ConstraintLayout Group draws nothing itself. Changing its visibility or elevation applies
     * to every view it references in the layout.
     */
    @NonNull
    public final Group contentGroup;

    @NonNull
    public final PlayerView playerView;

    @NonNull
    public final VariantViewBinding controlsSection;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final AppCompatTextView descriptionText;

    @NonNull
    public final AppCompatTextView footerText;

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Arguments are matched by position. The three buttons become primary, secondary and tertiary
     * in that order. The first of the two VariantViewBinding arguments becomes controlsSection.
     * titleText comes second, while descriptionText and footerText are the thirteenth and
     * fifteenth arguments.
     */
    public PlayerBinding(ConstraintLayout rootView, AppCompatTextView titleText, AppCompatButton primaryButton,
                         AppCompatButton secondaryButton, AppCompatButton tertiaryButton, ConstraintLayout progressCard,
                         Group contentGroup, Guideline endGuideline, Guideline startGuideline, PlayerView playerView,
                         VariantViewBinding controlsSection, ScrollView scrollView, AppCompatTextView descriptionText,
                         VariantViewBinding bottomSection, AppCompatTextView footerText, View progressFill,
                         View capturedHeaderView){
        this.rootView = rootView;
        this.titleText = titleText;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.contentGroup = contentGroup;
        this.playerView = playerView;
        this.controlsSection = controlsSection;
        this.scrollView = scrollView;
        this.descriptionText = descriptionText;
        this.footerText = footerText;

    }
}
