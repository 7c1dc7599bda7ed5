/*
 * Shows the test flow's take_picture step and leads the user to the camera once camera permission
 * is held. Step data comes from a TestStepViewModel kept by the store and factory providers, while
 * TakePictureViewModel lives in this fragment's own store. Permission results go through
 * EasyPermissions to onPermissionsGranted, which retries the request and now navigates, or to
 * onPermissionsDenied. The camera screen's answer comes back under "from_camera_returns", and
 * navigateToStep picks the next screen from the step type. AppController's proctoring flag changes
 * both back-press handling and the toolbar's back button.
 */
package com.zalvavo.bellahealth.presentation.takepicture;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;

import app.onboarding.BaseFlowFragment;

import app.binding.TakePictureBinding;
import app.binding.VariantViewBinding;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.data.asset.entity.TestStepsItem;
import com.zalvavo.bellahealth.data.cloudfunction.entity.GetOrganizationCodeResp;
import com.zalvavo.bellahealth.model.local.FragmentCameraInputs;
import com.zalvavo.bellahealth.presentation.appcontroller.AppController;
import com.zalvavo.bellahealth.presentation.testque.TestStepViewModel;

import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Reflection;

import kotlin.Lazy;

import app.aboutme.MenuClickListener;

import kotlin.collections.CollectionsKt;

import observer.ScheduleSessionObserver2;

import pub.devrel.easypermissions.EasyPermissions;

import results.ActivityResultHandler;

import pub.devrel.easypermissions.AppSettingsDialog;

import takepicture.TakePictureBackPressedCallback;
import takepicture.TakePictureClickListener;

import app.timer.TimerUtils;

import ui.toolbar.ToolbarConfig;

import kotlin.jvm.internal.Intrinsics;
import app.maps.ViewExtensions;

import androidx.viewbinding.ViewBinding;

public final class TakePictureFragment extends BaseFlowFragment implements EasyPermissions.PermissionCallbacks {

