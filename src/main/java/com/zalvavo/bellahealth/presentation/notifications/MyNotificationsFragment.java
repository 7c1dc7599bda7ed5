/*
 * Lets the user pick a reminder time (hours, minutes, AM or PM) and a set of weekdays, saves them
 * through PreferenceStore and schedules one notification per chosen day through
 * NotificationScheduler. It can also clear the saved settings and cancel the WorkManager jobs. On
 * view creation the saved time, meridian and days are restored into the views and into the view
 * model's selectedDays list, which is the list confirm later reads. AM/PM and day choices are held
 * in each view's selected flag, which updateConfirmState reads to show or hide the confirm button.
 * Text watchers clamp typed hours and minutes and re-check that state on every edit. Both confirm
 * and clear navigate to the general success screen with a SuccessFlow name as argument.
 */
package com.zalvavo.bellahealth.presentation.notifications;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.bella.bellahealth.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.GsonBuilder;
import com.zalvavo.bellahealth.presentation.generalsuccess.SuccessFlow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.onboarding.BaseFlowFragment;
import androidx.viewbinding.ViewBinding;
import app.binding.NotificationsBinding;
import app.binding.VariantViewBinding;
import kotlin.NotImplementedError;
import app.aboutme.MenuClickListener;
import kotlin.collections.CollectionsKt;
import app.conversation2.DispatchingClickListener;
import prefs.PreferenceStore;
import reminders.NotificationScheduler;
import reminders.NotificationsViewModel;
import kotlin.text.StringsKt;
import ui.toolbar.ToolbarConfig;
import app.maps.ViewExtensions;
import androidx.viewbinding.ViewBindings;
import androidx.core.view.ViewCompat;
import androidx.work.WorkManager;

/**
 * One onClick handles every button and day view in the layout, telling them apart by view id.
 */
public final class MyNotificationsFragment extends BaseFlowFragment implements View.OnClickListener {

    /**
     * Assigned in inflateBinding; onViewCreated, the watchers and onClick all dereference it, so
     * none of them may run before inflation.
     */
    public NotificationsBinding binding;
    /**
     * Obtained in onViewCreated; its selectedDays list holds day strings, kept free of duplicates
     * by the contains checks before each add.
     */
    public NotificationsViewModel viewModel;
    /**
     * Both listeners are built with this fragment and handed to the toolbar through
     * createDefaultState.
     */
    public final MenuItem.OnMenuItemClickListener menuItemClickListener = new MenuClickListener(this);
    public final View.OnClickListener navigationClickListener = new DispatchingClickListener(this);
    /**
     * Held as fields so one instance of each watcher is attached to its field in onViewCreated.
     */
    public final MinutesTextWatcher minutesWatcher = new MinutesTextWatcher();
    public final HoursTextWatcher hoursWatcher = new HoursTextWatcher();

    /**
     * Caps the minutes field at 59 after each edit and then re-evaluates whether confirm can be
     * shown.
     */
    private final class MinutesTextWatcher implements TextWatcher {
        @Override // android.text.TextWatcher
        public void afterTextChanged(@Nullable Editable editable) {
            // Typing "75" parses to 75, which is above 59, so the text is replaced with "59". That
            // setText fires this watcher again with "59", which passes. Empty text skips the parse
            // entirely.
            if (!TextUtils.isEmpty(editable) && Integer.parseInt(editable.toString()) > 59) {
                binding.tvMinutes.setText("59");
            }
            // Runs on every edit, including deleting the last digit, so emptying the field hides
            // the confirm button.
            updateConfirmState();
        }

        @Override // android.text.TextWatcher
        public void beforeTextChanged(@Nullable CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override // android.text.TextWatcher
        public void onTextChanged(@Nullable CharSequence charSequence, int i, int i2, int i3) {
        }
    }

    /**
     * Caps the hours field at 12, moves focus to minutes once two characters are present, and
     * re-evaluates confirm visibility.
     */
    private final class HoursTextWatcher implements TextWatcher {
        @Override // android.text.TextWatcher
        public void afterTextChanged(@Nullable Editable editable) {
            if (!TextUtils.isEmpty(editable)) {
                // Typing "13" parses to 13, so the text becomes "12". That setText re-enters this
                // watcher with "12", which is not above 12, so the clamping stops there.
                if (Integer.parseInt(editable.toString()) > 12) {
                    binding.tvHours.setText("12");
                }
                // Two hour digits typed: move on to the minutes field
                if (editable.length() >= 2) {
                    binding.tvMinutes.requestFocus();
                }
            }
            updateConfirmState();
        }

