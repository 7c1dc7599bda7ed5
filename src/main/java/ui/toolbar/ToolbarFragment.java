/*
 * Base fragment that turns the ToolbarConfig from createDefaultState into a configured
 * MaterialToolbar. onViewCreated finds the toolbar and sets its transition name, title and tinted
 * navigation icon, along with the icon's description and click listener. It then inflates the menu
 * and reveals and wires the listed items. Each step is skipped when its config value is -1, empty
 * or null.
 */
package ui.toolbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.appbar.MaterialToolbar;

import app.conversation2.DispatchClickListener;
import resources.ColorResources;
import kotlin.jvm.internal.Intrinsics;
import app.maps.Analytics;
import androidx.core.view.ViewCompat;

/**
 * Subclasses describe their toolbar through createDefaultState(), and onViewCreated applies that
 * description.
 */
public abstract class ToolbarFragment extends HiltFragment {
   /**
    * onPause and onResume only delegate to the superclass.
    */
   @Override
   public void onPause() {
      super.onPause();
   }

   @Override
   public void onResume() {
      super.onResume();
   }

   // Sets up the toolbar inside the view as described by createDefaultState().
   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      ToolbarConfig config = this.createDefaultState();
      // createDefaultState() must not return null.
      Intrinsics.checkNotNull(config);
      // requireActivity throws IllegalStateException if the fragment is not attached.
      FragmentActivity activity = this.requireActivity();
      // A containerResId of -1 means there is no toolbar to configure.
      if (config.containerResId != -1) {
         View container = view;
         Intrinsics.checkNotNull(container);
         View toolbarView = container.findViewById(config.containerResId);
         Intrinsics.checkNotNullExpressionValue(toolbarView, "container!!.findViewById(builder.resId)");
         // The view with containerResId must exist and be a MaterialToolbar, otherwise the null
         // check or the cast throws.
         MaterialToolbar toolbar = (MaterialToolbar) toolbarView;
         ViewCompat.setTransitionName(toolbar, "toolbar_element");
         ToolbarConfig current = config;
         // The title goes to the tvTitle view inside the toolbar, not through setTitle; a null or
         // empty title keeps the layout's text.
         if (!TextUtils.isEmpty(current.title)) {
            ((TextView) toolbar.findViewById(com.bella.bellahealth.R.id.tvTitle)).setText(config.title);
         }

         int navigationIconResId = config.navigationIconResId;
         if (navigationIconResId != -1) {
            // As the R.attr comparisons below show, navigationIconResId is a theme attribute id,
            // resolved through the activity.
            toolbar.setNavigationIcon(Analytics.resolveThemeDrawable(activity, navigationIconResId));
            Drawable navigationIcon = toolbar.getNavigationIcon();
            Intrinsics.checkNotNull(navigationIcon);
            Context context = toolbar.getContext();
            // SRC_ATOP paints appDarkColor only over the icon's visible pixels, so the icon keeps
            // its shape.
            navigationIcon.setColorFilter(ColorResources.Lookup.getColor(context, com.bella.bellahealth.R.color.appDarkColor),
                  PorterDuff.Mode.SRC_ATOP);
            if (config.navigationIconResId == com.bella.bellahealth.R.attr.attAppBackArrow) {
               toolbar.setNavigationContentDescription(view.getContext()
                     .getString(com.bella.bellahealth.R.string.icon_back));
            }

            Context descriptionContext;
            int descriptionResId;
            // The back arrow reads icon_back, more reads bella_open_side_menu, search reads
            // search, and any other icon reads icon_open_navigation_drawer.
            switch (config.navigationIconResId) {
               case com.bella.bellahealth.R.attr.attAppBackArrow:
                  descriptionContext = view.getContext();
                  descriptionResId = com.bella.bellahealth.R.string.icon_back;
                  break;
               case com.bella.bellahealth.R.attr.attAppToolbarMenuMore:
                  descriptionContext = view.getContext();
                  descriptionResId = com.bella.bellahealth.R.string.bella_open_side_menu;
                  break;
               case com.bella.bellahealth.R.attr.attAppToolbarMenuSearch:
                  descriptionContext = view.getContext();
                  descriptionResId = com.bella.bellahealth.R.string.search;
                  break;
               default:
                  descriptionContext = view.getContext();
                  descriptionResId = com.bella.bellahealth.R.string.icon_open_navigation_drawer;
                  break;
            }

            toolbar.setNavigationContentDescription(descriptionContext.getString(descriptionResId));
            View.OnClickListener navigationClickListener = config.navigationClickListener;
            if (navigationClickListener != null) {
               toolbar.setNavigationOnClickListener(navigationClickListener);
            }
         }

         int menuResId = config.menuResId;
         if (menuResId != -1) {
            toolbar.inflateMenu(menuResId);
         }

         // Items are revealed only when there is a listener to attach; with an empty list or a
         // null listener, the menu keeps its own visibility.
         if (!config.visibleMenuItemIds.isEmpty() && config.menuItemClickListener != null) {
            Menu menu = toolbar.getMenu();
            for (Number itemId : config.visibleMenuItemIds) {
               // Each id must exist in the inflated menu, otherwise findItem returns null and
               // setVisible throws.
               MenuItem item = menu.findItem(itemId.intValue());
               item.setVisible(true);
               if (item.getActionView() != null) {
                  // Items with a custom action view also get a DispatchClickListener for this menu
                  // and item.
                  item.getActionView().setOnClickListener(new DispatchClickListener(menu, item));
               }

               item.setOnMenuItemClickListener(config.menuItemClickListener);
            }
         }
      }
   }

   /**
    * Called on every onViewCreated, so a recreated view reads a fresh config.
    */
   public abstract ToolbarConfig createDefaultState();
}
