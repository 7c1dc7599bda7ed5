/*
 * Sets up the screen where the user types a code they were given, reusing the signup layout. Its
 * title, description and e-mail field are relabelled, and the field becomes a dash-formatted code
 * input capped at 19 characters. inflateBinding stores the binding in signupBinding, and
 * onViewCreated and onClick then read that field. Because both throw when the field is still null,
 * inflateBinding must run first. The toolbar shows a back arrow whose clicks go through
 * DispatchingClickListener.
 */
package com.zalvavo.bellahealth.presentation.signup;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.binding.SignupFragmentBinding;

import com.bella.bellahealth.R;

import app.conversation2.DispatchingClickListener;

import app.consent.DashFormatWatcher;

import app.onboarding.BaseFlowFragment;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.internal.Intrinsics;

import ui.toolbar.ToolbarConfig;

import screens.PageType;

import kotlin.NotImplementedError;

/**
 * Screen where the user enters the code they were given.
 */
public final class EnterCodeProvidedFragment extends BaseFlowFragment implements View.OnClickListener {

    /**
     * Set only in inflateBinding; onViewCreated and onClick throw an uninitialized-property
     * exception while it is null.
     */
    public SignupFragmentBinding signupBinding;
    public static final int DEFAULT_VALUE = 0;

    /**
     * Built once per fragment with this fragment as its argument, and handed to the toolbar as the
     * back-arrow click listener.
     */
    public final View.OnClickListener backArrowListener = new DispatchingClickListener(this);

    @Override
    public ToolbarConfig createDefaultState() {
        // Uses the toolbar view R.id.toolbar, takes its back-arrow icon from the theme attribute
        // attAppBackArrow, wires that arrow to backArrowListener and passes a new empty list.
        return new ToolbarConfig(R.id.toolbar, -1,"","",-1, -1, -1, R.attr.attAppBackArrow, -1,
           backArrowListener, new ArrayList<>(), null, null, -1, false, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        ((SignupFragmentBinding)this.getBinding()).tvSignupTitle.setText(R.string.welcome_bella_health);
        ((SignupFragmentBinding)this.getBinding()).tvSignupDesc.setText(R.string.enter_code_provided);
        ((SignupFragmentBinding)this.getBinding()).etEmail.setHint("1234-5678-9101-1123");
        ((SignupFragmentBinding)this.getBinding()).etEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        final EditText emailField = ((SignupFragmentBinding)this.getBinding()).etEmail;
        Intrinsics.checkNotNullExpressionValue(emailField, "binding.etEmail");
        Intrinsics.checkNotNullParameter(emailField, "<this>");
        // 19 matches the hint's length: four groups of four characters plus three dashes (16 + 3).
        emailField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
        ((SignupFragmentBinding)this.getBinding()).etEmail.addTextChangedListener(new DashFormatWatcher());

        // Reads the field kept by inflateBinding rather than getBinding(), so it fails here if
        // inflateBinding has not run.
        SignupFragmentBinding binding = signupBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("signupBinding");
            throw null;
        }
        binding.ivSignUpNext.setOnClickListener(this);
        // Marks the title as a heading for screen readers.
        ViewCompat.setAccessibilityHeading(((SignupFragmentBinding)this.getBinding()).tvSignupTitle,true);
    }
    @Override
    public ViewBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
        // Kept in signupBinding as well as returned, so this fragment's own methods can use the
        // typed binding without a cast.
        signupBinding = SignupFragmentBinding.inflate(layoutInflater, container, false);
        return signupBinding;
    }

    @Override
    public void onClick(View v) {
        SignupFragmentBinding binding = this.signupBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("signupBinding");
            throw null;
        }
        Intrinsics.areEqual(v, binding.ivSignUpNext);
    }

    @Override
    public PageType getScreenEvent() {
        // Reports this screen as PageType.EMAIL even though it asks for a code.
        return PageType.EMAIL;
    }

    @Override
    public String getScreenTag() {
        return "EnterCodeProvidedFragment";
    }

    @Override
    public void onStepCompleted(boolean status) {
        throw new NotImplementedError(Intrinsics.stringPlus("An operation is not implemented: ", "Not yet implemented"));
    }
}
