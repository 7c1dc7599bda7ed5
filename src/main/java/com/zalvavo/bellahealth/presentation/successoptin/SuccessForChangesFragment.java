/*
 * Shows a confirmation screen after changes are saved: it inflates the signup-success layout, sets
 * the home button label and success text, and plays a looping Lottie animation. Pressing the
 * button starts a two-stage consent fetch through the shared ConsentManager. The callback of the
 * first fetch shows the shared progress dialog from DialogHolder and then starts a second fetch
 * whose result goes to ShowProgressCallback. The binding field must be set by inflateBinding
 * before onViewCreated or onClick run, or they throw UninitializedPropertyAccessException.
 */
package com.zalvavo.bellahealth.presentation.successoptin;

import com.airbnb.lottie.LottieTask;

import app.timer.LottieCompositionListener;
import app.timer.LottieLoopAnimatorListener;

import app.onboarding.BaseFlowFragment;

import callbacks.ShowProgressCallback;

import app.api.ConsentManager;

import app.binding.SignupSuccessBinding;

import app.main.DialogHolder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.bella.bellahealth.R;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;


import screens.PageType;

import kotlin.jvm.internal.Intrinsics;

public final class SuccessForChangesFragment extends BaseFlowFragment implements View.OnClickListener {
    public static final int SUCCESS_DIALOG_ID = 0;
    /**
     * Set only by inflateBinding; null until then.
     */
    public SignupSuccessBinding binding;

    @Override
    public final PageType getScreenEvent() {
        return PageType.SIGN_UP_SUCCESS;
    }

    @Override
    public final String getScreenTag() {
        return "SuccessForChangesFragment";
    }

    @Override
    public final void onStepCompleted(boolean z) {
        String stringPlus = Intrinsics.stringPlus("An operation is not implemented: ", "Not yet implemented");
        throw new kotlin.NotImplementedError(stringPlus);
    }

