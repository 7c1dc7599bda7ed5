/*
 * Email-entry step of signup. When the next button is tapped, it checks an account lock time, then
 * that the email is non-empty and well formed, then that FirebaseAuth has a current user. Only
 * after all of these pass does it navigate to email verification, passing the email, the login
 * flag and a brand code. A bad email shakes the field and shows a toast, while the other failures
 * show a one-button alert. The view model comes lazily from this fragment's own ViewModelStore,
 * and inflateBinding keeps the binding so later calls can reach the views.
 */
package com.zalvavo.bellahealth.presentation.signup;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;

import app.dialog.AlertDialogConfig;
import app.dialog.AlertDialogManager;
import app.binding.SignupFragmentBinding;
import app.conversation2.DispatchingClickListener;
import app.consent.SignupErrorObserver;
import app.onboarding.BaseFlowFragment;
import android.util.Patterns;
import prefs.PreferenceStore;
import screens.PageType;
import android.text.TextUtils;
import ui.toolbar.ToolbarConfig;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.Calendar;

import kotlin.Lazy;
import kotlin.NotImplementedError;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class SignupFragment extends BaseFlowFragment implements View.OnClickListener {
   public static final int DEFAULT_VALUE = 0;
   /**
    * Lazily built SignupViewModel, created on the first getValue call; onViewCreated and onClick
    * both read it.
    */
   public final Lazy viewModel$delegate;
   public SignupFragmentBinding signupBinding;
   /**
    * Copied from the IS_FROM_LOGIN argument in onViewCreated and passed unchanged to the
    * verification screen; it is false when there are no arguments.
    */
   public boolean isFromLogin;
   public final View.OnClickListener backClickListener;

   @Override
   public ToolbarConfig createDefaultState() {
      // Toolbar with the back-arrow attribute, empty texts and an empty item list; tapping the
      // back arrow invokes backClickListener, which the constructor builds.
      ArrayList list = new ArrayList<>();
      View.OnClickListener listener = this.backClickListener;
      return new ToolbarConfig(com.bella.bellahealth.R.id.toolbar, -1, "", "", -1, -1, -1,
              com.bella.bellahealth.R.attr.attAppBackArrow, -1, listener, list, null, null, -1, false, false);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);

      // Any exception while reading arguments is only printed, and isFromLogin keeps its previous
      // value.
      try {
         Bundle arguments = this.getArguments();
         this.isFromLogin = arguments != null ? arguments.getBoolean("IS_FROM_LOGIN", false) : false;
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.signupBinding.ivSignUpNext.setOnClickListener(this);
      LiveData userStatus = ((SignupViewModel) this.viewModel$delegate.getValue()).userStatus;
      LifecycleOwner owner = this.getViewLifecycleOwner();
      // SignupErrorObserver handles validation errors posted to userStatus, bound to the view
      // lifecycle rather than the fragment's.
      userStatus.observe(owner, new SignupErrorObserver<>(this));
      ViewCompat.setAccessibilityHeading(((SignupFragmentBinding) this.getBinding()).tvSignupTitle, true);
   }

   @Override
   public SignupFragmentBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup group) {
      // Kept in a field because onViewCreated and onClick read the views through signupBinding
      // directly.
      this.signupBinding = SignupFragmentBinding.inflate(layoutInflater, group, false);
      return this.signupBinding;
   }

   @Override
   public void onClick(View view) {
      // Clicks from any other view fall through and do nothing.
      if (Intrinsics.areEqual(view, this.signupBinding.ivSignUpNext)) {
         long currentTime = Calendar.getInstance().getTime().getTime();
         PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
         // Lock deadline, compared with currentTime in the same milliseconds; for example, now
         // 1,000 and stored 5,000 shows the locked alert and stops.
         long lockedUntil = preferenceStore.getLong("account_locked_time");
         boolean canProceed;
         checks: {
            if (currentTime >= lockedUntil) {
               // An empty field shakes and shows the empty-email toast, and the format check is
               // skipped.
               if (String.valueOf(this.signupBinding.etEmail.getText()).length() != 0) {
                  emailFormat: {
                     if (String.valueOf(this.signupBinding.etEmail.getText()).length() <= 0) {
                        if (TextUtils.isEmpty(String.valueOf(this.signupBinding.etEmail.getText()))) {
                           break emailFormat;
                        }
                     }

                     String email = String.valueOf(this.signupBinding.etEmail.getText());
                     // A format failure leaves the labelled block through break checks, so the
                     // FirebaseAuth lookup is skipped.
                     if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        View emailField = this.signupBinding.etEmail;
                        emailField.startAnimation(AnimationUtils.loadAnimation(emailField.getContext(),
                                com.bella.bellahealth.R.anim.shake));
                        Toast.makeText(this.requireContext(), this.getString(com.bella.bellahealth.R.string.alert_invalid_email), Toast.LENGTH_LONG).show();
                        canProceed = false;
                        break checks;
                     }
                  }

                  // Only checks whether FirebaseAuth has any signed-in user; the typed email is
                  // not compared with that user.
                  if (((SignupViewModel) this.viewModel$delegate.getValue()).firebaseAuth.getCurrentUser() == null) {
                     Log.d(">>", "not found");
                     this.showAlert(com.bella.bellahealth.R.string.msg_user_does_not_exist);
                     canProceed = false;
                  } else {
                     canProceed = true;
                  }
               } else {
                  View emailField = this.signupBinding.etEmail;
                  emailField.startAnimation(AnimationUtils.loadAnimation(emailField.getContext(),
                          com.bella.bellahealth.R.anim.shake));
                  Toast.makeText(this.requireContext(), this.getString(com.bella.bellahealth.R.string.alert_empty_email), Toast.LENGTH_LONG).show();
                  canProceed = false;
               }
            } else {
               this.showAlert(com.bella.bellahealth.R.string.lbl_account_is_locked);
               canProceed = false;
            }
         }

         if (canProceed) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("IS_FROM_LOGIN", this.isFromLogin);
            bundle.putString("USER_EMAIL_ID", String.valueOf(this.signupBinding.etEmail.getText()));
            // Example: arguments that lack the key return the default "", so the stored preference
            // is used; an argument of "ABC" forwards "ABC" instead.
            String brandCode = null;
            Bundle arguments = this.getArguments();
            CharSequence argumentBrandCode;
            if (arguments == null) {
               argumentBrandCode = null;
            } else {
               argumentBrandCode = arguments.getString("USER_BRAND_CODE", "");
            }

            // Fall back to the stored brand code when none was passed in
            if (argumentBrandCode == null || argumentBrandCode.length() == 0) {
               brandCode = preferenceStore.getString("USER_BRAND_CODE");
            } else {
               Bundle currentArguments = this.getArguments();
               if (currentArguments != null) {
                  brandCode = currentArguments.getString("USER_BRAND_CODE", "");
               }
            }

            // The key is left out when neither source yields a value, so the destination then
            // receives no USER_BRAND_CODE.
            if (brandCode != null) {
               bundle.putString("USER_BRAND_CODE", brandCode);
            }

            this.navigateSafelyWithArgs(com.bella.bellahealth.R.id.verify_email_address_fragment, bundle);
         }
      }
   }

   /**
    * Shows an alert with the given message and an OK button, whose click dismisses the dialog
    * through DialogDismissListener.
    */
   public final void showAlert(int stringId) {
      DialogDismissListener dismissListener = new DialogDismissListener();
      AlertDialogManager.instance.show(this.requireContext(), new AlertDialogConfig(false, false, "", "", "", "", "", -1, stringId,
              com.bella.bellahealth.R.string.ok, -1, -1, -1, dismissListener, null, null, null));
   }

   @Override
   public String getScreenTag() {
      return "SignupFragment";
   }

   @Override
   public PageType getScreenEvent() {
      return PageType.EMAIL;
   }

   @Override
   public void onStepCompleted(boolean isSuccess) {
      throw new NotImplementedError("An operation is not implemented: Not yet implemented");
   }

   /**
    * The owner producer returns this fragment, so the view model lives in this fragment's own
    * store; backClickListener is bound to this fragment too.
    */
   public SignupFragment() {
      FragmentProvider ownerProducer = new FragmentProvider(this);
      this.viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SignupViewModel.class), new ViewModelStoreProvider(ownerProducer), null);
      this.backClickListener = new DispatchingClickListener(this);
   }
}
