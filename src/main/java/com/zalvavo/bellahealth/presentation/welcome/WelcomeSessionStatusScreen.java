/*
 * Wires nine clickable views of the layout to WelcomeClickListener2 instances, told apart only by
 * the index 0 to 8 passed with this screen. It observes two LiveData streams of a fragment-scoped
 * ScheduleSessionViewModel and asks it for a fresh proctoring status each time the view is
 * created. The booked-sessions sheet is built once and reused, and its two handlers call back into
 * navigateToElleLor and updateCalenderUi. Because of this, a finished sheet action always triggers
 * another refreshProctoringStatus, and the observers pick up its result. All navigation goes
 * through the inherited navigateSafely helpers.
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
import com.zalvavo.bellahealth.presentation.appcontroller.AppController;
import com.zalvavo.bellahealth.presentation.scheduleSession.ScheduleSessionViewModel;

import java.util.ArrayList;
import java.util.List;

import app.binding.WelcomeSessionStatusBinding;
import app.bottomsheet.BookingListSheet;
import app.maps.ViewExtensions;
import kotlin.collections.CollectionsKt;
import ui.toolbar.ToolbarConfig;
import welcome.SessionStatusFragmentBase;
import welcome.WelcomeBadgeObserver;
import welcome.WelcomeButtonObserver;
import welcome.WelcomeClickListener2;
import welcome.WelcomeMenuClickListener;

/**
 * Welcome screen that shows the state of the user's booked session: the join or schedule button,
 * the calendar badge with the count of upcoming sessions, the tray of next steps and the toolbar's
 * "more" (the home menu).
 */
public final class WelcomeSessionStatusScreen extends SessionStatusFragmentBase<WelcomeSessionStatusBinding> {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Set only in onViewCreated, from the organization code response held in AppController; false
     * when that response is null.
     */
    public boolean proctoringEnabled;
    private ScheduleSessionViewModel scheduleSessionViewModel;
    private BookingListSheet welcomeDialog;

    @Override
    public String getScreenTag() {
        return "WelcomeSessionStatusScreen";
    }

    @Override
    public ToolbarConfig createDefaultState() {
        // Copied into a mutable ArrayList; menuMore is the only id listed, and toolbar menu clicks
        // go to WelcomeMenuClickListener with this screen.
        List<Integer> menuSet = new ArrayList<>(CollectionsKt.listOf(R.id.menuMore));
        return new ToolbarConfig(R.id.toolbar, -1, "", "", -1, -1, -1, -1, R.menu.navigation_menu, null, menuSet, new WelcomeMenuClickListener(this), null, -1, false, false);
    }

    @Override
    public void onStepCompleted(boolean isCompleted) {
    }

    @Override
    public WelcomeSessionStatusBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        return WelcomeSessionStatusBinding.inflate(inflater, container, false);
    }

    public final ScheduleSessionViewModel getScheduleSessionViewModel() {
        // Created lazily on first use; ViewModelProvider(this) scopes it to this fragment, so
        // later calls and the observers in onViewCreated share one instance.
        if (this.scheduleSessionViewModel == null) {
            this.scheduleSessionViewModel = new ViewModelProvider(this).get(ScheduleSessionViewModel.class);
        }
        return this.scheduleSessionViewModel;
    }

    /**
     * The booked sessions sheet: a reschedule result goes to navigateToElleLor, and any finished
     * action refreshes the calendar badge.
     */
    public final BookingListSheet getWelcomeDialog() {
        // Built on first use and then cached, so the isAdded check in showWelcomeDialog always
        // looks at the same sheet instance.
        if (this.welcomeDialog == null) {
            NavigateToElleLorHandler onResult = new NavigateToElleLorHandler(this);
            UpdateCalenderUiHandler onDone = new UpdateCalenderUiHandler(this);
            this.welcomeDialog = new BookingListSheet(onResult, onDone);
        }
        return this.welcomeDialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A static value read once per view creation; a change to it afterwards is not seen until
        // onViewCreated runs again.
        GetOrganizationCodeResp organizationCodeResp = AppController.organizationCodeResp;
        this.proctoringEnabled = organizationCodeResp != null && organizationCodeResp.getProctoring_enabled();
        WelcomeSessionStatusBinding binding = getBinding();
        // Each view gets its own listener with the same screen and a distinct index, which is all
        // that tells the listeners apart.
        binding.tvOurMission.setOnClickListener(new WelcomeClickListener2(this, 0));
        binding.ivSlide.setOnClickListener(new WelcomeClickListener2(this, 1));
        binding.tvCDCGuideLine.setOnClickListener(new WelcomeClickListener2(this, 2));
        binding.btnResultHealthCheck.setOnClickListener(new WelcomeClickListener2(this, 3));
        binding.btnResultMsg.setOnClickListener(new WelcomeClickListener2(this, 4));
        binding.ivCalender.setOnClickListener(new WelcomeClickListener2(this, 5));
        binding.tvEventBadgeCount.setOnClickListener(new WelcomeClickListener2(this, 6));
        binding.includeTrayBottomSheet.ivShowHideBottomDialog.setOnClickListener(new WelcomeClickListener2(this, 7));
        binding.vNextSteps.setOnClickListener(new WelcomeClickListener2(this, 8));
        // Observing with the view lifecycle owner removes these observers when the view is
        // destroyed, so a re-created view does not stack duplicates.
        getScheduleSessionViewModel().proctoringStateLiveData.observe(getViewLifecycleOwner(), new WelcomeBadgeObserver<>(this));
        getScheduleSessionViewModel().loadingStateLiveData.observe(getViewLifecycleOwner(), new WelcomeButtonObserver<>(this));
        // Runs on every view creation; the badge and button update through the two observers
        // registered just above.
        getScheduleSessionViewModel().refreshProctoringStatus();
    }

    public final void showWelcomeDialog() {
        BookingListSheet dialog = getWelcomeDialog();
        // A tap while the sheet is already added does nothing, so the cached sheet is never shown
        // a second time.
        if (!dialog.isAdded()) {
            dialog.show(getParentFragmentManager(), getScreenTag());
        }
    }

    /**
     * Shows the tray of next steps in place of the next-steps button.
     */
    public final void setupTrayBottomSheet() {
        ViewExtensions.show(getBinding().includeTrayBottomSheet.getRoot());
        ViewExtensions.gone(getBinding().vNextSteps);
    }

    public final void showNonTestDayMessage() {
        // The positive button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(requireContext())
                .setMessage(R.string.not_a_test_day)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    public final void startTestSession() {
        navigateToPreTest(true);
    }

    public final void navigateToElleLor(boolean reschedule) {
        // The sheet is closed first in both branches, before rescheduling or moving to the booking
        // screen.
        getWelcomeDialog().dismiss();
        if (reschedule) {
            checkProctorAndSchedule();
        } else {
            navigateSafely(R.id.EllelorBookingFragment);
        }
    }

    public final void updateCalenderUi() {
        // Called by the sheet's done handler, so the calendar badge count is refetched after every
        // finished sheet action.
        getScheduleSessionViewModel().refreshProctoringStatus();
    }

    /**
     * Public wrappers over the inherited navigateSafely helpers, taking a destination id and,
     * optionally, arguments and navigation options.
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
