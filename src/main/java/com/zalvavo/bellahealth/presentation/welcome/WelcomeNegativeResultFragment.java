/*
 * Once the view exists, this fragment decides from the organization code response whether booking
 * is the way to the next test, hands eight views to WelcomeResultClickListener, and attaches three
 * observers that receive the fragment itself. Only after those observers are attached does it
 * refresh the proctoring status and load the outcome. The schedule view model and the
 * booked-sessions sheet are created on first use and reused after that. Other classes reach the
 * tray, dialogs and navigation through the public final methods below.
 */
package com.zalvavo.bellahealth.presentation.welcome;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavOptions;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.data.cloudfunction.entity.GetOrganizationCodeResp;
import com.zalvavo.bellahealth.model.local.BottomSheetItem;
import com.zalvavo.bellahealth.presentation.appcontroller.AppController;
import com.zalvavo.bellahealth.presentation.scheduleSession.ScheduleSessionViewModel;
import com.zalvavo.bellahealth.presentation.testque.TestStepViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.aboutme.MenuClickListener;
import app.binding.FragmentWelcomeNegativeResultBinding;
import app.binding.ReminderDialogBinding;
import app.bottomsheet.BookingListSheet;
import app.maps.ViewExtensions;
import app.ui.list.BottomSheetAdapter2;
import app.ui.list.RadioOptionAdapter;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import ui.toolbar.ToolbarConfig;
import welcome.ButtonTextObserver;
import welcome.CalendarBadgeObserver;
import welcome.NegativeResultFragmentBase;
import welcome.ResultStateObserver;
import welcome.WelcomeResultClickListener;

/**
 * Welcome screen after a negative result: outcome texts, the next-test button, the session
 * calendar badge, the tray of next steps and the toolbar's "more" (the home menu).
 */
public final class WelcomeNegativeResultFragment extends NegativeResultFragmentBase<FragmentWelcomeNegativeResultBinding> {
    /**
     * Set in onViewCreated; false when AppController holds no organization code response.
     */
    public boolean isBookingFlow;
    /**
     * Read only by setupBottomSheets, under the keys "now", "later" and "reminders"; while it is
     * null the tray still opens, but none of its lists gets an adapter.
     */
    public HashMap<String, ArrayList<BottomSheetItem>> bottomSheetItems;
    private ScheduleSessionViewModel viewModel;
    private OutcomeViewModel outcomeViewModel;
    private BookingListSheet bottomSheetDialogController;

    @Override
    public String getScreenTag() {
        return "WelcomeNegativeResultFragment";
    }

    @Override
    public ToolbarConfig createDefaultState() {
        // Copied into an ArrayList, so the toolbar gets a mutable list holding only the "more"
        // item.
        List<Integer> menuSet = new ArrayList<>(CollectionsKt.listOf(R.id.menuMore));
        // MenuClickListener gets this fragment, so taps on the navigation menu items are handled
        // against it.
        return new ToolbarConfig(R.id.toolbar, -1, "", "", -1, -1, -1, -1, R.menu.navigation_menu, null, menuSet, new MenuClickListener(this), null, -1, false, false);
    }

    @Override
    public void onStepCompleted(boolean isCompleted) {
    }

