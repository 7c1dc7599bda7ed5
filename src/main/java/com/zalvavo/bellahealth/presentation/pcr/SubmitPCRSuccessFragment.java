/*
 * Shows a success screen after a PCR submission. onViewCreated fills a SignupSuccessBinding with
 * the success message and a home-labelled button, plays a Lottie animation loaded from assets, and
 * wires the button. Pressing the button shows a shared, non-cancelable progress dialog and then
 * asks the shared ConsentManager to fetch consent; its callback posts a TaskRunnable for this
 * fragment on the UI thread. inflateBinding must run before onViewCreated and onClick, since every
 * read of binding10 throws while it is null.
 */
package com.zalvavo.bellahealth.presentation.pcr;

import com.airbnb.lottie.LottieTask;

import app.main.DialogHolder;

import android.app.Activity;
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

import app.binding.SignupSuccessBinding;

import app.timer.LottieCompositionListener;
import app.timer.LottieLoopAnimatorListener;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;


import app.onboarding.BaseFlowFragment;

import kotlin.jvm.internal.Intrinsics;

import app.api.ConsentManager;

import resources.ColorResources;

import app.task.TaskRunnable;

import screens.PageType;

import androidx.viewbinding.ViewBinding;

import kotlin.NotImplementedError;
import kotlin.Unit;

public final class SubmitPCRSuccessFragment extends BaseFlowFragment implements View.OnClickListener {

    /**
     * Assigned only in inflateBinding.
     */
    public SignupSuccessBinding binding10;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        SignupSuccessBinding currentBinding = binding10;

