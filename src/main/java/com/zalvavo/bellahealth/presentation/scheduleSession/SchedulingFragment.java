/*
 * Runs a scheduling screen built from the fragment_scheduling layout, with a booking bottom sheet
 * and two view models. The constructor only sets up lazies: two view models scoped to this
 * fragment's own ViewModelStore, and one booking sheet whose two callbacks call back into this
 * fragment. onViewCreated resets two stored preference values, styles the status bar, wires click
 * listeners and attaches three LiveData observers to the view lifecycle. It then asks the schedule
 * view model to refresh proctoring status and may open the sheet. onClick routes taps on four
 * header views to the sheet, back navigation, chat, or a join-or-book path that branches on the
 * current loading state.
 */
package com.zalvavo.bellahealth.presentation.scheduleSession;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.legacy.widget.Space;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.model.remote.ellelor.BookingSuccessResponse;
import com.zalvavo.bellahealth.model.remote.ellelor.Data;
import com.zalvavo.bellahealth.presentation.appcontroller.AppController;
import com.zalvavo.bellahealth.presentation.ellelor.bookinglist.BookingListViewModel;

import app.binding.HeaderBinding;
import app.binding.VariantViewBinding;

import app.scheduling.BackPressCallback;
import app.scheduling.BookingStateObserver;
import app.scheduling.JoinButtonLabelObserver;
import app.scheduling.SchedulingStateHandler;

import app.onboarding.BaseFlowFragment;

import app.timer.FeatureFlags;
import app.timer.TimerUtils;

import app.bottomsheet.BookingListSheet;

import app.aboutme.MenuClickListener;
import app.conversation2.DispatchingClickListener;

import androidx.core.view.WindowInsetsControllerCompat;

import kotlin.jvm.functions.Function0;

import io.AppLogger;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlin.collections.CollectionsKt;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.internal.Intrinsics;
import app.maps.Analytics;
import app.maps.ViewExtensions;

import ui.toolbar.ToolbarConfig;

import prefs.PreferenceStore;

import kotlin.LazyKt;

import screens.PageType;

import kotlin.Lazy;

/**
 * The fragment is itself the click listener for the four header views, so onClick compares the
 * clicked view against each binding field to pick an action.
 */
public final class SchedulingFragment extends BaseFlowFragment implements View.OnClickListener {

    public static final int DEFAULT_FLAG = 0;
    /**
     * Lazy holder for BookingListViewModel; its result LiveData is observed in onViewCreated.
     */
    public final Lazy bookingListViewModelLazy;
    /**
     * Resolved to this fragment's store through ScheduleViewModelStoreProvider and read only
     * through getScheduleSessionViewModel.
     */
    public final Lazy scheduleSessionViewModelLazy;
    /**
     * Builds one BookingListSheet on first access via ControllerFactory; every later
     * getBookingController call returns that same sheet, which is what gives the isAdded check in
     * showBookingDialog its meaning.
     */
    public final Lazy controllerLazy;
    /**
     * Built once in the constructor and handed to the toolbar as the listener paired with the
     * menuMore item.
     */
    public final MenuItem.OnMenuItemClickListener menuItemClickListener;

