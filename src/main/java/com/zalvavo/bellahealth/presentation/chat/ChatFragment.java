/*
 * Shows the chat screen. It obtains the MainActivityViewModel held by the main navigation graph's
 * back stack entry and styles the status bar and toolbar. It then does one of three things:
 * reports an error, shows a "messaging disabled" dialog, or asks the ChatViewModel to launch the
 * chat for the identifier passed in the arguments. The identifier is read in onCreate, and the
 * toolbar views come from binding3, which inflateBinding stores. Results reach the screen through
 * observers of both models' LiveData, and a back press or the OK button of the disabled dialog
 * pops this screen.
 */
package com.zalvavo.bellahealth.presentation.chat;

import app.dialog.AlertDialogConfig;
import app.dialog.AlertDialogManager;
import app.onboarding.BaseFlowFragment;
import app.binding.FrameRecyclerBinding;
import app.binding.VariantViewBinding;
import chat.ui.ChatMessagingObserver;
import chat.ui.ChatStateObserver;
import chat.ui.DialogDismissCallback;
import chat.ui.InjectableChatFragment;
import app.conversation2.DispatchingClickListener;
import resources.ColorResources;
import app.maps.Analytics;
import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBinding;
import app.aboutme.MenuClickListener;
import kotlin.collections.CollectionsKt;
import screens.PageType;
import app.main.DialogHolder;
import androidx.viewbinding.ViewBindings;
import app.task.TaskRunnable;
import ui.toolbar.ToolbarConfig;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.appbar.MaterialToolbar;
import com.zalvavo.bellahealth.data.firebase.entity.ChatMessaging;
import com.zalvavo.bellahealth.presentation.main.MainActivityViewModel;

import java.util.ArrayList;
import java.util.List;

public final class ChatFragment extends InjectableChatFragment {
   public static final int DEFAULT_REQUEST_CODE = 0;
   public MainActivityViewModel mainActivityViewModel;
   /**
    * Set by inflateBinding and read in onViewCreated for the toolbar styling; it stays null if
    * inflation threw.
    */
   public FrameRecyclerBinding binding3;
   /**
    * Replaced in onCreate by the "chat_identifier" argument, so this initial value only lasts
    * until onCreate runs.
    */
   public String chatIdentifier = "default";
   /**
    * Created once per fragment instance, so every toolbar state built by createDefaultState shares
    * these two listeners.
    */
   public final View.OnClickListener onNavigationClickListener = new DispatchingClickListener(this);
   public final MenuItem.OnMenuItemClickListener onMenuItemClickListener = new MenuClickListener(this);

   @Override
   public ToolbarConfig createDefaultState() {
      // The menu ids are copied into a mutable list; here it holds only the menuMore id.
      ArrayList menuActions = new ArrayList<>();
      View.OnClickListener navigationClickListener = onNavigationClickListener;
      List menuItems = CollectionsKt.listOf(com.bella.bellahealth.R.id.menuMore);
      MenuItem.OnMenuItemClickListener menuItemClickListener = onMenuItemClickListener;
      Intrinsics.checkNotNull(menuItems);
      menuActions.addAll(menuItems);
      // Passes the attAppCloseWhite attribute and the white navigation menu together with the two
      // shared listeners; the meaning of the remaining slots is set by ToolbarConfig.
      return new ToolbarConfig(com.bella.bellahealth.R.id.toolbar, -1, "", "", -1, -1, -1, com.bella.bellahealth.R.attr.attAppCloseWhite, com.bella.bellahealth.R.menu.navigation_menu_white, navigationClickListener, menuActions, menuItemClickListener, null, -1, false, false);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle arguments = this.getArguments();
      // A missing argument bundle or key leaves chatIdentifier null, which onViewCreated answers
      // with the error dialog instead of launching a chat.
      chatIdentifier = arguments == null ? null : arguments.getString("chat_identifier");
   }

