/*
 * Row click listener for the list sheet; it holds the sheet it closes.
 */
package app.bottomsheet;

import com.zalvavo.bellahealth.model.local.BottomSheetItem;

import app.ui.list.ItemAdapter;

/**
 * Closes the list sheet and reports the id of the tapped item to the sheet's callback.
 */
public final class ItemSelectListener implements ItemAdapter.ItemClickListener<BottomSheetItem> {
    public final ListBottomSheetFragment sheet;

    public ItemSelectListener(ListBottomSheetFragment sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onItemClick(int itemPosition, BottomSheetItem item) {
        // The sheet is dismissed before the callback runs, and the callback is skipped when none
        // was set. Only the item's id is passed on, not its position.
        sheet.dismiss();
        if (sheet.callback != null) {
            sheet.callback.onPicked(item.getId());
        }
    }
}