   /**
    * The store comes from FragmentViewModelStoreProvider and the factory from the activity. The
    * view model is created on the first getValue, which getTestStepViewModel makes.
    */
   public final Lazy testStepViewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(TestStepViewModel.class), new FragmentViewModelStoreProvider(this), new ActivityViewModelStoreProvider(this));
   /**
    * Built in the constructor with a null factory producer, so createViewModelLazy uses the
    * fragment's default factory and the fragment's own store.
    */
   public final Lazy takePictureViewModelLazy;

   /**
    * The request code handed to EasyPermissions and echoed back in the permission callbacks.
    */
   public final int cameraPermissionRequestCode = 101;

   public static final int defaultRequestCode = 0;

   public TakePictureFragment() {
      FragmentProvider fragmentProvider = new FragmentProvider(this);
      this.takePictureViewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(TakePictureViewModel.class), new ViewModelStoreFromProducer(fragmentProvider), null);
      // registerForActivityResult has to be called before the fragment is created, which the
      // constructor satisfies. Results go to ActivityResultHandler.
      this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this));
   }

   private final TestStepViewModel getTestStepViewModel() {
      return (TestStepViewModel)this.testStepViewModelLazy.getValue();
   }

   @Override
   public void onStepCompleted(boolean isCompleted) {
      AppCompatButton msgBellaButton = ((TakePictureBinding)this.getBinding()).secondButton;
      Intrinsics.checkNotNullExpressionValue(msgBellaButton, "binding.btnMsgBella");
      // The button is visible only while isCompleted is true.
      ViewExtensions.setVisible(msgBellaButton, isCompleted);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      // Moves the shared step model to the take_picture step, so getCurrentItem below reads that
      // step.
      this.getTestStepViewModel().jumpToStepType("take_picture");
      TestStepsItem currentItem = this.getTestStepViewModel().getCurrentItem();
      if (currentItem != null) {
         TextView titleText = ((TakePictureBinding)this.getBinding()).timerTitleText;
         Context context = this.requireContext();
         // getTitle holds a string resource name that is looked up in the app package. An unknown
         // name gives identifier 0, and getText(0) then throws Resources.NotFoundException.
         titleText.setText(context.getText(context.getResources().getIdentifier(currentItem.getTitle(), "string", context.getPackageName())));
         TextView questionText = ((TakePictureBinding)this.getBinding()).questionText;
         Context questionContext = this.requireContext();
         questionText.setText(questionContext.getText(questionContext.getResources().getIdentifier(currentItem.getQuestion(), "string", questionContext.getPackageName())));
         int stepNumber = this.getTestStepViewModel().getCurrentStepNumber();
         AppCompatTextView stepCountText = ((TakePictureBinding)this.getBinding()).stepCountText;
         Intrinsics.checkNotNullExpressionValue(stepCountText, "binding.tvStepCount");
         // The step-count text and the progress below both use the item's current step and the
         // number the view model reports.
         ViewExtensions.setStepCountText(stepCountText, currentItem.getCurrentStep(), stepNumber);
         VariantViewBinding timerProgress = ((TakePictureBinding)this.getBinding()).timerProgress;
         Intrinsics.checkNotNullExpressionValue(timerProgress, "binding.progressBarTimer");
         ViewExtensions.setTimerProgress(timerProgress, currentItem.getCurrentStep(), stepNumber);
      }

      this.sendChatMessage("testingStep5");
      AppController appController = AppController.instance;
      GetOrganizationCodeResp organizationCodeResp = AppController.organizationCodeResp;
      boolean proctoringEnabled;
      // A response that has not loaded yet counts as proctoring off.
      if (organizationCodeResp != null && organizationCodeResp.getProctoring_enabled()) {
         proctoringEnabled = true;
      } else {
         proctoringEnabled = false;
      }

      // With proctoring on, the base class's back handling is used. Otherwise a
      // TakePictureBackPressedCallback is added, tied to the view lifecycle so it is removed when
      // the view is destroyed.
      if (proctoringEnabled) {
         this.registerBackPressCallback();
      } else {
         this.requireActivity().getOnBackPressedDispatcher().addCallback(this.getViewLifecycleOwner(), new TakePictureBackPressedCallback(this));
      }

      ((TakePictureBinding)this.getBinding()).secondButton.setOnClickListener(new TakePictureClickListener(this, 0));
      ((TakePictureBinding)this.getBinding()).firstButton.setOnClickListener(new TakePictureClickListener(this, 1));
      // Starts the floating service if the helper judges it needed.
      TimerUtils.startFloatingServiceIfNeeded(this.requireActivity());

      // Picks up the result the camera screen leaves on this back stack entry.
      NavController navController = this.navController;
      // Each link may be null, and the observer is bound to the view lifecycle, so it stops when
      // the view is destroyed.
      if (navController != null) {
         NavBackStackEntry backStackEntry = navController.getCurrentBackStackEntry();
         if (backStackEntry != null) {
            SavedStateHandle savedStateHandle = backStackEntry.getSavedStateHandle();
            if (savedStateHandle != null) {
               savedStateHandle.getLiveData("from_camera_returns").observe(this.getViewLifecycleOwner(), new ScheduleSessionObserver2(this));
            }
         }
      }

   }

   @Override
   public ViewBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup container) {
      Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
      // Inflated without attaching; the fragment framework adds the root view to the container.
      return (ViewBinding)TakePictureBinding.inflate(layoutInflater, container, false);
   }

   @Override
   public String getScreenTag() {
      return "TakePictureFragment";
   }

   /**
    * With camera permission held, it navigates to FragmentCamera with inputs for an overlay
    * drawable and two message strings. Otherwise it asks for the permission with a rationale and
    * code 101. When the user grants it, onPermissionsGranted calls this method again, and this
    * time it takes the navigation branch.
    */
   public final void requestCameraPermission() {
      if (EasyPermissions.hasPermissions(this.requireContext(), new String[]{"android.permission.CAMERA"})) {
         Bundle bundle = new Bundle();
         bundle.putParcelable("from_camera_inputs", new FragmentCameraInputs(R.drawable.ic_stripe_overlay, R.string.msg_result_image, R.string.msg_result_picture_preview));
         this.navigateSafelyWithArgs(R.id.FragmentCamera, bundle);
      } else {
         String rationale = this.getString(R.string.camera_storage_permission_required);
         EasyPermissions.requestPermissions(this, rationale, this.cameraPermissionRequestCode, new String[]{"android.permission.CAMERA"});
      }

   }

   @Override
   public void onPermissionsGranted(int requestCode, List<String> perms) {
      Log.d(">>", "onPermissionsGranted:" + requestCode + ':' + perms.size());
      // The permission is checked again here, so this call now reaches the camera screen.
      this.requestCameraPermission();
   }

   @Override
   public void onPermissionsDenied(int requestCode, List<String> perms) {
      Intrinsics.checkNotNullParameter(perms, "perms");
      Log.d(">>", "onPermissionsDenied:" + requestCode + ':' + perms.size());
      // Only a permanent denial opens the app settings dialog; a plain denial does nothing, and
      // the next attempt asks again.
      if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
         Context context = this.getContext();
         // No custom texts are given, so the default ones are always used.
         String rationale = TextUtils.isEmpty(null) ? context.getString(R.string.rationale_ask_again) : null;
         String title = TextUtils.isEmpty(null) ? context.getString(R.string.title_settings_dialog) : null;
         String positiveButtonText = TextUtils.isEmpty(null) ? context.getString(android.R.string.ok) : null;
         String negativeButtonText = TextUtils.isEmpty(null) ? context.getString(android.R.string.cancel) : null;
         new AppSettingsDialog.Builder(this).setThemeResId(-1).setRationale(rationale).setTitle(title).setPositiveButton(positiveButtonText).setNegativeButton(negativeButtonText).setRequestCode(16061).build().show();
      }

   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      Intrinsics.checkNotNullParameter(permissions, "permissions");
      // Hands the result to EasyPermissions, which calls this fragment's granted or denied
      // callback; without this forward neither callback runs.
      EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, new Object[]{this});
   }

   /**
    * The menu is the same as on other screens. The back arrow and its TakePictureClickListener
    * index 2 are set only when proctoring is off; with it on, the icon stays -1 and the listener
    * is null.
    */
   @Override
   public ToolbarConfig createDefaultState() {
      int navigationIcon = -1;
      ArrayList menuItems = new ArrayList<>();
      List menuIds = CollectionsKt.listOf(R.id.menuMore);
      MenuClickListener menuClickListener = new MenuClickListener(this);
      Intrinsics.checkNotNull(menuIds);
      menuItems.addAll(menuIds);
      AppController appController = AppController.instance;
      GetOrganizationCodeResp organizationCodeResp = AppController.organizationCodeResp;
      boolean proctoringEnabled;
      if (organizationCodeResp != null && organizationCodeResp.getProctoring_enabled()) {
         proctoringEnabled = true;
      } else {
         proctoringEnabled = false;
      }

      TakePictureClickListener backClickListener;
      if (!proctoringEnabled) {
         navigationIcon = R.attr.attAppBackArrow;
         backClickListener = new TakePictureClickListener(this, 2);
      } else {
         backClickListener = null;
      }

      return new ToolbarConfig(R.id.toolbar, -1, "", "", -1, -1, -1, navigationIcon, R.menu.navigation_menu, backClickListener, menuItems, menuClickListener, null, -1, false, false);
   }

   /**
    * Moves the model to the read_result_timer step, then switches on whatever step type it
    * reports. Every branch except how_to_read_result_screen pops this screen first. For example,
    * type "timer" pops it, sets had_to_auto_start_timer to false and opens GeneralTimerFragment.
    */
   public final void navigateToStep() {
      this.getTestStepViewModel().jumpToStepType("read_result_timer");
      String stepType = this.getTestStepViewModel().getCurrentStepType();
      switch (stepType) {
      case "stripe":
         this.popBackStackCurrent();
         this.navigateSafely(R.id.stripFragment);
         return;
      case "read_result_timer": {
         this.popBackStackCurrent();
         Bundle bundle = new Bundle();
         // Tells the timer screen that going back is allowed.
         bundle.putBoolean("CAN_GO_BACK", true);
         this.navigateSafelyWithArgs(R.id.timerFragment, bundle);
         return;
      }
      case "timer": {
         this.popBackStackCurrent();
         Bundle bundle = new Bundle();
         bundle.putBoolean("had_to_auto_start_timer", false);
         this.navigateSafelyWithArgs(R.id.GeneralTimerFragment, bundle);
         return;
      }
      case "video":
         this.popBackStackCurrent();
         this.navigateSafely(R.id.testVideoFragment);
         return;
      // No pop here, so this screen stays on the back stack beneath the read-result screen.
      case "how_to_read_result_screen":
         this.navigateSafely(R.id.readResultFragment);
         return;
      // For an unlisted type, this screen is popped and nothing new is opened.
      default:
         this.popBackStackCurrent();
      }
   }
}
