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

import java.util.ArrayList;
import java.util.HashMap;

import app.binding.FragmentWelcomeNegativeResultBinding;
import app.bottomsheet.BookingListSheet;
import app.maps.ViewExtensions;
import welcome.ButtonTextObserver;
import welcome.CalendarBadgeObserver;
import welcome.NegativeResultFragmentBase;
import welcome.ResultStateObserver;
import welcome.WelcomeResultClickListener;

/**
 * Welcome screen after a negative result: outcome texts, the next-test button, the session
 * calendar badge and the tray of next steps.
 */
public final class WelcomeNegativeResultFragment extends NegativeResultFragmentBase<FragmentWelcomeNegativeResultBinding> {
    public boolean isBookingFlow;
    public HashMap<String, ArrayList<BottomSheetItem>> bottomSheetItems;
    private ScheduleSessionViewModel viewModel;
    private OutcomeViewModel outcomeViewModel;
    private BookingListSheet bottomSheetDialogController;

    @Override
    public String getScreenTag() {
        return "WelcomeNegativeResultFragment";
    }

    @Override
    public void onStepCompleted(boolean isCompleted) {
    }

    @Override
    public FragmentWelcomeNegativeResultBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentWelcomeNegativeResultBinding.inflate(inflater, container, false);
    }

    public final ScheduleSessionViewModel getViewModel() {
        if (this.viewModel == null) {
            this.viewModel = new ViewModelProvider(this).get(ScheduleSessionViewModel.class);
        }
        return this.viewModel;
    }

    public final BookingListSheet getBottomSheetDialogController() {
        if (this.bottomSheetDialogController == null) {
            this.bottomSheetDialogController = new BookingListSheet(
                    refresh -> {
                        getViewModel().refreshProctoringStatus();
                        return kotlin.Unit.INSTANCE;
                    },
                    () -> {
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
        this.outcomeViewModel = new ViewModelProvider(this).get(OutcomeViewModel.class);
        FragmentWelcomeNegativeResultBinding binding = getBinding();
        binding.btnResultHealthCheck.setOnClickListener(new WelcomeResultClickListener(this, 1));
        binding.ivCalender.setOnClickListener(new WelcomeResultClickListener(this, 7));
        this.outcomeViewModel.outcome.observe(getViewLifecycleOwner(), new ResultStateObserver<>(this));
        getViewModel().proctoringStateLiveData.observe(getViewLifecycleOwner(), new CalendarBadgeObserver<>(this));
        getViewModel().loadingStateLiveData.observe(getViewLifecycleOwner(), new ButtonTextObserver<>(this));
        getViewModel().refreshProctoringStatus();
        this.outcomeViewModel.loadOutcome();
    }

    /**
     * Opens the tray of next steps in place of the next button.
     */
    public final void setupBottomSheets() {
        ViewExtensions.show(getBinding().includeTrayBottomSheet.getRoot());
        ViewExtensions.gone(getBinding().groupNxtBtn);
    }

    public final void showNotTestDayDialog() {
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
        if (!sheet.isAdded()) {
            sheet.show(getParentFragmentManager(), getScreenTag());
        }
    }

    public final void startNewTest() {
        navigateToPreTest(true);
    }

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
