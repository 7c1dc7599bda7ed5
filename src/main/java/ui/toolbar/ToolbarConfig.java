/*
 * Mutable description of a fragment's toolbar that ToolbarFragment reads in onViewCreated: the
 * container view id, title, navigation icon, menu resource, click listeners and the menu item ids
 * to show.
 */
package ui.toolbar;

import android.view.MenuItem;
import android.view.View;

import java.util.List;

public final class ToolbarConfig {
   public int containerResId;
   public String title;
   public int navigationIconResId;
   /**
    * A value of -1 here or in navigationIconResId means none, and ToolbarFragment skips that step.
    */
   public int menuResId;
   public View.OnClickListener navigationClickListener;
   /**
    * Must not be null, since ToolbarFragment calls isEmpty on it.
    */
   public List<Integer> visibleMenuItemIds;
   public MenuItem.OnMenuItemClickListener menuItemClickListener;

   // Only the values stored in the fields above are kept; the other arguments are accepted and ignored.
   public ToolbarConfig(int containerResId, int toolbarId, String title, String subtitle, int titleColor, int subtitleColor, int backgroundColor, int navigationIconResId, int menuResId, View.OnClickListener navigationClickListener, List visibleMenuItemIds, MenuItem.OnMenuItemClickListener menuItemClickListener, ToolbarConfig.ToolbarHost host, int scrollFlags, boolean idVisible, boolean scrollable) {
      this.containerResId = containerResId;
      this.title = title;
      this.navigationIconResId = navigationIconResId;
      this.menuResId = menuResId;
      this.navigationClickListener = navigationClickListener;
      this.visibleMenuItemIds = visibleMenuItemIds;
      this.menuItemClickListener = menuItemClickListener;
   }

   public interface ToolbarHost {
   }
}
