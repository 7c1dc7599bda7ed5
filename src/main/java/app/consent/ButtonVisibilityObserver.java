/*
 * LiveData observer that switches the OrganizationCodeFragment's continue controls from a Boolean
 * value. True passes btnContinue and then ivNext to ViewExtensions.show, and false passes the same
 * two views to ViewExtensions.hide. The fragment's binding field is read again before each view is
 * used, and a null value does nothing.
 */
package app.consent;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.lifecycle.Observer;

import app.binding.FragmentOrganizationCodeBinding;
import kotlin.jvm.internal.Intrinsics;
import app.maps.ViewExtensions;

import com.zalvavo.bellahealth.presentation.signup.OrganizationCodeFragment;

public final class ButtonVisibilityObserver<T> implements Observer {

  public final OrganizationCodeFragment fragment;

  public ButtonVisibilityObserver(OrganizationCodeFragment organizationCodeFragment) {
    this.fragment = organizationCodeFragment;
  }

  @Override
  public final void onChanged(Object o) {
    if (o != null) {
      // A value that is not a Boolean fails this cast with ClassCastException.
      boolean booleanValue = (Boolean) o;
      OrganizationCodeFragment fragment = this.fragment;
      if (booleanValue) {
        FragmentOrganizationCodeBinding pinEntryBinding =
            fragment.fragmentOrganizationCodeBinding;
        // A null binding, as before the field is set, throws UninitializedPropertyAccessException
        // naming fragmentOrganizationCodeBinding instead of a NullPointerException.
        if (pinEntryBinding != null) {
          AppCompatButton btnContinue = pinEntryBinding.btnContinue;
          Intrinsics.checkNotNullExpressionValue(btnContinue, "fragmentOrganizationCodeBinding.btnContinue");
          ViewExtensions.show(btnContinue);
          // The binding is read again for the second view, with the same null check and the same
          // exception.
          FragmentOrganizationCodeBinding pinEntryBinding2 =
              fragment.fragmentOrganizationCodeBinding;
          if (pinEntryBinding2 != null) {
            AppCompatImageView ivNext = pinEntryBinding2.ivNext;
            Intrinsics.checkNotNullExpressionValue(ivNext, "fragmentOrganizationCodeBinding.ivNext");
            ViewExtensions.show(ivNext);
            return;
          }
          Intrinsics.throwUninitializedPropertyAccessException("fragmentOrganizationCodeBinding");
          throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("fragmentOrganizationCodeBinding");
        throw null;
      }
      // False branch: the same two views in the same order, passed to hide instead of show.
      FragmentOrganizationCodeBinding pinEntryBinding3 =
          fragment.fragmentOrganizationCodeBinding;
      if (pinEntryBinding3 != null) {
        AppCompatButton btnContinue2 = pinEntryBinding3.btnContinue;
        Intrinsics.checkNotNullExpressionValue(btnContinue2, "fragmentOrganizationCodeBinding.btnContinue");
        ViewExtensions.hide(btnContinue2);
        FragmentOrganizationCodeBinding pinEntryBinding4 =
            fragment.fragmentOrganizationCodeBinding;
        if (pinEntryBinding4 != null) {
          AppCompatImageView ivNext2 = pinEntryBinding4.ivNext;
          Intrinsics.checkNotNullExpressionValue(ivNext2, "fragmentOrganizationCodeBinding.ivNext");
          ViewExtensions.hide(ivNext2);
          return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("fragmentOrganizationCodeBinding");
        throw null;
      }
      Intrinsics.throwUninitializedPropertyAccessException("fragmentOrganizationCodeBinding");
      throw null;
    }
  }
}