    @Override
    public FragmentWelcomeNegativeResultBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentWelcomeNegativeResultBinding.inflate(inflater, container, false);
    }

    /**
     * Scoped to this fragment, so every call returns one instance and the booking sheet's
     * callbacks refresh the same state the calendar badge observes.
     */
    public final ScheduleSessionViewModel getViewModel() {
        if (this.viewModel == null) {
            this.viewModel = new ViewModelProvider(this).get(ScheduleSessionViewModel.class);
        }
        return this.viewModel;
    }

    public final BookingListSheet getBottomSheetDialogController() {
        // The callbacks call getBottomSheetDialogController() again; by then the field is set, so
        // they dismiss this same sheet.
        if (this.bottomSheetDialogController == null) {
            // As on the positive result screen, a finished choice closes the sheet; true goes
            // through the proctor check and scheduling and false opens the booking screen.
            this.bottomSheetDialogController = new BookingListSheet(
                    refresh -> {
                        getViewModel().refreshProctoringStatus();
                        getBottomSheetDialogController().dismiss();
                        if (refresh) {
                            checkProctorAndSchedule();
                        } else {
                            navigateSafely(R.id.EllelorBookingFragment);
                        }
                        return kotlin.Unit.INSTANCE;
                    },
                    () -> {
                        // The second callback only refreshes the proctoring status; it neither
                        // dismisses the sheet nor navigates.
                        getViewModel().refreshProctoringStatus();
                        return kotlin.Unit.INSTANCE;
                    });
        }
        return this.bottomSheetDialogController;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Booking is the way to the next test when the organization has proctored sessions.
        GetOrganizationCodeResp organizationCodeResp = AppController.organizationCodeResp;
        this.isBookingFlow = organizationCodeResp != null && organizationCodeResp.getProctoring_enabled();
        // Both view models are attached before the listeners and observers below use them.
        this.outcomeViewModel = new ViewModelProvider(this).get(OutcomeViewModel.class);
        FragmentWelcomeNegativeResultBinding binding = getBinding();
        // The number given to each listener tells WelcomeResultClickListener which view was
        // tapped, from 0 for the guideline text to 7 for the calendar icon.
        binding.tvCDCGuideLine.setOnClickListener(new WelcomeResultClickListener(this, 0));
        binding.btnResultHealthCheck.setOnClickListener(new WelcomeResultClickListener(this, 1));
        binding.btnResultMsg.setOnClickListener(new WelcomeResultClickListener(this, 2));
        binding.tvNextSteps.setOnClickListener(new WelcomeResultClickListener(this, 3));
        binding.vNextSteps.setOnClickListener(new WelcomeResultClickListener(this, 4));
        binding.includeTrayBottomSheet.ivShowHideBottomDialog.setOnClickListener(new WelcomeResultClickListener(this, 5));
        binding.ivSlide.setOnClickListener(new WelcomeResultClickListener(this, 6));
        binding.ivCalender.setOnClickListener(new WelcomeResultClickListener(this, 7));
        // Observers are bound to the view's lifecycle, so they stop when the view is destroyed and
        // come back with a new view.
        this.outcomeViewModel.outcome.observe(getViewLifecycleOwner(), new ResultStateObserver<>(this));
        getViewModel().proctoringStateLiveData.observe(getViewLifecycleOwner(), new CalendarBadgeObserver<>(this));
        getViewModel().loadingStateLiveData.observe(getViewLifecycleOwner(), new ButtonTextObserver<>(this));
        // Both loads start after the observers exist, so their results update the badge, the
        // button text and the outcome texts.
        getViewModel().refreshProctoringStatus();
        this.outcomeViewModel.loadOutcome();
    }

    /**
     * Opens the tray of next steps in place of the next button, its lists filled from the
     * outcome's items; a list without items is hidden with its header.
     */
    public final void setupBottomSheets() {
        ReminderDialogBinding tray = getBinding().includeTrayBottomSheet;
        ViewExtensions.show(tray.getRoot());
        ViewExtensions.gone(getBinding().groupNxtBtn);
        // Showing the tray and hiding the next button happen first, so they apply even when no
        // items have been set.
        if (this.bottomSheetItems == null) {
            return;
        }
        RadioOptionAdapter nowAdapter = new RadioOptionAdapter(() -> {
            // TestStepViewModel is taken from the activity, so other screens that share it see
            // stepIndex reset to -1.
            new ViewModelProvider(requireActivity()).get(TestStepViewModel.class).stepIndex = -1;
            return Unit.INSTANCE;
        });
        BottomSheetAdapter2 laterAdapter = new BottomSheetAdapter2();
        BottomSheetAdapter2 reminderAdapter = new BottomSheetAdapter2();
        nowAdapter.replaceItems(this.bottomSheetItems.get("now"));
        laterAdapter.replaceItems(this.bottomSheetItems.get("later"));
        reminderAdapter.replaceItems(this.bottomSheetItems.get("reminders"));
        tray.rvNow.setAdapter(nowAdapter);
        tray.rvLater.setAdapter(laterAdapter);
        tray.rvReminder.setAdapter(reminderAdapter);
        // For example, an adapter holding 0 items hides the "now" header and its list, while one
        // holding 2 items shows both.
        showSection(tray.llNowLayout, tray.rvNow, nowAdapter.getItemCount());
        showSection(tray.llLaterLayout, tray.rvLater, laterAdapter.getItemCount());
        showSection(tray.llReminderLayout, tray.rvReminder, reminderAdapter.getItemCount());
    }

    private static void showSection(View header, View list, int count) {
        // The header and its list always share one visibility.
        header.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        list.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public final void showNotTestDayDialog() {
        // A null listener on OK means tapping it only closes the dialog.
        new AlertDialog.Builder(requireContext())
                .setMessage(R.string.not_a_test_day)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * Shows the booked sessions sheet unless it is already showing.
     */
    public final void showSessionDialogIfNeeded() {
        BookingListSheet sheet = getBottomSheetDialogController();
        // Showing a fragment that is already added makes the FragmentManager throw, so a second
        // tap while the sheet is open does nothing.
        if (!sheet.isAdded()) {
            sheet.show(getParentFragmentManager(), getScreenTag());
        }
    }

    public final void startNewTest() {
        navigateToPreTest(true);
    }

    /**
     * These three wrappers make the base class's safe navigation calls available to classes
     * outside the fragment.
     */
    public final void navigate(int destination) {
        navigateSafely(destination);
    }

    public final void navigateWithArgs(int destination, Bundle bundle) {
        navigateSafelyWithArgs(destination, bundle);
    }

    public final void navigateWithOptions(int destination, Bundle bundle, NavOptions navOptions) {
        navigateSafelyWithArgsAndOptions(destination, bundle, navOptions);
    }
}
