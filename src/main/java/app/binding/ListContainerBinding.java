/*
 * Binds a ConstraintLayout that holds a RecyclerView list and a divider, keeping the root and the
 * list for callers. bind locates both children by id under an existing view, throwing with the
 * missing id's resource name if either is absent, and getRoot returns the root for any kind.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bella.bellahealth.R;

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

  /**
   * Binds a list layout as kind 0; the root must be a ConstraintLayout holding pollList and
   * pollDivider.
   */
  @NonNull
  public static ListContainerBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so on a break it still holds the id that failed; a root
    // lacking pollDivider yields a message naming pollDivider's resource.
    missingId: {
      id = R.id.pollList;
      RecyclerView pollList = ViewBindings.findChildViewById(rootView, id);
      if (pollList == null) {
        break missingId;
      }

      id = R.id.pollDivider;
      View pollDivider = ViewBindings.findChildViewById(rootView, id);
      if (pollDivider == null) {
        break missingId;
      }

      // The cast runs after both lookups, so a root of another type passes the id checks and then
      // throws ClassCastException.
      return new ListContainerBinding((ConstraintLayout) rootView, pollList, pollDivider, 0);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
