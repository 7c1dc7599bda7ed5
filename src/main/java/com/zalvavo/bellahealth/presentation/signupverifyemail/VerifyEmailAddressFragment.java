/*
 * Screen that asks the user for a four-digit code tied to an email address and submits it for
 * checking. onCreate reads the email and brand code from the arguments. onViewCreated then builds
 * the styled texts, wires clicks and LiveData observers, stores the brand code and requests a
 * code. onClick resends, opens chat or validates the typed code. Both sending and checking go
 * through OTPViewModel: the fragment posts a loading state, adds an Authorization header and runs
 * a use case whose result handler feeds the LiveData observed here. While the lock time kept in
 * PreferenceStore lies in the future, both requests are blocked.
 */
package com.zalvavo.bellahealth.presentation.signupverifyemail;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.navigation.NavOptions;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.signup.LoginViewModel;
import com.zalvavo.bellahealth.presentation.signup.OTPViewModel;
import com.zalvavo.bellahealth.views.PinEntryEditText;

import androidx.viewbinding.ViewBindings;

import com.google.android.gms.tasks.Task;

import app.binding.VariantViewBinding;
import app.binding.VerifyEmailBinding;

import androidx.core.view.ViewCompat;

import app.consent.GetOtpResultHandler;
import app.consent.ValidateOtpResultHandler;

import app.timer.StyledTypefaceSpan;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import app.dispatch.MultiCallback;

import kotlin.jvm.internal.Reflection;

import app.onboarding.BaseFlowFragment;

import app.maps.Analytics;
import kotlin.jvm.internal.Intrinsics;
import app.maps.ViewExtensions;

import kotlin.text.StringsKt;

import app.result.UseCase;

import app.usecase.GetOtpCodeUseCase;
import app.usecase.ValidateCodeUseCase;

import app.conversation2.DispatchingClickListener;

import verifyemail.PlainClickSpan;
import verifyemail.PlainClickSpanAlt;
import verifyemail.VerifyEmailCodeObserver;
import verifyemail.VerifyEmailResultObserver;
import verifyemail.LoginResultObserver;
import verifyemail.LoadingDialogObserver;

import androidx.viewbinding.ViewBinding;

import ui.toolbar.ToolbarConfig;

import androidx.core.content.res.ResourcesCompat;

import prefs.PreferenceStore;

import screens.PageType;

import kotlin.Lazy;

/**
 * A single onClick handles the next button, the resend text and the message text, telling them
 * apart by comparing the clicked view with the binding's views.
 */
public final class VerifyEmailAddressFragment extends BaseFlowFragment implements View.OnClickListener {
    /**
     * Set only in inflateBinding. Every direct read checks it for null and throws
     * UninitializedPropertyAccessException, so any code using it must run after the view has been
     * inflated.
     */
    public VerifyEmailBinding verifyAddressBinding;
    /**
     * Both start as "" in the constructor and are replaced from the arguments in onCreate; if
     * there are no arguments they stay empty.
     */
    public String email;
    public String brandCode;
    public boolean isFromLogin;
    /**
     * Each view model is created on the first getValue() and kept in this fragment's own
     * ViewModelStore, so it lives as long as the fragment rather than the activity.
     */
    public final Lazy otpViewModelLazy;
    public final Lazy loginViewModelLazy;
    /**
     * Guards the automatic code request in onViewCreated; when true, recreating the view does not
     * send another code.
     */
    public boolean otpSent;
    public final View.OnClickListener toolbarBackClickListener;


    /**
     * Toolbar settings for R.id.toolbar with a back arrow taken from the theme attribute
     * attAppBackArrow. Back presses go to toolbarBackClickListener, and the action list starts
     * empty.
     */
    @Override
    public ToolbarConfig createDefaultState() {

        int toolbarViewId = R.id.toolbar;

        ArrayList<Integer> list = new ArrayList<Integer>();
        return new ToolbarConfig(
                toolbarViewId,
                -1,
                "",
                "",
                -1,
                -1,
                -1,
                R.attr.attAppBackArrow,
                -1,
                toolbarBackClickListener,
                list,
                null,
                null,
                -1,
                false,
                false
        );
    }