        // The uninitialized-property call always throws; the throw null after it is never reached
        // and only ends the branch.
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("signupSuccessBinding");
            throw null;
        } else {
            currentBinding.contentText.setText(this.getString(R.string.submit_pcr_success));
        }

        currentBinding = binding10;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("signupSuccessBinding");
            throw null;
        } else {
            currentBinding.button.setText(this.getString(R.string.home));

            currentBinding = binding10;
            if (currentBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("signupSuccessBinding");
                throw null;
            } else {
                // The animation child is cast to LottieAnimationView, so the layout must use that
                // view type there.
                LottieAnimationView lottieSuccess = (LottieAnimationView) currentBinding.animation;

                Intrinsics.checkNotNullParameter(lottieSuccess, "lottieSuccess");
                // The loop listener is attached before the composition is requested, with true and
                // the view as its arguments.
                LottieLoopAnimatorListener loopListener = new LottieLoopAnimatorListener(true, lottieSuccess);
                lottieSuccess.addAnimatorListener(loopListener);

                // Both comparisons are between fixed literals that differ, so each condition is
                // false and the folder is "success-fade"; below, the JSON path is likewise
                // "success-fade/data.json".
                String animPath = Intrinsics.areEqual("northwind", "qVue") || Intrinsics.areEqual("northwind", "qVueInternal")
                    ? "q_vue_success/images"
                : "success-fade";
                // setImageAssetsFolder tells Lottie where to find the image assets that the
                // composition references.
                lottieSuccess.setImageAssetsFolder(animPath);

                animPath = Intrinsics.areEqual("northwind", "qVue") || Intrinsics.areEqual("northwind", "qVueInternal")
                    ? "q_vue_success/data.json"
                    : "success-fade/data.json";
                // fromAsset returns a LottieTask that loads the composition asynchronously; the
                // listener added next receives the loaded composition along with the view.
                final LottieTask animation = LottieCompositionFactory.fromAsset(lottieSuccess.getContext(), animPath);
                    Intrinsics.checkNotNullExpressionValue(animation, "fromAsset(\n            l…}\n            }\n        )");
                animation.addListener(new LottieCompositionListener(lottieSuccess,0));



                currentBinding = binding10;
                if (currentBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("signupSuccessBinding");
                    throw null;
                } else {
                    currentBinding.button.setOnClickListener(this);
                }
            }
        }
    }

    /**
     * Inflates without attaching to container, and keeps the result so the guarded reads find it.
     */
    @Override
    public ViewBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
        SignupSuccessBinding inflated = SignupSuccessBinding.inflate(layoutInflater, container, false);
        binding10 = inflated;
        return inflated;
    }

    @Override
    public void onClick(View v) {
        SignupSuccessBinding currentBinding = binding10;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("signupSuccessBinding");
            throw null;
        } else {
            // Only the single button is handled; any other view is ignored.
            if (Intrinsics.areEqual(v, currentBinding.button)) {
                Context context = requireContext();
                // The dialog is shared through DialogHolder and built only once per activity; it
                // is not cancelable, so it stays up until other code dismisses it.
                if (!DialogHolder.isBuiltOn(DialogHolder.dialog, context)) {
                    // requestWindowFeature must come before setContentView, which is why the
                    // no-title feature is requested first.
                    Dialog dialog = new Dialog(context, R.style.AlertDialogTheme);
                    DialogHolder.dialog = dialog;
                    Intrinsics.checkNotNull(dialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog = DialogHolder.dialog;
                    Intrinsics.checkNotNull(dialog);
                    dialog.setContentView(R.layout.dialog_progress_standard);
                    Window window = DialogHolder.dialog.getWindow();
                    Object lock = ColorResources.lock;
                    int transparentColor = androidx.core.content.ContextCompat.getColor(context, android.R.color.transparent);
                    // A transparent window background leaves only the progress layout visible.
                    window.setBackgroundDrawable(new ColorDrawable(transparentColor));
                    dialog = DialogHolder.dialog;
                    Intrinsics.checkNotNull(dialog);
                    dialog.setCancelable(false);
                }

                Dialog dialog = DialogHolder.dialog;
                Intrinsics.checkNotNull(dialog);
                // Showing is skipped when the dialog is already visible, and an exception from
                // show is printed without stopping the consent request below.
                if (!dialog.isShowing()) {
                    try {
                        dialog = DialogHolder.dialog;
                        Intrinsics.checkNotNull(dialog);
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }




                // ConsentManager.instance is created and stored the first time it is null; later
                // clicks reuse it.
                ConsentManager consentManager = ConsentManager.instance;
                if (consentManager == null) {
                    consentManager = new ConsentManager();
                    ConsentManager.instance = consentManager;
                    Intrinsics.checkNotNull(consentManager);
                }
                Context consentContext = requireContext();
                // Adapts the consent callback to Kotlin's Function1; the result model is not read,
                // and Unit is returned on each path.
                final class ConsentResultHandler extends Lambda implements Function1 {
                    @Override
                    public Object invoke(Object model) {
                        // The callback may arrive off the main thread, so navigation is posted to
                        // the UI thread; if the fragment was detached before the result came
                        // back there is no activity and nothing is done.
                        Activity activity = getActivity();
                        if (activity == null) {
                            return Unit.INSTANCE;
                        }
                        activity.runOnUiThread(new TaskRunnable(SubmitPCRSuccessFragment.this));
                        return Unit.INSTANCE;
                    }

                    /**
                     * super(1) declares the lambda's arity of one argument.
                     */
                    public ConsentResultHandler() {
                        super(1);
                    }
                }
                consentManager.fetchConsent(consentContext, false, new ConsentResultHandler());
            }

        }
    }

    @Override
    public PageType getScreenEvent() {
        // Reports SUBMIT_PCR_SUCCESS as this screen's page type.
        return PageType.SUBMIT_PCR_SUCCESS;
    }

    @Override
    public String getScreenTag() {
        return "SubmitPCRSuccessFragment";
    }

    @Override
    public void onStepCompleted(boolean safeToProceed) {
        String reason = "Not yet implemented";
        throw new NotImplementedError("An operation is not implemented: " + reason);
    }

}
