package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Root plus a list; the divider argument is taken but not stored.
 */
public final class ListContainerBinding implements ViewBinding {
  public final int kind;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView pollList;

  public ListContainerBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView pollList,
      @NonNull View pollDivider, int kind) {
    this.kind = kind;
    this.rootView = root;
    this.pollList = pollList;
  }

  @NonNull
  public ConstraintLayout getContainer() {
    // Both branches return the same root whatever kind holds.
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
