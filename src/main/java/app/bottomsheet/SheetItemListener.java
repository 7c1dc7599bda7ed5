/*
 * Adapter click listener that forwards a tapped BottomSheetItem's id to the owning drawer sheet's
 * PickCallback; the item position is ignored.
 */
package app.bottomsheet;

import com.zalvavo.bellahealth.model.local.BottomSheetItem;

import app.ui.list.ItemAdapter;

/**
 * Reports the id of the option chosen in the drawer's "now" list to the drawer's callback.
 */
public final class SheetItemListener implements ItemAdapter.ItemClickListener<BottomSheetItem> {
    public final DrawerBottomSheetFragment sheet;

    public SheetItemListener(DrawerBottomSheetFragment sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onItemClick(int itemPosition, BottomSheetItem item) {
        // With no callback set, the tap is dropped without any effect.
        if (sheet.callback != null) {
            sheet.callback.onPicked(item.getId());
        }
    }
}