    /**
     * Inner class, so it holds this fragment. It creates the sheet with two callbacks bound to the
     * fragment: the first dismisses the sheet and then either runs the proctor check or navigates
     * to the booking destination, depending on its Boolean; the second refreshes proctoring status
     * on the schedule view model.
     */
    final class ControllerFactory extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            return new BookingListSheet(new NavigateToElleLorFunction(SchedulingFragment.this), new UpdateCalendarFunction(SchedulingFragment.this));
        }

        ControllerFactory() {
            super(0);
        }
    }


    @Override
    public PageType getScreenEvent() {
        return PageType.WELCOME_HEALTH_ASSESSMENT;
    }

    /**
     * Only lazies and listeners are set up here; no view model or sheet is created until something
     * first reads it.
     */
    public SchedulingFragment() {

        // The owner producer returns this fragment, so the store provider hands back the
        // fragment's own ViewModelStore and the view model lives as long as this fragment, not its
        // activity.
        FragmentOwnerProvider fragmentOwner = new FragmentOwnerProvider(this);
        // Passing null as the factory producer keeps the default view model factory.
        this.bookingListViewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BookingListViewModel.class), new BookingViewModelStoreProvider(fragmentOwner), null);

        // Same pattern for ScheduleSessionViewModel, through a separate owner and store provider
        // pair that also resolves to this fragment.
        ScheduleFragmentOwnerProvider scheduleViewModelOwner = new ScheduleFragmentOwnerProvider(this);
        this.scheduleSessionViewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ScheduleSessionViewModel.class), new ScheduleViewModelStoreProvider(scheduleViewModelOwner), null);

        // LazyKt.lazy defaults to a synchronized lazy, so ControllerFactory runs at most once even
        // if two threads reach it first at the same time.
        this.controllerLazy = LazyKt.lazy(new ControllerFactory());
        this.menuItemClickListener = new MenuClickListener(this);
    }


    /**
     * Each call returns the same view model instance once the lazy has been resolved.
     */
    public final ScheduleSessionViewModel getScheduleSessionViewModel() {
        return (ScheduleSessionViewModel) this.scheduleSessionViewModelLazy.getValue();
    }

    /**
     * Returns the single cached sheet; both NavigateToElleLorFunction and showBookingDialog reach
     * it through here.
     */
    public final BookingListSheet getBookingController() {
        return (BookingListSheet) this.controllerLazy.getValue();
    }

    /**
     * The same literal is used as the fragment manager tag when the booking sheet is shown.
     */
    @Override
    public String getScreenTag() {
        return "SchedulingFragment";
    }


    /**
     * Assembles the toolbar settings: a menu resource, an optional tint attribute and menu
     * listener chosen by comparing flavour strings, and a menu item list holding only
     * R.id.menuMore together with menuItemClickListener.
     */
    @Override
    public ToolbarConfig createDefaultState() {

        DispatchingClickListener menuListener;
        // Stays -1 unless the clinic branch below replaces it with the heart menu attribute.
        int clearColor = -1;
        int menuRes;
        ArrayList menuItems = new ArrayList();
        // Both operands are the literal clinic, so areEqual returns true and menuRes becomes
        // navigation_menu.
        if (Intrinsics.areEqual("clinic", "clinic")) {
            menuRes = R.menu.navigation_menu;
        } else if (Intrinsics.areEqual("clinic", "clinicLite") || Intrinsics.areEqual("clinic", "clinicLiteInternal")) {
            menuRes = R.menu.navigation_menu_white;
        } else {
            menuRes = R.menu.navigation_menu;
        }

        // As the literals stand this branch runs: it sets the tint attribute, creates a
        // DispatchingClickListener for this fragment and hides the header spacer view.
        if (Intrinsics.areEqual("clinic", "clinic")) {
            clearColor = R.attr.attAppToolbarMenuBellaHeart;
            menuListener = new DispatchingClickListener(this);
            Space space = ((HeaderBinding) getBinding()).spacer;
            Intrinsics.checkNotNullExpressionValue(space, "binding.calenderSpace");
            ViewExtensions.hide(space);
        } else {
            menuListener = null;
        }


        // The only extra menu item id; it is copied into menuItems, and menuMoreListener is passed
        // next to it in the config.
        final List list = CollectionsKt.listOf(R.id.menuMore);
        final MenuItem.OnMenuItemClickListener menuMoreListener = this.menuItemClickListener;
        Intrinsics.checkNotNull(list);
        menuItems.addAll(list);


        // Argument order must match the ToolbarConfig constructor; only the toolbar id,
        // clearColor, menuRes, the two listeners and menuItems are computed here, and the other
        // slots take fixed literals.
        return new ToolbarConfig(
                R.id.toolbar,
                -1,
                "",
                "",
                -1,
                -1,
                -1,
                clearColor,
                menuRes,
                menuListener,
                menuItems,
                menuMoreListener,
                null,
                -1,
                false,
                false
        );
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A null view throws here, before the base class method runs.
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
        // Both values are overwritten with -1 every time this view is created, not only on the
        // first visit.
        preferenceStore.putLong("WELCOME_END_TIME", -1L);

        preferenceStore.putInt("current_active_pass", -1);


        Bundle arguments = getArguments();
        // Missing arguments or a missing key give false through getBoolean's default, so the
        // callback is registered only when is_from_slide is explicitly true.
        if (arguments != null && arguments.getBoolean("is_from_slide")) {
            BackPressCallback backPressCallback = new BackPressCallback(this);

            // Registering against the view lifecycle owner removes the callback when this view is
            // destroyed, so recreating the view does not stack extra callbacks.
            requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backPressCallback);
        }

        // True as the literals stand, so the header divider is shown.
        if (Intrinsics.areEqual("clinic", "clinic")) {
            ViewExtensions.show(((HeaderBinding) getBinding()).divider);
        }

        Activity activity = getActivity();
        if (activity != null) {

            Window window = activity.getWindow();
            View decorView = window != null ? window.getDecorView() : null;
            // Window and decor view may be absent, so the insets controller is built only when
            // both exist.
            WindowInsetsControllerCompat insetsController = decorView != null ? new WindowInsetsControllerCompat(activity.getWindow(), decorView) : null;

            if (insetsController != null) {
                boolean z = true;


                // The first operand compares clinic with clinic, so the negation is false, the
                // condition short-circuits to false and z stays true, asking for dark status bar
                // icons.
                if (!Intrinsics.areEqual("clinic", "clinic") && (Intrinsics.areEqual("clinic", "clinicLite") || Intrinsics.areEqual("clinic", "clinicLiteInternal"))) {
                    z = false;
                }

                insetsController.setAppearanceLightStatusBars(z);
            }


            Window window2 = activity.getWindow();
            if (window2 != null) {
                // A status bar colour takes effect only when the window draws system bar
                // backgrounds, so the flag is added before the colour is set.
                window2.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            activity.getWindow().setStatusBarColor(Analytics.resolveColor(activity, R.attr.attAppColorStatusBarSplash));
        }


        sendChatMessage("welcome");

        ((HeaderBinding) getBinding()).secondaryButton.setOnClickListener(this);
        ((HeaderBinding) getBinding()).primaryButton.setOnClickListener(this);
        ((HeaderBinding) getBinding()).avatarImage.setOnClickListener(this);
        ((HeaderBinding) getBinding()).logoImage.setOnClickListener(this);

        LiveData result = ((BookingListViewModel) this.bookingListViewModelLazy.getValue()).result;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
        // Observers are bound to the view lifecycle owner, not the fragment, so they stop at
        // onDestroyView and a recreated view does not get each update twice.
        result.observe(viewLifecycleOwner, new SchedulingStateHandler(this));

        // One schedule view model feeds two observers here; its loading state value is also read
        // directly in onClick to choose the primary button path.
        ScheduleSessionViewModel viewModel = getScheduleSessionViewModel();
        LiveData proctoringStateLiveData = viewModel.proctoringStateLiveData;
        LifecycleOwner viewLifecycleOwner2 = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner2, "viewLifecycleOwner");
        proctoringStateLiveData.observe(viewLifecycleOwner2, new BookingStateObserver(this));

        LiveData loadingStateLiveData = viewModel.loadingStateLiveData;
        LifecycleOwner viewLifecycleOwner3 = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner3, "viewLifecycleOwner");
        loadingStateLiveData.observe(viewLifecycleOwner3, new JoinButtonLabelObserver(this));


        // Logs the installed version code and the stored NUMBER_BUILD_APP value; a
        // NameNotFoundException is only logged and the rest of onViewCreated still runs.
        try {
            PackageManager packageManager = requireContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(requireContext().getPackageName(), 0);
            Intrinsics.checkNotNullExpressionValue(packageInfo, "requireContext().package…Context().packageName, 0)");
            // getLongVersionCode exists from API 28; older devices fall back to the int
            // versionCode, widened to long.
            long j = Build.VERSION.SDK_INT >= 28 ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
            long j2 = preferenceStore.getLong("NUMBER_BUILD_APP");
            AppLogger.Logger logger = AppLogger.instance;
            logger.log(String.valueOf(j), new Object[0]);
            logger.log(String.valueOf(j2));
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.logException(e);
        }


        // Requested after all three observers are attached, so any state the refresh produces
        // reaches them.
        getScheduleSessionViewModel().refreshProctoringStatus();

        // The sheet opens automatically only when FeatureFlags.bottomSheetEnabled is set;
        // otherwise the user opens it by tapping the logo image.
        if (FeatureFlags.bottomSheetEnabled) {
            showBookingDialog();
        }

    }

    /**
     * Inflates fragment_scheduling without attaching it to the parent and looks up each required
     * child in a fixed order; the first lookup that returns null ends the chain, and the exception
     * names that view.
     */
    @Override
    public ViewBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_scheduling, viewGroup, false);
        // i always holds the id being looked up, so after a failed lookup it identifies the
        // missing view; for example, if btnReschedule is absent, i is R.id.btnReschedule when
        // control falls through to the throw.
        int i = R.id.btn_join_session;
        AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(inflate, R.id.btn_join_session);
        if (appCompatButton != null) {
            i = R.id.btnReschedule;
            AppCompatButton appCompatButton2 = (AppCompatButton) ViewBindings.findChildViewById(inflate, R.id.btnReschedule);
            if (appCompatButton2 != null) {
                i = R.id.btnScheduleTest;
                AppCompatButton appCompatButton3 = (AppCompatButton) ViewBindings.findChildViewById(inflate, R.id.btnScheduleTest);
                if (appCompatButton3 != null) {
                    i = R.id.btn_welcome_msg_bella;
                    AppCompatButton appCompatButton4 = (AppCompatButton) ViewBindings.findChildViewById(inflate, R.id.btn_welcome_msg_bella);
                    if (appCompatButton4 != null) {
                        i = R.id.calenderSpace;
                        Space space = (Space) ViewBindings.findChildViewById(inflate, R.id.calenderSpace);
                        if (space != null) {
                            i = R.id.grpNoBooking;
                            Group group = (Group) ViewBindings.findChildViewById(inflate, R.id.grpNoBooking);
                            if (group != null) {
                                i = R.id.grpSessionDetails;
                                Group group2 = (Group) ViewBindings.findChildViewById(inflate, R.id.grpSessionDetails);
                                if (group2 != null) {
                                    i = R.id.guideline_end_welcome_assessment;
                                    Guideline guideline = (Guideline) ViewBindings.findChildViewById(inflate, R.id.guideline_end_welcome_assessment);
                                    if (guideline != null) {
                                        i = R.id.guideline_start_welcome_assessment;
                                        Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(inflate, R.id.guideline_start_welcome_assessment);
                                        if (guideline2 != null) {
                                            i = R.id.img_result_indicator;
                                            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.img_result_indicator);
                                            if (appCompatImageView != null) {
                                                i = R.id.ivCalender;
                                                AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.ivCalender);
                                                if (appCompatImageView2 != null) {
                                                    i = R.id.ivSlide;
                                                    AppCompatImageView appCompatImageView3 = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.ivSlide);
                                                    if (appCompatImageView3 != null) {
                                                        i = R.id.toolbar_welcome_assessment;
                                                        View findRequiredView = ViewBindings.findChildViewById(inflate, R.id.toolbar_welcome_assessment);
                                                        if (findRequiredView != null) {
                                                            // The toolbar child is wrapped in its own binding
                                                            // instead of being passed on as a plain view.
                                                            VariantViewBinding bindToolbar = VariantViewBinding.bindToolbar(findRequiredView);
                                                            i = R.id.tvEventBadgeCount;
                                                            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvEventBadgeCount);
                                                            if (appCompatTextView != null) {
                                                                i = R.id.tvLabelUpcomingSessionBookedFor;
                                                                AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvLabelUpcomingSessionBookedFor);
                                                                if (appCompatTextView2 != null) {
                                                                    i = R.id.tvNoBookingDescription;
                                                                    AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvNoBookingDescription);
                                                                    if (appCompatTextView3 != null) {
                                                                        i = R.id.tvNoBookingTitle;
                                                                        AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvNoBookingTitle);
                                                                        if (appCompatTextView4 != null) {
                                                                            i = R.id.tvSessionDate;
                                                                            AppCompatTextView appCompatTextView5 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvSessionDate);
                                                                            if (appCompatTextView5 != null) {
                                                                                i = R.id.tvSessionDayOfWeek;
                                                                                AppCompatTextView appCompatTextView6 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvSessionDayOfWeek);
                                                                                if (appCompatTextView6 != null) {
                                                                                    i = R.id.tvSessionTime;
                                                                                    AppCompatTextView appCompatTextView7 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvSessionTime);
                                                                                    if (appCompatTextView7 != null) {
                                                                                        i = R.id.view;
                                                                                        View findRequiredView2 = ViewBindings.findChildViewById(inflate, R.id.view);
                                                                                        if (findRequiredView2 != null) {
                                                                                            i = R.id.whiteShadow;
                                                                                            View findRequiredView3 = ViewBindings.findChildViewById(inflate, R.id.whiteShadow);
                                                                                            if (findRequiredView3 != null) {
                                                                                                // The root is cast to ConstraintLayout, so a layout
                                                                                                // with a different root type fails here with
                                                                                                // ClassCastException.
                                                                                                return new HeaderBinding((ConstraintLayout) inflate, appCompatButton, appCompatButton2, appCompatButton3, appCompatButton4, space, group, group2, guideline, guideline2, appCompatImageView, appCompatImageView2, appCompatImageView3, bindToolbar, appCompatTextView, appCompatTextView2, appCompatTextView3, appCompatTextView4, appCompatTextView5, appCompatTextView6, appCompatTextView7, findRequiredView2, findRequiredView3);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the stored id into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public void onStepCompleted(boolean z) {
        // The secondary button is enabled when the step reports completion and disabled otherwise;
        // in onClick that button opens the welcome chat.
        AppCompatButton appCompatButton = ((HeaderBinding) getBinding()).secondaryButton;
        Intrinsics.checkNotNullExpressionValue(appCompatButton, "binding.btnWelcomeMsgBella");
        ViewExtensions.setEnabled(appCompatButton, z);
    }

    /**
     * Returns early if the sheet reports isAdded() true, so the same sheet is not shown twice.
     */
    public final void showBookingDialog() {
        if (getBookingController().isAdded()) {
            return;
        }
        BookingListSheet bookingController = getBookingController();
        // Shown on the parent fragment manager; because the instance comes from controllerLazy, a
        // dismissed sheet is shown again instead of being rebuilt.
        bookingController.show(getParentFragmentManager(), "SchedulingFragment");
    }

    @Override
    public void onClick(View view) {
        // Compares the clicked view with each header binding field in turn; a view that matches
        // none of them does nothing.
        if (Intrinsics.areEqual(view, ((HeaderBinding) getBinding()).logoImage)) {
            showBookingDialog();
        } else if (Intrinsics.areEqual(view, ((HeaderBinding) getBinding()).avatarImage)) {
            popBackStackCurrent();
        } else if (Intrinsics.areEqual(view, ((HeaderBinding) getBinding()).secondaryButton)) {
            Bundle bundle = new Bundle();
            // The chat screen gets chat_identifier set to welcome, the same identifier passed to
            // sendChatMessage in onViewCreated.
            bundle.putString("chat_identifier", "welcome");
            navigateSafelyWithArgs(R.id.action_schedulingFragment_to_chat_fragment, bundle);
        } else if (Intrinsics.areEqual(view, ((HeaderBinding) getBinding()).primaryButton)) {
            String id;


            // Only an exact Boolean.TRUE takes this path; if getValue returns null or false, the
            // tap goes to the booking limit check instead.
            if (Intrinsics.areEqual(getScheduleSessionViewModel().loadingStateLiveData.getValue(), Boolean.TRUE)) {
                PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
                BookingSuccessResponse bookingSuccessResponse = AppController.bookingSuccessResponse;

                // Falls back to an empty id when there is no booking response, no data or no id,
                // so the preference is always written before checkProctorAndSchedule runs.
                String str = "";
                if (bookingSuccessResponse != null) {
                    Data data = bookingSuccessResponse.getData();
                    if (data != null && (id = data.getId()) != null) {
                        str = id;
                    }
                }


                preferenceStore.putString("current_test_booking_id", str);

                checkProctorAndSchedule();
            } else if (TimerUtils.checkBookingLimit(requireContext())) {
                navigateSafely(R.id.EllelorBookingFragment);
            }
        }
    }

}