   @Override
   public void onResume() {
      // Asks the window not to resize or pan for the soft keyboard; the mode is set on the
      // activity's window, so it stays in effect for later screens until one changes it.
      this.requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
      super.onResume();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      Intrinsics.checkParameterIsNotNull(this, "$this$findNavController");
      // findNavController walks up to the enclosing NavHostFragment and throws
      // IllegalStateException when there is none.
      NavController navController = NavHostFragment.findNavController(this);
      Intrinsics.checkNotNullExpressionValue(navController, "NavHostFragment.findNavController(this)");
      // The MainActivityViewModel is shared through the store of the main navigation graph
      ViewModelStoreOwner graphEntry = navController.getBackStackEntry(com.bella.bellahealth.R.id.main_graph);
      // The fragment's default factory is used only when the graph's store holds no
      // MainActivityViewModel yet; later screens under the same graph then reuse that instance.
      ViewModelProvider.Factory factory = this.getDefaultViewModelProviderFactory();
      ViewModelStore store = ((NavBackStackEntry) graphEntry).getViewModelStore();
      String canonicalName = MainActivityViewModel.class.getCanonicalName();
      if (canonicalName == null) {
         throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
      }
      Class<MainActivityViewModel> modelClass = MainActivityViewModel.class;
      // This is the key ViewModelProvider uses by default: the prefix followed by the class's full
      // name. Instances created through a ViewModelProvider on this store are therefore found here
      // too.
      String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
      ViewModel viewModel = store.get(key);
      // An existing instance is reused and an OnRequeryFactory is told of the requery; a missing
      // entry, or one of another type, is replaced by a new instance.
      if (modelClass.isInstance(viewModel)) {
         if (factory instanceof ViewModelProvider.OnRequeryFactory) {
            ((ViewModelProvider.OnRequeryFactory) factory).onRequery(viewModel);
         }
      } else {
         viewModel = ((ViewModelProvider.Factory) factory).create(MainActivityViewModel.class);
         store.put(key, viewModel);
      }
      Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(\n     \u2026del::class.java\n        )");
      this.mainActivityViewModel = (MainActivityViewModel) viewModel;
      Activity activity = this.getActivity();
      if (activity != null) {
         activity.getWindow().setStatusBarColor(Analytics.resolveColor(activity, com.bella.bellahealth.R.attr.attAppColorStatusBarChat));
         FrameRecyclerBinding frameBinding = binding3;
         // Each step of the toolbar lookup may yield null, and the tinting is then skipped without
         // error.
         if (frameBinding != null) {
            VariantViewBinding toolbarBinding = (VariantViewBinding) frameBinding.secondChild;
            if (toolbarBinding != null) {
               MaterialToolbar toolbar = (MaterialToolbar) toolbarBinding.thirdView;
               if (toolbar != null) {
                  Drawable it = toolbar.getNavigationIcon();
                  if (it != null) {
                     // SRC_ATOP paints white only over the icon's opaque pixels, so its shape is
                     // kept.
                     it.setColorFilter(ColorResources.ColorCompat.getColor(activity, com.bella.bellahealth.R.color.white), PorterDuff.Mode.SRC_ATOP);
                  }

                  toolbar.setBackgroundColor(Analytics.resolveColor(activity, com.bella.bellahealth.R.attr.attAppColorToolBarChat));
               }
            }
         }
      }

      if (this.chatIdentifier == null) {
         // With no identifier, the shared progress dialog left by an earlier screen is closed
         // first so it does not stay over the error dialog; any exception while closing it is
         // swallowed so the error dialog still shows.
         try {
            Dialog progressDialog = DialogHolder.dialog;
            if (progressDialog != null) {
               Intrinsics.checkNotNull(progressDialog);
               if (progressDialog.isShowing()) {
                  Dialog shownDialog = DialogHolder.dialog;
                  Intrinsics.checkNotNull(shownDialog);
                  shownDialog.dismiss();
               }

               // The holder is cleared even when the dialog was not showing, so the next screen
               // that needs one builds it anew.
               DialogHolder.dialog = null;
            }
         } catch (Exception e) {
         }

         DialogDismissCallback dialogListener = new DialogDismissCallback();
         AlertDialogConfig alertDialogConfig = new AlertDialogConfig(false, false, "", "", "", "", "", com.bella.bellahealth.R.string.error_title, com.bella.bellahealth.R.string.unmanaged_error, com.bella.bellahealth.R.string.ok, -1, -1, -1, dialogListener, null, null, null);
         AlertDialogManager.INSTANCE.show(this.requireContext(), alertDialogConfig);
      } else {
         MainActivityViewModel model = this.mainActivityViewModel;
         if (model == null) {
            // The helper always throws for an unset lateinit property, so the following throw is
            // never reached.
            Intrinsics.throwUninitializedPropertyAccessException("mainActivityViewModel");
            throw null;
         }

         ChatMessaging messaging = model.chatMessage.getValue();
         // Only an explicit FALSE disables chat: a null ChatMessaging or a null flag both fall
         // through to the launch. For example, enableMessaging null launches the chat, while false
         // shows the dialog with the configured title.
         if (messaging == null ? false : Intrinsics.areEqual(messaging.getEnableMessaging(), Boolean.FALSE)) {
            MainActivityViewModel currentModel = this.mainActivityViewModel;
            if (currentModel == null) {
               Intrinsics.throwUninitializedPropertyAccessException("mainActivityViewModel");
               throw null;
            }

            ChatMessaging currentMessaging = currentModel.chatMessage.getValue();
            // A null title makes showMessageDialog fall back to the chat_bella_disable_msg string.
            this.showMessageDialog(currentMessaging == null ? null : currentMessaging.getTitle());
         } else {
            String identifier = this.chatIdentifier;
            if (identifier != null) {
               // selectEntryPoint throws if the identifier matches no configured entry point or
               // more than one.
               this.getChatViewModel().selectEntryPoint(identifier);
            }
         }
      }

      MainActivityViewModel model = this.mainActivityViewModel;
      if (model == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mainActivityViewModel");
         throw null;
      }

      LiveData chatMessage = model.chatMessage;
      LifecycleOwner messageOwner = this.getViewLifecycleOwner();
      Intrinsics.checkNotNullExpressionValue(messageOwner, "viewLifecycleOwner");
      // Both observers are bound to the view lifecycle, so they stop with the view and a recreated
      // view does not keep the old ones.
      chatMessage.observe(messageOwner, new ChatMessagingObserver<>(this));
      LiveData chatModel = this.getChatViewModel().chatModel;
      LifecycleOwner modelOwner = this.getViewLifecycleOwner();
      Intrinsics.checkNotNullExpressionValue(modelOwner, "viewLifecycleOwner");
      chatModel.observe(modelOwner, new ChatStateObserver<>(this));
      // onViewCreated runs on the main thread, so this is the main looper; the TaskRunnable is
      // posted to run 400 ms later.
      Looper looper = Looper.myLooper();
      Intrinsics.checkNotNull(looper);
      (new Handler(looper)).postDelayed(new TaskRunnable(this), 400L);
      // Enabled from the start and tied to the view lifecycle, so it replaces the default back
      // handling only while the view exists.
      this.requireActivity().getOnBackPressedDispatcher().addCallback(this.getViewLifecycleOwner(), new OnBackPressedCallback(true) {
         @Override
         public void handleOnBackPressed() {
            BaseFlowFragment fragment = ChatFragment.this;
            // The in-flight flag is cleared before leaving, so a launch abandoned here does not
            // leave the ViewModel marked busy.
            fragment.getChatViewModel().loading.set(false);
            fragment.popBackStackCurrent();
         }
      });
   }