    @Override
    public final androidx.viewbinding.ViewBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
        // The false flag leaves attaching the inflated view to the container to the caller.
        SignupSuccessBinding inflate = SignupSuccessBinding.inflate(layoutInflater, viewGroup, false);
        this.binding = inflate;
        return inflate;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Each read of binding is checked for null again; a null at any point throws instead of
        // continuing.
        SignupSuccessBinding signupSuccessBinding = this.binding;
        if (signupSuccessBinding != null) {
            signupSuccessBinding.button.setText(getString(R.string.home));
            SignupSuccessBinding signupSuccessBinding3 = this.binding;
            if (signupSuccessBinding3 != null) {
                signupSuccessBinding3.contentText.setText(getString(R.string.success_changes));
                SignupSuccessBinding signupSuccessBinding4 = this.binding;
                if (signupSuccessBinding4 != null) {
                    LottieAnimationView lottieSuccess = signupSuccessBinding4.animation;
                    Intrinsics.checkNotNullExpressionValue(lottieSuccess, "mBinding.lottieSuccess");
                    Intrinsics.checkNotNullParameter(lottieSuccess, "lottieSuccess");
                    LottieLoopAnimatorListener listener = new LottieLoopAnimatorListener(true, lottieSuccess);
                    lottieSuccess.addAnimatorListener(listener);
                    // The literal "acme" never equals "qVue" or "qVueInternal", so the image
                    // folder is always "success-fade".
                    lottieSuccess.setImageAssetsFolder((Intrinsics.areEqual("acme", "qVue") ? true : Intrinsics.areEqual("acme", "qVueInternal")) ? "q_vue_success/images" : "success-fade");
                    // The same literal test picks the composition file, which is therefore always
                    // "success-fade/data.json"; its images come from the folder set just above.
                    LottieTask compositionTask = LottieCompositionFactory.fromAsset(lottieSuccess.getContext(), (!Intrinsics.areEqual("acme", "qVue") ? Intrinsics.areEqual("acme", "qVueInternal") : true) ? "q_vue_success/data.json" : "success-fade/data.json");
                    Intrinsics.checkNotNullExpressionValue(compositionTask, "fromAsset(\n            l…}\n            }\n        )");
                    // The view and 0 go to LottieCompositionListener, which receives the parsed
                    // composition when the asynchronous asset load finishes.
                    compositionTask.addListener(new LottieCompositionListener(lottieSuccess, 0));
                    SignupSuccessBinding signupSuccessBinding5 = this.binding;
                    if (signupSuccessBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                        throw null;
                    }
                    // Clicks are routed to this fragment's onClick, which checks which view was
                    // pressed.
                    signupSuccessBinding5.button.setOnClickListener(this);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        // Reached only when inflateBinding has not run before onViewCreated.
        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        throw null;
    }

    @Override
    public final void onClick(View view) {
        SignupSuccessBinding signupSuccessBinding = this.binding;
        if (signupSuccessBinding != null) {
            // Only the button reacts; any other view falls through to the plain return.
            if (Intrinsics.areEqual(view, signupSuccessBinding.button)) {
                // ConsentManager is a lazily created singleton: the first caller to find instance
                // null creates it and stores it for later callers.
                ConsentManager companion = ConsentManager.instance;
                if (companion == null) {
                    companion = new ConsentManager();
                    ConsentManager.instance = companion;
                    Intrinsics.checkNotNull(companion);
                }
                Context context = requireContext();
                // Callback for the first fetch; its argument is ignored, and it returns Unit.
                final class ShowProgressAction extends Lambda implements Function1 {
                    ShowProgressAction() {
                        super(1);
                    }

                    @Override
                    public final Object invoke(Object obj) {
                        // Captures the fragment so the dialog and the second fetch use its current
                        // context through requireContext, which throws IllegalStateException if
                        // the fragment is no longer attached.
                        SuccessForChangesFragment successForChangesFragment = SuccessForChangesFragment.this;
                        int dialogId = SuccessForChangesFragment.SUCCESS_DIALOG_ID;
                        Context requireContext = successForChangesFragment.requireContext();
                        // A single dialog is shared through DialogHolder and built only once per
                        // activity, as a no-title, non-cancelable progress view with a transparent
                        // background.
                        if (!DialogHolder.isBuiltOn(DialogHolder.dialog, requireContext)) {
                            DialogHolder.dialog = new Dialog(requireContext, R.style.AlertDialogTheme);
                            Dialog dialog = DialogHolder.dialog;
                            Intrinsics.checkNotNull(dialog);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            Dialog dialog2 = DialogHolder.dialog;
                            Intrinsics.checkNotNull(dialog2);
                            dialog2.setContentView(R.layout.dialog_progress_standard);
                            Window window = java.util.Objects.requireNonNull(DialogHolder.dialog.getWindow());
                            Object obj2 = resources.ColorResources.LOCK;
                            window.setBackgroundDrawable(new ColorDrawable(androidx.core.content.ContextCompat.getColor(requireContext, android.R.color.transparent)));
                            Dialog dialog3 = DialogHolder.dialog;
                            Intrinsics.checkNotNull(dialog3);
                            dialog3.setCancelable(false);
                        }
                        Dialog dialog4 = DialogHolder.dialog;
                        Intrinsics.checkNotNull(dialog4);
                        // The dialog is shown only if not already visible, so a repeated callback
                        // does not show it twice. A failure in show is printed, and the second
                        // fetch still starts.
                        if (!dialog4.isShowing()) {
                            try {
                                Dialog dialog5 = DialogHolder.dialog;
                                Intrinsics.checkNotNull(dialog5);
                                dialog5.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Re-read rather than captured, with the same lazy creation if it is still
                        // null.
                        ConsentManager companion2 = ConsentManager.instance;
                        if (companion2 == null) {
                            companion2 = new ConsentManager();
                            ConsentManager.instance = companion2;
                            Intrinsics.checkNotNull(companion2);
                        }
                        Context requireContext2 = successForChangesFragment.requireContext();
                        // The second fetch passes true, and its outcome is handled by
                        // ShowProgressCallback with this fragment.
                        companion2.fetchConsent(requireContext2, true, new ShowProgressCallback(successForChangesFragment));
                        return kotlin.Unit.INSTANCE;
                    }
                }
                // The first fetch passes false and no dialog is shown yet; the dialog appears only
                // once this fetch invokes ShowProgressAction.
                companion.fetchConsent(context, false, new ShowProgressAction());
                return;
            }
            return;
        }
        // A click before inflateBinding has set binding throws here.
        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        throw null;
    }
}
