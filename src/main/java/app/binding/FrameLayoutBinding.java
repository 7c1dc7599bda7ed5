/*
 * Holds the root and the two checked text views of a choice row exactly as passed in. There is no
 * inflate or bind here, so the caller must find the views itself before building it.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the bordered choice row (row_border_around_choice): option title and the text below it.
 */
public final class FrameLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckedTextView tvBelowOption;

  @NonNull
  public final AppCompatCheckedTextView tvOptionTitle;

  /**
   * Stores the references without checking them, and the NonNull annotations do not stop a null at
   * run time.
   */
  public FrameLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckedTextView tvBelowOption, @NonNull AppCompatCheckedTextView tvOptionTitle) {
    this.rootView = rootView;
    this.tvBelowOption = tvBelowOption;
    this.tvOptionTitle = tvOptionTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
