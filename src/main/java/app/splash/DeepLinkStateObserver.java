/*
 * Reacts to the splash screen's deep-link state, a Resource whose status drives the screen. While
 * loading, it shows the progress dialog shared through DialogHolder. On success or error, it
 * dismisses that dialog and clears the holder. A success whose data is Boolean.TRUE routes the
 * user using flags read from PreferenceStore, sometimes by way of a weekly reminder that
 * ReminderObserver handles. Any other success data passes an OrganizationCode argument, when
 * present, to brand-code validation in the view model. An error shows a retry dialog whose
 * RetryDialogListener runs the consent check again.
 */
package app.splash;

import app.main.DialogHolder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelKt;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.splash.SplashFragment;
import com.zalvavo.bellahealth.presentation.splash.SplashViewModel;

import app.usecase.ValidateBrandCodeUseCase;

import app.result.UseCase;

import app.dialog.AlertDialogConfig;
import app.dialog.AlertDialogManager;

import io.AppLogger;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.internal.Intrinsics;


import resource.Resource;
import resource.ResourceStatus;

import prefs.PreferenceStore;

/**
 * Values arrive untyped and are cast to Resource, so the observed LiveData must carry Resource
 * values.
 */
public final class DeepLinkStateObserver<T> implements Observer {
    public final SplashFragment fragment;

