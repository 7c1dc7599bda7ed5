/*
 * Keeps a row root, its image view and an int kind handed in by the caller. Nothing here looks
 * views up, reads kind or checks any argument.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the image row (row_image); kind is stored as given.
 */
public final class RecyclerViewBinding implements ViewBinding {
  /**
   * Any int is accepted. Its meaning comes from the code that builds the binding.
   */
  public final int kind;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivImage;

  public RecyclerViewBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivImage, int kind) {
    this.kind = kind;
    this.rootView = rootView;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
