/*
 * Wraps one of three layouts in one binding type, tagged by kind: kind 1 is a FrameLayout with a
 * container and a nested binding, kind 2 a ConstraintLayout with two checked text options, kind 0
 * a ConstraintLayout with an image and a RecyclerView. Views are kept as Object, so readers cast
 * them according to kind. inflate builds the kind 0 form and fails on the first missing child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bella.bellahealth.R;

public final class FrameRecyclerBinding implements ViewBinding {
  public final int kind;

  @NonNull
  public final Object rootView;

  @NonNull
  public final Object firstChild;

  @NonNull
  public final Object secondChild;

  /**
   * Kind 1: firstChild holds the container FrameLayout and secondChild the nested
   * VariantViewBinding, which is not a View.
   */
  public FrameRecyclerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull VariantViewBinding content) {
    this.kind = 1;
    this.rootView = rootView;
    this.firstChild = container;
    this.secondChild = content;
  }

  @NonNull
  public ConstraintLayout getContainer() {
    switch (kind) {
      case 0:
        return (ConstraintLayout) rootView;
      default:
        return (ConstraintLayout) rootView;
    }
  }

  @Override
  @NonNull
  public View getRoot() {
    // Kind 1 returns the FrameLayout root directly; kinds 0 and 2 go through getContainer, which
    // casts rootView to ConstraintLayout.
    switch (kind) {
      case 0:
        return getContainer();
      case 1:
        return (FrameLayout) rootView;
      default:
        return getContainer();
    }
  }

  public FrameRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckedTextView firstOption, @NonNull AppCompatCheckedTextView secondOption) {
    this.kind = 2;
    this.rootView = rootView;
    this.firstChild = firstOption;
    this.secondChild = secondOption;
  }

  public FrameRecyclerBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView profileImage,
      @NonNull RecyclerView emojiReactionsRecyclerView) {
    this.kind = 0;
    this.rootView = rootView;
    this.firstChild = profileImage;
    this.secondChild = emojiReactionsRecyclerView;
  }

  /**
   * Inflates the strip sheet as kind 0: the show/hide icon in firstChild, the strip list in
   * secondChild. When attachToParent is true, parent must not be null.
   */
  @NonNull
  public static FrameRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false keeps the return value the new layout; passing true
    // would return the parent, and the lookups below would then search the wrong view.
    View view = inflater.inflate(R.layout.bottom_sheet_strip, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    int id;
    // Each lookup sets id before checking, so when a break leaves this block id names the view
    // that was missing; for example a layout without rvStripWithResult exits with id equal to
    // R.id.rvStripWithResult.
    missingId: {
      id = R.id.ivShowHideBottomDialog;
      AppCompatImageView ivShowHideBottomDialog = ViewBindings.findChildViewById(view, id);
      if (ivShowHideBottomDialog == null) {
        break missingId;
      }

      id = R.id.rvStripWithResult;
      RecyclerView rvStripWithResult = ViewBindings.findChildViewById(view, id);
      if (rvStripWithResult == null) {
        break missingId;
      }

      return new FrameRecyclerBinding((ConstraintLayout) view, ivShowHideBottomDialog, rvStripWithResult);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
