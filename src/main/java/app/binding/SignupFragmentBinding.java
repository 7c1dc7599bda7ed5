/*
 * Inflates the sign-up layout and binds its email field, next icon, title, description and a
 * toolbar that gets its own nested binding. inflate finds each required child in order, converts
 * the toolbar view with VariantViewBinding.bindToolbar, and throws NullPointerException naming the
 * first absent id; the built object then only returns its fields, with getRoot giving the
 * ConstraintLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.views.FakeFocusEditText;

public final class SignupFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FakeFocusEditText etEmail;

  @NonNull
  public final AppCompatImageView ivSignUpNext;

  @NonNull
  public final AppCompatTextView tvSignupDesc;

  @NonNull
  public final AppCompatTextView tvSignupTitle;

  public SignupFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FakeFocusEditText etEmail, @NonNull Guideline guidelineEndSignup,
      @NonNull Guideline guidelineStartSignup, @NonNull AppCompatImageView ivSignUpNext,
      @NonNull VariantViewBinding toolbarSignup, @NonNull AppCompatTextView tvSignupDesc,
      @NonNull AppCompatTextView tvSignupTitle) {
    this.rootView = rootView;
    this.etEmail = etEmail;
    this.ivSignUpNext = ivSignUpNext;
    this.tvSignupDesc = tvSignupDesc;
    this.tvSignupTitle = tvSignupTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand keeps root pointing at the inflated layout;
    // inflating with attachToParent true would return parent and send the searches below into the
    // wrong tree. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // On a break, id still holds the value set just before the failing lookup, so the error names
    // that view.
    int id;
    missingId: {
      id = R.id.etEmail;
      FakeFocusEditText etEmail = ViewBindings.findChildViewById(root, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.guidelineEndSignup;
      Guideline guidelineEndSignup = ViewBindings.findChildViewById(root, id);
      if (guidelineEndSignup == null) {
        break missingId;
      }

      id = R.id.guidelineStartSignup;
      Guideline guidelineStartSignup = ViewBindings.findChildViewById(root, id);
      if (guidelineStartSignup == null) {
        break missingId;
      }

      id = R.id.ivSignUpNext;
      AppCompatImageView ivSignUpNext = ViewBindings.findChildViewById(root, id);
      if (ivSignUpNext == null) {
        break missingId;
      }

      // The toolbar is taken as a plain View and handed to bindToolbar, which searches its own
      // children.
      id = R.id.toolbar_signup;
      View toolbar_signup = ViewBindings.findChildViewById(root, id);
      if (toolbar_signup == null) {
        break missingId;
      }
      // bindToolbar throws its own NullPointerException if the toolbar lacks llTitleContainer,
      // toolbar or tvTitle, and casts this view to LinearLayoutCompat, so a different toolbar root
      // type fails here.
      VariantViewBinding binding_toolbarSignup = VariantViewBinding.bindToolbar(toolbar_signup);

      id = R.id.tvSignupDesc;
      AppCompatTextView tvSignupDesc = ViewBindings.findChildViewById(root, id);
      if (tvSignupDesc == null) {
        break missingId;
      }

      id = R.id.tvSignupTitle;
      AppCompatTextView tvSignupTitle = ViewBindings.findChildViewById(root, id);
      if (tvSignupTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all seven lookups succeed.
      return new SignupFragmentBinding((ConstraintLayout) root, etEmail, guidelineEndSignup,
          guidelineStartSignup, ivSignUpNext, binding_toolbarSignup, tvSignupDesc, tvSignupTitle);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
