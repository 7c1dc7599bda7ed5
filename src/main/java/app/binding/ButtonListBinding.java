/*
 * Holds typed references to the views of a ConstraintLayout screen, two buttons, a RecyclerView of
 * follow-up questions, three text views, a divider and a nested VariantViewBinding, so screen code
 * reaches them as fields instead of searching the view tree. An instance is built once with every
 * view already located, keeps them in final fields and only hands them back; getRoot returns the
 * ConstraintLayout given to the constructor.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ButtonListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnNeedHelp;

  @NonNull
  public final AppCompatButton btnShowResponses;

  /**
   * Binding of an included layout, reached through its own getRoot and fields rather than as a
   * plain view.
   */
  @NonNull
  public final VariantViewBinding clLoveYourSelf;

  @NonNull
  public final RecyclerView followUpQuestions;

  @NonNull
  public final AppCompatTextView tvResponsesCount;

  @NonNull
  public final AppCompatTextView tvResponsesCountProfile;

  @NonNull
  public final AppCompatTextView tvResponsesProfile;

  @NonNull
  public final View viewLine2;

  /**
   * Views arrive already found and are stored as given, with no lookup or null check here, so the
   * caller must have located each one.
   */
  public ButtonListBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnNeedHelp,
      @NonNull AppCompatButton btnShowResponses, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull VariantViewBinding clLoveYourSelf,
      @NonNull RecyclerView followUpQuestions, @NonNull VariantViewBinding followUpRoot,
      @NonNull AppCompatTextView tvResponsesCount, @NonNull AppCompatTextView tvResponsesCountProfile,
      @NonNull AppCompatTextView tvResponsesProfile, @NonNull View viewLine1,
      @NonNull View viewLine2) {
    this.rootView = rootView;
    this.btnNeedHelp = btnNeedHelp;
    this.btnShowResponses = btnShowResponses;
    this.clLoveYourSelf = clLoveYourSelf;
    this.followUpQuestions = followUpQuestions;
    this.tvResponsesCount = tvResponsesCount;
    this.tvResponsesCountProfile = tvResponsesCountProfile;
    this.tvResponsesProfile = tvResponsesProfile;
    this.viewLine2 = viewLine2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