   @Override
   public ViewBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
      Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
      // The root is not attached here; viewGroup only supplies layout parameters.
      View rootView = layoutInflater.inflate(com.bella.bellahealth.R.layout.fragment_chat, viewGroup, false);
      // id always holds the view being looked up, so a failure names that view. For example, a
      // missing includeToolbar gives "Missing required view with ID: " plus that resource's name.
      int id = com.bella.bellahealth.R.id.fragment_chat_container;
      FrameLayout fragmentChatContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, com.bella.bellahealth.R.id.fragment_chat_container);
      if (fragmentChatContainer != null) {
         id = com.bella.bellahealth.R.id.includeToolbar;
         View includeToolbarView = ViewBindings.findChildViewById(rootView, com.bella.bellahealth.R.id.includeToolbar);
         if (includeToolbarView != null) {
            VariantViewBinding includeToolbar = VariantViewBinding.bindToolbar(includeToolbarView);
            FrameRecyclerBinding frameRecyclerBinding = new FrameRecyclerBinding((FrameLayout) rootView, fragmentChatContainer, includeToolbar);
            // Kept in binding3 as well as returned, so onViewCreated can reach the toolbar.
            this.binding3 = frameRecyclerBinding;
            Intrinsics.checkNotNull(frameRecyclerBinding);
            return frameRecyclerBinding;
         }
      }

      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public void onStart() {
      super.onStart();
   }

   @Override
   public void onStop() {
      super.onStop();
   }

   @Override
   public void onStepCompleted(boolean value) {
   }

   /**
    * Shows an alert with the given or default message and an OK button; tapping OK dismisses the
    * dialog and pops this screen.
    */
   public final void showMessageDialog(String message) {
      String messageStr;
      // A null message falls back to the chat_bella_disable_msg string.
      if (message == null) {
         messageStr = this.getString(com.bella.bellahealth.R.string.chat_bella_disable_msg);
         Intrinsics.checkNotNullExpressionValue(messageStr, "getString(R.string.chat_bella_disable_msg)");
      } else {
         messageStr = message;
      }

      Intrinsics.checkNotNullParameter(messageStr, "messageStr");
      AlertDialogConfig.AlertDialogListener dialogListener = new AlertDialogConfig.AlertDialogListener() {
         @Override
         public void onClick(Dialog dialog) {
            // The dialog argument may be null; the back stack is popped in either case.
            if (dialog != null) {
               dialog.dismiss();
            }

            BaseFlowFragment fragment = ChatFragment.this;
            fragment.popBackStackCurrent();
         }
      };
      AlertDialogManager.INSTANCE.show(this.requireContext(),
            new AlertDialogConfig(false, false, "", messageStr, "", "", "", -1, -1, com.bella.bellahealth.R.string.ok, -1, -1, -1, dialogListener, null, null, null));
   }

   @Override
   public PageType getScreenEvent() {
      // Reports this screen to the base class as PageType.CHAT.
      return PageType.CHAT;
   }

   @Override
   public String getScreenTag() {
      return "ChatFragment";
   }
}