    public DeepLinkStateObserver(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object t) {
        // A null emission is ignored, and nothing is shown or dismissed.
        if (t != null) {
            Resource state = (Resource) t;
            if (!Intrinsics.areEqual("quidel", "qVue")) {
                Intrinsics.areEqual("quidel", "qVueInternal");
            }

            ResourceStatus status = state.status;
            switch (status) {
                case LOADING: {
                    Context context = fragment.requireContext();
                    // The progress dialog is shared through DialogHolder, so it is built only once
                    // and reused by other observers, unless it was built on another activity.
                    if (!DialogHolder.isBuiltOn(DialogHolder.dialog, context)) {
                        DialogHolder.dialog = new Dialog(context, R.style.AlertDialogTheme);
                        DialogHolder.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        Dialog dialog = DialogHolder.dialog;
                        Intrinsics.checkNotNull(dialog);
                        dialog.setContentView(R.layout.dialog_progress_standard);
                        // The window background is transparent, so only the progress layout is
                        // visible; requireNonNull throws if the dialog has no window.
                        java.util.Objects.requireNonNull(DialogHolder.dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));
                        dialog = DialogHolder.dialog;
                        Intrinsics.checkNotNull(dialog);
                        dialog.setCancelable(false);
                    }

                    Dialog dialog = DialogHolder.dialog;
                    Intrinsics.checkNotNull(dialog);
                    // An already showing dialog is left alone, so repeated LOADING emissions don't
                    // stack, and a failure from show() is only printed.
                    if (!dialog.isShowing()) {
                        try {
                            dialog = DialogHolder.dialog;
                            Intrinsics.checkNotNull(dialog);
                            dialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                case SUCCESS: {
                    try {
                        // Dismissal errors are swallowed, and the holder is cleared so the next
                        // LOADING builds a new dialog.
                        Dialog dialog = DialogHolder.dialog;
                        if (dialog != null) {
                            if (dialog.isShowing()) {
                                Dialog shown = DialogHolder.dialog;
                                Intrinsics.checkNotNull(shown);
                                shown.dismiss();
                            }
                            DialogHolder.dialog = null;
                        }
                    } catch (Exception ignored) {
                    }
                    AppLogger.Tree logger = AppLogger.tree;
                    logger.log("Data from deep link? >> " + state.data);
                    // Only an exact Boolean.TRUE takes this branch; false, null or any other data
                    // goes to the organization-code path.
                    if (Intrinsics.areEqual(state.data, Boolean.TRUE)) {
                        // A pending proctoring start takes priority over every other flag, and its
                        // key is removed first so it triggers only once.
                        if (PreferenceStore.SharedPrefs.hasKey("startProctoringTest")) {
                            PreferenceStore.SharedPrefs.remove("startProctoringTest");
                            fragment.navigateToNextStep();
                        } else {
                            // Absent keys read as false, so a user with no stored results counts
                            // as a participant with a non-positive result.
                            boolean isResultPositive = PreferenceStore.SharedPrefs.getBoolean("is_result_positive", false);
                            PreferenceStore.SharedPrefs.getBoolean("IS_RESULT_INCONCLUSIVE", false);
                            boolean isUserNonParticipant = PreferenceStore.SharedPrefs.getBoolean("IS_USER_NON_PARTICIPANT", false);
                            PreferenceStore.SharedPrefs.getBoolean("DONE_GET_STARTED", false);

                            // What's-new counts as pending whenever its key exists, whatever value
                            // it holds.
                            boolean showWhatsNew = PreferenceStore.SharedPrefs.hasKey("SHOW_WHATS_NEW");
                            PreferenceStore.SharedPrefs.hasKey("IS_DEMOGRAPHIC_SUBMITTED");
                            PreferenceStore.SharedPrefs.hasKey("IS_OFFICE_DEMOGRAPHIC_SUBMITTED");
                            boolean isLoggedIn = PreferenceStore.SharedPrefs.getBoolean("IS_USER_LOGGED_IN", false);

                            // Logged-out users skip the weekly check entirely.
                            if (isLoggedIn) {
                                Calendar calendar = Calendar.getInstance();
                                int weekNumber = calendar.get(Calendar.WEEK_OF_MONTH);
                                // A stored -1 is taken as no week recorded yet, so the current
                                // week of the month becomes the baseline.
                                if (PreferenceStore.SharedPrefs.getInt("WEEK_NUMBER") == -1) {
                                    PreferenceStore.SharedPrefs.putInt("WEEK_NUMBER", weekNumber);
                                }
                                Date todays = new Date();
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(todays);
                                int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
                                int currentWeek = cal.get(Calendar.WEEK_OF_MONTH);
                                int storedWeek = PreferenceStore.SharedPrefs.getInt("WEEK_NUMBER");
                                // A new week counts from Monday on.
                                boolean isWeekDiffer = dayOfWeek >= Calendar.MONDAY && currentWeek != storedWeek;

                                // Example: the stored week is 2 and today is Tuesday in week 3, so
                                // DAY_OF_WEEK 3 is at least MONDAY (2) and 3 differs from 2, and
                                // week 3 is stored; on a Sunday DAY_OF_WEEK is 1, so no change is
                                // seen.
                                if (isWeekDiffer) {
                                    PreferenceStore.SharedPrefs.putInt("WEEK_NUMBER", currentWeek);
                                }
                                // The reminder is offered only in a new week with no what's-new
                                // pending, yet the stored week above is updated even when
                                // what's-new blocks the reminder.
                                if (isWeekDiffer && !showWhatsNew) {
                                    LiveData localLiveData = fragment.getViewModel().reminder;
                                    LifecycleOwner owner = fragment.getViewLifecycleOwner();
                                    Intrinsics.checkNotNullExpressionValue(owner, "viewLifecycleOwner");
                                    boolean fIsUserNonParticipant = isUserNonParticipant;
                                    boolean fIsResultPositive = isResultPositive;
                                    // The observer is tied to the view lifecycle and either shows
                                    // the reminder dialog or navigates on with these same two
                                    // flags.
                                    localLiveData.observe(owner, new ReminderObserver<>(fragment, fIsUserNonParticipant, fIsResultPositive));
                                    SplashViewModel viewModel1 = fragment.getViewModel();
                                    // Starts the reminder fetch, using a WelcomeDialogFragment
                                    // built on the same view model as the callback.
                                    viewModel1.firebaseRepository.fetchReminder(new WelcomeDialogFragment(viewModel1));
                                } else {
                                    // Same week, or what's-new pending: navigate on directly.
                                    fragment.navigateNext(isUserNonParticipant, isResultPositive);
                                }

                            } else {
                                fragment.navigateNext(isUserNonParticipant, isResultPositive);
                            }
                        }
                    } else {
                        // Non-TRUE data means the fragment's arguments decide whether a brand code
                        // from the deep link must be validated; the log shows null when there are
                        // no arguments.
                        Bundle arguments = fragment.getArguments();
                        logger.log("Data from deeplink contains code? " + (arguments == null ? null : Boolean.valueOf(arguments.containsKey("OrganizationCode"))));
                        Bundle codeArgs = fragment.getArguments();
                        if (codeArgs != null && codeArgs.containsKey("OrganizationCode")) {
                            String organizationCode = codeArgs.getString("OrganizationCode");
                            // A key that maps to null is validated as an empty string.
                            if (organizationCode == null) {
                                organizationCode = "";
                            }

                            // Arguments are cleared so a later SUCCESS emission does not validate
                            // the same code again.
                            fragment.setArguments(null);
                            SplashViewModel viewModel = fragment.getViewModel();
                            // Marks the organization code state as loading before validation
                            // starts.
                            app.maps.Intrinsics.postLoading(viewModel.organizationCodeState);
                            ValidateBrandCodeUseCase repository = viewModel.repository;
                            CoroutineScope scope = ViewModelKt.getViewModelScope(viewModel);
                            HashMap<String, String> headers = viewModel.getHeaders();
                            // Validation runs in the view model's scope with its request headers,
                            // and BrandCodeCallback receives the outcome together with the code
                            // that was sent.
                            UseCase.execute(repository, null, scope, new ValidateBrandCodeUseCase.ValidateBrandCodeParam(headers, organizationCode), new BrandCodeCallback(viewModel, organizationCode), 1, null);
                        }
                    }
                    break;
                }
                // Errors close the progress dialog the same way SUCCESS does, then offer a retry.
                case ERROR: {
                    try {
                        Dialog dialog = DialogHolder.dialog;
                        if (dialog != null) {
                            if (dialog.isShowing()) {
                                Dialog shown = DialogHolder.dialog;
                                Intrinsics.checkNotNull(shown);
                                shown.dismiss();
                            }
                            DialogHolder.dialog = null;
                        }
                    } catch (Exception ignored) {
                    }
                    final String message = fragment.getString(R.string.error_internet_issue);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.error_internet_issue)");
                    RetryDialogListener listener = new RetryDialogListener(fragment);
                    // The message is the internet-issue string, the only label resource given is
                    // lbl_retry, and the click goes to RetryDialogListener.
                    AlertDialogConfig config = new AlertDialogConfig(false, false, "", message, "", "", "", -1, -1, R.string.lbl_retry, -1, -1, -1, listener, null, null, null);
                    AlertDialogManager.INSTANCE.showDialog(fragment.requireContext(), config);
                    break;
                }
                default:
                    break;
            }
        }
    }
}
