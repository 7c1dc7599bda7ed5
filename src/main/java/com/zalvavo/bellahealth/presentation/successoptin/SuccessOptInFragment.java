/*
 * Shows the opt-in success screen. inflateBinding builds a LottieTextBinding by hand from the
 * fragment_success_optin layout. onViewCreated starts a looping Lottie animation, wires the action
 * button and marks the title as an accessibility heading. Pressing the button shows the shared
 * progress dialog from DialogHolder at once and starts a single consent fetch through the
 * ConsentManager singleton, whose result goes to ShowProgressOptInCallback. The binding field must
 * be set by inflateBinding before onViewCreated or onClick, or they throw
 * UninitializedPropertyAccessException.
 */
package com.zalvavo.bellahealth.presentation.successoptin;

import com.airbnb.lottie.LottieTask;

import app.timer.LottieCompositionListener;
import app.timer.LottieLoopAnimatorListener;

import app.onboarding.BaseFlowFragment;

import callbacks.ShowProgressOptInCallback;

import app.api.ConsentManager;

import app.binding.LottieTextBinding;

import app.main.DialogHolder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.bella.bellahealth.R;

import androidx.core.view.ViewCompat;


import kotlin.jvm.internal.Intrinsics;

public final class SuccessOptInFragment extends BaseFlowFragment implements View.OnClickListener {
    /**
     * Set only by inflateBinding, after every required child view was found.
     */
    public LottieTextBinding binding;

    @Override
    public final String getScreenTag() {
        return "SuccessOptInFragment";
    }

    @Override
    public final void onStepCompleted(boolean z) {
        String stringPlus = Intrinsics.stringPlus("An operation is not implemented: ", "Not yet implemented");
        throw new kotlin.NotImplementedError(stringPlus);
    }

