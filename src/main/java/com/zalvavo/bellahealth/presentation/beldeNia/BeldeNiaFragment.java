/*
 * Shows the strings of a string-array resource as a spaced list with two buttons, as one screen of
 * a flow built on BaseFlowFragment. The base class gets the binding from inflateBinding and the
 * toolbar from createDefaultState. onViewCreated then closes any dialog left in the shared
 * DialogHolder, fills a fresh adapter and wires the buttons to BeldeNiaClickListener with indexes
 * 0 and 1. The toolbar back action uses index 2 of the same listener, and onStepCompleted shows or
 * hides the first button.
 */
package com.zalvavo.bellahealth.presentation.beldeNia;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RecyclerButtonsBinding;
import app.binding.VariantViewBinding;

import com.bella.bellahealth.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.list.ItemAdapter;
import app.ui.list.BeldeNiaAdapter;

import kotlin.collections.ArraysKt;

import app.onboarding.BaseFlowFragment;

import decoration.SpacingItemDecoration;

import app.main.DialogHolder;

import app.aboutme.MenuClickListener;

import kotlin.collections.CollectionsKt;

import app.beldenia.BeldeNiaClickListener;

import kotlin.jvm.internal.Intrinsics;
import app.maps.ViewExtensions;

import ui.toolbar.ToolbarConfig;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class BeldeNiaFragment extends BaseFlowFragment {

   /**
    * Set in onViewCreated; the null guards before each use throw if it is read before that
    * assignment.
    */
   public BeldeNiaAdapter beldeNiaAdapter;

   public static final int defaultRequestCode = 0;

   @Override
   public String getScreenTag() {
      return "BeldeNiaFragment";
   }

   @Override
   public void onStepCompleted(boolean isCompleted) {
      // firstButton is the btnMsgBella view, passed second to the binding constructor in
      // inflateBinding, which is why the check label names it so.
      AppCompatButton msgBellaButton = ((RecyclerButtonsBinding)this.getBinding()).firstButton;
      Intrinsics.checkNotNullExpressionValue(msgBellaButton, "binding.btnMsgBella");
      // The button is visible only while isCompleted is true.
      ViewExtensions.setVisible(msgBellaButton, isCompleted);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);

      // DialogHolder.dialog is static and shared between screens, so a dialog left open by an
      // earlier screen is closed here before this one is shown.
      try {
         Dialog dialog = DialogHolder.dialog;
         if (dialog != null) {
            Intrinsics.checkNotNull(dialog);
            if (dialog.isShowing()) {
               dialog = DialogHolder.dialog;
               Intrinsics.checkNotNull(dialog);
               dialog.dismiss();
            }

            // Cleared whether or not it was showing, so no later screen sees a stale dialog; any
            // exception is swallowed so view setup still runs.
            DialogHolder.dialog = null;
         }
      } catch (Exception e) {
         // A failed dismiss is ignored.
      }

      // A new adapter is made each time the view is created, so the items are loaded again after
      // the view is recreated.
      this.beldeNiaAdapter = new BeldeNiaAdapter();
      RecyclerView list = ((RecyclerButtonsBinding)this.getBinding()).list;
      BeldeNiaAdapter adapter = this.beldeNiaAdapter;
      // This guard cannot fire right after the assignment above.
      if (adapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("beldeNiaAdapter");
         throw null;
      }

      list.setAdapter(adapter);
      // Adds the dimen_20dp spacing between list items, sized from the activity's resources.
      list.addItemDecoration(new SpacingItemDecoration(this.requireActivity(), R.dimen.dimen_20dp));
      String[] requirements = this.getResources().getStringArray(R.array.arr_tech_requirements);
      Intrinsics.checkNotNullExpressionValue(requirements, "resources.getStringArray…ay.arr_tech_requirements)");
      // The resource array is copied into a mutable list, which is the form replaceItems receives.
      ArrayList requirementList = (ArrayList)ArraysKt.toMutableList(requirements);
      ItemAdapter itemAdapter = this.beldeNiaAdapter;
      if (itemAdapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("beldeNiaAdapter");
         throw null;
      }

      // Replaces whatever the adapter held with the full resource list.
      itemAdapter.replaceItems(requirementList);
      ((RecyclerButtonsBinding)this.getBinding()).firstButton.setOnClickListener(new BeldeNiaClickListener(this, 0));
      ((RecyclerButtonsBinding)this.getBinding()).secondButton.setOnClickListener(new BeldeNiaClickListener(this, 1));
   }

   /**
    * Inflates the layout unattached and looks up each required child in a fixed order. missingId
    * is set just before each lookup, so a null result leaves it naming the view that failed. For
    * example, if btnMsgBella is found but btnNext is not, missingId holds btnNext and the
    * exception reads "Missing required view with ID: " followed by its resource name.
    */
   @Override
   public ViewBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup container) {
      Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
      View view = layoutInflater.inflate(R.layout.fragment_tech_requirement, container, false);
      int missingId = R.id.btnMsgBella;
      AppCompatButton msgBellaButton = (AppCompatButton)ViewBindings.findChildViewById(view, R.id.btnMsgBella);
      if (msgBellaButton != null) {
         missingId = R.id.btnNext;
         AppCompatButton nextButton = (AppCompatButton)ViewBindings.findChildViewById(view, R.id.btnNext);
         if (nextButton != null) {
            missingId = R.id.guideline_end_tech_req;
            Guideline endGuideline = (Guideline)ViewBindings.findChildViewById(view, R.id.guideline_end_tech_req);
            if (endGuideline != null) {
               missingId = R.id.guideline_start_tech_req;
               Guideline startGuideline = (Guideline)ViewBindings.findChildViewById(view, R.id.guideline_start_tech_req);
               if (startGuideline != null) {
                  missingId = R.id.include;
                  View includeView = ViewBindings.findChildViewById(view, R.id.include);
                  if (includeView != null) {
                     VariantViewBinding includeBinding = VariantViewBinding.bindToolbar(includeView);
                     missingId = R.id.rvTechReq;
                     RecyclerView beldeNiaList = (RecyclerView)ViewBindings.findChildViewById(view, R.id.rvTechReq);
                     if (beldeNiaList != null) {
                        missingId = R.id.tvLabelTechReq;
                        AppCompatTextView labelText = (AppCompatTextView)ViewBindings.findChildViewById(view, R.id.tvLabelTechReq);
                        if (labelText != null) {
                           missingId = R.id.whiteShadow;
                           View whiteShadow = ViewBindings.findChildViewById(view, R.id.whiteShadow);
                           if (whiteShadow != null) {
                              // Only reached when all eight lookups succeed; the root is cast to
                              // ConstraintLayout, so the layout's root must be one.
                              return new RecyclerButtonsBinding((ConstraintLayout)view, msgBellaButton, nextButton, endGuideline, startGuideline, includeBinding, beldeNiaList, labelText, whiteShadow);
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * Builds the toolbar with the back-arrow attribute and navigation_menu, whose menuMore item
    * goes to MenuClickListener, while back presses go to BeldeNiaClickListener index 2.
    */
   @Override
   public ToolbarConfig createDefaultState() {
      ArrayList menuItems = new ArrayList<>();
      List menuIds = CollectionsKt.listOf(R.id.menuMore);
      MenuClickListener menuClickListener = new MenuClickListener(this);
      Intrinsics.checkNotNull(menuIds);
      menuItems.addAll(menuIds);
      BeldeNiaClickListener backClickListener = new BeldeNiaClickListener(this, 2);
      return new ToolbarConfig(R.id.toolbar, -1, "", "", -1, -1, -1, R.attr.attAppBackArrow, R.menu.navigation_menu, backClickListener, menuItems, menuClickListener, null, -1, false, false);
   }
}
