/*
 * Builds the welcome screen's binding by inflating its layout and looking up each required child
 * in a fixed order. The included player is wrapped with AnswerRowBinding.bind and the toolbar with
 * VariantViewBinding.bindToolbar. Each lookup sets id first, so when a view is missing, the nested
 * checks fall through to one throw that names the first id not found. Only a set in which every
 * view was found reaches the constructor, which keeps the root, two buttons, the player binding
 * and the title.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.bella.bellahealth.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class WelcomeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton messageButton;

    @NonNull
    public final AppCompatButton nextButton;

    @NonNull
    public final AnswerRowBinding includedPlayer;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Every parameter is non-null here, matching the checks inflate makes before calling this
     * constructor.
     */
    public WelcomeBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton messageButton,
            @NonNull AppCompatButton nextButton, @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
            @NonNull AnswerRowBinding includedPlayer, @NonNull VariantViewBinding includeToolbar,
            @NonNull AppCompatTextView titleText, @NonNull View whiteShadow) {
        this.rootView = rootView;
        this.messageButton = messageButton;
        this.nextButton = nextButton;
        this.includedPlayer = includedPlayer;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false lets parent supply layout params without attaching the view. Attaching,
        // when asked, happens before the lookups, so a failed lookup leaves the view in parent. If
        // attachToParent is true and parent is null, addView throws NullPointerException.
        View rootView = inflater.inflate(R.layout.fragment_welcome, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        // Id of the view currently looked up, reported when it is missing.
        int id = R.id.btnMessageBella;
        AppCompatButton btnMessageBella = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.btnMessageBella);
        if (btnMessageBella != null) {
            // For example, if btnMessageBella is found but btnNext is not, id now holds btnNext,
            // the branch is skipped, and the exception names btnNext.
            id = R.id.btnNext;
            AppCompatButton btnNext = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.btnNext);
            if (btnNext != null) {
                id = R.id.guidelineEndWelcome;
                Guideline guidelineEndWelcome = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guidelineEndWelcome);
                if (guidelineEndWelcome != null) {
                    id = R.id.guidelineStartWelcome;
                    Guideline guidelineStartWelcome = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guidelineStartWelcome);
                    if (guidelineStartWelcome != null) {
                        id = R.id.includeWelcomePlayer;
                        // The include is looked up as a plain View because AnswerRowBinding.bind
                        // does its own typed lookup inside it.
                        View includeWelcomePlayer = ViewBindings.findChildViewById(rootView, R.id.includeWelcomePlayer);
                        if (includeWelcomePlayer != null) {
                            // bind throws its own NullPointerException if the included layout
                            // lacks playerView, so that message names playerView rather than an id
                            // from this layout.
                            AnswerRowBinding answerRowBinding = AnswerRowBinding.bind(includeWelcomePlayer);
                            id = R.id.toolbar_welcome;
                            View toolbarView = ViewBindings.findChildViewById(rootView, R.id.toolbar_welcome);
                            if (toolbarView != null) {
                                VariantViewBinding toolbarBinding = VariantViewBinding.bindToolbar(toolbarView);
                                id = R.id.tvWelcomeTitle;
                                AppCompatTextView tvWelcomeTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tvWelcomeTitle);
                                if (tvWelcomeTitle != null) {
                                    id = R.id.whiteShadow;
                                    View whiteShadow = ViewBindings.findChildViewById(rootView, R.id.whiteShadow);
                                    if (whiteShadow != null) {
                                        // The cast throws ClassCastException if the layout root is
                                        // not a ConstraintLayout. Both guidelines and whiteShadow
                                        // must exist even though the constructor gives them no
                                        // field.
                                        return new WelcomeBinding((ConstraintLayout) rootView, btnMessageBella, btnNext,
                                                guidelineEndWelcome, guidelineStartWelcome, answerRowBinding, toolbarBinding,
                                                tvWelcomeTitle, whiteShadow);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed lookup; getResourceName turns the id into its full resource name
        // for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
