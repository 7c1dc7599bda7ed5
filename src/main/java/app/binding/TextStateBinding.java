/*
 * Pairs a ConstraintLayout root with one text view and a caller-given kind; getContainer and
 * getRoot both return the root.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TextStateBinding implements ViewBinding {
  public final int kind;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView textView;

  /**
   * kind is stored as passed and no method here reads it, so any int is accepted.
   */
  public TextStateBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView textView,
      int kind) {
    this.kind = kind;
    this.rootView = rootView;
    this.textView = textView;
  }

  @NonNull
  public ConstraintLayout getContainer() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
