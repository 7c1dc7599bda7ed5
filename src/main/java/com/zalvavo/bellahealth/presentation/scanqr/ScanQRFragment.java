/*
 * Runs the QR scan step of a guided test flow. It fills the screen from the current test step and
 * listens for scan validation results. When a kit is valid, it moves the shared step model forward
 * and routes to the screen for the new step type. The test step view model is resolved through
 * activity-level producers, while the scan view model lives in this fragment's own store. While
 * validation runs, a progress dialog is kept in the static DialogHolder.dialog. loadingDialog
 * remembers which instance this screen showed, so onDestroyView dismisses only that one.
 */
package com.zalvavo.bellahealth.presentation.scanqr;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.viewbinding.ViewBinding;

import app.aboutme.MenuClickListener;
import app.dialog.AlertDialogConfig;
import app.dialog.AlertDialogManager;
import app.binding.ScanQrBinding;
import app.binding.VariantViewBinding;
import app.dispatch.MultiCallback;
import app.scanqr.ScanQrBackCallback;
import app.scanqr.ScanQrClickListener;
import kotlin.collections.CollectionsKt;
import app.scanqr.ScanQrObserver;
import app.main.DialogHolder;
import app.onboarding.BaseFlowFragment;
import prefs.PreferenceStore;
import resource.Resource;
import ui.toolbar.ToolbarConfig;
import app.maps.Analytics;
import app.maps.ViewExtensions;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.data.asset.entity.TestStepsItem;
import com.zalvavo.bellahealth.data.cloudfunction.entity.TestKitValidation;
import com.zalvavo.bellahealth.presentation.testque.TestStepViewModel;
import com.zalvavo.bellahealth.presentation.timer.TimerStatus;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

/**
 * Scan test QR code to validate it.
 */
public final class ScanQRFragment extends BaseFlowFragment {

    public static final int initialStep = 0;

