/*
 * Holds the date row's views, passed in already found; no inflation or lookup is done here.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalvavo.bellahealth.views.FakeFocusEditText;

/**
 * Binding for the date row (row_date_input): preview field, drop-down icon and date text.
 */
public final class DropDownViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FakeFocusEditText edtDatePreTest;

  @NonNull
  public final AppCompatImageView ivDropDown;

  @NonNull
  public final AppCompatTextView tvStepDate;

  /**
   * Nothing is checked, so a null passed despite NonNull is stored as is.
   */
  public DropDownViewBinding(@NonNull ConstraintLayout rootView, @NonNull FakeFocusEditText edtDatePreTest,
      @NonNull AppCompatImageView ivDropDown, @NonNull AppCompatTextView tvStepDate) {
    this.rootView = rootView;
    this.edtDatePreTest = edtDatePreTest;
    this.ivDropDown = ivDropDown;
    this.tvStepDate = tvStepDate;
  }

  /**
   * Returns the same root as getRoot but typed as ConstraintLayout, so callers can use its layout
   * methods without a cast.
   */
  @NonNull
  public ConstraintLayout getLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
