/*
 * Routes view clicks to one of thirty actions, chosen by the int type that each constructor fixes
 * together with the matching target object. onClick switches on that type, casts target back to
 * the constructor's parameter class and runs that target's action. The actions are back navigation
 * on most fragments, toggling dialogs and an answer view, scroll and link handling in chat rows,
 * retries, a dialog query by id, and a main-activity jump whose screen is picked from saved timer
 * and test state. Both fields are final, so one listener instance always performs the same action.
 */
package app.conversation2;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import com.bella.bellahealth.R;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.evdedex.infra.messaging_ui.fragment.ConnectionStatusController;
import com.zalvavo.bellahealth.presentation.aboutme.ChangeEmailFragment;
import com.zalvavo.bellahealth.presentation.appInfo.AppInfoFragment;
import com.zalvavo.bellahealth.presentation.bellamission.BellaMissionFragment;
import com.zalvavo.bellahealth.presentation.bellamission.QuidelMissionFragment;
import com.zalvavo.bellahealth.presentation.chat.ChatFragment;
import com.zalvavo.bellahealth.presentation.deleteaccount.AccountDeleteFragment;
import com.zalvavo.bellahealth.presentation.faq.FaqsFragment;
import com.zalvavo.bellahealth.presentation.main.MainActivity;
import com.zalvavo.bellahealth.presentation.notifications.MyNotificationsFragment;
import com.zalvavo.bellahealth.presentation.onBoarding.TellUsAbtUFragment;
import com.zalvavo.bellahealth.presentation.pcr.SubmitPCRFragment;
import com.zalvavo.bellahealth.presentation.privacyplustermofuse.PrivacyPlusTermOfUseFragment;
import com.zalvavo.bellahealth.presentation.scheduleSession.SchedulingFragment;
import com.zalvavo.bellahealth.presentation.signup.EnterCodeProvidedFragment;
import com.zalvavo.bellahealth.presentation.signup.OrganizationCodeFragment;
import com.zalvavo.bellahealth.presentation.signup.SignupFragment;
import com.zalvavo.bellahealth.presentation.signupverifyemail.VerifyEmailAddressFragment;
import com.zalvavo.bellahealth.presentation.timer.TimerStatus;

import app.pcr.PcrSubmitViewModel;
import app.errors.ErrorCode;
import app.binding.VariantViewBinding;
import app.bottomsheet.DatePickerBottomSheetFragment;
import app.bottomsheet.DrawerBottomSheetFragment;
import app.bottomsheet.StripSheet;
import app.bottomsheet.PickCallback;
import app.chat.bubble.AgentBubbleViewHolder;
import app.chat.bubble.ConsumerViewHolder;
import app.messaging.MessagesAsListAdapter;
import app.ui.list.FaqAdapter;
import app.ui.list.RadioOptionAdapter;
import app.ui.list.StepFormAdapter;
import messaging.ui.SelectionController;
import app.database.DbResult;
import logging.Logger;
import app.maps.ViewExtensions;
import config.ConfigReader;
import core.AppComponents;
import app.events2.ServiceLocator;
import prefs.PreferenceStore;
import app.callbacks.ResultCallback;
import app.loading.LoadingHolder;
import app.uiconfig.UiConfig;
import app.uiconfig.UiConfigHolder;

import java.util.Date;
import java.util.Objects;

public final class DispatchingClickListener implements View.OnClickListener {
    // Selects which click action runs for the stored target.
    public final int type;
    /**
     * Holds the object the action works on. Its runtime class must match the type value, because
     * onClick casts it without checking and a mismatch throws ClassCastException.
     */
    public final Object target;

    /**
     * Type 0 passes the controller and the clicked view to the controller's static method c.
     */
    public DispatchingClickListener(ConnectionStatusController controller) {
        this.type = 0;
        this.target = controller;
    }

    /**
     * The constructors differ only in the pair they store, and the type numbers follow no order by
     * class; for example, this one gets 27 while the app info fragment gets 11.
     */
    public DispatchingClickListener(OrganizationCodeFragment fragment) {
        this.type = 27;
        this.target = fragment;
    }

