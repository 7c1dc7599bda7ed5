/*
 * Inflates the sign-up success layout, binds its button, Lottie animation and content text, and
 * exposes each of the three under two field names. inflate locates seven children in a fixed
 * order, throwing NullPointerException with the resource name of the first that is missing, then
 * casts the root to ConstraintLayout and builds the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bella.bellahealth.R;

public final class SignupSuccessBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSuccess;

  @NonNull
  public final LottieAnimationView lottieSuccess;

  @NonNull
  public final AppCompatTextView tvSuccessContent;

  // The success screens' names for the same three views.
  @NonNull
  public final AppCompatButton button;

  /**
   * Same object as lottieSuccess; starting or stopping it through either field acts on one
   * animation view.
   */
  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final AppCompatTextView contentText;

  /**
   * button, animation and contentText receive the same references as btnSuccess, lottieSuccess and
   * tvSuccessContent, so each pair names one view and, both being final, cannot diverge.
   */
  public SignupSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView appCompatTextView3, @NonNull AppCompatButton btnSuccess,
      @NonNull Guideline guidelineEndSuccess, @NonNull Guideline guidelineStartSuccess,
      @NonNull LottieAnimationView lottieSuccess, @NonNull AppCompatTextView tvSuccessContent,
      @NonNull View whiteShadow) {
    this.rootView = rootView;
    this.btnSuccess = btnSuccess;
    this.lottieSuccess = lottieSuccess;
    this.tvSuccessContent = tvSuccessContent;
    this.button = btnSuccess;
    this.animation = lottieSuccess;
    this.contentText = tvSuccessContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added afterwards so that root is the new layout in
    // both cases; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_signup_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // id records which lookup is running; if, say, lottieSuccess is absent, the break leaves id as
    // R.id.lottieSuccess and the message names it.
    missingId: {
      id = R.id.appCompatTextView3;
      AppCompatTextView appCompatTextView3 = ViewBindings.findChildViewById(root, id);
      if (appCompatTextView3 == null) {
        break missingId;
      }

      id = R.id.btn_success;
      AppCompatButton btnSuccess = ViewBindings.findChildViewById(root, id);
      if (btnSuccess == null) {
        break missingId;
      }

      id = R.id.guideline_end_success;
      Guideline guidelineEndSuccess = ViewBindings.findChildViewById(root, id);
      if (guidelineEndSuccess == null) {
        break missingId;
      }

      id = R.id.guideline_start_success;
      Guideline guidelineStartSuccess = ViewBindings.findChildViewById(root, id);
      if (guidelineStartSuccess == null) {
        break missingId;
      }

      id = R.id.lottieSuccess;
      LottieAnimationView lottieSuccess = ViewBindings.findChildViewById(root, id);
      if (lottieSuccess == null) {
        break missingId;
      }

      id = R.id.tv_success_content;
      AppCompatTextView tvSuccessContent = ViewBindings.findChildViewById(root, id);
      if (tvSuccessContent == null) {
        break missingId;
      }

      id = R.id.whiteShadow;
      View whiteShadow = ViewBindings.findChildViewById(root, id);
      if (whiteShadow == null) {
        break missingId;
      }

      // Reaching this line means all seven views were found; only now is the root cast.
      return new SignupSuccessBinding((ConstraintLayout) root, appCompatTextView3, btnSuccess,
          guidelineEndSuccess, guidelineStartSuccess, lottieSuccess, tvSuccessContent, whiteShadow);
    }
    // A missing view surfaces here as NullPointerException with a message, not as a null field
    // later.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
