/*
 * Keeps the attribute at a holder's adapter position in StepFormAdapter.items in step with the
 * text typed into that row. After each edit it puts the attribute's format prefix back if the
 * field was emptied, then stores the trimmed text as the attribute's input string. In
 * input_checkbox mode, any non-empty text also deselects all items when a boolean option was
 * selected, and then updates that option's row. Each edit ends with the adapter's onLoaded.
 */
package app.ui.list;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvavo.bellahealth.model.remote.StepModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class AttributeTextWatcher implements TextWatcher {
    /**
     * Supplies the items list, the currentText mode string, getItem, updateItem and the onLoaded
     * callback.
     */
    public final StepFormAdapter adapter;
    /**
     * Its adapter position, read afresh on every edit, picks which attribute the text belongs to;
     * NO_POSITION skips the lookups.
     */
    public final RecyclerView.ViewHolder holder;

    /**
     * Unused hooks of TextWatcher; all work happens once the edit is applied.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public AttributeTextWatcher(StepFormAdapter stepFormAdapter, RecyclerView.ViewHolder maskedInputHolder) {
        this.adapter = stepFormAdapter;
        this.holder = maskedInputHolder;
    }

    @Override
    public void afterTextChanged(Editable s) {
        StepModel.StepData.Step.Attribute positionItem;
        StepModel.StepData.Step.Attribute positionItem2;
        StepModel.StepData.Step.Attribute.Format format2;
        StepModel.StepData.Step.Attribute.Format format3;
        ArrayList<StepModel.StepData.Step.Attribute> arrayList = this.adapter.items;
        Integer num = null;
        String str = null;
        // The prefix is read only when items exist, the position is valid and the attribute has a
        // format; otherwise str stays null and nothing is inserted.
        if (!(arrayList == null || this.holder.getAdapterPosition() == RecyclerView.NO_POSITION || (positionItem = arrayList.get(this.holder.getAdapterPosition())) == null || (format3 = positionItem.getFormat()) == null)) {
            str = format3.getPrefix();
        }
        // Puts the prefix back once the field has been cleared
        if (!(str == null || str.length() == 0)) {
            boolean z = false;
            // A null editable leaves z false, so only a non-null, empty field gets the prefix.
            if (s != null && s.length() == 0) {
                z = true;
            }
            if (z) {
                ArrayList<StepModel.StepData.Step.Attribute> arrayList2 = this.adapter.items;
                // Changing s here makes afterTextChanged run again on this watcher; that nested
                // pass sees a non-empty field, so the prefix goes in only once.
                s.insert(0, (arrayList2 == null || (positionItem2 = arrayList2.get(this.holder.getAdapterPosition())) == null || (format2 = positionItem2.getFormat()) == null) ? null : format2.getPrefix());
            }
        }
        ArrayList<StepModel.StepData.Step.Attribute> arrayList3 = this.adapter.items;
        StepModel.StepData.Step.Attribute attribute = (arrayList3 == null || this.holder.getAdapterPosition() == RecyclerView.NO_POSITION) ? null : arrayList3.get(this.holder.getAdapterPosition());
        if (attribute != null) {
            // Trimmed before storing. Example: with prefix "+1 " and a field holding only the
            // prefix, the stored input string is "+1".
            attribute.setInputString(StringsKt.trim(String.valueOf(s)).toString());
        }
        if (Intrinsics.areEqual(this.adapter.currentText, "input_checkbox")) {
            boolean z2 = true;
            // Any non-empty text counts, including text that is only a prefix just put back.
            if (String.valueOf(s).length() <= 0) {
                z2 = false;
            }
            if (z2) {
                // Typing into the input clears a selected boolean option
                List<StepModel.StepData.Step.Attribute> list = this.adapter.items;
                if (list != null) {
                    // i is the index of the first item whose type is "boolean" and which is
                    // selected, or -1 if there is none. Example: a text item, then a selected
                    // boolean item, gives 1.
                    Iterator<StepModel.StepData.Step.Attribute> it2 = list.iterator();
                    int i = 0;
                    while (true) {
                        if (!it2.hasNext()) {
                            i = -1;
                            break;
                        }
                        StepModel.StepData.Step.Attribute next = it2.next();
                        if (Intrinsics.areEqual(next.getType(), "boolean") && next.isSelected()) {
                            break;
                        }
                        i++;
                    }
                    num = Integer.valueOf(i);
                }
                if (!(num == null)) {
                    StepFormAdapter stepFormAdapter = this.adapter;
                    int intValue = num.intValue();
                    if (!(num.intValue() == -1)) {
                        // Deselects every item in the list, not only the boolean one that was
                        // found.
                        Iterable<StepModel.StepData.Step.Attribute> iterable = stepFormAdapter.items;
                        if (iterable != null) {
                            ArrayList arrayList4 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                            for (StepModel.StepData.Step.Attribute attribute2 : iterable) {
                                attribute2.setSelected(false);
                                arrayList4.add(Unit.INSTANCE);
                            }
                        }
                        // The index found before deselecting, with its item, is handed to the
                        // adapter's updateItem.
                        StepModel.StepData.Step.Attribute attribute3 = (StepModel.StepData.Step.Attribute) stepFormAdapter.getItem(intValue);
                        if (attribute3 != null) {
                            stepFormAdapter.updateItem(Integer.valueOf(intValue), attribute3);
                        }
                    }
                }
            }
        }
        // Runs on every edit, including the nested pass caused by putting the prefix back.
        this.adapter.onLoaded.invoke();
    }
}