    public DispatchingClickListener(AppInfoFragment fragment) {
        this.type = 11;
        this.target = fragment;
    }

    public DispatchingClickListener(BellaMissionFragment fragment) {
        this.type = 12;
        this.target = fragment;
    }

    public DispatchingClickListener(QuidelMissionFragment fragment) {
        this.type = 13;
        this.target = fragment;
    }

    public DispatchingClickListener(TellUsAbtUFragment fragment) {
        this.type = 22;
        this.target = fragment;
    }

    public DispatchingClickListener(ChatFragment fragment) {
        this.type = 14;
        this.target = fragment;
    }

    public DispatchingClickListener(ChangeEmailFragment fragment) {
        this.type = 6;
        this.target = fragment;
    }

    public DispatchingClickListener(MainActivity mainActivity) {
        this.type = 20;
        this.target = mainActivity;
    }

    public DispatchingClickListener(SubmitPCRFragment fragment) {
        this.type = 23;
        this.target = fragment;
    }

    public DispatchingClickListener(MyNotificationsFragment fragment) {
        this.type = 21;
        this.target = fragment;
    }

    public DispatchingClickListener(FaqsFragment fragment) {
        this.type = 19;
        this.target = fragment;
    }

    public DispatchingClickListener(AccountDeleteFragment fragment) {
        this.type = 15;
        this.target = fragment;
    }

    public DispatchingClickListener(PrivacyPlusTermOfUseFragment fragment) {
        this.type = 24;
        this.target = fragment;
    }

    public DispatchingClickListener(EnterCodeProvidedFragment fragment) {
        this.type = 26;
        this.target = fragment;
    }

    public DispatchingClickListener(SchedulingFragment fragment) {
        this.type = 25;
        this.target = fragment;
    }

    public DispatchingClickListener(SignupFragment fragment) {
        this.type = 28;
        this.target = fragment;
    }

    public DispatchingClickListener(VerifyEmailAddressFragment fragment) {
        this.type = 29;
        this.target = fragment;
    }

    /**
     * Type 1 keeps a dialog id string; onClick queries with it only when it is non-empty.
     */
    public DispatchingClickListener(String id) {
        this.type = 1;
        this.target = id;
    }

    public DispatchingClickListener(FaqAdapter.FaqViewHolder viewHolder) {
        this.type = 7;
        this.target = viewHolder;
    }

    public DispatchingClickListener(RadioOptionAdapter.RadioOptionViewHolder viewHolder) {
        this.type = 8;
        this.target = viewHolder;
    }

    public DispatchingClickListener(RadioOptionAdapter adapter) {
        this.type = 9;
        this.target = adapter;
    }

    public DispatchingClickListener(StepFormAdapter adapter) {
        this.type = 10;
        this.target = adapter;
    }

    public DispatchingClickListener(MessagesAsListAdapter listAdapter) {
        this.type = 2;
        this.target = listAdapter;
    }

    public DispatchingClickListener(AgentBubbleViewHolder holder) {
        this.type = 3;
        this.target = holder;
    }

    public DispatchingClickListener(ConsumerViewHolder holder) {
        this.type = 4;
        this.target = holder;
    }

    public DispatchingClickListener(LoadingHolder loadingHolder) {
        this.type = 5;
        this.target = loadingHolder;
    }

    public DispatchingClickListener(DatePickerBottomSheetFragment fragment) {
        this.type = 16;
        this.target = fragment;
    }

    public DispatchingClickListener(DrawerBottomSheetFragment fragment) {
        this.type = 17;
        this.target = fragment;
    }

    public DispatchingClickListener(StripSheet stripSheet) {
        this.type = 18;
        this.target = stripSheet;
    }

