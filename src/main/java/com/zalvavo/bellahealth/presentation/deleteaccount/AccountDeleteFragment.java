/*
 * Shows a help-desk web page while a shared progress dialog covers it, and on back sends the user
 * back with a logout request. onViewCreated builds or reuses the static dialog in DialogHolder and
 * shows it. It then loads a fixed page in the binding's WebView, with
 * DialogDismissingWebViewClient as the client. Back presses go through InvokeBackCallback and
 * GoBackFunction to navigateBackWithLogout. That method leaves "logout" under "key" in the
 * previous entry's saved state and pops this screen.
 */
package com.zalvavo.bellahealth.presentation.deleteaccount;

import app.onboarding.BaseFlowFragment;
import app.onboarding.InvokeBackCallback;
import app.binding.VariantViewBinding;
import app.binding.WebPageBinding;
import app.conversation2.DispatchingClickListener;
import resources.ColorResources;
import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBinding;
import app.main.DialogHolder;
import androidx.viewbinding.ViewBindings;
import ui.toolbar.ToolbarConfig;
import app.webview.DialogDismissingWebViewClient;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;

import com.zalvavo.bellahealth.views.ObservableWebView;

import java.util.ArrayList;

public final class AccountDeleteFragment extends BaseFlowFragment {
   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      // Without a context the dialog is skipped and only the page setup runs.
      Context context = this.getContext();
      if (context != null) {
         // The progress dialog is a shared static; it is built only once and reused until another
         // screen clears it, and rebuilt when it was built on another activity.
         if (!DialogHolder.isBuiltOn(DialogHolder.dialog, context)) {
            Dialog dialog = new Dialog(context, com.bella.bellahealth.R.style.AlertDialogTheme);
            DialogHolder.dialog = dialog;
            Intrinsics.checkNotNull(dialog);
            // It must be requested before setContentView or the call throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Dialog contentDialog = DialogHolder.dialog;
            Intrinsics.checkNotNull(contentDialog);
            contentDialog.setContentView(com.bella.bellahealth.R.layout.dialog_progress_standard);
            Window window = java.util.Objects.requireNonNull(DialogHolder.dialog.getWindow());
            int transparent = ColorResources.ColorCompat.getColor(context, android.R.color.transparent);
            // The transparent window background removes the default dialog frame, so only the
            // progress layout shows.
            window.setBackgroundDrawable(new ColorDrawable(transparent));
            Dialog cancelableDialog = DialogHolder.dialog;
            Intrinsics.checkNotNull(cancelableDialog);
            // Not cancelable, so back presses and outside taps do not close it; it has to be
            // dismissed by code.
            cancelableDialog.setCancelable(false);
         }

         Dialog progressDialog = DialogHolder.dialog;
         Intrinsics.checkNotNull(progressDialog);
         // Skipped when the dialog is already up, for example when an earlier screen left it
         // showing.
         if (!progressDialog.isShowing()) {
            // show can fail, for example when the activity's window is no longer valid; the
            // failure is only printed, so the page still loads.
            try {
               Dialog shownDialog = DialogHolder.dialog;
               Intrinsics.checkNotNull(shownDialog);
               shownDialog.show();
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }

      WebView webView = ((WebPageBinding) this.getBinding()).webView;
      // JavaScript is on, and scripts may open windows without a user gesture.
      webView.getSettings().setJavaScriptEnabled(true);
      webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
      webView.setWebViewClient(new DialogDismissingWebViewClient());
      // The address is fixed here and does not depend on any argument.
      webView.loadUrl("https://helpdesk.example/servicedesk/customer/portal/3/create/29");
      GoBackFunction goBackFunction = new GoBackFunction(this);
      Intrinsics.checkNotNullParameter(goBackFunction, "function");
      // Registered with the view lifecycle owner, so the callback is removed with the view.
      InvokeBackCallback backCallback = new InvokeBackCallback(goBackFunction);
      this.requireActivity().getOnBackPressedDispatcher().addCallback(this.getViewLifecycleOwner(), backCallback);
   }

   @Override
   public ViewBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
      Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
      View rootView = layoutInflater.inflate(com.bella.bellahealth.R.layout.fragment_webview, viewGroup, false);
      // id follows the lookup in progress, so the thrown message names the missing view. For
      // example, when toolBarWebView is absent the message ends with its resource name.
      int id = com.bella.bellahealth.R.id.guidelineEndWebView;
      Guideline guideLineEnd = (Guideline) ViewBindings.findChildViewById(rootView, com.bella.bellahealth.R.id.guidelineEndWebView);
      if (guideLineEnd != null) {
         id = com.bella.bellahealth.R.id.guidelineStartWebView;
         Guideline guideLineStart = (Guideline) ViewBindings.findChildViewById(rootView, com.bella.bellahealth.R.id.guidelineStartWebView);
         if (guideLineStart != null) {
            id = com.bella.bellahealth.R.id.toolBarWebView;
            View toolBarView = ViewBindings.findChildViewById(rootView, com.bella.bellahealth.R.id.toolBarWebView);
            if (toolBarView != null) {
               VariantViewBinding toolBarBinding = VariantViewBinding.bindToolbar(toolBarView);
               id = com.bella.bellahealth.R.id.webView;
               ObservableWebView webView = (ObservableWebView) ViewBindings.findChildViewById(rootView, com.bella.bellahealth.R.id.webView);
               if (webView != null) {
                  return new WebPageBinding((ConstraintLayout) rootView, guideLineEnd, guideLineStart, toolBarBinding, webView);
               }
            }
         }
      }

      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * Does nothing when navController is null; when there is no previous entry it only pops.
    */
   public final void navigateBackWithLogout() {
      NavController navController = this.navController;
      if (navController != null) {
         NavBackStackEntry entry = navController.getPreviousBackStackEntry();
         if (entry != null) {
            SavedStateHandle savedStateHandle = entry.getSavedStateHandle();
            if (savedStateHandle != null) {
               // The previous screen can read "logout" under "key" from its SavedStateHandle once
               // it is back on top.
               savedStateHandle.set("key", "logout");
            }
         }
      }

      NavController currentController = this.navController;
      if (currentController != null) {
         currentController.popBackStack();
      }
   }

   @Override
   public String getScreenTag() {
      return "AccountDeleteFragment";
   }

   @Override
   public void onStepCompleted(boolean value) {
   }

   @Override
   public ToolbarConfig createDefaultState() {
      ArrayList menuActions = new ArrayList<>();
      // A new DispatchingClickListener is made each time the toolbar state is created; it is
      // passed with the attAppBackArrow attribute and no menu.
      DispatchingClickListener navigationClickListener = new DispatchingClickListener(this);
      return new ToolbarConfig(com.bella.bellahealth.R.id.toolbar, -1, "", "", -1, -1, -1, com.bella.bellahealth.R.attr.attAppBackArrow, -1, navigationClickListener, menuActions, null, null, -1, false, false);
   }
}
