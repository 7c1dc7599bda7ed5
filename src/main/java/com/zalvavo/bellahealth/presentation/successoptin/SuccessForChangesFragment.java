package com.zalvavo.bellahealth.presentation.successoptin;

import a3.n_2;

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

import in.l_2;

import jn.i_2;

import q.a0_2;

import screens.PageType;

import ql.b_2;

/**
 * Success screen shown after changes are saved; its button refreshes consent twice before leaving,
 * first without and then with the progress flag.
 */
public final class SuccessForChangesFragment extends BaseFlowFragment implements View.OnClickListener {
    public static final int SUCCESS_DIALOG_ID = 0;
    public SignupSuccessBinding binding;

    @Override
    public final PageType getScreenEvent() {
        return PageType.SIGN_UP_SUCCESS;
    }

    @Override
    public final String getScreenTag() {
        return "SuccessForChangesFragment";
    }

    /**
     * Any call throws, so the flow must never complete a step through this screen.
     */
    @Override
    public final void onStepCompleted(boolean z) {
        String stringPlus = b_2.q("An operation is not implemented: ", "Not yet implemented");
        throw new zm.e_2(stringPlus);
    }

    @Override
    public final k2.a_2 createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        b_2.j(layoutInflater, "layoutInflater");
        SignupSuccessBinding inflate = SignupSuccessBinding.inflate(layoutInflater, viewGroup, false);
        // The binding is stored here so b1 and onClick can reach it; both throw if it is still
        // null.
        this.binding = inflate;
        return inflate;
    }

    @Override
    public final void b1(View view, Bundle bundle) {
        b_2.j(view, "view");
        // The superclass runs first so its setup is in place before the views below are filled.
        super.b1(view, bundle);
        SignupSuccessBinding signupSuccessBinding = this.binding;
        if (signupSuccessBinding != null) {
            signupSuccessBinding.button.setText(A1(R.string.home));
            SignupSuccessBinding signupSuccessBinding3 = this.binding;
            if (signupSuccessBinding3 != null) {
                signupSuccessBinding3.contentText.setText(A1(R.string.success_changes));
                SignupSuccessBinding signupSuccessBinding4 = this.binding;
                if (signupSuccessBinding4 != null) {
                    LottieAnimationView lottieSuccess = signupSuccessBinding4.animation;
                    b_2.i(lottieSuccess, "mBinding.lottieSuccess");
                    b_2.j(lottieSuccess, "lottieSuccess");
                    // The loop listener is attached before the composition loads, so it is already
                    // registered when playback starts.
                    LottieLoopAnimatorListener listener = new LottieLoopAnimatorListener(true, lottieSuccess);
                    lottieSuccess.y.t.s.add(listener);
                    // Both comparisons are between fixed strings that never match, so the
                    // "success-fade" assets are always used; the folder and the data file must
                    // stay paired.
                    lottieSuccess.setImageAssetsFolder((b_2.d("acme", "qVue") ? true : b_2.d("acme", "qVueInternal")) ? "q_vue_success/images" : "success-fade");
                    n_2 compositionTask = LottieCompositionFactory.fromAsset(lottieSuccess.getContext(), (!b_2.d("acme", "qVue") ? b_2.d("acme", "qVueInternal") : true) ? "q_vue_success/data.json" : "success-fade/data.json");
                    b_2.i(compositionTask, "fromAsset(\n            l…}\n            }\n        )");
                    // The composition loads asynchronously and the listener applies it to the view
                    // once it is ready.
                    compositionTask.b(new LottieCompositionListener(lottieSuccess, 0));
                    SignupSuccessBinding signupSuccessBinding5 = this.binding;
                    if (signupSuccessBinding5 == null) {
                        b_2.t("mBinding");
                        throw null;
                    }
                    // The click listener is set last, so a tap only arrives once the screen is
                    // fully set up.
                    signupSuccessBinding5.button.setOnClickListener(this);
                    return;
                }
                b_2.t("mBinding");
                throw null;
            }
            b_2.t("mBinding");
            throw null;
        }
        b_2.t("mBinding");
        throw null;
    }

    @Override
    public final void onClick(View view) {
        SignupSuccessBinding signupSuccessBinding = this.binding;
        if (signupSuccessBinding != null) {
            // Only the button reacts; other views routed to this listener are ignored.
            if (b_2.d(view, signupSuccessBinding.button)) {
                // Lazily creates the shared ConsentManager when no instance exists yet.
                ConsentManager companion = ConsentManager.instance;
                if (companion == null) {
                    companion = new ConsentManager();
                    ConsentManager.instance = companion;
                    b_2.h(companion);
                }
                Context context = m1();
                // Runs after the first fetch returns: it shows the shared progress dialog, then
                // fetches again with the flag set to true, handing control to
                // ShowProgressCallback.
                final class ShowProgressAction extends i_2 implements l_2 {
                    ShowProgressAction() {
                        super(1);
                    }

                    @Override
                    public final Object invoke(Object obj) {
                        SuccessForChangesFragment successForChangesFragment = SuccessForChangesFragment.this;
                        int dialogId = SuccessForChangesFragment.SUCCESS_DIALOG_ID;
                        Context requireContext = successForChangesFragment.m1();
                        // A single dialog is shared through DialogHolder and built only once, as a
                        // no-title, non-cancelable progress view with a transparent background.
                        if (DialogHolder.dialog == null) {
                            DialogHolder.dialog = new Dialog(requireContext, R.style.AlertDialogTheme);
                            Dialog dialog = DialogHolder.dialog;
                            b_2.h(dialog);
                            dialog.requestWindowFeature(1);
                            Dialog dialog2 = DialogHolder.dialog;
                            b_2.h(dialog2);
                            dialog2.setContentView(R.layout.dialog_progress_standard);
                            Window window = a0_2.a(DialogHolder.dialog);
                            Object obj2 = x0.a_2.a;
                            window.setBackgroundDrawable(new ColorDrawable(x0.a_2.d_2.a(requireContext, android.R.color.transparent)));
                            Dialog dialog3 = DialogHolder.dialog;
                            b_2.h(dialog3);
                            dialog3.setCancelable(false);
                        }
                        Dialog dialog4 = DialogHolder.dialog;
                        b_2.h(dialog4);
                        // Avoids showing it again if it is already visible; a failure to show is
                        // only logged, so the consent fetch still proceeds.
                        if (!dialog4.isShowing()) {
                            try {
                                Dialog dialog5 = DialogHolder.dialog;
                                b_2.h(dialog5);
                                dialog5.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        ConsentManager companion2 = ConsentManager.instance;
                        if (companion2 == null) {
                            companion2 = new ConsentManager();
                            ConsentManager.instance = companion2;
                            b_2.h(companion2);
                        }
                        Context requireContext2 = successForChangesFragment.m1();
                        companion2.fetchConsent(requireContext2, true, new ShowProgressCallback(successForChangesFragment));
                        return zm.n_2.a;
                    }
                }
                // The first fetch passes false and shows no dialog; the dialog appears only when
                // the action runs.
                companion.fetchConsent(context, false, new ShowProgressAction());
                return;
            }
            return;
        }
        b_2.t("mBinding");
        throw null;
    }
}