    /**
     * Resolved on first getValue, which needs the fragment attached because
     * ActivityFactoryProvider calls requireActivity. It uses the activity's default factory,
     * unlike scanQRViewModel.
     */
    public final Lazy testStepViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(TestStepViewModel.class), new ActivityOwnerProvider(this), new ActivityFactoryProvider(this));

    public final Lazy scanQRViewModel;

    public ScanQRFragment() {
        FragmentProvider fragmentProvider = new FragmentProvider(this);
        // A null factory producer makes createViewModelLazy use this fragment's default factory.
        // The store comes from the fragment itself via FragmentProvider, so this model is created
        // fresh per fragment instance.
        scanQRViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ScanQRViewModel.class), new ViewModelStoreProvider(fragmentProvider), null);
        // AndroidX requires registerForActivityResult before the fragment reaches CREATED, and the
        // constructor satisfies that. Activity results are delivered to MultiCallback with this
        // fragment.
        scanLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MultiCallback(this));
    }

    public ActivityResultLauncher<Intent> scanLauncher;

    // Progress dialog this screen last showed through the shared holder; released with the view.
    private Dialog loadingDialog;

    /**
     * Private, so the dialog listeners and StartTimerCallback reach it through
     * testStepViewModelOf.
     */
    private TestStepViewModel getTestStepViewModel() {
        return (TestStepViewModel) this.testStepViewModel.getValue();
    }

    /**
     * @return The name of this screen.
     */
    @Override
    public String getScreenTag() {
        return "ScanQRFragment";
    }

    /**
     * @return Configuration object of custom toolbar.
     */
    @Override
    public ToolbarConfig createDefaultState() {
        ArrayList moreItems = new ArrayList<>();
        // The single menuMore id is copied into a mutable ArrayList, which is what ToolbarConfig
        // receives.
        List menuItems = CollectionsKt.listOf(R.id.menuMore);
        MenuClickListener menuListener = new MenuClickListener(this);
        Objects.requireNonNull(menuItems);
        moreItems.addAll(menuItems);
        // Variant 2 of the same listener class that serves the two buttons (variants 0 and 1) is
        // handed to the toolbar.
        ScanQrClickListener navListener = new ScanQrClickListener(this, 2);
        return new ToolbarConfig(R.id.toolbar, -1, "", "", -1, -1, -1, R.attr.attAppBackArrow, R.menu.navigation_menu, navListener, moreItems, menuListener, null, -1, false, false);
    }

    /**
     * Called after create view. All the view related initialisations will be added to this method.
     * @param view for Fragment reference
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TestStepViewModel stepViewModel = this.getTestStepViewModel();
        // The shared step model is positioned on the scan step before getCurrentItem, so the
        // title, question and progress below come from that step. A null item leaves those views
        // untouched.
        stepViewModel.jumpToStepType("scan_qr");
        TestStepsItem currentItem = this.getTestStepViewModel().getCurrentItem();
        if (currentItem != null) {
            TextView titleView = ((ScanQrBinding) this.getBinding()).tvTitle;
            Context context = requireContext();
            // The step's title is a string resource name, not text. If no string resource has that
            // name, getIdentifier returns 0 and getText throws Resources.NotFoundException. The
            // question below follows the same rule.
            titleView.setText(context.getText(context.getResources().getIdentifier(currentItem.getTitle(), "string", context.getPackageName())));
            TextView questionView = ((ScanQrBinding) this.getBinding()).tvQuestion;
            Context questionContext = requireContext();
            questionView.setText(questionContext.getText(questionContext.getResources().getIdentifier(currentItem.getQuestion(), "string", questionContext.getPackageName())));
            FragmentActivity activity = getActivity();
            // The image is chosen through the theme attribute attAppScanQR rather than a fixed
            // drawable id.
            if (activity != null) {
                ((ScanQrBinding) this.getBinding()).ivScanQr.setImageDrawable(Analytics.resolveDrawable(activity, R.attr.attAppScanQR));
            }

            AppCompatTextView stepCountView = ((ScanQrBinding) this.getBinding()).tvStepCount;
            // The step count and the progress bar take the same pair: the item's own step and the
            // view model's current step number.
            ViewExtensions.setStepCount(stepCountView, currentItem.getCurrentStep(), this.getTestStepViewModel().getCurrentStepNumber());
            VariantViewBinding progressBinding = ((ScanQrBinding) this.getBinding()).progressBarTimer;
            ViewExtensions.setProgress(progressBinding, currentItem.getCurrentStep(), this.getTestStepViewModel().getCurrentStepNumber());
        }

        this.sendChatMessage("testingStep4Two");
        // Tied to the view lifecycle owner, so the dispatcher drops this back callback when the
        // view is destroyed. A recreated view registers a new one.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new ScanQrBackCallback(this));
        ((ScanQrBinding) this.getBinding()).btnMsgBella.setOnClickListener(new ScanQrClickListener(this, 0));
        ((ScanQrBinding) this.getBinding()).btnScanQr.setOnClickListener(new ScanQrClickListener(this, 1));
        StringBuilder message = new StringBuilder("Current state >> ");
        // Used only for logging. A missing key falls back to the NOT_STARTED value.
        String timerState = PreferenceStore.SharedPrefs.getString("FINAL_TIMER_STATE", TimerStatus.NOT_STARTED.getValue());
        Object[] logArgs = new Object[0];
        Timber.Forest.d(message.append(timerState).toString(), logArgs);
        LiveData result = ((ScanQRViewModel) this.scanQRViewModel.getValue()).result;
        LifecycleOwner lifecycleOwner = this.getViewLifecycleOwner();
        // Observing with the view lifecycle owner stops delivery when the view is destroyed. It
        // keeps observers from piling up when the view is recreated while the view model survives.
        result.observe(lifecycleOwner, new ScanQrObserver<>(this));
    }

    /**
     * Binding inflater.
     * @return View binding object.
     */
    @Override
    public ViewBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup parent) {
        // attachToParent is false because the fragment framework adds the returned view to the
        // container itself.
        return ScanQrBinding.inflate(layoutInflater, parent, false);
    }

    @Override
    public void onDestroyView() {
        // Only the dialog this screen recorded is dismissed and cleared from the shared holder. A
        // dialog another screen put there is left alone. loadingDialog is reset either way so no
        // reference outlives the view.
        Dialog shownDialog = DialogHolder.dialog;
        if (shownDialog != null && shownDialog == loadingDialog) {
            if (shownDialog.isShowing()) {
                shownDialog.dismiss();
            }
            DialogHolder.dialog = null;
        }
        loadingDialog = null;
        super.onDestroyView();
    }

    @Override
    public void onStepCompleted(boolean stepCompleted) {
        // The message button is shown only while the step is marked completed.
        AppCompatButton msgButton = ((ScanQrBinding) this.getBinding()).btnMsgBella;
        ViewExtensions.setVisible(msgButton, stepCompleted);
    }

    /**
     * Same two calls as onCancelClick. After stepping back, routing with false means a scan_qr
     * step does nothing, and a timer step skips the start dialog.
     */
    public final void resetTestFlow() {
        this.getTestStepViewModel().stepBack();
        this.navigateToNextStep(false);
    }

    /**
     * Routes on the current step type. Most branches pop this screen first, so back does not
     * return to it. Unknown types do nothing. Example: after a VALID kit, stepForward runs and
     * then this is called with true. If the new type is "timer", the timer is not RUNNING and
     * TIMER_FINISHED is absent, the one-minute dialog appears instead of navigation.
     */
    public final void navigateToNextStep(boolean shouldChangeSelection) {
        String stepType = getTestStepViewModel().getCurrentStepType();
        // Each hash case rechecks equals because different strings can share a hash code.
        switch(stepType.hashCode()) {
        case -891985843:
            if (stepType.equals("stripe")) {
                this.popBackStackCurrent();
                navigateSafely(R.id.stripFragment);
            }
            break;
        case -751584084:
            if (stepType.equals("read_result_timer")) {
                // The ten minute timer has to be started first unless it already runs or has finished
                if (!PreferenceStore.SharedPrefs.contains("TIMER_FINISHED")
                        && !Objects.equals(PreferenceStore.SharedPrefs.getString("TIMER_STATE"), TimerStatus.COMPLETED.getValue())
                        && !Objects.equals(PreferenceStore.SharedPrefs.getString("TIMER_STATE"), TimerStatus.RUNNING.getValue())) {
                    // Ten-minute message. Continue in StartTimerCallback then steps forward and
                    // opens timerFragment.
                    this.showStartTimerDialog(false);
                    return;
                }

                // Reached when the timer already runs, has completed or has finished. It goes
                // straight to timerFragment and allows going back.
                this.popBackStackCurrent();
                Bundle timerArgs = new Bundle();
                timerArgs.putBoolean("CAN_GO_BACK", true);
                navigateSafelyWithArgs(R.id.timerFragment, timerArgs);
            }
            break;
        case 110364485:
            if (stepType.equals("timer")) {
                // The start dialog is offered only when the caller asked to change selection. The
                // false path from cancel or reset goes directly to the general timer.
                if (shouldChangeSelection
                        && !Objects.equals(PreferenceStore.SharedPrefs.getString("TIMER_STATE"), TimerStatus.RUNNING.getValue())
                        && !PreferenceStore.SharedPrefs.contains("TIMER_FINISHED")) {
                    this.showStartTimerDialog(true);
                    return;
                }

                this.popBackStackCurrent();
                Bundle generalTimerArgs = new Bundle();
                generalTimerArgs.putBoolean("had_to_auto_start_timer", false);
                navigateSafelyWithArgs(R.id.GeneralTimerFragment, generalTimerArgs);
            }
            break;
        case 112202875:
            if (stepType.equals("video")) {
                this.popBackStackCurrent();
                navigateSafely(R.id.testVideoFragment);
            }
            break;
        case 1760356730:
            // Unlike the other branches, this one does not pop the scan screen, so it stays on the
            // back stack.
            if (stepType.equals("how_to_read_result_screen")) {
                navigateSafely(R.id.readResultFragment);
            }
            break;
        case 1910947619:
            // Only when changing selection does this pop and reopen the scan screen. A false call
            // landing on scan_qr leaves the user where they are.
            if (stepType.equals("scan_qr") && shouldChangeSelection) {
                this.popBackStackCurrent();
                navigateSafely(R.id.FragmentScanQr);
            }
        }

    }


    /**
     * true selects the one-minute message and false the ten-minute one. The same flag goes to
     * StartTimerCallback for the continue button. Cancel dismisses and steps back without
     * navigating.
     */
    public final void showStartTimerDialog(boolean shouldStartImmediately) {
        AlertDialogManager.instance.show(this.getContext(), new AlertDialogConfig(false, false, "", "", "", "", "", R.string.txt_start_timer, shouldStartImmediately ? R.string.msg_start_one_minute_timer : R.string.msg_start_ten_minute_timer, R.string.txtContinue, R.string.cancel, -1, -1, new StartTimerCallback(shouldStartImmediately, this), new AlertDialogConfig.AlertDialogListener() {
            /**
             * Callback listener implementation for negative button of alert dialog.
             * @param dialog return the object of alert dialog
             */
            @Override
            public void onClick(Dialog dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                // Undoes the stepForward done before routing, so the step model matches the screen
                // the user stays on.
                ScanQRFragment.testStepViewModelOf(ScanQRFragment.this).stepBack();
            }
        }, null, null));
    }

    /**
     * Show alert dialog with only 'OK' button and message with empty alert dialog callbacks.
     * @param message to display
     */
    public final void showMessageDialog(int message) {
        // Only the message and OK text are given. OK dismisses through EmptyDialogCallback, and no
        // cancel listener is set.
        AlertDialogConfig config = new AlertDialogConfig(false, false, "", "", "", "", "", -1, message, R.string.ok, -1, -1, -1, new EmptyDialogCallback(), null, null, null);
        AlertDialogManager.instance.show(this.requireContext(), config);
    }

    /**
     * Shows a progress dialog while the kit is validated and moves on once it is valid.
     */
    public static final void handleTestKitState(final ScanQRFragment fragment, Resource kitState) {
        // Static and given the fragment explicitly. SUCCESS and ERROR both close and clear
        // whatever dialog the holder has, then report. LOADING creates or reuses the holder's
        // progress dialog.
        Context context;
        switch (kitState.status) {
            case SUCCESS:
                // Any exception from dismissing is swallowed, so the validation check below still
                // runs.
                try {
                    Dialog shownDialog = DialogHolder.dialog;
                    if (shownDialog != null) {
                        if (shownDialog.isShowing()) {
                            Dialog dialogToDismiss = DialogHolder.dialog;
                            Objects.requireNonNull(dialogToDismiss);
                            dialogToDismiss.dismiss();
                        }

                        DialogHolder.dialog = null;
                    }
                } catch (Exception ignored) {
                    ;
                }

                TestKitValidation validation = (TestKitValidation) kitState.data;
                // A success without data ends handling with no navigation or message.
                if (validation == null) {
                    break;
                }

                // The status must equal "VALID" exactly. Anything else, for example "USED", shows
                // the used-cartridge message and stays on this screen.
                if (Objects.equals(validation.getStatus(), "VALID")) {
                    fragment.getTestStepViewModel().stepForward();
                    fragment.navigateToNextStep(true);
                } else {
                    fragment.showMessageDialog(R.string.test_cartridge_has_been_used);
                }
                break;
            case LOADING:
                context = fragment.requireContext();
                // Created once and reused while the holder keeps it and it was built on this
                // activity, so repeated LOADING emissions do not stack dialogs.
                if (!DialogHolder.isBuiltOn(DialogHolder.dialog, context)) {
                    (DialogHolder.dialog = new Dialog(context, R.style.AlertDialogTheme)).requestWindowFeature(Window.FEATURE_NO_TITLE);
                    Dialog progressDialog = DialogHolder.dialog;
                    Objects.requireNonNull(progressDialog);
                    // No title, the standard progress layout, and a transparent window background,
                    // so only the layout's content is visible.
                    progressDialog.setContentView(R.layout.dialog_progress_standard);
                    Window window = DialogHolder.dialog.getWindow();
                    int transparent = ContextCompat.getColor(context, android.R.color.transparent);
                    window.setBackgroundDrawable(new ColorDrawable(transparent));
                    Dialog createdDialog = DialogHolder.dialog;
                    Objects.requireNonNull(createdDialog);
                    // Not cancelable, so back presses and outside touches cannot close it while
                    // validation runs.
                    createdDialog.setCancelable(false);
                }

                Dialog currentDialog = DialogHolder.dialog;
                Objects.requireNonNull(currentDialog);
                // Recorded so onDestroyView can tell this screen's dialog from one another screen
                // left in the holder.
                fragment.loadingDialog = currentDialog;
                // Shown only when not already visible. A failure to show is printed, and handling
                // ends without rethrowing.
                if (!currentDialog.isShowing()) {
                    try {
                        Dialog dialogToShow = DialogHolder.dialog;
                        Objects.requireNonNull(dialogToShow);
                        dialogToShow.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case ERROR:
                try {
                    Dialog shownDialog = DialogHolder.dialog;
                    if (shownDialog != null) {
                        if (shownDialog.isShowing()) {
                            Dialog dialogToDismiss = DialogHolder.dialog;
                            Objects.requireNonNull(dialogToDismiss);
                            dialogToDismiss.dismiss();
                        }

                        DialogHolder.dialog = null;
                    }
                } catch (Exception ignored) {
                    ;
                }

                // Every ERROR shows the used-cartridge message, whatever caused the failure.
                fragment.showMessageDialog(R.string.test_cartridge_has_been_used);
                break;
            // Any other status changes nothing.
            default:
                break;
        }

    }

    /**
     * Static accessor for the private getter, used by the cancel listener and StartTimerCallback.
     */
    public static final TestStepViewModel testStepViewModelOf(ScanQRFragment fragment) {
        return fragment.getTestStepViewModel();
    }

    /**
     * Steps back, then routes without changing selection, as resetTestFlow does.
     */
    public static void onCancelClick(ScanQRFragment fragment, View view) {
        fragment.getTestStepViewModel().stepBack();
        fragment.navigateToNextStep(false);
    }
}
