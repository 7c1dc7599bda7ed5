/*
 * Reacts to sign-up validation errors by giving feedback on the SignupFragment. An empty or
 * invalid email shakes the email field and shows a long toast with the matching message. A user
 * that does not exist gets an alert dialog with an OK button, and any other error value is
 * ignored.
 */
package app.consent;

import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.signup.SignupFragment;

import java.util.Objects;

import androidx.lifecycle.Observer;
import app.binding.SignupFragmentBinding;
import app.dialog.AlertDialogConfig;
import app.dialog.AlertDialogManager;
import kotlin.jvm.internal.Intrinsics;
import app.validation.SignupValidationError;

public final class SignupErrorObserver<T> implements Observer {
    public final SignupFragment fragment;

    public SignupErrorObserver(SignupFragment signupFragment) {
        this.fragment = signupFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        T t = (T) obj;
        // A null emission does nothing.
        if (t != null) {
            SignupValidationError validationError = (SignupValidationError) t;
            SignupFragment signupFragment = this.fragment;
            int i = SignupFragment.DEFAULT_VALUE;
            // A null fragment fails here with NullPointerException before any branch runs.
            Objects.requireNonNull(signupFragment);
            switch (validationError) {
                case EMPTY_EMAIL:
                    SignupFragmentBinding signupFragmentBinding = signupFragment.signupBinding;
                    // The binding must already be set; otherwise Kotlin's uninitialized-property
                    // exception is thrown, and the throw null after it is never reached.
                    if (signupFragmentBinding != null) {
                        View editText = signupFragmentBinding.etEmail;
                        Intrinsics.checkNotNullExpressionValue(editText, "signupBinding.etEmail");
                        Intrinsics.checkNotNullParameter(editText, "view");
                        // The shake animation is loaded from the field's own context and starts at
                        // once; requireContext below throws if the fragment is not attached.
                        editText.startAnimation(AnimationUtils.loadAnimation(editText.getContext(), R.anim.shake));
                        Toast.makeText(signupFragment.requireContext(), signupFragment.getString(R.string.alert_empty_email), Toast.LENGTH_LONG).show();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("signupBinding");
                    throw null;
                // Same steps as EMPTY_EMAIL, differing only in the toast message.
                case INVALID_EMAIL:
                    SignupFragmentBinding signupFragmentBinding2 = signupFragment.signupBinding;
                    if (signupFragmentBinding2 != null) {
                        View editText2 = signupFragmentBinding2.etEmail;
                        Intrinsics.checkNotNullExpressionValue(editText2, "signupBinding.etEmail");
                        Intrinsics.checkNotNullParameter(editText2, "view");
                        editText2.startAnimation(AnimationUtils.loadAnimation(editText2.getContext(), R.anim.shake));
                        Toast.makeText(signupFragment.requireContext(), signupFragment.getString(R.string.alert_invalid_email), Toast.LENGTH_LONG).show();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("signupBinding");
                    throw null;
                case USER_NOT_EXIST:
                    Log.d(">>", "not found");
                    DialogDismisser dialogDismisser = new DialogDismisser();
                    // The dialog shows the user-does-not-exist message and an OK button from
                    // string resources, with a new DialogDismisser passed in; the other positional
                    // values are passed as shown.
                    AlertDialogManager.INSTANCE.show(signupFragment.requireContext(), new AlertDialogConfig(false, false, "", "", "", "", "", -1, R.string.msg_user_does_not_exist, R.string.ok, -1, -1, -1, dialogDismisser, null, null, null));
                    return;
                // Any other SignupValidationError value gives no feedback.
                default:
                    return;
            }
        }
    }
}
