/*
 * Lets one binding class stand for eight different small layouts: each constructor sets variant
 * and places its four views into the Object slots firstView to fourthView, in an order that
 * differs by constructor. getRoot picks the root by variant, casting firstView for most and
 * thirdView for the RelativeLayout form. The static bind methods search an existing view for
 * required children by id, throw NullPointerException naming the first missing id, and otherwise
 * build the toolbar, date picker or selection form.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bella.bellahealth.R;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.google.android.material.appbar.MaterialToolbar;
import com.zalvavo.bellahealth.views.FakeFocusEditText;

public final class VariantViewBinding implements ViewBinding {
  // Selects which layout this binding holds and so how its views are typed.
  public final int variant;
  /**
   * The slots are untyped, so readers must cast using the variant; for example, variant 8 keeps
   * the phone field in fourthView and its container in thirdView.
   */
  public final Object firstView;
  public final Object fourthView;
  public final Object secondView;
  public final Object thirdView;

  /**
   * Variant 4: the LinearLayout root sits in firstView, but the chip goes to thirdView and the
   * info text to fourthView, not in argument order.
   */
  public VariantViewBinding(LinearLayout fieldGroup, AppCompatTextView infoText,
      AppCompatTextView miniButton, AppCompatTextView chip) {
    variant = 4;
    this.firstView = fieldGroup;
    this.fourthView = infoText;
    this.secondView = miniButton;
    this.thirdView = chip;
  }

  /**
   * Variants 3 and 4 cast firstView to their own linear layout types, variant 8 reaches the
   * default branch and returns the RelativeLayout in thirdView, and the remaining listed cases
   * delegate to getLayout.
   */
  @Override
  public View getRoot() {
    switch (variant) {
      case 0:
        return getLayout();
      case 1:
        return getLayout();
      case 2:
        return getLayout();
      case 3:
        return (LinearLayoutCompat) firstView;
      case 4:
        return (LinearLayout) firstView;
      case 5:
        return getLayout();
      case 6:
        return getLayout();
      case 7:
        return getLayout();
      default:
        return (RelativeLayout) thirdView;
    }
  }

  /**
   * Every branch casts firstView to ConstraintLayout, so this applies only to variants whose
   * firstView is one; for variants 3, 4 and 8 the cast throws ClassCastException.
   */
  public ConstraintLayout getLayout() {
    switch (variant) {
      case 0:
        return (ConstraintLayout) firstView;
      case 1:
        return (ConstraintLayout) firstView;
      case 2:
        return (ConstraintLayout) firstView;
      case 5:
        return (ConstraintLayout) firstView;
      case 6:
        return (ConstraintLayout) firstView;
      default:
        return (ConstraintLayout) firstView;
    }
  }

  /**
   * Variant 8: the container goes into thirdView so getRoot's default branch can return it, while
   * firstView takes the country icon.
   */
  public VariantViewBinding(RelativeLayout containerLayout, AppCompatImageView ivCurrentCountry,
      AppCompatImageView ivDropDownIndicator, AppCompatEditText phone) {
    variant = 8;
    this.thirdView = containerLayout;
    this.firstView = ivCurrentCountry;
    this.secondView = ivDropDownIndicator;
    this.fourthView = phone;
  }

  public VariantViewBinding(LinearLayoutCompat root, LinearLayout llTitleContainer,
      MaterialToolbar toolbar, TextView tvTitle) {
    variant = 3;
    this.firstView = root;
    this.secondView = llTitleContainer;
    this.thirdView = toolbar;
    this.fourthView = tvTitle;
  }

  public VariantViewBinding(ConstraintLayout root, AppCompatButton button,
      SingleDateAndTimePicker picker, View view) {
    variant = 2;
    this.firstView = root;
    this.secondView = button;
    this.thirdView = picker;
    this.fourthView = view;
  }

  /**
   * Variant 7 overloads the variant 2 constructor; Java tells them apart by the second argument,
   * AppCompatTextView here and AppCompatButton there.
   */
  public VariantViewBinding(ConstraintLayout root, AppCompatTextView text, AppCompatButton button,
      View view) {
    variant = 7;
    this.firstView = root;
    this.fourthView = text;
    this.secondView = button;
    this.thirdView = view;
  }

  public VariantViewBinding(ConstraintLayout root, ConstraintLayout container, View llSelected,
      View llUnselected) {
    variant = 5;
    this.firstView = root;
    this.secondView = container;
    this.thirdView = llSelected;
    this.fourthView = llUnselected;
  }

  /**
   * Variant 1 stores dot in thirdView and liveText in fourthView, the reverse of their argument
   * order.
   */
  public VariantViewBinding(ConstraintLayout root, RecyclerView textList, AppCompatTextView liveText,
      View dot) {
    variant = 1;
    this.firstView = root;
    this.secondView = textList;
    this.fourthView = liveText;
    this.thirdView = dot;
  }

  public VariantViewBinding(ConstraintLayout root, FakeFocusEditText inputField,
      AppCompatImageView actionIcon, AppCompatTextView actionText) {
    variant = 6;
    this.firstView = root;
    this.secondView = inputField;
    this.thirdView = actionIcon;
    this.fourthView = actionText;
  }

  /**
   * Unlike bind and bindSelection, this casts rootView to LinearLayoutCompat only after all three
   * children are found, so a wrong root type is reported as ClassCastException after the id checks
   * pass.
   */
  @NonNull
  public static VariantViewBinding bindToolbar(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.llTitleContainer;
      LinearLayout llTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTitleContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new VariantViewBinding((LinearLayoutCompat) rootView, llTitleContainer, toolbar,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Binds the date picker sheet (variant 2); the cast of rootView happens first.
   */
  @NonNull
  public static VariantViewBinding bind(@NonNull View rootView) {
    ConstraintLayout root = (ConstraintLayout) rootView;
    int id;
    missingId: {
      id = R.id.btnDone;
      // The search starts from rootView; root is the same object, already cast.
      AppCompatButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.datePicker;
      SingleDateAndTimePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.viewHandle;
      View viewHandle = ViewBindings.findChildViewById(rootView, id);
      if (viewHandle == null) {
        break missingId;
      }

      return new VariantViewBinding(root, btnDone, datePicker, viewHandle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Builds variant 5 and passes root as both root and container, so firstView and secondView hold
   * the same ConstraintLayout.
   */
  @NonNull
  public static VariantViewBinding bindSelection(@NonNull View rootView) {
    ConstraintLayout root = (ConstraintLayout) rootView;
    int id;
    missingId: {
      id = R.id.ll_selected;
      View llSelected = ViewBindings.findChildViewById(rootView, id);
      if (llSelected == null) {
        break missingId;
      }

      id = R.id.ll_unselected;
      View llUnselected = ViewBindings.findChildViewById(rootView, id);
      if (llUnselected == null) {
        break missingId;
      }

      return new VariantViewBinding(root, root, llSelected, llUnselected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
