/*
 * Serves as one click listener type for two row kinds. Kinds 0 and 1 forward a chat row tap to
 * FileSelectionController.onItemClick. Kind 2, set by the bottom sheet constructor, stores a radio
 * option's checkbox state in PreferenceStore and redraws its adapter. The fields are typed Object
 * so each constructor can store its own collaborators, and onClick casts them back by kind.
 */
package messaging.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.zalvavo.bellahealth.model.local.BottomSheetItem;

import ams.store.FileRecord;

import app.ui.list.RadioOptionAdapter;

import app.chat.ChatViewHolder;

import kotlin.jvm.internal.Intrinsics;

import prefs.PreferenceStore;

public final class ItemClickListener implements View.OnClickListener {
    // 0 and 1: message selection click; 2: bottom sheet option click
    public final int kind;

    /**
     * Holds the FileSelectionController for kinds 0 and 1, or the radio option view holder for
     * kind 2.
     */
    public final Object holder;

    /**
     * Holds the ChatViewHolder for kinds 0 and 1, or the RadioOptionAdapter for kind 2.
     */
    public final Object owner;

    public final int position;

    /**
     * Holds the FileRecord, which may be null, or the BottomSheetItem.
     */
    public final Object object;

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                ((FileSelectionController) this.holder).onItemClick(this.position, (ChatViewHolder) this.owner,
                        (FileRecord) this.object);
                return;
            case 1:
                ((FileSelectionController) this.holder).onItemClick(this.position, (ChatViewHolder) this.owner,
                        (FileRecord) this.object);
                return;
            default:
                final RadioOptionAdapter.RadioOptionViewHolder radioOptionViewHolder = (RadioOptionAdapter.RadioOptionViewHolder) holder;
                final RadioOptionAdapter radioOptionAdapter = (RadioOptionAdapter) owner;
                final BottomSheetItem bottomSheetObj = (BottomSheetItem) object;
                final int n = position;
                final int viewType = RadioOptionAdapter.RadioOptionViewHolder.VIEW_TYPE_DEFAULT;
                final PreferenceStore preferences = PreferenceStore.instance;
                // The opened flag is written only while the tooltip flag is true.
                if (preferences.getBoolean("SHOW_BOTTOMSHEET_TOOLTIP")) {
                    preferences.putBoolean("HAS_BOTTOMSHEET_OPENED", true);
                }

                // Results are keyed by appending the position. A checked option at position 3
                // writes RESULT_BOTTOMSHEET_CHOICE3 = 3 and RESULT_BOTTOMSHEET_CHOICEchecked3 =
                // true; an unchecked one writes -1 and false.
                if (((AppCompatCheckBox) radioOptionViewHolder.binding.cbRowAndText).isChecked()) {
                    radioOptionAdapter.notifyDataSetChanged();
                    preferences.putInt(Intrinsics.stringPlus("RESULT_BOTTOMSHEET_CHOICE", n), n);
                    preferences.putBoolean(Intrinsics.stringPlus("RESULT_BOTTOMSHEET_CHOICEchecked", n), true);
                } else {
                    preferences.putInt(Intrinsics.stringPlus("RESULT_BOTTOMSHEET_CHOICE", n), -1);
                    preferences.putBoolean(Intrinsics.stringPlus("RESULT_BOTTOMSHEET_CHOICEchecked", n), false);
                }
                radioOptionAdapter.notifyDataSetChanged();
                return;
        }
    }

    public ItemClickListener(FileSelectionController selectionController, int pos, ChatViewHolder viewHolder, FileRecord fileRecord,
                      int kind) {
        this.kind = kind;
        this.holder = selectionController;
        this.position = pos;
        this.owner = viewHolder;
        this.object = fileRecord;
    }

    public ItemClickListener(RadioOptionAdapter.RadioOptionViewHolder view, RadioOptionAdapter adapter, BottomSheetItem item, int pos) {
        this.kind = 2;
        this.holder = view;
        this.owner = adapter;
        this.object = item;
        this.position = pos;
    }
}
