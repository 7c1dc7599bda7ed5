/*
 * Observes the organization-code lookup as a Resource and drives the fragment from its status.
 * LOADING builds a non-cancelable progress dialog if needed and shows it; the dialog lives in the
 * static DialogHolder.dialog, so it is state shared beyond this observer. SUCCESS and ERROR
 * dismiss that dialog and set the holder to null. On success the response goes to AppController,
 * vaccine providers are saved as JSON, login state is saved with the entered brand code and the
 * fragment navigates to sign-up. On error the fragment is put into its error state.
 */
package app.consent;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.bella.bellahealth.R;
import com.google.gson.Gson;
import com.zalvavo.bellahealth.data.cloudfunction.entity.GetOrganizationCodeResp;
import com.zalvavo.bellahealth.presentation.appcontroller.AppController;
import com.zalvavo.bellahealth.presentation.signup.OrganizationCodeFragment;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;
import resources.ColorResources;
import app.main.DialogHolder;
import prefs.PreferenceStore;
import resource.Resource;
import resource.ResourceStatus;

import java.util.Collection;
import java.util.Objects;

public final class OrganizationCodeStateObserver<T> implements Observer {

  public final OrganizationCodeFragment fragment;

  public OrganizationCodeStateObserver(OrganizationCodeFragment organizationCodeFragment) {
    this.fragment = organizationCodeFragment;
  }

  @Override
  public final void onChanged(Object o) {
    if (o != null) {
      Resource resource = (Resource) o;
      OrganizationCodeFragment fragment = this.fragment;
      // A null fragment throws NullPointerException here before any status is handled.
      Objects.requireNonNull(fragment);
      ResourceStatus status = resource.status;
      // Statuses other than LOADING, SUCCESS and ERROR reach default and do nothing; a null
      // emission was already skipped.
      switch (status) {
        case LOADING: {
          Context context = fragment.requireContext();
          // The progress dialog is shared through a static holder and built only once until a
          // success or error clears it, or again when it was built on another activity.
          if (!DialogHolder.isBuiltOn(DialogHolder.dialog, context)) {
            Dialog newDialog = new Dialog(context, R.style.AlertDialogTheme);
            DialogHolder.dialog = newDialog;
            Intrinsics.checkNotNull(newDialog);
            newDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Dialog contentDialog = DialogHolder.dialog;
            Intrinsics.checkNotNull(contentDialog);
            contentDialog.setContentView(R.layout.dialog_progress_standard);
            // getWindow can return null, and requireNonNull turns that into an immediate
            // NullPointerException.
            Window window = java.util.Objects.requireNonNull(DialogHolder.dialog.getWindow());
            Object obj = ColorResources.INSTANCE;
            int transparent = androidx.core.content.ContextCompat.getColor(context, android.R.color.transparent);
            // A transparent window background leaves only the progress layout visible.
            window.setBackgroundDrawable(new ColorDrawable(transparent));
            Dialog cancelableDialog = DialogHolder.dialog;
            Intrinsics.checkNotNull(cancelableDialog);
            // Not cancelable, so the back key cannot close it; it stays until the SUCCESS or ERROR
            // branch dismisses it.
            cancelableDialog.setCancelable(false);
          }
          Dialog progressDialog = DialogHolder.dialog;
          Intrinsics.checkNotNull(progressDialog);
          // Repeated LOADING emissions do not show the dialog twice. Any exception from show is
          // printed and swallowed, so the observer keeps going.
          if (!progressDialog.isShowing()) {
            try {
              Dialog dialogToShow = DialogHolder.dialog;
              Intrinsics.checkNotNull(dialogToShow);
              dialogToShow.show();
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
          break;
        }
        case SUCCESS: {
          // Dismiss the dialog if it is showing, then null the holder so the next LOADING builds a
          // new one. Exceptions here are ignored and the response is still handled.
          try {
            Dialog dialogToDismiss = DialogHolder.dialog;
            if (dialogToDismiss != null) {
              Intrinsics.checkNotNull(dialogToDismiss);
              if (dialogToDismiss.isShowing()) {
                Dialog dialogToDismiss2 = DialogHolder.dialog;
                Intrinsics.checkNotNull(dialogToDismiss2);
                dialogToDismiss2.dismiss();
              }
              DialogHolder.dialog = null;
            }
          } catch (Exception e) {
          }
          // The response, which may be null, is handed to AppController before its providers are
          // read.
          AppController.setOrganizationCodeResp((GetOrganizationCodeResp) resource.data);
          GetOrganizationCodeResp getOrganizationCodeResp = (GetOrganizationCodeResp) resource.data;
          if (getOrganizationCodeResp != null) {
            Collection vaccineProviderList = getOrganizationCodeResp.getVaccine_providers();
            // Only a non-empty provider list is saved under stored_vaccineprovider; a null or
            // empty list leaves any earlier stored value in place.
            if (vaccineProviderList != null && !vaccineProviderList.isEmpty()) {
              PreferenceStore.INSTANCE.saveString("stored_vaccineprovider", new Gson().toJson(vaccineProviderList).toString());
            }
          }
          PreferenceStore sharedPref = PreferenceStore.INSTANCE;
          String prevBrandCode = sharedPref.getString("USER_BRAND_CODE");
          // A missing or empty stored USER_BRAND_CODE counts as a first login.
          boolean freshLogin = prevBrandCode == null || prevBrandCode.length() == 0;
          // is_demographic_filled is reset to false only when a different brand was stored before.
          // For example, stored "AB12" and entered "CD34" resets it, while entered "AB12" or
          // nothing stored does not. fragment.brandCode must be non-null here.
          if (!freshLogin && fragment.brandCode.length() > 0 && !Intrinsics.areEqual(fragment.brandCode, prevBrandCode)) {
            fragment.getViewModel().firebaseRepository.writeValue("is_demographic_filled", Boolean.FALSE, NoOpCallback.instance);
          }
          // The new brand code is saved only after the comparison above has read the previous one.
          sharedPref.saveLoginState("", fragment.brandCode, Boolean.TRUE, Boolean.FALSE);
          Bundle bundle = new Bundle();
          bundle.putString("USER_BRAND_CODE", fragment.brandCode);
          // The brand code travels to the sign-up screen under the same USER_BRAND_CODE key.
          fragment.navigateSafelyWithArgs(R.id.action_organizationCodeFragment_to_signup_fragment, bundle);
          break;
        }
        case ERROR:
          try {
            Dialog dialogToDismiss = DialogHolder.dialog;
            if (dialogToDismiss != null) {
              Intrinsics.checkNotNull(dialogToDismiss);
              if (dialogToDismiss.isShowing()) {
                Dialog dialogToDismiss2 = DialogHolder.dialog;
                Intrinsics.checkNotNull(dialogToDismiss2);
                dialogToDismiss2.dismiss();
              }
              DialogHolder.dialog = null;
            }
          } catch (Exception e) {
          }
          // Runs after the dialog is cleared and puts the fragment into its error state with true.
          fragment.updateErrorState(true);
          break;
        default:
          break;
      }
    }
  }
}
