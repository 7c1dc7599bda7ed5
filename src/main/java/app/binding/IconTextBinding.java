/*
 * Holds a ConstraintLayout root, an action text view and a kind number given by the caller; both
 * accessors return the root whatever kind holds.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class IconTextBinding implements ViewBinding {
  public final int kind;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView actionText;

  /**
   * kind is taken as passed, with no check; getContainer and getRoot give rootView for 0 and for
   * any other value alike.
   */
  public IconTextBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView actionIcon,
      @NonNull AppCompatTextView actionText, int kind) {
    this.kind = kind;
    this.rootView = rootView;
    this.actionText = actionText;
  }

  @NonNull
  public ConstraintLayout getContainer() {
    switch (kind) {
      case 0:
        return rootView;
      default:
        return rootView;
    }
  }

  @Override
  @NonNull
  public View getRoot() {
    switch (kind) {
      case 0:
        return getContainer();
      default:
        return getContainer();
    }
  }
}
