/*
 * Gives typed access to the views of a ConstraintLayout sheet with four question text views, a
 * response count, two buttons, a follow-up RecyclerView, a Group and two nested
 * VariantViewBindings. The constructor receives every view already found and copies them into
 * final fields; nothing is looked up or changed afterwards, and getRoot returns the root passed
 * in. Visibility of a set of follow-up views can be switched together through
 * followUpQuestionOnGroup.
 */
package app.binding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ExtendedSheetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnNeedHelp;

  @NonNull
  public final AppCompatButton btnShowResponses;

  /**
   * A ConstraintLayout Group; a visibility set on it is applied to every view it references.
   */
  @NonNull
  public final Group followUpQuestionOnGroup;

  @NonNull
  public final VariantViewBinding clLoveYourSelf;

  /**
   * Second nested binding, separate from clLoveYourSelf; each wraps its own included layout.
   */
  @NonNull
  public final VariantViewBinding clQuestionNo;

  @NonNull
  public final RecyclerView followUpQuestions;

  @NonNull
  public final AppCompatTextView tvQuestionNo;

  @NonNull
  public final AppCompatTextView tvQuestionOne;

  @NonNull
  public final AppCompatTextView tvQuestionThree;

  @NonNull
  public final AppCompatTextView tvQuestionTwo;

  @NonNull
  public final AppCompatTextView tvResponsesCount;

  @NonNull
  public final View viewLine2;

  /**
   * Parameters follow the layout's view order, guidelines and spacer included; the caller must
   * pass views already located, as none is searched for here.
   */
  public ExtendedSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnNeedHelp, @NonNull AppCompatButton btnShowResponses,
      @NonNull Group followUpQuestionOnGroup, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull VariantViewBinding clLoveYourSelf,
      @NonNull VariantViewBinding clQuestionNo, @NonNull RecyclerView followUpQuestions,
      @NonNull Space followUpQuestionSpace, @NonNull VariantViewBinding followUpRoot,
      @NonNull AppCompatTextView tvQuestionNo, @NonNull AppCompatTextView tvQuestionOne,
      @NonNull AppCompatTextView tvQuestionThree, @NonNull AppCompatTextView tvQuestionTwo,
      @NonNull AppCompatTextView tvResponsesCount, @NonNull View viewLine1,
      @NonNull View viewLine2) {
    this.rootView = rootView;
    this.btnNeedHelp = btnNeedHelp;
    this.btnShowResponses = btnShowResponses;
    this.followUpQuestionOnGroup = followUpQuestionOnGroup;
    this.clLoveYourSelf = clLoveYourSelf;
    this.clQuestionNo = clQuestionNo;
    this.followUpQuestions = followUpQuestions;
    this.tvQuestionNo = tvQuestionNo;
    this.tvQuestionOne = tvQuestionOne;
    this.tvQuestionThree = tvQuestionThree;
    this.tvQuestionTwo = tvQuestionTwo;
    this.tvResponsesCount = tvResponsesCount;
    this.viewLine2 = viewLine2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