    /**
     * The lazies are built here, before any lifecycle callback, because createViewModelLazy only
     * records the class and the store supplier; nothing is created until a getter is called.
     */
    public VerifyEmailAddressFragment() {
        super();
        final OtpOwnerProvider otpOwnerProvider = new OtpOwnerProvider(this);
        // A null factory argument makes the fragment's default factory build the view model.
        this.otpViewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.createKotlinClass(OTPViewModel.class), new OtpViewModelStoreProvider(otpOwnerProvider), null);
        final LoginOwnerProvider loginOwnerProvider = new LoginOwnerProvider(this);
        this.loginViewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.createKotlinClass(LoginViewModel.class), new LoginViewModelStoreProvider(loginOwnerProvider), null);
        // Built around this fragment and handed to the toolbar through createDefaultState.
        this.toolbarBackClickListener = new DispatchingClickListener(this);
        this.email = "";
        this.brandCode = "";
    }


    /**
     * The cast is needed because the Lazy is untyped. The first call creates the view model or
     * fetches it from the fragment's store.
     */
    public final LoginViewModel getLoginViewModel() {
        return (LoginViewModel) loginViewModelLazy.getValue();
    }

    public final OTPViewModel getOtpViewModel() {
        return (OTPViewModel) otpViewModelLazy.getValue();
    }


    @Override
    public PageType getScreenEvent() {
        return PageType.OTP;
    }

    /**
     * Reads the launch arguments once. requireArguments() throws when the fragment has no
     * arguments; the catch then keeps the defaults, so email and brandCode stay "" and isFromLogin
     * stays false. getString with a default returns "" for a missing key.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            isFromLogin = requireArguments().getBoolean("IS_FROM_LOGIN", false);
            String string = requireArguments().getString("USER_EMAIL_ID", "");

            Intrinsics.checkNotNullExpressionValue(string, "requireArguments().getString(USER_EMAIL_ID, \"\")");
            email = string;
            String string2 = requireArguments().getString("USER_BRAND_CODE", "");

            Intrinsics.checkNotNullExpressionValue(string2, "requireArguments().getString(USER_BRAND_CODE, \"\")");
            brandCode = string2;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The texts and listeners below need verifyAddressBinding, which inflateBinding has already
     * set. The brand code is saved to PreferenceStore before requestOtp, because requestOtp reads
     * it from there.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // Uses the same "verifyEmail" key that onClick passes as chat_identifier when opening the
        // chat screen.
        sendChatMessage("verifyEmail");

        // A color resource read as a string comes back in #AARRGGBB form. substring(3) drops the
        // hash and the alpha so the HTML font tag gets #RRGGBB; for example, "#ff1a2b3c" becomes
        // "1a2b3c" and then "#1a2b3c".
        String string = getResources().getString(R.color.appDarkColor);
        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.color.appDarkColor)");
        String substring = string.substring(3);
        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
        String str = Intrinsics.stringPlus("#", substring);
        String str2 = getString(R.string.txt_verification_desc1) + " <b><font color=" + str + ">" + TextUtils.htmlEncode(email) + "</font></b> " + getString(R.string.txt_verification_desc2);
        VerifyEmailBinding verifyEmailBinding = verifyAddressBinding;
        if (verifyEmailBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("verifyAddressBinding");
            throw null;
        }
        VerifyEmailBinding verifyEmailBinding2 = verifyEmailBinding;
        // The legacy HTML mode only has to handle the bold and font tags built above.
        verifyEmailBinding2.tvVerifyEmailDecs.setText(Html.fromHtml(str2, Html.FROM_HTML_MODE_LEGACY));


        String string2 = requireActivity().getResources().getString(R.string.whole_resend);
        Intrinsics.checkNotNullExpressionValue(string2, "requireActivity().resour…ng(R.string.whole_resend)");
        String string3 = getString(R.string.resend);
        Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.resend)");
        String string5 = getString(R.string.not_receive_code);
        Intrinsics.checkNotNullExpressionValue(string5, "getString(R.string.not_receive_code)");

        // A SpannableString lets fonts and a click target be applied to ranges within one TextView
        // text.
        SpannableString spannableString2 = new SpannableString(string2);
        // Fonts come from theme attributes; a font that fails to load leaves the typeface null
        FragmentActivity activity7 = getActivity();
        Typeface typeface;
        if (activity7 != null) {
            String fontName = Analytics.resolveAttributeString(activity7, R.attr.attAppFontHeavy);
            if (fontName != null) {
                int fontId = Analytics.getFontResourceId(activity7, fontName);
                try {
                    typeface = ResourcesCompat.getFont(activity7, fontId);
                } catch (Exception e) {
                    e.printStackTrace();
                    typeface = null;
                }
            } else {
                typeface = null;
            }
        } else {
            typeface = null;
        }
        // Runs the same lookup chain for the regular font. Each of the two styled texts resolves
        // both fonts again.
        FragmentActivity activity8 = getActivity();
        Typeface typeface2;
        if (activity8 != null) {
            String fontName = Analytics.resolveAttributeString(activity8, R.attr.attAppFontRegular);
            if (fontName != null) {
                int fontId = Analytics.getFontResourceId(activity8, fontName);
                try {
                    typeface2 = ResourcesCompat.getFont(activity8, fontId);
                } catch (Exception e) {
                    e.printStackTrace();
                    typeface2 = null;
                }
            } else {
                typeface2 = null;
            }
        } else {
            typeface2 = null;
        }
        StyledTypefaceSpan styledTypefaceSpan = typeface2 == null ? null : new StyledTypefaceSpan("", typeface2);
        // The regular font covers the first not_receive_code.length() characters, so
        // whole_resend is expected to begin with that text.
        spannableString2.setSpan(styledTypefaceSpan, 0, string5.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        StyledTypefaceSpan styledTypefaceSpan2 = typeface == null ? null : new StyledTypefaceSpan("", typeface);
        // The heavy font and the click span cover the range from the first occurrence of the
        // resend text to the end of whole_resend, so whole_resend must contain that text. Example:
        // with whole_resend "Didn't receive the code? Resend" and resend "Resend", indexOf returns
        // 25 and the spans cover 25 to 31.
        spannableString2.setSpan(styledTypefaceSpan2, StringsKt.indexOf(string2, string3, 0, false), string2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(new PlainClickSpan(), StringsKt.indexOf(string2, string3, 0, false), string2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        VerifyEmailBinding verifyEmailBinding3 = verifyAddressBinding;
        if (verifyEmailBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("verifyAddressBinding");
            throw null;
        }
        verifyEmailBinding3.tvResend.setText(spannableString2);


        // The second text is styled the same way. The first msg_bella_part.length() characters get
        // the regular font, and the range from the first occurrence of msg to the end gets the
        // heavy font and a PlainClickSpanAlt, so whole_message_bella must contain msg.
        String string6 = requireActivity().getResources().getString(R.string.whole_message_bella);
        Intrinsics.checkNotNullExpressionValue(string6, "requireActivity().resour…ring.whole_message_bella)");
        String string7 = getString(R.string.msg);
        Intrinsics.checkNotNullExpressionValue(string7, "getString(R.string.msg)");
        String string8 = getString(R.string.msg_bella_part);
        Intrinsics.checkNotNullExpressionValue(string8, "getString(R.string.msg_bella_part)");

        SpannableString spannableString3 = new SpannableString(string6);
        FragmentActivity activity21 = getActivity();
        Typeface typeface3;
        if (activity21 != null) {
            String fontName = Analytics.resolveAttributeString(activity21, R.attr.attAppFontHeavy);
            if (fontName != null) {
                int fontId = Analytics.getFontResourceId(activity21, fontName);
                try {
                    typeface3 = ResourcesCompat.getFont(activity21, fontId);
                } catch (Exception e) {
                    e.printStackTrace();
                    typeface3 = null;
                }
            } else {
                typeface3 = null;
            }
        } else {
            typeface3 = null;
        }
        FragmentActivity activity22 = getActivity();
        Typeface typeface4;
        if (activity22 != null) {
            String fontName = Analytics.resolveAttributeString(activity22, R.attr.attAppFontRegular);
            if (fontName != null) {
                int fontId = Analytics.getFontResourceId(activity22, fontName);
                try {
                    typeface4 = ResourcesCompat.getFont(activity22, fontId);
                } catch (Exception e) {
                    e.printStackTrace();
                    typeface4 = null;
                }
            } else {
                typeface4 = null;
            }
        } else {
            typeface4 = null;
        }
        StyledTypefaceSpan styledTypefaceSpan3 = typeface4 == null ? null : new StyledTypefaceSpan("", typeface4);
        spannableString3.setSpan(styledTypefaceSpan3, 0, string8.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyledTypefaceSpan styledTypefaceSpan4 = typeface3 == null ? null : new StyledTypefaceSpan("", typeface3);
        spannableString3.setSpan(styledTypefaceSpan4, StringsKt.indexOf(string6, string7, 0, false), string6.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString3.setSpan(new PlainClickSpanAlt(), StringsKt.indexOf(string6, string7, 0, false), string6.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        VerifyEmailBinding verifyEmailBinding4 = verifyAddressBinding;
        if (verifyEmailBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("verifyAddressBinding");
            throw null;
        }
        verifyEmailBinding4.tvMessageBella.setText(spannableString3);


        // The fragment itself listens for clicks on these three views, and onClick picks the
        // action. Pin changes go to a MultiCallback built around this fragment.
        VerifyEmailBinding verifyEmailBinding5 = verifyAddressBinding;
        if (verifyEmailBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("verifyAddressBinding");
            throw null;
        }
        verifyEmailBinding5.ivVerifyAddressNext.setOnClickListener(this);
        VerifyEmailBinding verifyEmailBinding6 = verifyAddressBinding;
        if (verifyEmailBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("verifyAddressBinding");
            throw null;
        }
        verifyEmailBinding6.tvResend.setOnClickListener(this);
        VerifyEmailBinding verifyEmailBinding7 = verifyAddressBinding;
        if (verifyEmailBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("verifyAddressBinding");
            throw null;
        }
        verifyEmailBinding7.tvMessageBella.setOnClickListener(this);
        VerifyEmailBinding verifyEmailBinding8 = verifyAddressBinding;
        if (verifyEmailBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("verifyAddressBinding");
            throw null;
        }
        verifyEmailBinding8.edtVerifyAddress.setOnPinChangedListener(new MultiCallback(this));

        // The observers are bound to the view lifecycle, so LiveData drops them when the view is
        // destroyed. They are added again on the next onViewCreated without piling up duplicates.
        getLoginViewModel().loginResult.observe(getViewLifecycleOwner(), new VerifyEmailResultObserver<>(this));
        OTPViewModel otpViewModel = getOtpViewModel();
        otpViewModel.mutableVerifyOtpResult.observe(getViewLifecycleOwner(), new LoginResultObserver<>(this));
        otpViewModel.mutableSendOtpResult.observe(getViewLifecycleOwner(), new LoadingDialogObserver<>(this));
        otpViewModel.verifyEmailState.observe(getViewLifecycleOwner(), new VerifyEmailCodeObserver<>(this));

        // Saved before requestOtp, which reads USER_BRAND_CODE from PreferenceStore rather than
        // from the field; the validation in onClick reads it the same way.
        PreferenceStore preferenceObj = PreferenceStore.INSTANCE;
        preferenceObj.putString3("USER_BRAND_CODE",brandCode);
        if (!otpSent) {
            requestOtp();
        }



        // Marks the title as a heading for screen readers.
        ViewCompat.setAccessibilityHeading(((VerifyEmailBinding) getBinding()).tvVerifyEmailTitle, true);
    }

    /**
     * Looks up each required child in turn, and ipi always holds the id currently being looked up,
     * so when a lookup returns null the exception names that view. On success the binding is
     * stored in verifyAddressBinding, which the rest of this class reads, and also returned.
     */
    @Override
    public ViewBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_verify_address, viewGroup, false);
        int ipi = R.id.edt_verify_address;
        PinEntryEditText pinEntryEditText = (PinEntryEditText) ViewBindings.findChildViewById(inflate, R.id.edt_verify_address);
        if (pinEntryEditText != null) {
            ipi = R.id.guideline_end_verify_address;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(inflate, R.id.guideline_end_verify_address);
            if (guideline != null) {
                ipi = R.id.guideline_start_verify_address;
                Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(inflate, R.id.guideline_start_verify_address);
                if (guideline2 != null) {
                    ipi = R.id.iv_verify_address_next;
                    AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.iv_verify_address_next);
                    if (appCompatImageView != null) {
                        ipi = R.id.toolbar_verify_address;
                        View findChildViewById = ViewBindings.findChildViewById(inflate, R.id.toolbar_verify_address);
                        if (findChildViewById != null) {
                            // The toolbar child is bound as a nested VariantViewBinding rather
                            // than as a single view.
                            VariantViewBinding variantViewBinding = VariantViewBinding.bindToolbar(findChildViewById);
                            ipi = R.id.tvErrorCode;
                            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvErrorCode);
                            if (appCompatTextView != null) {
                                ipi = R.id.tvMessageBella;
                                AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvMessageBella);
                                if (appCompatTextView2 != null) {
                                    ipi = R.id.tvResend;
                                    AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvResend);
                                    if (appCompatTextView3 != null) {
                                        ipi = R.id.tvVerifyEmailDecs;
                                        AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvVerifyEmailDecs);
                                        if (appCompatTextView4 != null) {
                                            ipi = R.id.tvVerifyEmailTitle;
                                            AppCompatTextView appCompatTextView5 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvVerifyEmailTitle);
                                            if (appCompatTextView5 != null) {
                                                verifyAddressBinding = new VerifyEmailBinding((ConstraintLayout) inflate, pinEntryEditText, guideline, guideline2, appCompatImageView, variantViewBinding, appCompatTextView, appCompatTextView2, appCompatTextView3, appCompatTextView4, appCompatTextView5);
                                                return verifyAddressBinding;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed. getResourceName turns the id into its
        // package:type/name form for the message.
        String resourceName = inflate.getResources().getResourceName(ipi);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public String getScreenTag() {
        return "VerifyEmailAddressFragment";
    }

    /**
     * Passes the flag through ViewExtensions.setEnabledState to tvMessageBella, the text whose
     * click opens the chat screen.
     */
    @Override
    public void onStepCompleted(boolean z) {
        AppCompatTextView appCompatTextView = ((VerifyEmailBinding) getBinding()).tvMessageBella;
        Intrinsics.checkNotNullExpressionValue(appCompatTextView, "binding.tvMessageBella");
        ViewExtensions.setEnabledState(appCompatTextView, z);
    }

    /**
     * Shows tvErrorCode and marks the pin field as in error, or hides tvErrorCode and clears the
     * error.
     */
    public final void setErrorState(boolean z) {
        VerifyEmailBinding verifyEmailBinding = verifyAddressBinding;
        if (verifyEmailBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("verifyAddressBinding");
            throw null;
        }
        // GONE rather than INVISIBLE, so the hidden error line takes up no layout space.
        verifyEmailBinding.tvErrorCode.setVisibility(z ? View.VISIBLE : View.GONE);
        VerifyEmailBinding verifyEmailBinding2 = verifyAddressBinding;
        if (verifyEmailBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("verifyAddressBinding");
            throw null;
        }
        verifyEmailBinding2.edtVerifyAddress.setError(z);
    }

    /**
     * Sends a new code request unless the account is locked. The steps run in this order: clear
     * any error, empty the pin field, post a loading state to mutableSendOtpResult, build headers
     * with an Authorization entry, then run authRepository through UseCase.execute, with
     * GetOtpResultHandler receiving the outcome.
     */
    public final void requestOtp() {

        // The lock holds while the current time in epoch milliseconds is below the stored
        // account_locked_time. Example: with 1000 stored, a current time of 900 shows the locked
        // message and sends nothing, while 1000 or later proceeds.
        if (Calendar.getInstance().getTime().getTime() < PreferenceStore.INSTANCE.getLong("account_locked_time")) {
            ((VerifyEmailBinding) getBinding()).tvErrorCode.setText(getString(R.string.lbl_account_is_locked));
            setErrorState(true);
        } else {
            setErrorState(false);
            VerifyEmailBinding verifyEmailBinding = verifyAddressBinding;
            String token = null;
            if (verifyEmailBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("verifyAddressBinding");
                throw null;
            }
            // Clearing the field drops any code typed for an earlier request.
            verifyEmailBinding.edtVerifyAddress.setText("");

            OTPViewModel otpViewModel = getOtpViewModel();

            // Lowercasing with Locale.ROOT keeps the result independent of the device language,
            // for instance of the Turkish dotless i.
            String lowerCase = email.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");

            Objects.requireNonNull(otpViewModel);
            Intrinsics.checkNotNullParameter(lowerCase, "email");

            // mutableSendOtpResult is the LiveData watched by the LoadingDialogObserver attached
            // in onViewCreated.
            app.maps.Intrinsics.postLoading(otpViewModel.mutableSendOtpResult);

            HashMap<String, String> getOtpHeaderParams = otpViewModel.getHeaders();
            FirebaseUser currentUser = otpViewModel.firebaseAuth.getCurrentUser();
            if (currentUser != null) {
                // getIdToken(false) is not awaited. The token is read only if the task has already
                // completed successfully at this moment; otherwise token stays null.
                Task<GetTokenResult> tokenTask = currentUser.getIdToken(false);
                if (tokenTask != null && tokenTask.isSuccessful()) {
                    GetTokenResult tokenResult = tokenTask.getResult();
                    if (tokenResult != null) {
                        token = tokenResult.getToken();
                    }
                }
            }
            // Adds an Authorization entry of the form "Bearer " plus the token to the view model's
            // base headers.
            getOtpHeaderParams.put("Authorization", Intrinsics.stringPlus("Bearer ", token));

            UseCase otpUseCase = otpViewModel.authRepository;
            String savedBrandCode;
            // Passes viewModelScope, the lowercased email, the stored brand code (or "" when none
            // is stored) and the headers to UseCase.execute.
            UseCase.execute(otpUseCase,null, androidx.lifecycle.ViewModelKt.getViewModelScope(otpViewModel),
                    new GetOtpCodeUseCase.GetOtpParam(
                            lowerCase,
                            (savedBrandCode = PreferenceStore.INSTANCE.getString("USER_BRAND_CODE")) != null ? savedBrandCode : "",
                            getOtpHeaderParams
                    ),
                    new GetOtpResultHandler(otpViewModel),
                    1,

                    null);
        }
    }

    /**
     * Dispatches by comparing the clicked view with the binding's views in this order: resend
     * text, message text, next button. A view matching none of them does nothing.
     */
    @Override
    public void onClick(View view) {
        String str = null;
        VerifyEmailBinding verifyEmailBinding = verifyAddressBinding;
        if (verifyEmailBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("verifyAddressBinding");
            throw null;
        } else if (Intrinsics.areEqual(view, verifyEmailBinding.tvResend)) {
            requestOtp();
        } else {
            VerifyEmailBinding verifyEmailBinding2 = verifyAddressBinding;
            if (verifyEmailBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("verifyAddressBinding");
                throw null;
            } else if (Intrinsics.areEqual(view, verifyEmailBinding2.tvMessageBella)) {

                // Opens the chat screen with chat_identifier "verifyEmail", without single-top,
                // using fade animations for enter, exit and both pop transitions.
                Bundle bundle = new Bundle();
                bundle.putString("chat_identifier", "verifyEmail");
                navigateSafelyWithArgsAndOptions(R.id.action_verify_email_address_to_chatFragment, bundle, new NavOptions.Builder().setLaunchSingleTop(false).setPopUpTo(-1, false).setEnterAnim(R.anim.fade_in).setExitAnim(R.anim.fade_out).setPopEnterAnim(R.anim.fade_in).setPopExitAnim(R.anim.fade_out).build());

            } else {
                VerifyEmailBinding verifyEmailBinding3 = verifyAddressBinding;
                if (verifyEmailBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("verifyAddressBinding");
                    throw null;
                } else if (Intrinsics.areEqual(view, verifyEmailBinding3.ivVerifyAddressNext)) {
                    // Same lock check as requestOtp; while the account is locked, the typed code
                    // is not checked at all.
                    if (Calendar.getInstance().getTime().getTime() < PreferenceStore.INSTANCE.getLong("account_locked_time")) {
                        ((VerifyEmailBinding) getBinding()).tvErrorCode.setText(getString(R.string.lbl_account_is_locked));
                        setErrorState(true);
                    } else {

                        OTPViewModel otpViewModel = getOtpViewModel();

                        String email = this.email;
                        VerifyEmailBinding verifyEmailBinding4 = this.verifyAddressBinding;
                        if (verifyEmailBinding4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("verifyAddressBinding");
                            throw null;
                        }

                        String valueOf = String.valueOf(verifyEmailBinding4.edtVerifyAddress.getText());
                        Objects.requireNonNull(otpViewModel);

                        Intrinsics.checkNotNullParameter(email, "email");
                        Intrinsics.checkNotNullParameter(valueOf, "otpCode");

                        // Each status is written to mutableVerifyEmailState, and only
                        // VALID_OTP_INPUT lets the request go out. Traces: "" gives EMPTY_OTP,
                        // "123" gives INVALID_LENGTH, "12a4" has length 4 but fails isDigitsOnly
                        // and gives INVALID_DIGIT, and "1234" gives VALID_OTP_INPUT. Length is
                        // checked before digits, so "12a" reports a length error.
                        boolean validateOtp = true;
                        if (!(valueOf.length() == 0)) {
                            if (!(valueOf.length() != 4)) {
                                if (!TextUtils.isDigitsOnly(valueOf)) {
                                    otpViewModel.mutableVerifyEmailState.setValue(OtpInputStatus.INVALID_DIGIT);
                                    validateOtp = false;
                                } else {
                                    otpViewModel.mutableVerifyEmailState.setValue(OtpInputStatus.VALID_OTP_INPUT);
                                }
                            } else {
                                otpViewModel.mutableVerifyEmailState.setValue(OtpInputStatus.INVALID_LENGTH);
                                validateOtp = false;
                            }
                        } else {
                            otpViewModel.mutableVerifyEmailState.setValue(OtpInputStatus.EMPTY_OTP);
                            validateOtp = false;
                        }


                        if (validateOtp) {

                            // Posts a loading state on mutableVerifyOtpResult, which
                            // LoginResultObserver watches, before the request is built.
                            app.maps.Intrinsics.postLoading(otpViewModel.mutableVerifyOtpResult);

                            HashMap<String, String> headerParams = otpViewModel.getHeaders();
                            FirebaseUser currentUser = otpViewModel.firebaseAuth.getCurrentUser();
                            if (currentUser != null) {
                                // Same token lookup as in requestOtp: the token is used only if
                                // the task has already succeeded.
                                Task<GetTokenResult> tokenTask = currentUser.getIdToken(false);
                                if (tokenTask != null && tokenTask.isSuccessful()) {
                                    GetTokenResult tokenResult = tokenTask.getResult();
                                    if (tokenResult != null) {
                                        str = tokenResult.getToken();
                                    }
                                }
                            }
                            headerParams.put("Authorization", Intrinsics.stringPlus("Bearer ", str));

                            UseCase otpUseCase = otpViewModel.otpService;
                            String savedBrandCode;
                            // Runs otpService with the email, the stored brand code (or "" when
                            // none is stored), the typed code and the headers;
                            // ValidateOtpResultHandler receives the outcome.
                            UseCase.execute(otpUseCase, null, androidx.lifecycle.ViewModelKt.getViewModelScope(otpViewModel),
                                    new ValidateCodeUseCase.ValidateCodeParam(
                                            email,
                                            (savedBrandCode = PreferenceStore.INSTANCE.getString("USER_BRAND_CODE")) == null ? "" : savedBrandCode,
                                            valueOf,
                                            headerParams
                                    ),
                                    new ValidateOtpResultHandler(otpViewModel),
                                    1,
                                    null);
                        }
                    }
                }
            }
        }
    }


}