    @Override
    public final androidx.viewbinding.ViewBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
        // Inflated without attaching to the container; the child views are then looked up one by
        // one in this tree.
        View inflate = layoutInflater.inflate(R.layout.fragment_success_optin, viewGroup, false);
        // missingId always holds the ID of the view being looked up. When a lookup returns null,
        // the nested checks fall through and the exception names that view; for example, if only
        // whiteShadow is absent, the message names the whiteShadow resource.
        int missingId = R.id.appCompatTextView3;
        AppCompatTextView appCompatTextView = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.appCompatTextView3);
        if (appCompatTextView != null) {
            missingId = R.id.appCompatTextView4;
            AppCompatTextView appCompatTextView2 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.appCompatTextView4);
            if (appCompatTextView2 != null) {
                missingId = R.id.btn_continue_success;
                AppCompatButton appCompatButton = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.btn_continue_success);
                if (appCompatButton != null) {
                    missingId = R.id.guideline_end_success;
                    Guideline guideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.guideline_end_success);
                    if (guideline != null) {
                        missingId = R.id.guideline_start_success;
                        Guideline guideline2 = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.guideline_start_success);
                        if (guideline2 != null) {
                            missingId = R.id.lottieSuccess;
                            LottieAnimationView lottieAnimationView = (LottieAnimationView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.lottieSuccess);
                            if (lottieAnimationView != null) {
                                missingId = R.id.whiteShadow;
                                View findChildViewById = androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.whiteShadow);
                                if (findChildViewById != null) {
                                    // The root of the layout must be a ConstraintLayout, or this
                                    // cast throws ClassCastException.
                                    ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                                    // The views are passed in lookup order, with the end guideline
                                    // before the start guideline.
                                    LottieTextBinding lottieTextBinding = new LottieTextBinding(constraintLayout, appCompatTextView, appCompatTextView2, appCompatButton, guideline, guideline2, lottieAnimationView, findChildViewById);
                                    this.binding = lottieTextBinding;
                                    return lottieTextBinding;
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its full resource name for the message.
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Like the other reads of binding, a null here means inflateBinding has not run, and the
        // method throws instead of continuing.
        LottieTextBinding lottieTextBinding = this.binding;
        if (lottieTextBinding != null) {
            LottieAnimationView lottieSuccess = lottieTextBinding.animation;
            Intrinsics.checkNotNullExpressionValue(lottieSuccess, "mBinding.lottieSuccess");
            Intrinsics.checkNotNullParameter(lottieSuccess, "lottieSuccess");
            LottieLoopAnimatorListener listener = new LottieLoopAnimatorListener(true, lottieSuccess);
            lottieSuccess.addAnimatorListener(listener);
            // The literal "acme" never equals "qVue" or "qVueInternal", so this always picks the
            // "success-fade" image folder.
            lottieSuccess.setImageAssetsFolder((Intrinsics.areEqual("acme", "qVue") ? true : Intrinsics.areEqual("acme", "qVueInternal")) ? "q_vue_success/images" : "success-fade");
            // The same test always picks "success-fade/data.json", loaded asynchronously;
            // LottieCompositionListener receives the composition when it is ready.
            LottieTask compositionTask = LottieCompositionFactory.fromAsset(lottieSuccess.getContext(), (Intrinsics.areEqual("acme", "qVue") ? true : Intrinsics.areEqual("acme", "qVueInternal")) ? "q_vue_success/data.json" : "success-fade/data.json");
            Intrinsics.checkNotNullExpressionValue(compositionTask, "fromAsset(\n            l…}\n            }\n        )");
            compositionTask.addListener(new LottieCompositionListener(lottieSuccess, 0));
            LottieTextBinding lottieTextBinding2 = this.binding;
            if (lottieTextBinding2 != null) {
                lottieTextBinding2.actionButton.setOnClickListener(this);
                // The title is read through getBinding() from the base class and cast, rather than
                // through the binding field; the cast throws ClassCastException if that returns
                // another binding type.
                ViewCompat.setAccessibilityHeading(((LottieTextBinding) getBinding()).titleText, true);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        throw null;
    }

    @Override
    public final void onClick(View view) {
        LottieTextBinding lottieTextBinding = this.binding;
        if (lottieTextBinding != null) {
            // Only the action button starts the flow; other views reach the plain return below.
            if (Intrinsics.areEqual(view, lottieTextBinding.actionButton)) {
                // Unlike the changes screen, the progress dialog is shown straight away, before
                // any consent fetch is started.
                Context context = requireContext();
                // Shares the single DialogHolder dialog with the other success screen; it is only
                // created if none exists yet or it was built on another activity.
                if (!DialogHolder.isBuiltOn(DialogHolder.dialog, context)) {
                    DialogHolder.dialog = new Dialog(context, R.style.AlertDialogTheme);
                    Dialog dialog = DialogHolder.dialog;
                    Intrinsics.checkNotNull(dialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    Dialog dialog2 = DialogHolder.dialog;
                    Intrinsics.checkNotNull(dialog2);
                    dialog2.setContentView(R.layout.dialog_progress_standard);
                    Window window = java.util.Objects.requireNonNull(DialogHolder.dialog.getWindow());
                    Object obj = resources.ColorResources.LOCK;
                    window.setBackgroundDrawable(new ColorDrawable(androidx.core.content.ContextCompat.getColor(context, android.R.color.transparent)));
                    Dialog dialog3 = DialogHolder.dialog;
                    Intrinsics.checkNotNull(dialog3);
                    dialog3.setCancelable(false);
                }
                Dialog dialog4 = DialogHolder.dialog;
                Intrinsics.checkNotNull(dialog4);
                // Shown only when not already visible, so repeated taps do not stack calls to
                // show. A failure in show is printed, and the fetch below still runs.
                if (!dialog4.isShowing()) {
                    try {
                        Dialog dialog5 = DialogHolder.dialog;
                        Intrinsics.checkNotNull(dialog5);
                        dialog5.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Lazily creates the ConsentManager singleton on first use and stores it for later
                // callers.
                ConsentManager companion2 = ConsentManager.instance;
                if (companion2 == null) {
                    companion2 = new ConsentManager();
                    ConsentManager.instance = companion2;
                    Intrinsics.checkNotNull(companion2);
                }
                Context requireContext = requireContext();
                // Passes true, and the outcome goes to ShowProgressOptInCallback with this
                // fragment.
                companion2.fetchConsent(requireContext, true, new ShowProgressOptInCallback(this));
                return;
            }
            return;
        }
        // A click before inflateBinding has set binding throws here.
        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        throw null;
    }
}