    @Override
    public final void onClick(View view) {
        // Each case casts target to the class its constructor stored and returns right after its
        // action; type 29 is handled by default.
        switch (this.type) {
            case 0:
                ConnectionStatusController.c((ConnectionStatusController) this.target, view);
                return;
            case 1:
                String id = (String) this.target;
                // Throws NullPointerException if the shared UI config is null, even before the id
                // is checked.
                Objects.requireNonNull((UiConfig) UiConfigHolder.getInstance().config);
                // TextUtils.isEmpty is true for both null and "", so either one skips the query.
                if (!TextUtils.isEmpty(id)) {
                    DbResult dbResult = ((AppComponents) ServiceLocator.getInstance().components).dialogs.queryDialog(id);
                    // The callback, built from the same id with kind 1, is attached before
                    // execute() is called.
                    dbResult.callback = new ResultCallback(id, 1);
                    dbResult.execute();
                }
                return;
            case 2:
                MessagesAsListAdapter messagesAsListAdapter = (MessagesAsListAdapter) this.target;
                Objects.requireNonNull(messagesAsListAdapter);
                // Lowercasing makes the match ignore case; for example, "FirstUnreadMessage"
                // becomes "firstunreadmessage" and selects the unread-message branch.
                String lowerCase = ConfigReader.getString(R.string.lp_scroll_when_scroll_down).toLowerCase();
                Objects.requireNonNull(lowerCase);
                if (lowerCase.equals("firstunreadmessage")) {
                    messagesAsListAdapter.scrollToUnreadMessage();
                    return;
                }
                if (lowerCase.equals("bottom")) {
                    // Scrolls to the last item; for example, with 10 items the position is 9.
                    messagesAsListAdapter.recyclerView.scrollToPosition(messagesAsListAdapter.loader.getItemCount() - 1);
                    return;
                }
                // Any other value gets the same bottom scroll as "bottom", then the unrecognized
                // value is logged as an error with ERR_000000F8.
                messagesAsListAdapter.recyclerView.scrollToPosition(messagesAsListAdapter.loader.getItemCount() - 1);
                Logger logger = Logger.INSTANCE;
                logger.error("MessagesAsListAdapter", ErrorCode.ERR_000000F8, "Invalid scroll configuration for string: lp_scroll_when_scroll_down." + lowerCase);
                return;
            case 3:
                AgentBubbleViewHolder agentBubbleViewHolder = (AgentBubbleViewHolder) this.target;
                SelectionController agentSelection = agentBubbleViewHolder.selectionController;
                // Selection mode wins over link handling: while it is on, the click installs a new
                // listener from the controller, keyed by the row's timestamp as an int, instead of
                // forwarding links.
                if (agentSelection != null && agentSelection.isSelectionMode()) {
                    agentBubbleViewHolder.setClickListener(agentBubbleViewHolder.selectionController.createClickListener((int) agentBubbleViewHolder.timestamp, agentBubbleViewHolder, null));
                } else if (agentBubbleViewHolder.isAccessibleLink) {
                    String agentText = agentBubbleViewHolder.getText();
                    agentBubbleViewHolder.selectionController.listener.onLinkClicked(agentText, agentBubbleViewHolder.isAccessibleLink, agentBubbleViewHolder.message);
                }
                return;
            case 4:
                ConsumerViewHolder consumerViewHolder = (ConsumerViewHolder) this.target;
                SelectionController consumerSelection = consumerViewHolder.selectionController;
                // Same rule as the agent row, but the listener is keyed by rowId and links are
                // gated by hasLinks.
                if (consumerSelection != null && consumerSelection.isSelectionMode()) {
                    consumerViewHolder.setClickListener(consumerViewHolder.selectionController.createClickListener((int) consumerViewHolder.rowId, consumerViewHolder, null));
                } else if (consumerViewHolder.hasLinks) {
                    String consumerText = consumerViewHolder.getText();
                    consumerViewHolder.selectionController.listener.onLinkClicked(consumerText, consumerViewHolder.hasLinks, consumerViewHolder.message);
                }
                return;
            case 5:
                LoadingHolder loadingHolder = (LoadingHolder) this.target;
                // Retries first, then hides the adapter's error view with GONE, so it also gives
                // up its layout space.
                loadingHolder.retry();
                loadingHolder.adapter.errorView.setVisibility(View.GONE);
                return;
            case 6:
                ChangeEmailFragment changeEmailFragment = (ChangeEmailFragment) this.target;
                // Back-only cases like this one just call the fragment's popBackStackCurrent
                // helper and do nothing else.
                changeEmailFragment.popBackStackCurrent();
                return;
            case 7:
                FaqAdapter.FaqViewHolder faqViewHolder = (FaqAdapter.FaqViewHolder) this.target;
                // The cast requires the binding's fourthView to be an AppCompatTextView, or
                // ClassCastException is thrown.
                AppCompatTextView appCompatTextView = (AppCompatTextView) faqViewHolder.binding.fourthView;
                // A click hides a visible answer and shows a hidden or gone one.
                if (appCompatTextView.getVisibility() == View.VISIBLE) {
                    ViewExtensions.hide(appCompatTextView);
                    return;
                } else {
                    ViewExtensions.show(appCompatTextView);
                    return;
                }
            case 8:
                RadioOptionAdapter.RadioOptionViewHolder radioOptionViewHolder = (RadioOptionAdapter.RadioOptionViewHolder) this.target;
                try {
                    // Writes -1 under RESULT_BOTTOMSHEET_CHOICE before the web page is opened.
                    PreferenceStore.INSTANCE.putInt("RESULT_BOTTOMSHEET_CHOICE", -1);
                    Context context = ((AppCompatTextView) radioOptionViewHolder.binding.tvRadioText).getContext();
                    // Uses an ACTION_VIEW intent on a fixed web address and starts it from the row
                    // text view's context.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://immuneobservatory.everlywell.com/"));
                    context.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException ignored) {
                    return;
                }
            case 9:
                RadioOptionAdapter radioOptionAdapter = (RadioOptionAdapter) this.target;
                // The selection callback runs before navigation.
                // FragmentManager.findFragment(view) finds the fragment hosting the clicked view
                // and throws IllegalStateException if there is none.
                radioOptionAdapter.selectionCallback.invoke();
                NavHostFragment.findNavController(FragmentManager.findFragment(view)).navigate(R.id.preTestVideoRepresentationFragment, null, null);
                return;
            case 10:
                StepFormAdapter stepFormAdapter = (StepFormAdapter) this.target;
                // Delegates entirely to the adapter's retry function.
                stepFormAdapter.onRetry.invoke();
                return;
            case 11:
                AppInfoFragment appInfoFragment = (AppInfoFragment) this.target;
                appInfoFragment.popBackStackCurrent();
                return;
            case 12:
                BellaMissionFragment bellaMissionFragment = (BellaMissionFragment) this.target;
                bellaMissionFragment.popBackStackCurrent();
                return;
            case 13:
                QuidelMissionFragment quidelMissionFragment = (QuidelMissionFragment) this.target;
                quidelMissionFragment.popBackStackCurrent();
                return;
            case 14:
                ChatFragment chatFragment = (ChatFragment) this.target;
                // Sets the chat view model's loading flag to false before the fragment is popped.
                chatFragment.getChatViewModel().loading.set(false);
                chatFragment.popBackStackCurrent();
                return;
            case 15:
                AccountDeleteFragment accountDeleteFragment = (AccountDeleteFragment) this.target;
                // Unlike the plain back cases, this delegates to navigateBackWithLogout.
                accountDeleteFragment.navigateBackWithLogout();
                return;
            case 16:
                DatePickerBottomSheetFragment datePickerSheet = (DatePickerBottomSheetFragment) this.target;
                // With no callback set, the click does nothing, not even a dismiss.
                if (datePickerSheet.callback != null) {
                    // The sheet is dismissed before the picked value is reported.
                    datePickerSheet.dismiss();
                    PickCallback<Long> pickCallback = datePickerSheet.callback;
                    VariantViewBinding sheetBinding = datePickerSheet.getBinding();
                    SingleDateAndTimePicker datePicker;
                    Date date;
                    Long pickedTime;
                    // The chain short-circuits: the time is read only when the binding, its
                    // thirdView picker and that picker's date are all non-null. Otherwise
                    // pickedTime stays null.
                    if (sheetBinding != null && (datePicker = (SingleDateAndTimePicker) sheetBinding.thirdView) != null
                            && (date = datePicker.getDate()) != null) {
                        // Date.getTime() gives milliseconds since the epoch; for example, one
                        // second past the epoch yields 1000L.
                        pickedTime = date.getTime();
                    } else {
                        pickedTime = null;
                    }
                    // On this path the callback runs exactly once per click, with either
                    // milliseconds or null, so it must accept null.
                    pickCallback.onPicked(pickedTime);
                    return;
                }
                return;
            case 17:
                DrawerBottomSheetFragment drawerSheet = (DrawerBottomSheetFragment) this.target;
                Dialog dialog = drawerSheet.getDialog();
                // When the dialog is null this yields null, which the next line treats as not
                // showing.
                Boolean valueOf = dialog == null ? null : Boolean.valueOf(dialog.isShowing());
                // Works as a toggle: a showing dialog is dismissed through the fragment; otherwise
                // the dialog is shown if one exists, and a null dialog leaves nothing to do.
                if (Boolean.TRUE.equals(valueOf)) {
                    drawerSheet.dismiss();
                    return;
                }
                Dialog dialog2 = drawerSheet.getDialog();
                if (dialog2 != null) {
                    dialog2.show();
                    return;
                }
                return;
            case 18:
                StripSheet stripSheet = (StripSheet) this.target;
                Dialog dialog3 = stripSheet.getDialog();
                // XOR with true negates the value. A null dialog counts as not showing, so
                // notShowing is true and the null check below ends the click.
                boolean notShowing = (dialog3 == null ? false : dialog3.isShowing()) ^ true;
                if (notShowing) {
                    Dialog dialog4 = stripSheet.getDialog();
                    if (dialog4 != null) {
                        dialog4.show();
                        return;
                    }
                    return;
                }
                // Only a showing dialog reaches here, and it is dismissed through the sheet
                // fragment rather than the dialog itself.
                stripSheet.dismiss();
                return;
            case 19:
                FaqsFragment faqsFragment = (FaqsFragment) this.target;
                faqsFragment.popBackStackCurrent();
                return;
            case 20:
                MainActivity mainActivity = (MainActivity) this.target;
                // Takes one snapshot of the current destination id before any prepareNavigation
                // call, and all later checks compare against it. It is null when there is no
                // controller or destination, which the checks treat as being on none of the target
                // screens.
                NavController navController = mainActivity.getNavController();
                NavDestination currentDestination;
                Integer currentDestinationId;
                if (navController != null && (currentDestination = navController.getCurrentDestination()) != null) {
                    currentDestinationId = currentDestination.getId();
                } else {
                    currentDestinationId = null;
                }
                PreferenceStore prefs = PreferenceStore.INSTANCE;
                String finalTimerState = prefs.getString("FINAL_TIMER_STATE");
                TimerStatus running = TimerStatus.RUNNING;
                int selectedStripeType;
                NavController resultController;
                Bundle resultArgs;
                NavController rollController;
                Bundle rollArgs;
                NavController stripController;
                // Goes into this branch only when the final timer is neither running nor finished;
                // otherwise the else branch handles the final timer. The plain timer is consulted
                // only in this branch.
                if (!Objects.equals(finalTimerState, running.getValue()) && !prefs.getBoolean("FINAL_TIMER_FINISHED")) {
                    if (!Objects.equals(prefs.getString("TIMER_STATE"), running.getValue()) && !prefs.getBoolean("TIMER_FINISHED")) {
                        // Neither timer is running or finished, so the click does nothing.
                        return;
                    }
                    // A value of -1 or lower means no strip result; see the check below.
                    selectedStripeType = prefs.getInt("SelectedStripeTYPE");
                    // The last test screen was the send-result step, so the health screen opens
                    // unless it is already current.
                    if (Objects.equals(prefs.getString("LAST_TEST_FRAGMENT_NAME"), "LAST_TEST_FRAGMENT_SEND_RESULT")) {
                        // prepareNavigation runs before the destination check here, so it runs
                        // even when navigation is then skipped.
                        mainActivity.prepareNavigation();
                        if (currentDestinationId != null && currentDestinationId.intValue() == R.id.healthFragmentv2) {
                            return;
                        }
                        resultController = mainActivity.getNavController();
                        if (resultController == null) {
                            return;
                        }
                        resultArgs = new Bundle();
                        // For example, type 2 adds fromStrip=true and result_index=2, while type
                        // -1 navigates with an empty Bundle.
                        if (selectedStripeType > -1) {
                            resultArgs.putBoolean("fromStrip", true);
                            resultArgs.putInt("result_index", selectedStripeType);
                        }
                        resultController.navigate(R.id.healthFragmentv2, resultArgs, null);
                        return;
                    }
                    // The last screen was neither send-result nor strip, so this plain-timer
                    // branch opens the timer screen marked as coming from the widget and the app
                    // icon.
                    if (!Objects.equals(prefs.getString("LAST_TEST_FRAGMENT_NAME"), "LAST_TEST_FRAGMENT_STRIP")) {
                        Bundle timerArgs = new Bundle();
                        timerArgs.putBoolean("from_widget", true);
                        timerArgs.putBoolean("from_app_icon", true);
                        // More than two rolls, for example 3, also marks the timer as opened from
                        // the roll dialog; 2 does not.
                        if (prefs.getRollCount() > 2) {
                            timerArgs.putBoolean("IS_FROM_ROLL_DIALOG", true);
                        }
                        // Unlike the send-result path, prepareNavigation runs here only when
                        // navigation will actually happen.
                        if (currentDestinationId == null || currentDestinationId.intValue() != R.id.timerFragment) {
                            mainActivity.prepareNavigation();
                            NavController timerController = mainActivity.getNavController();
                            if (timerController == null) {
                                return;
                            }
                            timerController.navigate(R.id.timerFragment, timerArgs, null);
                        }
                        return;
                    }
                    // The strip was the last screen. With more than two rolls, the strip screen
                    // opens with IS_FROM_ROLL_DIALOG; otherwise control reaches the shared
                    // navigate after the if-else, which passes no arguments.
                    if (prefs.getRollCount() > 2) {
                        if (currentDestinationId != null && currentDestinationId.intValue() == R.id.stripFragment) {
                            return;
                        }
                        mainActivity.prepareNavigation();
                        rollController = mainActivity.getNavController();
                        if (rollController == null) {
                            return;
                        }
                        rollArgs = new Bundle();
                        rollArgs.putBoolean("IS_FROM_ROLL_DIALOG", true);
                        rollController.navigate(R.id.stripFragment, rollArgs, null);
                        return;
                    }
                    // In the few-rolls case, prepareNavigation runs before the strip check, unlike
                    // the roll case just above.
                    mainActivity.prepareNavigation();
                    if (currentDestinationId != null && currentDestinationId.intValue() == R.id.stripFragment) {
                        return;
                    }
                    stripController = mainActivity.getNavController();
                    if (stripController == null) {
                        return;
                    }
                } else {
                    // This mirrors the plain-timer branch step for step, except that the
                    // neither-result-nor-strip case opens the picture screen without arguments
                    // instead of the timer screen.
                    selectedStripeType = prefs.getInt("SelectedStripeTYPE");
                    if (Objects.equals(prefs.getString("LAST_TEST_FRAGMENT_NAME"), "LAST_TEST_FRAGMENT_SEND_RESULT")) {
                        mainActivity.prepareNavigation();
                        if (currentDestinationId != null && currentDestinationId.intValue() == R.id.healthFragmentv2) {
                            return;
                        }
                        resultController = mainActivity.getNavController();
                        if (resultController == null) {
                            return;
                        }
                        resultArgs = new Bundle();
                        if (selectedStripeType > -1) {
                            resultArgs.putBoolean("fromStrip", true);
                            resultArgs.putInt("result_index", selectedStripeType);
                        }
                        resultController.navigate(R.id.healthFragmentv2, resultArgs, null);
                        return;
                    }
                    if (!Objects.equals(prefs.getString("LAST_TEST_FRAGMENT_NAME"), "LAST_TEST_FRAGMENT_STRIP")) {
                        // Skips navigation when the picture screen is already current, and then
                        // prepareNavigation is not called either.
                        if (currentDestinationId == null || currentDestinationId.intValue() != R.id.FragmentTakePicture) {
                            mainActivity.prepareNavigation();
                            NavController pictureController = mainActivity.getNavController();
                            if (pictureController == null) {
                                return;
                            }
                            pictureController.navigate(R.id.FragmentTakePicture, null, null);
                        }
                        return;
                    }
                    if (prefs.getRollCount() > 2) {
                        if (currentDestinationId != null && currentDestinationId.intValue() == R.id.stripFragment) {
                            return;
                        }
                        mainActivity.prepareNavigation();
                        rollController = mainActivity.getNavController();
                        if (rollController == null) {
                            return;
                        }
                        rollArgs = new Bundle();
                        rollArgs.putBoolean("IS_FROM_ROLL_DIALOG", true);
                        rollController.navigate(R.id.stripFragment, rollArgs, null);
                        return;
                    }
                    mainActivity.prepareNavigation();
                    if (currentDestinationId != null && currentDestinationId.intValue() == R.id.stripFragment) {
                        return;
                    }
                    stripController = mainActivity.getNavController();
                    if (stripController == null) {
                        return;
                    }
                }
                // Shared tail of both branches' few-rolls strip path. It is reached only when the
                // snapshot is not the strip screen and a controller exists.
                stripController.navigate(R.id.stripFragment, null, null);
                return;
            case 21:
                MyNotificationsFragment myNotificationsFragment = (MyNotificationsFragment) this.target;
                myNotificationsFragment.popBackStackCurrent();
                return;
            case 22:
                TellUsAbtUFragment tellUsAbtUFragment = (TellUsAbtUFragment) this.target;
                tellUsAbtUFragment.popBackStackCurrent();
                return;
            case 23:
                SubmitPCRFragment submitPCRFragment = (SubmitPCRFragment) this.target;
                PcrSubmitViewModel pcrSubmitViewModel = submitPCRFragment.viewModel;
                // step works as a back stack inside the fragment: any step other than 1 jumps
                // straight to 1 and rebinds the view. Only at step 1 does back leave the fragment;
                // for example, a click at step 3 goes to 1, not 2.
                if (pcrSubmitViewModel.step != 1) {
                    pcrSubmitViewModel.step = 1;
                    submitPCRFragment.bindViewState();
                    return;
                } else {
                    submitPCRFragment.popBackStackCurrent();
                    return;
                }
            case 24:
                PrivacyPlusTermOfUseFragment privacyFragment = (PrivacyPlusTermOfUseFragment) this.target;
                privacyFragment.popBackStackCurrent();
                return;
            case 25:
                SchedulingFragment schedulingFragment = (SchedulingFragment) this.target;
                // Navigates to the mission screen through the fragment's own helper, with
                // launchSingleTop off, the given popUpTo settings, and one slide animation for
                // each of enter, exit, pop enter and pop exit.
                schedulingFragment.navigateSafelyWithOptions(R.id.bellaMissionFragment, new NavOptions.Builder().setLaunchSingleTop(false).setPopUpTo(-1, false).setEnterAnim(R.anim.slide_from_left_to_centre).setExitAnim(R.anim.slide_from_centre_to_right).setPopEnterAnim(R.anim.slide_from_right_to_centre).setPopExitAnim(R.anim.slide_from_centre_to_left).build());
                return;
            case 26:
                EnterCodeProvidedFragment enterCodeFragment = (EnterCodeProvidedFragment) this.target;
                enterCodeFragment.popBackStackCurrent();
                return;
            case 27:
                OrganizationCodeFragment organizationCodeFragment = (OrganizationCodeFragment) this.target;
                organizationCodeFragment.popBackStackCurrent();
                return;
            case 28:
                SignupFragment signupFragment = (SignupFragment) this.target;
                signupFragment.popBackStackCurrent();
                return;
            default:
                // Type 29 is the only constructor value left, so default handles the
                // email-verification fragment. Any other target would fail this cast.
                VerifyEmailAddressFragment verifyEmailFragment = (VerifyEmailAddressFragment) this.target;
                verifyEmailFragment.popBackStackCurrent();
                return;
        }
    }
}