        @Override // android.text.TextWatcher
        public void beforeTextChanged(@Nullable CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override // android.text.TextWatcher
        public void onTextChanged(@Nullable CharSequence charSequence, int i, int i2, int i3) {
        }
    }

    @Override // app.onboarding.BaseFlowFragment
    @NotNull
    public String getScreenTag() {
        // Fixed tag string returned for the base fragment's use.
        return "MyNotificationsFragment";
    }

    @Override // app.onboarding.BaseFlowFragment
    public void onStepCompleted(boolean z) {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    @Override // app.onboarding.BaseFlowFragment
    @NotNull
    public ViewBinding inflateBinding(@NotNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        // Inflated without attaching to the parent; the fragment framework adds the root view
        // itself.
        View inflate = layoutInflater.inflate(R.layout.fragment_my_notifications, viewGroup, false);
        // i always holds the id of the view being looked up, so if any lookup returns null the
        // nesting falls through to the error below with i naming exactly that view.
        int i = R.id.btnClear;
        AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(inflate, R.id.btnClear);
        if (appCompatButton != null) {
            i = R.id.btnNotificationConfirm;
            AppCompatButton appCompatButton2 = (AppCompatButton) ViewBindings.findChildViewById(inflate, R.id.btnNotificationConfirm);
            if (appCompatButton2 != null) {
                i = R.id.container;
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.container);
                if (constraintLayout != null) {
                    i = R.id.daysContainer;
                    ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.daysContainer);
                    if (constraintLayout2 != null) {
                        i = R.id.guideline_end_health_assessment;
                        Guideline guideline = (Guideline) ViewBindings.findChildViewById(inflate, R.id.guideline_end_health_assessment);
                        if (guideline != null) {
                            i = R.id.guideline_start_health_assessment;
                            Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(inflate, R.id.guideline_start_health_assessment);
                            if (guideline2 != null) {
                                i = R.id.hoursContainer;
                                ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.hoursContainer);
                                if (constraintLayout3 != null) {
                                    i = R.id.timeContainer;
                                    ConstraintLayout constraintLayout4 = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.timeContainer);
                                    if (constraintLayout4 != null) {
                                        i = R.id.toolbar_health_assessment;
                                        View toolbarView = ViewBindings.findChildViewById(inflate, R.id.toolbar_health_assessment);
                                        if (toolbarView != null) {
                                            // The toolbar is an included layout, so it is wrapped
                                            // in its own VariantViewBinding rather than passed as
                                            // a plain view.
                                            VariantViewBinding bindToolbar = VariantViewBinding.bindToolbar(toolbarView);
                                            i = R.id.tvAM;
                                            AppCompatButton appCompatButton3 = (AppCompatButton) ViewBindings.findChildViewById(inflate, R.id.tvAM);
                                            if (appCompatButton3 != null) {
                                                i = R.id.tvFriday;
                                                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvFriday);
                                                if (appCompatTextView != null) {
                                                    i = R.id.tvHours;
                                                    TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(inflate, R.id.tvHours);
                                                    if (textInputEditText != null) {
                                                        i = R.id.tvLblHR;
                                                        AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvLblHR);
                                                        if (appCompatTextView2 != null) {
                                                            i = R.id.tvLblMIN;
                                                            AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvLblMIN);
                                                            if (appCompatTextView3 != null) {
                                                                i = R.id.tvMinutes;
                                                                TextInputEditText textInputEditText2 = (TextInputEditText) ViewBindings.findChildViewById(inflate, R.id.tvMinutes);
                                                                if (textInputEditText2 != null) {
                                                                    i = R.id.tvMonday;
                                                                    AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvMonday);
                                                                    if (appCompatTextView4 != null) {
                                                                        i = R.id.tvMyNotificationsSubtitle;
                                                                        AppCompatTextView appCompatTextView5 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvMyNotificationsSubtitle);
                                                                        if (appCompatTextView5 != null) {
                                                                            i = R.id.tvMyNotificationsTitle;
                                                                            AppCompatTextView appCompatTextView6 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvMyNotificationsTitle);
                                                                            if (appCompatTextView6 != null) {
                                                                                i = R.id.tvPM;
                                                                                AppCompatButton appCompatButton4 = (AppCompatButton) ViewBindings.findChildViewById(inflate, R.id.tvPM);
                                                                                if (appCompatButton4 != null) {
                                                                                    i = R.id.tvSaturday;
                                                                                    AppCompatTextView appCompatTextView7 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvSaturday);
                                                                                    if (appCompatTextView7 != null) {
                                                                                        i = R.id.tvSeparator;
                                                                                        AppCompatTextView appCompatTextView8 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvSeparator);
                                                                                        if (appCompatTextView8 != null) {
                                                                                            i = R.id.tvSunday;
                                                                                            AppCompatTextView appCompatTextView9 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvSunday);
                                                                                            if (appCompatTextView9 != null) {
                                                                                                i = R.id.tvThursday;
                                                                                                AppCompatTextView appCompatTextView10 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvThursday);
                                                                                                if (appCompatTextView10 != null) {
                                                                                                    i = R.id.tvTuesday;
                                                                                                    AppCompatTextView appCompatTextView11 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvTuesday);
                                                                                                    if (appCompatTextView11 != null) {
                                                                                                        i = R.id.tvWednesday;
                                                                                                        AppCompatTextView appCompatTextView12 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvWednesday);
                                                                                                        if (appCompatTextView12 != null) {
                                                                                                            i = R.id.whiteShadow;
                                                                                                            View whiteShadowView = ViewBindings.findChildViewById(inflate, R.id.whiteShadow);
                                                                                                            if (whiteShadowView != null) {
                                                                                                                // The root is cast to ConstraintLayout; the argument
                                                                                                                // order must match the NotificationsBinding
                                                                                                                // constructor.
                                                                                                                NotificationsBinding notificationsBinding = new NotificationsBinding((ConstraintLayout) inflate, appCompatButton, appCompatButton2, constraintLayout, constraintLayout2, guideline, guideline2, constraintLayout3, constraintLayout4, bindToolbar, appCompatButton3, appCompatTextView, textInputEditText, appCompatTextView2, appCompatTextView3, textInputEditText2, appCompatTextView4, appCompatTextView5, appCompatTextView6, appCompatButton4, appCompatTextView7, appCompatTextView8, appCompatTextView9, appCompatTextView10, appCompatTextView11, appCompatTextView12, whiteShadowView);
                                                                                                                // Kept in the field as well as returned, because the
                                                                                                                // rest of this class reads binding directly.
                                                                                                                this.binding = notificationsBinding;
                                                                                                                return notificationsBinding;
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
                    }
                }
            }
        }
        // For example, if tvMinutes were absent, getResourceName gives its full
        // "package:id/tvMinutes" name and the exception message ends with it.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // app.onboarding.BaseFlowFragment
    @NotNull
    public ToolbarConfig createDefaultState() {
        // The single menu id is copied into a plain ArrayList, which is the type passed to
        // ToolbarConfig.
        ArrayList arrayList = new ArrayList();
        List<Integer> menuIds = CollectionsKt.listOf(R.id.menuMore);
        MenuItem.OnMenuItemClickListener menuItemClickListener = this.menuItemClickListener;
        arrayList.addAll(menuIds);
        View.OnClickListener onClickListener = this.navigationClickListener;
        int i = R.id.toolbar;
        // The toolbar view id, back-arrow attribute, navigation menu, navigation listener, menu id
        // list and menu listener are the meaningful arguments; the rest are passed as -1, empty
        // strings, null or false.
        return new ToolbarConfig(i, -1, "", "", -1, -1, -1, R.attr.attAppBackArrow, R.menu.navigation_menu, onClickListener, arrayList, menuItemClickListener, null, -1, false, false);
    }

    @Override // app.onboarding.BaseFlowFragment, androidx.fragment.app.Fragment
    public void onViewCreated(@NotNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // ViewModelProvider scoped to this fragment returns the same NotificationsViewModel across
        // configuration changes, so selectedDays outlives the view.
        ViewModel model = new ViewModelProvider(this).get(NotificationsViewModel.class);
        this.viewModel = (NotificationsViewModel) model;
        // Every clickable control routes to this fragment's onClick.
        binding.tvAM.setOnClickListener(this);
        binding.tvPM.setOnClickListener(this);
        binding.tvMonday.setOnClickListener(this);
        binding.tvTuesday.setOnClickListener(this);
        binding.tvWednesday.setOnClickListener(this);
        binding.tvThursday.setOnClickListener(this);
        binding.tvFriday.setOnClickListener(this);
        binding.tvSaturday.setOnClickListener(this);
        binding.tvSunday.setOnClickListener(this);
        binding.btnNotificationConfirm.setOnClickListener(this);
        AppCompatButton appCompatButton = binding.btnNotificationConfirm;
        // Starts hidden; the updateConfirmState call at the end of this method decides the final
        // visibility.
        ViewExtensions.hide(appCompatButton);
        binding.btnClear.setOnClickListener(this);
        // The watchers are attached before the saved time is written below, so those setText calls
        // trigger them. viewModel is already assigned at this point, so updateConfirmState inside
        // the watchers can read selectedDays.
        binding.tvHours.addTextChangedListener(this.hoursWatcher);
        binding.tvMinutes.addTextChangedListener(this.minutesWatcher);
        AppCompatTextView appCompatTextView = binding.tvMyNotificationsTitle;
        ViewCompat.setAccessibilityHeading(appCompatTextView, true);
        PreferenceStore store = PreferenceStore.INSTANCE;
        // The time is stored as "hours:minutes", for example "7:30", as built in onClick.
        String savedTime = store.getString("NOTIFICATION_TIME");
        String savedMeridian = store.getString("NOTIFICATION_MERIDIAN");
        SharedPreferences sharedPreferences = PreferenceStore.sharedPreferences;
        // Days are read directly from SharedPreferences as JSON. Gson returns null for null input,
        // which the null check below covers.
        String savedDays = sharedPreferences.getString("NOTIFICATION_DAYS", null);
        // Gson produces a raw ArrayList here; for a JSON array of strings its elements are
        // strings.
        ArrayList<String> arrayList = new GsonBuilder().create().fromJson(savedDays, ArrayList.class);
        // Becomes true if any one of time, meridian or days was saved, and then controls whether
        // the clear button is visible.
        boolean hasSavedSettings = false;
        if (!TextUtils.isEmpty(savedTime)) {
            // "7:30" splits into ["7", "30"]. If hours were saved as "07", the two-character check
            // in the hours watcher moves focus to the minutes field.
            List parts = StringsKt.split(savedTime, new String[]{":"}, false, 0);
            hasSavedSettings = true;
            binding.tvHours.setText((CharSequence) parts.get(0));
            binding.tvMinutes.setText((CharSequence) parts.get(1));
        } else {
            // Empty strings still fire both watchers, which then hide the confirm button.
            binding.tvHours.setText("");
            binding.tvMinutes.setText("");
        }
        if (!TextUtils.isEmpty(savedMeridian)) {
            hasSavedSettings = true;
            // Only the exact strings "AM" and "PM" select a button; any other stored value leaves
            // both buttons in their layout state.
            if ("AM".equals(savedMeridian)) {
                selectButton(binding.tvAM);
                deselectButton(binding.tvPM);
            } else if ("PM".equals(savedMeridian)) {
                selectButton(binding.tvPM);
                deselectButton(binding.tvAM);
            }
        } else {
            deselectButton(binding.tvAM);
            deselectButton(binding.tvPM);
        }
        if (arrayList != null && !arrayList.isEmpty()) {
            hasSavedSettings = true;
            // The contains check means that re-running this on a retained view model does not add
            // the same day twice.
            for (String day : arrayList) {
                NotificationsViewModel notificationsViewModel = this.viewModel;
                if (!notificationsViewModel.selectedDays.contains(day)) {
                    notificationsViewModel.selectedDays.add(day);
                }
                // Maps lowercase day names to their views. An unrecognised string is still added
                // to selectedDays but highlights nothing.
                switch (day) {
                    case "saturday":
                        selectDay(binding.tvSaturday);
                        break;
                    case "friday":
                        selectDay(binding.tvFriday);
                        break;
                    case "monday":
                        selectDay(binding.tvMonday);
                        break;
                    case "tuesday":
                        selectDay(binding.tvTuesday);
                        break;
                    case "sunday":
                        selectDay(binding.tvSunday);
                        break;
                    case "wednesday":
                        selectDay(binding.tvWednesday);
                        break;
                    case "thursday":
                        selectDay(binding.tvThursday);
                        break;
                    default:
                        break;
                }
            }
        }
        // Clear is offered only when there is something saved to clear.
        if (hasSavedSettings) {
            AppCompatButton appCompatButton2 = binding.btnClear;
            ViewExtensions.show(appCompatButton2);
        } else {
            AppCompatButton appCompatButton3 = binding.btnClear;
            ViewExtensions.hide(appCompatButton3);
        }
        // Days and meridian are restored after the time text, so the watcher calls above saw an
        // incomplete state. This final call re-evaluates with everything in place.
        updateConfirmState();
    }

    /**
     * Marks an AM/PM button as chosen. The selected flag is what updateConfirmState and confirm
     * read, and the bold style is its visual cue. A null button is ignored.
     */
    public final void selectButton(AppCompatButton appCompatButton) {
        if (appCompatButton != null) {
            appCompatButton.setSelected(true);
        }
        if (appCompatButton == null) {
            return;
        }
        appCompatButton.setTextAppearance(R.style.BaseTextBoldHeavyStyle_Text20Size);
    }

    /**
     * Reverses selectButton: clears the selected flag and restores the regular text style. A null
     * button is ignored.
     */
    public final void deselectButton(AppCompatButton appCompatButton) {
        if (appCompatButton != null) {
            appCompatButton.setSelected(false);
        }
        if (appCompatButton == null) {
            return;
        }
        appCompatButton.setTextAppearance(R.style.BaseTextStyle_Text20Size);
    }

    /**
     * Same as selectButton but for day views. Deselecting a day is done inline in onClick.
     */
    public final void selectDay(AppCompatTextView appCompatTextView) {
        if (appCompatTextView != null) {
            appCompatTextView.setSelected(true);
        }
        if (appCompatTextView == null) {
            return;
        }
        appCompatTextView.setTextAppearance(R.style.BaseTextBoldHeavyStyle_Text20Size);
    }

    // The confirm button is offered only with a full time, at least one day and AM or PM chosen
    public final void updateConfirmState() {
        // For example, hours "7" with empty minutes fails here. The white shadow view is hidden
        // and shown together with the button in every branch.
        if (TextUtils.isEmpty(binding.tvMinutes.getText()) || TextUtils.isEmpty(binding.tvHours.getText())) {
            AppCompatButton appCompatButton = binding.btnNotificationConfirm;
            ViewExtensions.hide(appCompatButton);
            View view = ((NotificationsBinding) getBinding()).whiteShadow;
            ViewExtensions.hide(view);
            return;
        }
        NotificationsViewModel notificationsViewModel = this.viewModel;
        // With time filled in, the button still needs at least one selected day and either AM or
        // PM selected.
        if (notificationsViewModel.selectedDays.size() <= 0 || (!binding.tvAM.isSelected() && !binding.tvPM.isSelected())) {
            AppCompatButton appCompatButton2 = binding.btnNotificationConfirm;
            ViewExtensions.hide(appCompatButton2);
            View view2 = ((NotificationsBinding) getBinding()).whiteShadow;
            ViewExtensions.hide(view2);
            return;
        }
        AppCompatButton appCompatButton3 = binding.btnNotificationConfirm;
        ViewExtensions.show(appCompatButton3);
        View view3 = ((NotificationsBinding) getBinding()).whiteShadow;
        ViewExtensions.show(view3);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(@Nullable View view) {
        // Each click is tested against three independent groups in turn: meridian buttons, day
        // views, then confirm and clear.
        Integer clickedId = view == null ? null : view.getId();
        if (clickedId != null && clickedId == binding.tvAM.getId()) {
            selectButton(binding.tvAM);
            deselectButton(binding.tvPM);
        } else if (clickedId != null && clickedId == binding.tvPM.getId()) {
            selectButton(binding.tvPM);
            deselectButton(binding.tvAM);
        }
        // Runs after every click, not only after meridian changes.
        updateConfirmState();

        Integer dayId = view == null ? null : view.getId();
        boolean isDay = dayId != null
                && (dayId == binding.tvMonday.getId()
                || dayId == binding.tvTuesday.getId()
                || dayId == binding.tvWednesday.getId()
                || dayId == binding.tvThursday.getId()
                || dayId == binding.tvFriday.getId()
                || dayId == binding.tvSaturday.getId()
                || dayId == binding.tvSunday.getId());
        if (isDay) {
            // The view's own selected flag is the toggle state: a selected day is turned off, an
            // unselected one is turned on.
            boolean selected = view.isSelected();
            AppCompatTextView dayView = (AppCompatTextView) view;
            if (selected) {
                dayView.setSelected(false);
                dayView.setTextAppearance(R.style.BaseTextStyle_Text20Size);
                // The view's tag string is the key stored in selectedDays, so every day view needs
                // a tag or getTag() returns null here.
                String day = dayView.getTag().toString();
                viewModel.selectedDays.remove(day);
            } else {
                selectDay(dayView);
                String day = dayView.getTag().toString();
                // Guards against adding the same day twice.
                if (!viewModel.selectedDays.contains(day)) {
                    viewModel.selectedDays.add(day);
                }
            }
            updateConfirmState();
        }

        Integer actionId = view == null ? null : view.getId();
        if (actionId != null && actionId == binding.btnNotificationConfirm.getId()) {
            // Hours "7" and minutes "30" give "7:30", the same form that onViewCreated splits on
            // ":" when restoring.
            String time = new StringBuilder().append((Object) binding.tvHours.getText()).append(':').append((Object) binding.tvMinutes.getText()).toString();
            String meridian;
            // The meridian saved is the button's displayed text, and onViewCreated compares it
            // with "AM" and "PM".
            if (binding.tvAM.isSelected()) {
                meridian = binding.tvAM.getText().toString();
            } else if (!binding.tvPM.isSelected()) {
                // Reached only when neither button is selected, which updateConfirmState prevents
                // by hiding confirm in that case.
                meridian = "";
            } else {
                meridian = binding.tvPM.getText().toString();
            }
            PreferenceStore store = PreferenceStore.INSTANCE;
            // Settings are saved before scheduling, so they persist even when no activity is
            // available.
            store.putList(viewModel.selectedDays, "NOTIFICATION_DAYS");
            store.putString("NOTIFICATION_TIME", time);
            store.putString("NOTIFICATION_MERIDIAN", meridian);
            FragmentActivity activity = getActivity();
            // If the fragment has no activity, scheduling is skipped, but the settings are still
            // saved and navigation still happens.
            if (activity != null) {
                for (String day : viewModel.selectedDays) {
                    // One scheduling call per selected day. For example, days [monday, friday] at
                    // 7:30 with PM give two calls, each with hour 7, minute 30 and "PM".
                    int hour = Integer.parseInt(String.valueOf(binding.tvHours.getText()));
                    NotificationScheduler.scheduleNotification(activity, day, hour, Integer.parseInt(String.valueOf(binding.tvMinutes.getText())), meridian);
                }
            }
            // The success screen receives the enum name as a string under "success_flow_enum".
            Bundle bundle = new Bundle();
            bundle.putString("success_flow_enum", SuccessFlow.NOTIFICATION_SET.name());
            navigateSafelyWithArgs(R.id.FragmentGeneralSuccess, bundle);
        } else if (actionId != null && actionId == binding.btnClear.getId()) {
            PreferenceStore store = PreferenceStore.INSTANCE;
            // Writing null for all three keys makes onViewCreated show empty fields, no meridian
            // and no days on the next visit.
            store.putString("NOTIFICATION_TIME", null);
            store.putString("NOTIFICATION_MERIDIAN", null);
            store.putList(null, "NOTIFICATION_DAYS");
            // The in-memory list is cleared too; the views are left as they are because navigation
            // follows immediately.
            viewModel.selectedDays.clear();
            // Cancels WorkManager work under seven fixed tags, one per weekday, using the
            // application context.
            WorkManager scheduler = WorkManager.getInstance(requireActivity().getApplicationContext());
            scheduler.cancelAllWorkByTag("daily_notification_mon");
            scheduler.cancelAllWorkByTag("daily_notification_tue");
            scheduler.cancelAllWorkByTag("daily_notification_wed");
            scheduler.cancelAllWorkByTag("daily_notification_thu");
            scheduler.cancelAllWorkByTag("daily_notification_fri");
            scheduler.cancelAllWorkByTag("daily_notification_sat");
            scheduler.cancelAllWorkByTag("daily_notification_sun");
            Bundle bundle = new Bundle();
            // Same success screen as confirm, distinguished only by the SuccessFlow value.
            bundle.putString("success_flow_enum", SuccessFlow.NOTIFICATION_CLEARED.name());
            navigateSafelyWithArgs(R.id.FragmentGeneralSuccess, bundle);
        }
    }
}
