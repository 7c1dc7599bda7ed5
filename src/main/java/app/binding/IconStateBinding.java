/*
 * Pairs a ConstraintLayout root with one image view and a caller-chosen kind number; getRoot and
 * getContainer return the same root for every kind.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class IconStateBinding implements ViewBinding {
  public final int kind;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  /**
   * kind is stored as given with no range check, and no branch below depends on its value for the
   * result.
   */
  public IconStateBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView icon, int kind) {
    this.kind = kind;
    this.rootView = root;
    this.icon = icon;
  }

  @NonNull
  public ConstraintLayout getContainer() {
    switch (kind) {
      case 0:
        return rootView;
      case 1:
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
      case 1:
        return getContainer();
      default:
        return getContainer();
    }
  }
}
